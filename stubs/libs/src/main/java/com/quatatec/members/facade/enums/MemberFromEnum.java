// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Where a member came from.
 */
public enum MemberFromEnum {
    MEMBER_FROM_OFFLINE("线下");

    private final String msg;

    MemberFromEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
