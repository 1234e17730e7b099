package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * 会员属性定义表 t_mbr_extend_def.
 * Its other columns are read only by the custom queries of MbrExtendDefPoMapper.
 */
@Data
public class MbrExtendDefPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_extend_def_id: 主键
     */
    private Long mbrExtendDefId;
}
