/*
 * MyBatis mapper for MbrMembersPo records that offers only CRUD by primary key and by example;
 * MyBatis binds each method by name to its mapped SQL statement.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.po.MbrMembersPoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersPoMapper {
    /**
     * Returns long, unlike the int row counts returned by the insert, update and delete methods.
     */
    long countByExample(MbrMembersPoExample example);

    int deleteByExample(MbrMembersPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersPo record);

    int insertSelective(MbrMembersPo record);

    List<MbrMembersPo> selectByExample(MbrMembersPoExample example);

    MbrMembersPo selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersPo record, @Param("example") MbrMembersPoExample example);

    int updateByExample(@Param("record") MbrMembersPo record, @Param("example") MbrMembersPoExample example);

    int updateByPrimaryKeySelective(MbrMembersPo record);

    int updateByPrimaryKey(MbrMembersPo record);
}
