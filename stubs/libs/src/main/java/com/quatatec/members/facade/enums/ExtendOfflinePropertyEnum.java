// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Offline property codes of extend properties.
 */
public enum ExtendOfflinePropertyEnum {
    /**
     * 电子储值 (electronic stored value).
     */
    EUCURRENCY("EUCURRENCY");

    private final String code;

    ExtendOfflinePropertyEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
