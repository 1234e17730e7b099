// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Open-card operation of a member push.
 */
public enum OpenCardOperateType {
    REGISTER_CARD(1);

    private final Integer code;

    OpenCardOperateType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
