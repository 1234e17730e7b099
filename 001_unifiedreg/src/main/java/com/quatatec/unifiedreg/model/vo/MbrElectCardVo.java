/*
 * Serializable value object carrying a card number with its company id, brand id and remark;
 * Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.quatatec.unifiedreg.model.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MbrElectCardVo implements Serializable{

    private static final long serialVersionUID = 8204503943071530098L;
    /**
     * 企业id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long sysBrandId;

    /**
     * 卡号
     */
    private String cardId;

    /**
     * 备注
     */
    private String remark;
}
