// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Base (built-in) member properties, by the property code they carry in the extend definitions.
 */
public enum BasePropertyEnum {
    NAME("name"),
    BIRTHDAY("birthday"),
    ADDRESSES("addresses"),
    GENDER("gender"),
    EMAIL("email"),
    PHONE("phone"),
    SERVICE_STORE("serviceStore"),
    SERVICE_GUIDE("serviceGuide"),
    LEVEL("level"),
    INTEGRAL("integral"),
    OPENCARD_STORE("openCardStore"),
    OPENCARDDATE("openCardDate");

    private final String code;

    BasePropertyEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The constant with this property code, or null.
     */
    public static BasePropertyEnum getBasePropertyEnum(String code) {
        for (BasePropertyEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
