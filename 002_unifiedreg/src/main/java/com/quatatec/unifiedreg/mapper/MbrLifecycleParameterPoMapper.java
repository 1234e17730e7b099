/*
 * MyBatis mapper for MbrLifecycleParameterPo records, with CRUD by primary key and by example plus
 * selectByBrandId, which returns a single record for a brand.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrLifecycleParameterPo;
import com.quatatec.unifiedreg.model.po.MbrLifecycleParameterPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLifecycleParameterPoMapper {
    long countByExample(MbrLifecycleParameterPoExample example);

    int deleteByExample(MbrLifecycleParameterPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLifecycleParameterPo record);

    int insertSelective(MbrLifecycleParameterPo record);

    List<MbrLifecycleParameterPo> selectByExample(MbrLifecycleParameterPoExample example);

    MbrLifecycleParameterPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLifecycleParameterPo record, @Param("example") MbrLifecycleParameterPoExample example);

    int updateByExample(@Param("record") MbrLifecycleParameterPo record, @Param("example") MbrLifecycleParameterPoExample example);

    int updateByPrimaryKeySelective(MbrLifecycleParameterPo record);

    int updateByPrimaryKey(MbrLifecycleParameterPo record);

    /**
     * Declared to return one object, so the mapped query must match at most one row per brand:
     * zero rows give null, and two or more make MyBatis throw TooManyResultsException.
     */
    MbrLifecycleParameterPo selectByBrandId(@Param("brandId") Long brandId);
}
