/*
 * Registers a member coming from an external channel. unifiedRegister resolves the channel and
 * searches for a member by phone, brand and company. If the member exists, it links that member to
 * the channel; if not, it creates the member and its channel link. Each path then writes a
 * registration message through the MQ write service. unifiedRegisterRetry re-sends the offline
 * registration message from a request stored in a trace record. Private helpers insert the member
 * and channel-relation rows and shape the response.
 */
package com.quatatec.unifiedreg.service.impl;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.unifiedreg.common.exception.UnifiedRegException;
import com.quatatec.unifiedreg.model.po.MbrChannelPo;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPo;
import com.quatatec.unifiedreg.model.po.MbrMembersChannelRelPo;
import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoWithBLOBs;
import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterRetryVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationService;
import com.quatatec.unifiedreg.service.UnifiedRegCacheService;
import com.quatatec.unifiedreg.service.UnifiedRegWriteMqService;
import com.quatatec.unifiedreg.service.module.CenterStageInterfaceService;
import com.quatatec.unifiedreg.service.po.MbrLevelDefPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersChannelRelPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersRegTraceRecordPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersSysDefPoService;
import com.quatatec.unifiedreg.tools.CollectionUtil;
import com.quatatec.unifiedreg.tools.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MemberChannelRegistrationServiceImpl implements MemberChannelRegistrationService {
    private static final Logger log = LoggerFactory.getLogger(MemberChannelRegistrationServiceImpl.class);
    @Autowired
    private MbrMembersPoService mbrMembersPoService;
    @Autowired
    private MbrMembersChannelRelPoService mbrMembersChannelRelPoService;
    @Autowired
    private UnifiedRegCacheService unifiedRegCacheService;
    @Autowired
    private MbrMembersSysDefPoService mbrMembersSysDefPoService;
    @Autowired
    private MbrLevelDefPoService mbrLevelDefPoService;
    @Autowired
    private UnifiedRegWriteMqService unifiedRegWriteMqService;
    @Autowired
    private CenterStageInterfaceService centerStageInterfaceService;
    @Autowired
    private MbrMembersRegTraceRecordPoService mbrMembersRegTraceRecordPoService;

    /**
     * Runs in one transaction that rolls back on any exception, so a missing configuration or a
     * failed insert undoes the database writes made earlier in the same call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public UnifiedRegisterMemberVo unifiedRegister(@Valid UnifiedRegisterVo registerVo) {
        // findByChannelCode throws instead of returning null for an unknown code, so
        // getChannelName and getMbrChannelId below need no null check.
        MbrChannelPo mbrChannelPo = unifiedRegCacheService.findByChannelCode(registerVo.getChannelCode());
        log.info("当前渠道:{}", mbrChannelPo.getChannelName());
        // A member is identified by phone, brand and company together. A null result means no
        // member exists for that combination and sends control to the creation branch.
        MbrMembersPo memberInfoByMobileWithBrand = mbrMembersPoService.findMemberInfoByPhoneWithBrand(registerVo.getPhone(), registerVo.getSysBrandId(), registerVo.getSysCompanyId());
        //当前用户存在:走同步逻辑
        if (memberInfoByMobileWithBrand != null) {
            // Looks for an existing link between this member and the requested channel within the
            // brand. The result picks the path: bump the link's version and send the online bind
            // message, or insert a new link and send the offline register message.
            MbrMembersChannelRelPo mbrChannelRelByMemberCodeWithChannelCode = mbrMembersChannelRelPoService.findMbrChannelRelByMemberCodeWithChannelCode(memberInfoByMobileWithBrand.getMemberCode()
                    , registerVo.getChannelCode(), registerVo.getSysBrandId());
            //当前渠道是否存在关联信息
            if (mbrChannelRelByMemberCodeWithChannelCode != null) {
                //更新渠道关联信息版本
                mbrMembersChannelRelPoService.modifyMbrChannelRelVersion(mbrChannelRelByMemberCodeWithChannelCode.getMembersChannelRelId(), mbrChannelRelByMemberCodeWithChannelCode.getVersion());
                //走会员中心绑定 会员渠道关系mq写入给线上
                unifiedRegWriteMqService.writeOnlineUnifiedBindMq(registerVo, memberInfoByMobileWithBrand);
            } else {
                // The inserted relation is assigned back to the same variable so the response
                // below can read the member code from it in both branches.
                mbrChannelRelByMemberCodeWithChannelCode = insertOpenMemberChannelRelPoSimple(registerVo, memberInfoByMobileWithBrand);
                //走会员中心注册mq,写入给线下
                unifiedRegWriteMqService.writeOfflineUnifiedRegisterMq(registerVo, memberInfoByMobileWithBrand);
            }
            //最后客户渠道信息修改
            mbrMembersPoService.modifyMemberChannel(memberInfoByMobileWithBrand, mbrChannelPo.getMbrChannelId());

            // For an existing member, the response carries the member code from the channel
            // relation, whether that relation was found or just inserted.
            return buildRegisterMemberInfoResponseData(registerVo, mbrChannelRelByMemberCodeWithChannelCode.getMemberCode(), Boolean.FALSE);

        } else {

            // A new member needs the brand's member system definition for its starting level.
            // Without the definition or its new-level id, the request fails before anything is
            // inserted.
            MbrMembersSysDefPo memberSysDefByBrandId = mbrMembersSysDefPoService.findMemberSysDefByBrandId(registerVo.getSysBrandId());
            if (memberSysDefByBrandId == null || memberSysDefByBrandId.getNewLevelId() == null) {
                throw new UnifiedRegException("crm异常:会员卡体系信息未配置!");
            }
            log.info("会员等级配置:{}", JSON.toJSONString(memberSysDefByBrandId));
            //插入会员信息数据
            MbrMembersPo mbrMembersPo = insertOpenCardMemberPoSimple(registerVo, mbrChannelPo, memberSysDefByBrandId);
            log.info("新增会员:{}", JSON.toJSONString(mbrMembersPo));
            //插入渠道关联信息
            MbrMembersChannelRelPo mbrMembersChannelRelPo = insertOpenMemberChannelRelPoSimple(registerVo, mbrMembersPo);
            //写入mq
            unifiedRegWriteMqService.writeOfflineUnifiedRegisterMq(registerVo, mbrMembersPo);

            return buildRegisterMemberInfoResponseData(registerVo, mbrMembersChannelRelPo.getMemberCode(), Boolean.FALSE);
        }

    }

    /**
     * Re-sends the offline register message for a member whose earlier attempt left a trace
     * record. It returns null without doing anything when either the member code or the trace
     * record for that member and channel is not found. It is not transactional and calls no insert
     * or update itself.
     */
    @Override
    public UnifiedRegisterMemberVo unifiedRegisterRetry(UnifiedRegisterRetryVo unifiedRegisterRetryVo) {
        MbrMembersPo memberInfoByMemberCode = mbrMembersPoService.findMemberInfoByMemberCode(unifiedRegisterRetryVo.getMemberCode());
        if (memberInfoByMemberCode == null) {
            log.info("会员code不存在,直接return");
            return null;
        }
        MbrMembersRegTraceRecordPoWithBLOBs mbrMembersRegTraceRecordPo = mbrMembersRegTraceRecordPoService.findByMemberCode(unifiedRegisterRetryVo.getMemberCode(), unifiedRegisterRetryVo.getChannelCode());
        if (mbrMembersRegTraceRecordPo == null) {
            log.info("当前不存在失败记录,直接return");
            return null;
        } else {
            String traceValue = mbrMembersRegTraceRecordPo.getTraceValue();
            // The trace value holds the original request as JSON and is parsed back into a
            // UnifiedRegisterVo. The message and the response therefore use the stored request,
            // not the retry arguments.
            UnifiedRegisterVo unifiedRegisterVo = JSON.parseObject(traceValue, UnifiedRegisterVo.class);
            log.info("unifiedRegisterRetry_手动重试写入mq");
            unifiedRegWriteMqService.writeOfflineUnifiedRegisterMq(unifiedRegisterVo, memberInfoByMemberCode);
            return buildRegisterMemberInfoResponseData(unifiedRegisterVo, memberInfoByMemberCode.getMemberCode(), Boolean.FALSE);
        }
    }

    /**
     * Builds a member-channel link from the request's company, brand, channel code and
     * channel-side member code plus the member's code, and returns the same object it inserted. An
     * insert result below 1 means no row was written and throws UnifiedRegException, which rolls
     * back unifiedRegister's transaction.
     */
    private MbrMembersChannelRelPo insertOpenMemberChannelRelPoSimple(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        MbrMembersChannelRelPo mbrMembersChannelRelPo = new MbrMembersChannelRelPo();
        mbrMembersChannelRelPo.setSysCompanyId(registerVo.getSysCompanyId());
        mbrMembersChannelRelPo.setBrandId(registerVo.getSysBrandId());
        mbrMembersChannelRelPo.setMemberCode(mbrMembersPo.getMemberCode());
        mbrMembersChannelRelPo.setChannelCode(registerVo.getChannelCode());
        mbrMembersChannelRelPo.setChannelUniqueMemberCode(registerVo.getChannelUniqueMemberCode());
        int memberChannelRelInsertResult = mbrMembersChannelRelPoService.insertMbrMembersChannelRelInfo(mbrMembersChannelRelPo);
        if (memberChannelRelInsertResult < 1) {
            throw new UnifiedRegException("插入会员渠道关联信息失败");
        }
        return mbrMembersChannelRelPo;
    }

    /**
     * Creates a new member row from configuration, cache lookups and center-stage lookups of store
     * and staff, then inserts it. The row gets level, company, brand, store, guide and channel
     * fields. One id from UUIDUtil.getUuid16 serves as both the member code and the ERP id.
     */
    private MbrMembersPo insertOpenCardMemberPoSimple(UnifiedRegisterVo registerVo, MbrChannelPo mbrChannelPo, MbrMembersSysDefPo memberSysDefByBrandId) {
        // A single timestamp is used for both openCardTime and lastEsTime, so the two always match
        // on a new member.
        Date date = new Date();
        String memberCode = UUIDUtil.getUuid16();
        MbrMembersPo mbrMembersPo = new MbrMembersPo();
        mbrMembersPo.setMemberCode(memberCode);
        mbrMembersPo.setErpId(memberCode);
        mbrMembersPo.setPhone(registerVo.getPhone());
        // 处理推广渠道
        String generalizeChannelEnumParam = registerVo.getGeneralizeChannelEnum();
        // Matches the request's promotion-channel code against the enum codes, ignoring case. A
        // null or unknown code matches nothing and falls back to GeneralizeChannelEnum.NO. The
        // chosen constant's message text, not its code, is what gets stored.
        GeneralizeChannelEnum generalizeChannelEnum = Arrays.stream(GeneralizeChannelEnum.values())
                .filter(generalizeChannel -> generalizeChannel.getCode().equalsIgnoreCase(generalizeChannelEnumParam))
                .findFirst()
                .orElse(GeneralizeChannelEnum.NO);
        mbrMembersPo.setGeneralizeChannel(generalizeChannelEnum.getMsg());
        // TODO 需要区分传过来的是企业ID还是sys_company_code
        mbrMembersPo.setSysCompanyId(registerVo.getSysCompanyId());
        mbrMembersPo.setMemberSysId(memberSysDefByBrandId.getMemberSysDefId().toString());
        // The member starts at the brand definition's new-member level, and that level's offline
        // code is copied onto the member.
        mbrMembersPo.setLevelId(memberSysDefByBrandId.getNewLevelId());
        MbrLevelDefPo mbrLevelById = mbrLevelDefPoService.findMbrLevelById(mbrMembersPo.getLevelId());
        mbrMembersPo.setOfflineLevelCode(mbrLevelById.getOfflineLevelCode());

        // The company id set from the request above is replaced here by the id from the cached
        // company record, together with its offline company code. A company missing from the cache
        // throws UnifiedRegException.
        CompanyCacheDto companyByRedis = unifiedRegCacheService.getCompanyByRedis(registerVo.getSysCompanyId());
        mbrMembersPo.setSysCompanyId(companyByRedis.getCompanyId());
        mbrMembersPo.setOfflineCompanyCode(companyByRedis.getCompanyCode());

        // The brand lookup takes both company and brand ids and throws when nothing is cached. The
        // cached brand id is narrowed to int for the member row.
        BrandCacheDto brandByRedis = unifiedRegCacheService.getBrandByRedis(registerVo.getSysCompanyId(), registerVo.getSysBrandId());
        mbrMembersPo.setBrandId(brandByRedis.getBrandId().intValue());
        mbrMembersPo.setOfflineBrandCode(brandByRedis.getBrandCode());

        mbrMembersPo.setOpenCardTime(date);

        mbrMembersPo.setOpenCardChannelId(mbrChannelPo.getMbrChannelId());
        Long sysStoreId = registerVo.getSysStoreId();
        Long sysGuideId = registerVo.getSysGuideId();
        //门店id为空时，采用会员体系配置的开卡门店和开卡导购
        if (sysStoreId == null) {
            // Without a store id, any guide id from the request is dropped, and both store and
            // guide come from the brand's member system definition; either may still be null.
            // Example: store null and guide 7 in the request means guide 7 is discarded and the
            // configured open-card guide is used.
            if (sysGuideId != null) {
                sysGuideId = null;
            }
            sysStoreId = memberSysDefByBrandId.getOpenCardStoreId();
            sysGuideId = memberSysDefByBrandId.getOpenCardGuideId();
        }

        //门店信息
        if (sysStoreId != null) {
            //查询门店信息
            SysStorePo sysStorePo = centerStageInterfaceService.querySysStoreInfo(sysStoreId);
            // The open-card store and the service store start as the same store, identified by its
            // online code.
            mbrMembersPo.setOpenCardStoreId(sysStorePo.getSysStoreId());
            mbrMembersPo.setOpenCardStoreCode(sysStorePo.getSysStoreOnlineCode());

            mbrMembersPo.setServiceStoreId(sysStorePo.getSysStoreId());
            mbrMembersPo.setServiceStoreCode(sysStorePo.getSysStoreOnlineCode());
        }

        //导购信息
        if (sysGuideId != null) {
            // Likewise, the guide becomes both the open-card guide and the service guide, recorded
            // by staff id and staff code.
            SysStaffPo sysStaffPo = centerStageInterfaceService.querySysStaffInfo(sysGuideId);
            mbrMembersPo.setOpenCardGuideId(sysStaffPo.getSysStaffId());
            mbrMembersPo.setOpenCardGuideCode(sysStaffPo.getStaffCode());

            mbrMembersPo.setServiceGuideId(sysStaffPo.getSysStaffId());
            mbrMembersPo.setServiceGuideCode(sysStaffPo.getStaffCode());
        }

        // 推广会员渠道 当前申请会员渠道 + 线下渠道  --> 所有渠道逗号分隔
        List<String> list = new ArrayList<>();
        // allChannelIds joins the requesting channel id and the offline channel code with commas.
        // For example, channel id 5 yields "5," followed by the offline channel code.
        list.add(mbrChannelPo.getMbrChannelId().toString());
        list.add(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        mbrMembersPo.setAllChannelIds(CollectionUtil.convertListToString(list, ","));
        mbrMembersPo.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());// 入会未绑卡
        mbrMembersPo.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        mbrMembersPo.setLastEsTime(date);
        // An insert result below 1 means no row was written and aborts the registration with
        // UnifiedRegException.
        int memberInsertResult = mbrMembersPoService.insertMemberInfo(mbrMembersPo);
        if (memberInsertResult < 1) {
            throw new UnifiedRegException("插入会员信息失败");
        }
        return mbrMembersPo;
    }

    /**
     * The response echoes brand, channel code, phone (as mobile) and the channel member code from
     * the request. Every caller in this class passes Boolean.FALSE for the offline sync status.
     */
    private UnifiedRegisterMemberVo buildRegisterMemberInfoResponseData(UnifiedRegisterVo registerVo, String memberCode, Boolean offlineSynchronizationStatus) {
        return UnifiedRegisterMemberVo.builder()
                .sysBrandId(registerVo.getSysBrandId())
                .channelCode(registerVo.getChannelCode())
                .mobile(registerVo.getPhone())
                .channelUniqueMemberCode(registerVo.getChannelUniqueMemberCode())
                .memberCode(memberCode)
                .offlineSynchronizationStatus(offlineSynchronizationStatus)
                .build();
    }
}
