/*
 * Enum view of the three registration status codes. Each constant holds its Integer code from
 * MbrMembersRegTraceRecordPoConstants and a display description, and the enum has no lookup from a
 * stored code back to a constant.
 */
package com.quatatec.unifiedreg.common.enums;

import com.quatatec.unifiedreg.common.constants.po.MbrMembersRegTraceRecordPoConstants;

public enum RegStatusEnum {

    GO_TO_OFFLINE_REGISTER(MbrMembersRegTraceRecordPoConstants.REG_STATUS_GO_TO_OFFLINE_REGISTER, "线上注册待同步线下"),
            OFFLINE_REGISTER_SUCCESS(MbrMembersRegTraceRecordPoConstants.REG_STATUS_OFFLINE_REGISTER_SUCCESS, "线下同步成功,待同步线上"),
            OFFLINE_AND_ONLINE_REGISTER_SUCCESS(MbrMembersRegTraceRecordPoConstants.REG_STATUS_OFFLINE_AND_ONLINE_REGISTER_SUCCESS, "线上线下开卡成功");

    private Integer code;
    private String desc;

    private RegStatusEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * The code is a boxed Integer, so compare it with stored values using equals rather than ==.
     */
    public Integer getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }
}
