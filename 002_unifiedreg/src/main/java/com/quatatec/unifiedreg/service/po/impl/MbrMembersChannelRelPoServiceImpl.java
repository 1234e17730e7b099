/*
 * Reads, inserts and version-bumps member-to-channel relation rows through the generated mapper.
 * The lookup returns the first valid row matching member code, channel code and brand, or null.
 * The version update acts as an optimistic lock: the caller passes the version it last read. A
 * return of 0 means the row changed since then, was flagged invalid, or does not exist.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.quatatec.unifiedreg.mapper.MbrMembersChannelRelPoMapper;
import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPo;
import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPoExample;
import com.quatatec.unifiedreg.service.po.MbrMembersChannelRelPoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @desc    会员渠道关联表Service实现
 */
@Service
public class MbrMembersChannelRelPoServiceImpl implements MbrMembersChannelRelPoService {

    @Resource
    private MbrMembersChannelRelPoMapper mbrMembersChannelRelPoMapper;

    @Override
    public MbrMembersChannelRelPo findMbrChannelRelByMemberCodeWithChannelCode(String memberCode, String channelCode, Long sysBrandId) {
        MbrMembersChannelRelPoExample mbrMembersChannelRelPoExample = new MbrMembersChannelRelPoExample();
        mbrMembersChannelRelPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andChannelCodeEqualTo(channelCode).andBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        List<MbrMembersChannelRelPo> mbrMembersChannelRelPos = mbrMembersChannelRelPoMapper.selectByExample(mbrMembersChannelRelPoExample);
        if (CollectionUtils.isEmpty(mbrMembersChannelRelPos)) {
            return null;
        }
        return mbrMembersChannelRelPos.get(0);
    }

    @Override
    public int modifyMbrChannelRelVersion(Long membersChannelRelId, Integer version) {
        MbrMembersChannelRelPo mbrMembersChannelRelPo = new MbrMembersChannelRelPo();
        // The new version is the old one plus one, so reading version 3 writes 4. A null version
        // throws NullPointerException on unboxing.
        mbrMembersChannelRelPo.setVersion(version + 1);
        MbrMembersChannelRelPoExample mbrMembersChannelRelPoExample = new MbrMembersChannelRelPoExample();
        // Matching on the old version means that, of two callers both holding version 3, only the
        // first update finds the row and gets a count of 1.
        mbrMembersChannelRelPoExample.createCriteria().andMembersChannelRelIdEqualTo(membersChannelRelId).andVersionEqualTo(version).andValidEqualTo(true);
        return mbrMembersChannelRelPoMapper.updateByExampleSelective(mbrMembersChannelRelPo, mbrMembersChannelRelPoExample);
    }

    @Override
    public int insertMbrMembersChannelRelInfo(MbrMembersChannelRelPo mbrMembersChannelRelPo) {
        return mbrMembersChannelRelPoMapper.insertSelective(mbrMembersChannelRelPo);
    }
}
