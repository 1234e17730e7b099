// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Integral change types: "1" deduction, "2" gain, "3" expiry.
 */
public enum IntegralChangeTypeEnum {
    Expend("1"),
    INCOME("2"),
    EXPIRE("3");

    private final String code;

    IntegralChangeTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this code, or null.
     */
    public static IntegralChangeTypeEnum getIntegralChangeTypeEnum(String code) {
        for (IntegralChangeTypeEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
