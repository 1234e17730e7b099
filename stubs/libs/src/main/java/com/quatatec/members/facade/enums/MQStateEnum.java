// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * State of a recorded MQ request.
 */
public enum MQStateEnum {
    REQUEST_FAILED(0),
    REQUEST_SUCCESS(1);

    private final Integer code;

    MQStateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
