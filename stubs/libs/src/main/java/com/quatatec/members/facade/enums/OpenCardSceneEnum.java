// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * How a card was opened. From SELF_CHOOSE on, the member may choose the open-card store.
 */
public enum OpenCardSceneEnum {
    DEFAULT(0),
    BIND_CARD(1),
    SELF_CHOOSE(2);

    private final Integer code;

    OpenCardSceneEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
