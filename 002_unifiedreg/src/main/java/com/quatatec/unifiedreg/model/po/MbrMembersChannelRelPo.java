package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员渠道关联表 t_mbr_members_channel_rel.
 */
@Data
public class MbrMembersChannelRelPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * members_channel_rel_id: 主键
     */
    private Long membersChannelRelId;

    /**
     * sys_company_id: 企业id
     */
    private Long sysCompanyId;

    /**
     * brand_id: 品牌id
     */
    private Long brandId;

    /**
     * member_code: 会员编号
     */
    private String memberCode;

    /**
     * channel_code: 渠道code
     */
    private String channelCode;

    /**
     * channel_unique_member_code: 渠道会员唯一标识
     */
    private String channelUniqueMemberCode;

    /**
     * version: 版本号(乐观锁)
     */
    private Integer version;

    /**
     * valid: 是否有效
     */
    private Boolean valid;
}
