// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Quatatec business types used as the offline business way.
 */
public enum QuatatecBusinessTypeEnum {
    UR_OTHER("31", "其他");

    private final String code;
    private final String msg;

    QuatatecBusinessTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
