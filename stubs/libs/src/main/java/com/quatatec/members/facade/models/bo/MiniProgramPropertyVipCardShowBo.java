// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.bo;

import lombok.Data;

/**
 * A property shown on the member card of the mini program, with the member's value.
 */
@Data
public class MiniProgramPropertyVipCardShowBo {

    private String propertyCode;

    private String propertyName;

    private String propertyType;

    private String propertyValue;
}
