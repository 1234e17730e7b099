// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * First-login flag of a member.
 */
public enum FirstLandEnum {
    FIRST_LAND(1);

    private final Integer code;

    FirstLandEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
