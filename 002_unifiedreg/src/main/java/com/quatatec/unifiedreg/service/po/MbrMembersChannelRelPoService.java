package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPo;

/**
 * @desc    会员渠道关联表
 */
public interface MbrMembersChannelRelPoService {

    /**
     * 根据会员编号和渠道编号查询会员渠道关联信息
     *
     * @param memberCode
     * @param channelCode
     * @param sysBrandId
     * @return
     */
    MbrMembersChannelRelPo findMbrChannelRelByMemberCodeWithChannelCode(String memberCode, String channelCode, Long sysBrandId);

    /**
     * 修改会员渠道关联信息
     *
     * @param membersChannelRelId
     * @param version
     * @return
     */
    int modifyMbrChannelRelVersion(Long membersChannelRelId, Integer version);

    /**
     * 新增用户关联渠道信息
     * @param mbrMembersChannelRelPo
     * @return
     */
    int insertMbrMembersChannelRelInfo(MbrMembersChannelRelPo mbrMembersChannelRelPo);
}
