/*
 * Adds the trace_value and error_msg text columns to the base record; equals, hashCode and
 * toString cover the inherited fields as well as these two.
 */
package com.quatatec.unifiedreg.model.po;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The large (TEXT) columns of t_mbr_members_reg_trace_record.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MbrMembersRegTraceRecordPoWithBLOBs extends MbrMembersRegTraceRecordPo {

    private static final long serialVersionUID = 1L;

    /**
     * trace_value: 注册请求(UnifiedRegisterVo的JSON)
     */
    private String traceValue;

    /**
     * error_msg: 错误信息
     */
    private String errorMsg;
}
