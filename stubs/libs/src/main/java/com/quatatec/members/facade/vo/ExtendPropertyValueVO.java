// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * A member property (base or extended) with the member's value.
 */
@Data
public class ExtendPropertyValueVO {

    private String memberCode;

    private String propertyCode;

    private String propertyValue;

    private String propertyOption;

    private String propertyType;

    private String status;

    private String extraInfo;

    private String required;
}
