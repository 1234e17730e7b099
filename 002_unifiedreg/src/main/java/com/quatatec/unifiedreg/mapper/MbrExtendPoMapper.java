/*
 * MyBatis mapper for MbrExtendPo records, with the usual CRUD by primary key and by example plus
 * two Map-driven lookups that return members facade value types instead of MbrExtendPo.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.unifiedreg.model.po.MbrExtendPo;
import com.quatatec.unifiedreg.model.po.MbrExtendPoExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MbrExtendPoMapper {
    long countByExample(MbrExtendPoExample example);

    int deleteByExample(MbrExtendPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrExtendPo record);

    int insertSelective(MbrExtendPo record);

    List<MbrExtendPo> selectByExample(MbrExtendPoExample example);

    MbrExtendPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrExtendPo record, @Param("example") MbrExtendPoExample example);

    int updateByExample(@Param("record") MbrExtendPo record, @Param("example") MbrExtendPoExample example);

    int updateByPrimaryKeySelective(MbrExtendPo record);

    int updateByPrimaryKey(MbrExtendPo record);

    /**
     * Single-row result: MyBatis returns null when nothing matches and throws when more than one
     * row comes back.
     */
    ExtendPropertyValueModel findPropertyValue(Map map);

    /**
     * Map keys are checked only when the statement runs, not at compile time, so they must agree
     * with the names the mapped SQL uses.
     */
    List<ExtendPropertyValueVO> findExtendPropertyValueListByExtendIds(Map map);
}
