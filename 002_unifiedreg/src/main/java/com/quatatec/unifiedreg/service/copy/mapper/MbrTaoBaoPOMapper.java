/*
 * Example-based CRUD mapper for MbrTaoBaoPO rows, plus removal of one member's rows by company,
 * brand and member code.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrTaoBaoPOMapper {
    /**
     * Counts rows matching the example's criteria.
     */
    long countByExample(MbrTaoBaoPOExample example);

    int deleteByExample(MbrTaoBaoPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrTaoBaoPO record);

    int insertSelective(MbrTaoBaoPO record);

    List<MbrTaoBaoPO> selectByExample(MbrTaoBaoPOExample example);

    MbrTaoBaoPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrTaoBaoPO record, @Param("example") MbrTaoBaoPOExample example);

    int updateByExample(@Param("record") MbrTaoBaoPO record, @Param("example") MbrTaoBaoPOExample example);

    int updateByPrimaryKeySelective(MbrTaoBaoPO record);

    int updateByPrimaryKey(MbrTaoBaoPO record);

    /**
     * All three keys are bound by name and together pick the rows to delete. The int returned is
     * the number of rows deleted.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);
}
