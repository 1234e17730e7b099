/*
 * MyBatis mapper for MbrMembersSysDefPo records with CRUD by primary key and by example. Its
 * WithBLOBs variants of select and update use the same MbrMembersSysDefPo type as the plain ones.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPo;
import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersSysDefPoMapper {
    long countByExample(MbrMembersSysDefPoExample example);

    int deleteByExample(MbrMembersSysDefPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersSysDefPo record);

    int insertSelective(MbrMembersSysDefPo record);

    /**
     * Has the same return type as selectByExample, so an object's type does not show which of the
     * two statements loaded it.
     */
    List<MbrMembersSysDefPo> selectByExampleWithBLOBs(MbrMembersSysDefPoExample example);

    List<MbrMembersSysDefPo> selectByExample(MbrMembersSysDefPoExample example);

    MbrMembersSysDefPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersSysDefPo record, @Param("example") MbrMembersSysDefPoExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrMembersSysDefPo record, @Param("example") MbrMembersSysDefPoExample example);

    int updateByExample(@Param("record") MbrMembersSysDefPo record, @Param("example") MbrMembersSysDefPoExample example);

    int updateByPrimaryKeySelective(MbrMembersSysDefPo record);

    /**
     * Shares its parameter type with updateByPrimaryKey, so the method chosen is the only thing
     * that decides which mapped statement runs.
     */
    int updateByPrimaryKeyWithBLOBs(MbrMembersSysDefPo record);

    int updateByPrimaryKey(MbrMembersSysDefPo record);
}
