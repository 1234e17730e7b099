/*
 * Example-based CRUD mapper for electronic card member rows in the MyBatis Generator style. It
 * adds a delete of one member's rows by company, brand and member code.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrElectCardMembersPOMapper {
    /**
     * The count, select, update and delete by example all filter with the criteria held in the
     * example object.
     */
    long countByExample(MbrElectCardMembersPOExample example);

    int deleteByExample(MbrElectCardMembersPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrElectCardMembersPO record);

    int insertSelective(MbrElectCardMembersPO record);

    List<MbrElectCardMembersPO> selectByExample(MbrElectCardMembersPOExample example);

    MbrElectCardMembersPO selectByPrimaryKey(Long id);

    /**
     * record supplies the new values and example chooses the rows. By the generator convention,
     * the Selective form writes only the record's non-null fields, and updateByExample writes all
     * of them.
     */
    int updateByExampleSelective(@Param("record") MbrElectCardMembersPO record, @Param("example") MbrElectCardMembersPOExample example);

    int updateByExample(@Param("record") MbrElectCardMembersPO record, @Param("example") MbrElectCardMembersPOExample example);

    int updateByPrimaryKeySelective(MbrElectCardMembersPO record);

    int updateByPrimaryKey(MbrElectCardMembersPO record);

    /**
     * All three keys are bound by name and together limit which rows are removed.
     */
    int deleteByMemberCode(@Param("sysCompanyId") Long sysCompanyId, @Param("brandId") Long brandId, @Param("memberCode") String memberCode);
}
