/*
 * MyBatis mapper for registration trace records that uses two record types.
 * MbrMembersRegTraceRecordPo serves the plain select and update statements, while
 * MbrMembersRegTraceRecordPoWithBLOBs serves inserts, selecting by primary key, and the WithBLOBs
 * and selective variants. Callers pick a statement according to which of the two types they need
 * to read or write.
 */
package com.quatatec.unifiedreg.mapper;

import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPo;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoExample;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersRegTraceRecordPoMapper {
    long countByExample(MbrMembersRegTraceRecordPoExample example);

    int deleteByExample(MbrMembersRegTraceRecordPoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersRegTraceRecordPoWithBLOBs record);

    int insertSelective(MbrMembersRegTraceRecordPoWithBLOBs record);

    /**
     * Returns WithBLOBs objects, whereas selectByExample below returns the plain record type for
     * the same example.
     */
    List<MbrMembersRegTraceRecordPoWithBLOBs> selectByExampleWithBLOBs(MbrMembersRegTraceRecordPoExample example);

    List<MbrMembersRegTraceRecordPo> selectByExample(MbrMembersRegTraceRecordPoExample example);

    MbrMembersRegTraceRecordPoWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersRegTraceRecordPoWithBLOBs record, @Param("example") MbrMembersRegTraceRecordPoExample example);

    int updateByExampleWithBLOBs(@Param("record") MbrMembersRegTraceRecordPoWithBLOBs record, @Param("example") MbrMembersRegTraceRecordPoExample example);

    /**
     * Takes the plain record type, while updateByExampleWithBLOBs and updateByExampleSelective
     * take the WithBLOBs type.
     */
    int updateByExample(@Param("record") MbrMembersRegTraceRecordPo record, @Param("example") MbrMembersRegTraceRecordPoExample example);

    int updateByPrimaryKeySelective(MbrMembersRegTraceRecordPoWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(MbrMembersRegTraceRecordPoWithBLOBs record);

    /**
     * Counterpart of updateByPrimaryKeyWithBLOBs that takes the plain record type.
     */
    int updateByPrimaryKey(MbrMembersRegTraceRecordPo record);
}
