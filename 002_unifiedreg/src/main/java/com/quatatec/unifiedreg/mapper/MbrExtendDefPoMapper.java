/*
 * MyBatis mapper for MbrExtendDefPo records. Besides CRUD by primary key and by example, it adds
 * four queries that return members facade types: extend-property models and ExtendPropertyValueVO
 * rows, looked up through a model object or a raw parameter Map.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.unifiedreg.model.po.MbrExtendDefPo;
import com.quatatec.unifiedreg.model.po.MbrExtendDefPoExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MbrExtendDefPoMapper {
    long countByExample(MbrExtendDefPoExample example);

    int deleteByExample(MbrExtendDefPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExtendDefPo record);

    int insertSelective(MbrExtendDefPo record);

    List<MbrExtendDefPo> selectByExample(MbrExtendDefPoExample example);

    MbrExtendDefPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrExtendDefPo record, @Param("example") MbrExtendDefPoExample example);

    int updateByExample(@Param("record") MbrExtendDefPo record, @Param("example") MbrExtendDefPoExample example);

    int updateByPrimaryKeySelective(MbrExtendDefPo record);

    int updateByPrimaryKey(MbrExtendDefPo record);

    /**
     * The single unannotated ExtendPropertyModel is the statement's parameter object, so the SQL
     * reads its properties by name.
     */
    List<ExtendPropertyModel> queryPropertyVipCardShow(ExtendPropertyModel model);

    /**
     * Raw Map parameters get no compile-time key checking, so the keys must match the placeholders
     * in the mapped statement exactly.
     */
    List<ExtendPropertyValueVO> queryBasePropertyColumn(Map paramMap);

    List<ExtendPropertyValueVO> queryExtendPropertyColumn(Map paramMap);

    /**
     * Single-result query: it returns null when nothing matches, and MyBatis throws if several
     * rows match.
     */
    ExtendPropertyValueVO queryExtendPropertyByPropertyCode(ExtendPropertyModel extendPropertyModel);
}
