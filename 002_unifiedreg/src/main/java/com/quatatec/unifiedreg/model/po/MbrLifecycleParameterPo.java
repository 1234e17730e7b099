/*
 * Carries one lifecycle parameter row between the database and Java code; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for its three fields.
 */
package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员生命周期参数表 t_mbr_lifecycle_parameter.
 */
@Data
public class MbrLifecycleParameterPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_lifecycle_parameter_id: 主键
     */
    private Long mbrLifecycleParameterId;

    /**
     * brand_id: 品牌id
     */
    private Long brandId;

    /**
     * new_member: 新会员天数
     */
    private Integer newMember;
}
