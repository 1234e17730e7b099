/*
 * MyBatis mapper for MbrElectCardPo records covering insert, select, update, delete and count,
 * either by Long primary key or through an MbrElectCardPoExample.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrElectCardPo;
import com.quatatec.unifiedreg.model.po.MbrElectCardPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrElectCardPoMapper {
    long countByExample(MbrElectCardPoExample example);

    /**
     * The int results of delete, insert and update methods are the affected-row counts that
     * MyBatis reports.
     */
    int deleteByExample(MbrElectCardPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrElectCardPo record);

    int insertSelective(MbrElectCardPo record);

    List<MbrElectCardPo> selectByExample(MbrElectCardPoExample example);

    /**
     * MyBatis returns null when no row matches the id and throws if the statement yields more than
     * one row.
     */
    MbrElectCardPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrElectCardPo record, @Param("example") MbrElectCardPoExample example);

    int updateByExample(@Param("record") MbrElectCardPo record, @Param("example") MbrElectCardPoExample example);

    int updateByPrimaryKeySelective(MbrElectCardPo record);

    int updateByPrimaryKey(MbrElectCardPo record);
}
