// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import lombok.Data;

/**
 * A member's value of an extended property.
 */
@Data
public class ExtendPropertyValueModel {

    private String memberCode;

    private String propertyValue;
}
