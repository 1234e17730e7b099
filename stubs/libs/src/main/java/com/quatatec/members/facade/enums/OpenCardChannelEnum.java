// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Open-card channels, by their id in the channel table (1 is the offline channel).
 */
public enum OpenCardChannelEnum {
    OFFLINE_CHANNEL(1L, "线下"),
    OTHER_CHANNEL(99L, "其他");

    private final Long code;
    private final String msg;

    OpenCardChannelEnum(Long code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Long getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
