/*
 * MyBatis mapper for MbrChannelPo records; MyBatis binds each method by name to a mapped
 * statement, and the count, select, update and delete statements that work by example receive an
 * MbrChannelPoExample.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrChannelPo;
import com.quatatec.unifiedreg.model.po.MbrChannelPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrChannelPoMapper {
    long countByExample(MbrChannelPoExample example);

    int deleteByExample(MbrChannelPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrChannelPo record);

    int insertSelective(MbrChannelPo record);

    List<MbrChannelPo> selectByExample(MbrChannelPoExample example);

    MbrChannelPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrChannelPo record, @Param("example") MbrChannelPoExample example);

    int updateByExample(@Param("record") MbrChannelPo record, @Param("example") MbrChannelPoExample example);

    int updateByPrimaryKeySelective(MbrChannelPo record);

    int updateByPrimaryKey(MbrChannelPo record);
}
