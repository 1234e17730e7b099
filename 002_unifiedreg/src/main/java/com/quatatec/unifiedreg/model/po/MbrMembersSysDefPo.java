package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员卡体系设置表 t_mbr_members_sys_def.
 */
@Data
public class MbrMembersSysDefPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * member_sys_def_id: 主键
     */
    private Long memberSysDefId;

    /**
     * brand_id: 品牌id
     */
    private Long brandId;

    /**
     * new_level_id: 新会员等级id
     */
    private Long newLevelId;

    /**
     * open_card_store_id: 默认开卡门店id
     */
    private Long openCardStoreId;

    /**
     * open_card_guide_id: 默认开卡导购id
     */
    private Long openCardGuideId;

    /**
     * valid: 是否有效
     */
    private Boolean valid;
}
