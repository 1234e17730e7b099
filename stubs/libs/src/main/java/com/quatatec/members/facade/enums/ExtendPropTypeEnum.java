// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Extend property types.
 */
public enum ExtendPropTypeEnum {
    /**
     * 关联字段: its option is a JSON array of {option: propertyCode}.
     */
    RELATION_TYPE("4");

    private final String code;

    ExtendPropTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
