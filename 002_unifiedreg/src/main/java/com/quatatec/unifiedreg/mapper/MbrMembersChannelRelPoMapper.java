/*
 * MyBatis mapper for MbrMembersChannelRelPo records, limited to insert, select, update, delete and
 * count by primary key or by example, with no custom queries.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPo;
import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersChannelRelPoMapper {
    long countByExample(MbrMembersChannelRelPoExample example);

    int deleteByExample(MbrMembersChannelRelPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersChannelRelPo record);

    int insertSelective(MbrMembersChannelRelPo record);

    List<MbrMembersChannelRelPo> selectByExample(MbrMembersChannelRelPoExample example);

    MbrMembersChannelRelPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersChannelRelPo record, @Param("example") MbrMembersChannelRelPoExample example);

    int updateByExample(@Param("record") MbrMembersChannelRelPo record, @Param("example") MbrMembersChannelRelPoExample example);

    int updateByPrimaryKeySelective(MbrMembersChannelRelPo record);

    int updateByPrimaryKey(MbrMembersChannelRelPo record);
}
