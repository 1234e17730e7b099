/*
 * Example-based CRUD mapper for member switch rows, extended with a batch insert.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrSwitchPOMapper {
    /**
     * Counts rows matching the example's criteria.
     */
    long countByExample(MbrSwitchPOExample example);

    int deleteByExample(MbrSwitchPOExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrSwitchPO record);

    int insertSelective(MbrSwitchPO record);

    List<MbrSwitchPO> selectByExample(MbrSwitchPOExample example);

    MbrSwitchPO selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrSwitchPO record, @Param("example") MbrSwitchPOExample example);

    int updateByExample(@Param("record") MbrSwitchPO record, @Param("example") MbrSwitchPOExample example);

    int updateByPrimaryKeySelective(MbrSwitchPO record);

    int updateByPrimaryKey(MbrSwitchPO record);

    /**
     * The whole list is bound under the name record, not list, so the batch statement must refer
     * to it by that name.
     */
    int batchInsertSwitch(@Param("record")List<MbrSwitchPO> record);
}
