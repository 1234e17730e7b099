package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员扩展属性值表 t_mbr_extend.
 * Its other columns are read only by the custom queries of MbrExtendPoMapper.
 */
@Data
public class MbrExtendPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_extend_id: 主键
     */
    private Long mbrExtendId;
}
