package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员开卡记录表 t_mbr_members_reg_trace_record, without its large columns.
 */
@Data
public class MbrMembersRegTraceRecordPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_reg_trace_record_id: 主键
     */
    private Long mbrRegTraceRecordId;

    /**
     * member_code: 会员编号
     */
    private String memberCode;

    /**
     * reg_status: 开卡状态 (RegStatusEnum)
     */
    private Integer regStatus;

    /**
     * last_trace: 最后一次traceId
     */
    private String lastTrace;

    /**
     * valid: 是否有效
     */
    private Boolean valid;
}
