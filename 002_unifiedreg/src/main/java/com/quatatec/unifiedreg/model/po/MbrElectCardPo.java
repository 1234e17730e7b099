package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 电子会员卡配置表 t_mbr_elect_card.
 */
@Data
public class MbrElectCardPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_elect_card_id: 主键
     */
    private Long mbrElectCardId;

    /**
     * sys_company_id: 企业id
     */
    private Long sysCompanyId;

    /**
     * sys_brand_id: 品牌id
     */
    private Long sysBrandId;

    /**
     * card_id: 微信会员卡id
     */
    private String cardId;

    /**
     * remark: 备注
     */
    private String remark;
}
