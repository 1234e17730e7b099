package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员渠道基础表 t_mbr_channel.
 */
@Data
public class MbrChannelPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_channel_id: 主键
     */
    private Long mbrChannelId;

    /**
     * channel_code: 渠道code
     */
    private String channelCode;

    /**
     * channel_name: 渠道名称
     */
    private String channelName;

    /**
     * valid: 是否有效
     */
    private Boolean valid;
}
