/*
 * Example-based CRUD mapper for member universal bind channel rows, plus batchInsert for many rows
 * at once. batchInsert takes one unannotated List, which MyBatis exposes to the statement under
 * the name list, and also under collection. MbrSwitchPOMapper, by contrast, names its list record.
 */
package com.quatatec.unifiedreg.service.copy.mapper;

import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrUniversalBindChannelMapper {
    long countByExample(MbrUniversalBindChannelExample example);

    int deleteByExample(MbrUniversalBindChannelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrUniversalBindChannelPo record);

    int insertSelective(MbrUniversalBindChannelPo record);

    List<MbrUniversalBindChannelPo> selectByExample(MbrUniversalBindChannelExample example);

    MbrUniversalBindChannelPo selectByPrimaryKey(Long id);

    /**
     * The record holds the values and the example selects the target rows.
     */
    int updateByExampleSelective(@Param("record") MbrUniversalBindChannelPo record, @Param("example") MbrUniversalBindChannelExample example);

    int updateByExample(@Param("record") MbrUniversalBindChannelPo record, @Param("example") MbrUniversalBindChannelExample example);

    int updateByPrimaryKeySelective(MbrUniversalBindChannelPo record);

    int updateByPrimaryKey(MbrUniversalBindChannelPo record);
    /**
     * 批量新增绑定渠道信息
     * @param mbrUniversalBindChannelPos
     * @return
     */

    int batchInsert(List<MbrUniversalBindChannelPo> mbrUniversalBindChannelPos);
}
