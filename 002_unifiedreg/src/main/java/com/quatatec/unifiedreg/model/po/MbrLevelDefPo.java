package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员等级表 t_mbr_level_def.
 */
@Data
public class MbrLevelDefPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_level_id: 主键
     */
    private Long mbrLevelId;

    /**
     * sys_company_id: 企业id
     */
    private Long sysCompanyId;

    /**
     * brand_id: 品牌id
     */
    private Long brandId;

    /**
     * level_code: 等级code
     */
    private String levelCode;

    /**
     * offline_level_code: 线下等级code
     */
    private String offlineLevelCode;

    /**
     * effective_year: 有效期(月数)
     */
    private Integer effectiveYear;

    /**
     * valid: 是否有效
     */
    private Boolean valid;
}
