// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Error status of an integral change: where it failed.
 */
public enum IntegralConsumeTypeEnum {
    DEFAULT(0),
    /**
     * Failed before or at the offline change; nothing changed.
     */
    OFFLINE_FAILED_BEFORE(1),
    /**
     * The offline change went through, the online write failed.
     */
    ONLINE_FAILED_AFTER_OFFLINE(2);

    private final Integer code;

    IntegralConsumeTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
