// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Card status of a member: 1 card bound, 2 not bound.
 */
public enum CardStatusEnum {
    ALREADY_BIND_CARD(1),
    NOT_BIND_CARD(2);

    private final Integer code;

    CardStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
