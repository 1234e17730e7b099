// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * The channel a brand's member was won through (MemberBrandGeneralizeChannelEnum); NO when none.
 */
public enum GeneralizeChannelEnum {
    NO("NO", "无"),
    WECHAT("WECHAT", "微信"),
    TMALL("TMALL", "天猫"),
    JD("JD", "京东");

    private final String code;
    private final String msg;

    GeneralizeChannelEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
