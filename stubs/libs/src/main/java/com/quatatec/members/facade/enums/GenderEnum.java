// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Gender names.
 */
public enum GenderEnum {
    WOMAN("女"),
    MAN("男"),
    UNKNOWN("未知");

    private final String msg;

    GenderEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
