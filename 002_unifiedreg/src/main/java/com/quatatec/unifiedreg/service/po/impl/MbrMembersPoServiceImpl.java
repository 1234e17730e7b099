/*
 * Gives access to the member table through the generated mapper. It offers lookups by phone,
 * member code or ERP id, most of them scoped to brand and company, plus insert, selective update,
 * and appending a channel id to the member's comma-separated channel list. Lookups return the
 * first matching row or null. Only the phone lookup and the plain member-code lookup filter on the
 * valid flag. The member-code-with-brand and ERP-id lookups also match members flagged invalid.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.quatatec.unifiedreg.mapper.MbrMembersPoMapper;
import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.po.MbrMembersPoExample;
import com.quatatec.unifiedreg.service.po.MbrMembersPoService;
import com.quatatec.unifiedreg.tools.CollectionUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @desc    会员信息表Po-Service实现
 */
@Service
public class MbrMembersPoServiceImpl implements MbrMembersPoService {

    @Resource
    private MbrMembersPoMapper mbrMembersPoMapper;

    @Override
    public MbrMembersPo findMemberInfoByPhoneWithBrand(String phone, Long sysBrandId, Long sysCompanyId) {
        MbrMembersPoExample mbrMembersPoExample = new MbrMembersPoExample();
        // The brand criterion takes an Integer, so the Long brand id is narrowed with intValue. A
        // null id is passed through as null, and a value outside int range would be truncated by
        // the narrowing.
        mbrMembersPoExample.createCriteria().andPhoneEqualTo(phone).andBrandIdEqualTo(sysBrandId == null ? null : sysBrandId.intValue()).andSysCompanyIdEqualTo(sysCompanyId).andValidEqualTo(true);
        List<MbrMembersPo> mbrMembersPos = mbrMembersPoMapper.selectByExample(mbrMembersPoExample);
        if (CollectionUtils.isEmpty(mbrMembersPos)) {
            return null;
        }
        return mbrMembersPos.get(0);
    }

    @Override
    public MbrMembersPo findMemberInfoByMemberCodeWithBrand(String memberCode, Long sysBrandId, Long sysCompanyId) {
        MbrMembersPoExample mbrMembersPoExample = new MbrMembersPoExample();
        mbrMembersPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andBrandIdEqualTo(sysBrandId == null ? null : sysBrandId.intValue()).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrMembersPo> mbrMembersPos = mbrMembersPoMapper.selectByExample(mbrMembersPoExample);
        if (CollectionUtils.isEmpty(mbrMembersPos)) {
            return null;
        }
        return mbrMembersPos.get(0);
    }

    @Override
    public MbrMembersPo findMemberInfoByMemberCode(String memberCode) {
        MbrMembersPoExample mbrMembersPoExample = new MbrMembersPoExample();
        mbrMembersPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andValidEqualTo(true);
        List<MbrMembersPo> mbrMembersPos = mbrMembersPoMapper.selectByExample(mbrMembersPoExample);
        if (CollectionUtils.isEmpty(mbrMembersPos)) {
            return null;
        }
        return mbrMembersPos.get(0);
    }

    @Override
    public MbrMembersPo findMemberInfoByErpIdWithBrand(String erpId, Long sysBrandId, Long sysCompanyId) {
        MbrMembersPoExample mbrMembersPoExample = new MbrMembersPoExample();
        mbrMembersPoExample.createCriteria().andErpIdEqualTo(erpId).andBrandIdEqualTo(sysBrandId == null ? null : sysBrandId.intValue()).andSysCompanyIdEqualTo(sysCompanyId);
        List<MbrMembersPo> mbrMembersPos = mbrMembersPoMapper.selectByExample(mbrMembersPoExample);
        if (CollectionUtils.isEmpty(mbrMembersPos)) {
            return null;
        }
        return mbrMembersPos.get(0);
    }

    @Override
    public int insertMemberInfo(MbrMembersPo mbrMembersPo) {
        return mbrMembersPoMapper.insertSelective(mbrMembersPo);
    }

    @Override
    public int modifyMemberInfo(MbrMembersPo mbrMembersPo) {
        // A selective update by primary key writes only the non-null fields of the argument, so
        // mbrMemberId must be set.
        return mbrMembersPoMapper.updateByPrimaryKeySelective(mbrMembersPo);
    }

    @Override
    public int modifyMemberChannel(MbrMembersPo mbrMembersPo, Long mbrChannelId) {
        // A null channel id returns 0 without touching the database, the same count as when the id
        // is already listed.
        if (mbrChannelId == null) {
            return 0;
        }
        String allChannelIds = mbrMembersPo.getAllChannelIds();
        // Ids are compared as strings after the stored list is split on commas. If channel 7 is
        // not among the stored ids, it is appended as the last element before the list is joined
        // back with commas.
        List<String> channelList = CollectionUtil.convertStringToList(allChannelIds, ",");
        if (channelList.contains(mbrChannelId.toString())){
            // 如果当前的渠道id已经存在关联关系中,则直接返回,不修改mbrMembersPo表中渠道id信息
            return 0;
        }
        channelList.add(mbrChannelId.toString());
        String newAllChannelIds = CollectionUtil.convertListToString(channelList, ",");
        // A fresh object carrying only the member id and the new channel list keeps the selective
        // update from rewriting any other member column.
        MbrMembersPo mbrMembersPoNew = new MbrMembersPo();
        mbrMembersPoNew.setAllChannelIds(newAllChannelIds);
        mbrMembersPoNew.setMbrMemberId(mbrMembersPo.getMbrMemberId());
        return mbrMembersPoMapper.updateByPrimaryKeySelective(mbrMembersPoNew);
    }
}
