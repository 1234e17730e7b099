/*
 * Integer codes for the three registration stages of a trace record, 0 through 2; RegStatusEnum
 * wraps each one with a description.
 */
package com.quatatec.unifiedreg.common.constants.po;

public class MbrMembersRegTraceRecordPoConstants {
    /** 注册状态:线上注册待同步线下 */
    public static final Integer REG_STATUS_GO_TO_OFFLINE_REGISTER = 0;

    /** 注册状态:线下注册成功 */
    public static final Integer REG_STATUS_OFFLINE_REGISTER_SUCCESS = 1;

    /** 注册状态:线上线下开卡成功 */
    public static final Integer REG_STATUS_OFFLINE_AND_ONLINE_REGISTER_SUCCESS = 2;

}
