/*
 * MyBatis mapper for MbrLevelDefPo records with CRUD by primary key and by example. It adds two
 * reads that return MbrLevelModel from the members facade, one by level id and one driven by the
 * fields of a probe model.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPo;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrLevelDefPoMapper {
    long countByExample(MbrLevelDefPoExample example);

    int deleteByExample(MbrLevelDefPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrLevelDefPo record);

    int insertSelective(MbrLevelDefPo record);

    List<MbrLevelDefPo> selectByExample(MbrLevelDefPoExample example);

    MbrLevelDefPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrLevelDefPo record, @Param("example") MbrLevelDefPoExample example);

    int updateByExample(@Param("record") MbrLevelDefPo record, @Param("example") MbrLevelDefPoExample example);

    int updateByPrimaryKeySelective(MbrLevelDefPo record);

    int updateByPrimaryKey(MbrLevelDefPo record);

    MbrLevelModel queryLevelBasicInfo(@Param("mbrLevelId") Long mbrLevelId);

    /**
     * The whole model is the parameter object, so the SQL reads its properties by name.
     */
    List<MbrLevelModel> queryMbrLevelModelList(MbrLevelModel mbrLevelModel);
}
