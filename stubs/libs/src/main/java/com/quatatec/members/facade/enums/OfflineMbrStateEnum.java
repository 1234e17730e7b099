// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * What the offline open-card did: 1 registered a new card, 2 bound an existing member.
 */
public enum OfflineMbrStateEnum {
    REGISTER(1),
    BINDING(2);

    private final int code;

    OfflineMbrStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
