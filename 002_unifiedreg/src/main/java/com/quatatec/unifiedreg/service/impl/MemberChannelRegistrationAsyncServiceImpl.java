/*
 * Runs a member registration as a chain of queued steps. The first step loads the local member by
 * code, sends it to the offline system through the connector and, on success, queues a success
 * message carrying the connector's answer. The second step consumes that answer and writes it onto
 * the local member row. It then queues a bind or register message, a points message through
 * writeTianmaoMq and an open-card activity push. A trace record travels inside both messages, and
 * its status or error text is updated after each step only when the record has a non-zero id and a
 * non-blank value. A third entry point registers a member directly through the registration
 * service and queues the outcome.
 */
package com.quatatec.unifiedreg.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.core.facade.models.po.TraceRecordPO;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.OfflineMbrStateEnum;
import com.quatatec.members.facade.enums.OpenCardOperateType;
import com.quatatec.members.facade.exception.QuatatecMembersException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.unifiedreg.common.constants.UnifiedRegRegisterConstants;
import com.quatatec.unifiedreg.common.enums.RegStatusEnum;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPo;
import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignCallBackPointVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationAsyncService;
import com.quatatec.unifiedreg.service.UnifiedRegWriteMqService;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.service.copy.tools.StopWatchTime;
import com.quatatec.unifiedreg.service.module.CenterStageInterfaceService;
import com.quatatec.unifiedreg.service.module.ConnectorInterfaceService;
import com.quatatec.unifiedreg.service.po.MbrLevelDefPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersPoService;
import com.quatatec.unifiedreg.service.po.MbrMembersRegTraceRecordPoService;
import com.quatatec.unifiedreg.tools.CustomExtractUtil;
import com.quatatec.unifiedreg.tools.DateUtils;
import com.quatatec.utils.exception.BizException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import jodd.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The two queue-driven steps run in a transaction that rolls back on any Exception, while
 * unifiedRegister declares no transaction here.
 */
@Service
public class MemberChannelRegistrationAsyncServiceImpl implements MemberChannelRegistrationAsyncService {
    private static final Logger log = LoggerFactory.getLogger(MemberChannelRegistrationAsyncServiceImpl.class);

    /**
     * Its only use is loginAndOpenCard inside offlineLoginAndOpenCard.
     */
    @Autowired
    private ConnectorInterfaceService connectorInterfaceService;
    /**
     * Resolves stores by online id, and stores and staff by code within a company, for both the
     * outgoing request and the incoming answer.
     */
    @Autowired
    private CenterStageInterfaceService centerStageInterfaceService;
    @Autowired
    private MbrLevelDefPoService mbrLevelDefPoService;
    @Autowired
    private MbrMembersPoService mbrMembersPoService;
    /**
     * Every outgoing message of the three flows is written through this service.
     */
    @Autowired
    private UnifiedRegWriteMqService unifiedRegWriteMqService;
    /**
     * Used only by getStoreName to resolve a store name for the activity push.
     */
    @Autowired
    private StoreServiceRpc storeServiceRpc;
    /**
     * The concrete registration implementation is injected here, not the interface;
     * unifiedRegister below calls it directly.
     */
    @Autowired
    private MemberChannelRegistrationServiceImpl memberChannelRegistrationService;
    /**
     * Used only by the open-card activity step, to reload the member by phone and brand.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MbrMembersRegTraceRecordPoService mbrMembersRegTraceRecordPoService;


    /**
     * 同步线下开卡
     *
     * @param offlineUnifiedRegisterMqVo
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void asyncOnlineUnifiedRegister(OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo) {
        // The personal fields sent offline come from this VO. The offline level, brand, guide and
        // store come from the stored member row found below.
        UnifiedRegisterVo registerVo = offlineUnifiedRegisterMqVo.getRegisterVo();
        // 根据code找到对应的memberInfo
        String memberCode = offlineUnifiedRegisterMqVo.getMemberCode();
        // offlineLoginAndOpenCard reads this row's fields directly, so a missing row fails inside
        // the try below rather than here.
        MbrMembersPo memberInfoByMemberCode = mbrMembersPoService.findMemberInfoByMemberCode(memberCode);
        // 调用连接器的开卡接口
        MemberOpenCardResponseVO memberOpenCardResponseVO = null;
        // Any failure in the call, including a null or failed connector Result, is stamped on the
        // trace and then rethrown as a BizException, so the transaction rolls back and no success
        // message is queued.
        try {
            //调用connector开卡接口，同步写入线下信息，失败时抛出异常以便重试
            memberOpenCardResponseVO = offlineLoginAndOpenCard(registerVo, memberInfoByMemberCode);
        }catch (Exception e){
            log.error("线下开卡失败:{}",e);
            log.error(e.getMessage(), e);
            // The trace gets the exception message and the GO_TO_OFFLINE_REGISTER code; nothing is
            // written when traceIsNull reports the trace unusable.
            recordTraceError(offlineUnifiedRegisterMqVo.getTraceRecordPoAdvised(), e, RegStatusEnum.GO_TO_OFFLINE_REGISTER);
            // The original exception type and message are replaced by code -1, so the cause
            // survives only in the log lines above and in the trace record.
            throw new BizException(-1,"异常重试");
        }
        // Status moves to OFFLINE_REGISTER_SUCCESS before the success message is queued. If the
        // second step later fails, recordTraceError there stamps this same code together with the
        // error text.
        if (!traceIsNull(offlineUnifiedRegisterMqVo.getTraceRecordPoAdvised())) {
            mbrMembersRegTraceRecordPoService.modifyRegStatus(offlineUnifiedRegisterMqVo.getTraceRecordPoAdvised().getTraceId(), RegStatusEnum.OFFLINE_REGISTER_SUCCESS.getCode());
        }
        // 结束后,写入下一条消息
        unifiedRegWriteMqService.writeOfflineUnifiedRegisterSuccessMq(registerVo, memberOpenCardResponseVO,
                memberInfoByMemberCode);
    }


    /**
     * 同步线下开卡内容到线上
     *
     * @param offlineUnifiedRegisterSuccessMqVo
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void asyncOnlineUnifiedRegisterSuccess(OfflineUnifiedRegisterSuccessMqVo offlineUnifiedRegisterSuccessMqVo) {
        // The connector's open-card answer is read from the message rather than fetched again, so
        // this step works on exactly what the first step received.
        UnifiedRegisterVo registerVo = offlineUnifiedRegisterSuccessMqVo.getRegisterVo();
        MemberOpenCardResponseVO memberOpenCardResponseVO = offlineUnifiedRegisterSuccessMqVo.getMemberOpenCardResponseVO();
        // The member row is read before onlineLoginAndOpenCard updates it. Later uses of
        // mbrMembersPo in this method, such as the level fallback, phone, brand and company ids,
        // see the values from before that update.
        MbrMembersPo mbrMembersPo = mbrMembersPoService.findMemberInfoByMemberCode(offlineUnifiedRegisterSuccessMqVo.getMemberCode());
        // 将会员信息更新到crm数据库中
        try {
            //根据线下开卡结果修改本地会员信息
            onlineLoginAndOpenCard(registerVo, memberOpenCardResponseVO, mbrMembersPo);

        } catch (Exception e) {
            log.error("线上同步线下开卡信息失败:{}", e);
            recordTraceError(offlineUnifiedRegisterSuccessMqVo.getTraceRecordPoAdvised(), e, RegStatusEnum.OFFLINE_REGISTER_SUCCESS);
            // The finally block below still runs when this rethrow happens. The bind or register
            // message is therefore written even after a failed local update, and then the
            // exception propagates.
            throw e;
        }finally {
            // 写入开卡或绑卡消息队列进行外部服务通信
            if (memberOpenCardResponseVO.getType() == OfflineMbrStateEnum.BINDING.getCode()) {
                // A BINDING type from the connector selects the bind message; every other type
                // selects the register message.
                unifiedRegWriteMqService.writeOnlineUnifiedBindMq(registerVo, mbrMembersPo);
            } else {
                unifiedRegWriteMqService.writeOnlineUnifiedRegisterMq(registerVo, mbrMembersPo);
            }
        }

        try {
            // The points message combines the connector answer (level code, point total) with the
            // member row read at the start (member code, phone, company and brand).
            log.info("写入天猫信息:{}", JSON.toJSONString(memberOpenCardResponseVO));
            log.info("asyncOnlineUnifiedRegisterSuccess_mbrMembersPo:{}",JSON.toJSONString(mbrMembersPo));
            // 写入经过了线上更新的天猫信息，推送天猫
            ForeignCallBackPointVo foreignCallBackPointVo = new ForeignCallBackPointVo();
            // 线下等级code需要转为线上等级id; an offline code with no online level keeps the member's level
            if (StringUtils.isNotBlank(memberOpenCardResponseVO.getLevelCode())){
                // Looks up by offline code, brand id as stored and company id through
                // findMbrLevelByOfflineCodeWithBrandId. onlineLoginAndOpenCard uses
                // findMbrLevelByCodeWithBrandId instead, with the brand id narrowed to int and
                // widened to long.
                MbrLevelDefPo mbrLevelDefPo = mbrLevelDefPoService.findMbrLevelByOfflineCodeWithBrandId(
                        memberOpenCardResponseVO.getLevelCode(),mbrMembersPo.getBrandId(),mbrMembersPo.getSysCompanyId()
                        );
                foreignCallBackPointVo.setLevel(mbrLevelDefPo != null ? mbrLevelDefPo.getMbrLevelId() : mbrMembersPo.getLevelId());
            }else {
                foreignCallBackPointVo.setLevel(mbrMembersPo.getLevelId());
            }
            foreignCallBackPointVo.setMemberCode(mbrMembersPo.getMemberCode());
            foreignCallBackPointVo.setMobile(mbrMembersPo.getPhone());
            foreignCallBackPointVo.setSysCompanyId(mbrMembersPo.getSysCompanyId());
            // A missing point total is sent as 0; otherwise the total is converted with intValue()
            // for the message.
            foreignCallBackPointVo.setPoint(memberOpenCardResponseVO.getCountIntegeral() != null ? memberOpenCardResponseVO.getCountIntegeral().intValue() : 0);
            foreignCallBackPointVo.setBrandId(mbrMembersPo.getBrandId());
            unifiedRegWriteMqService.writeTianmaoMq(foreignCallBackPointVo);
        } catch (Exception e) {
            log.error("写入天猫信息失败:{}", e);
            recordTraceError(offlineUnifiedRegisterSuccessMqVo.getTraceRecordPoAdvised(), e, RegStatusEnum.OFFLINE_REGISTER_SUCCESS);
            // A failure here is stamped on the trace and rethrown, so the activity push and the
            // final trace success below are skipped.
            throw e;
        }

        try {
            log.info("通知开卡活动");
            // The activity push is built from a fresh query by phone and brand id through
            // memberInfoMapper, not from mbrMembersPo.
            MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
            searchMemberInfoModel.setPhone(mbrMembersPo.getPhone());
            // The brand id is narrowed to int and then widened to long, so only its int value
            // reaches the search.
            searchMemberInfoModel.setBrandId((long)mbrMembersPo.getBrandId().intValue());
            // 通过手机号和品牌id查询会员信息
            MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchMemberInfoModel);
            // REGISTER_CARD is passed as the operate type whether the connector reported a bind or
            // a register.
            PushMbrModel pushMbrModel = createPushMbrModel(memberInfoModel,OpenCardOperateType.REGISTER_CARD.getCode().intValue());
            log.info("pushMbrModel:{}",JSON.toJSONString(pushMbrModel));
            // 发送活动通知
            unifiedRegWriteMqService.writeOnRegisterActivityMq(pushMbrModel);
        } catch (Exception e) {
            log.error("开卡活动通知失败:{}", e);
            recordTraceError(offlineUnifiedRegisterSuccessMqVo.getTraceRecordPoAdvised(), e, RegStatusEnum.OFFLINE_REGISTER_SUCCESS);
            // As above, a failure here leaves the trace without the final success code and
            // propagates out of the transaction.
            throw e;
        }
        if (!traceIsNull(offlineUnifiedRegisterSuccessMqVo.getTraceRecordPoAdvised())) {
            // Reached only when all three blocks above completed. It records
            // OFFLINE_AND_ONLINE_REGISTER_SUCCESS through modifyRegSuccess rather than
            // modifyRegStatus.
            mbrMembersRegTraceRecordPoService.modifyRegSuccess(offlineUnifiedRegisterSuccessMqVo.getTraceRecordPoAdvised().getTraceId(), RegStatusEnum.OFFLINE_AND_ONLINE_REGISTER_SUCCESS.getCode());
        }
    }

    /**
     * 外部微服务立即注册
     *
     * @param foreignRegisterMqVo
     */
    @Override
    public void unifiedRegister(ForeignRegisterMqVo foreignRegisterMqVo) {
        log.info("外部接口消费开卡参数：{}", JSON.toJSONString(foreignRegisterMqVo));
        // 直接调用统一注册的内容
        UnifiedRegisterVo registerVo = new UnifiedRegisterVo();
        // Spring BeanUtils copies only properties whose names and types match between the two VOs;
        // everything else in registerVo keeps its default.
        BeanUtils.copyProperties(foreignRegisterMqVo, registerVo);
        // Registration runs synchronously on the concrete service. Any exception it throws
        // propagates, and the message below is not written.
        UnifiedRegisterMemberVo unifiedRegisterMemberVo =  memberChannelRegistrationService.unifiedRegister(registerVo);
        log.info("MemberChannelRegistrationAsyncServiceImpl_unifiedRegister_unifiedRegisterMemberVo:{}",JSON.toJSONString(unifiedRegisterMemberVo));
        // A non-null result's member code is written back onto the incoming VO. A null result
        // leaves whatever member code the VO already carried, and the message is still written.
        if (Objects.nonNull(unifiedRegisterMemberVo)){
            foreignRegisterMqVo.setMemberCode(unifiedRegisterMemberVo.getMemberCode());
        }
        // The incoming VO, not registerVo, is queued, so the reply keeps the original foreign
        // fields plus the member code.
        unifiedRegWriteMqService.writeForeignMessageMq(foreignRegisterMqVo);
    }


    /**
     * Maps a member lookup result onto the activity push model field by field. It adds the operate
     * type from the caller and a store name fetched remotely.
     */
    private PushMbrModel createPushMbrModel(MemberInfoModel memberInfoModel, Integer operateType) {
        // sourceWay is never assigned, so the push always carries a null source way.
        String sourceWay = null;

        // Building the model calls getStoreName, which makes a store RPC only when the service
        // store id is set. inviteRegisterTime is the open-card time formatted with the
        // DateUtils.ymd pattern.
        return PushMbrModel.builder()
                .sysCompanyId(memberInfoModel.getSysCompanyId())
                .brandId(memberInfoModel.getBrandId())
                .memberCode(memberInfoModel.getMemberCode())
                .unionId(memberInfoModel.getWxUnionId())
                .openId(memberInfoModel.getWxOpenId())
                .address(memberInfoModel.getAddress())
                .erpId(memberInfoModel.getErpId())
                .name(memberInfoModel.getName())
                .gender(memberInfoModel.getGender())
                .phone(memberInfoModel.getPhone())
                .email(memberInfoModel.getEmail())
                .idCard(memberInfoModel.getIdCard())
                .birthday(memberInfoModel.getBirthday())
                .birthdayMd(memberInfoModel.getBirthdayMd())
                .province(memberInfoModel.getProvince())
                .city(memberInfoModel.getCity())
                .county(memberInfoModel.getCounty())
                .address(memberInfoModel.getAddress())
                .headPortraits(memberInfoModel.getHeadPortraits())
                .barCode(memberInfoModel.getBarCode())
                .cardStatus(memberInfoModel.getCardStatus())
                .cardUseStatus(memberInfoModel.getCardUseStatus())
                .valid(memberInfoModel.getValid())
                .openCardTime(memberInfoModel.getOpenCardTime())
                .bindCardTime(memberInfoModel.getBindCardTime())
                .inviteRegisterTime(DateUtil.format(memberInfoModel.getOpenCardTime(), DateUtils.ymd))
                .effectiveTime(memberInfoModel.getEffectiveTime())
                .levelId(memberInfoModel.getLevelId())
                .levelName(memberInfoModel.getLevelName())
                .cardNo(memberInfoModel.getCardNo())
                .offlineCardNo(memberInfoModel.getOfflineCardNo())
                .storesName(getStoreName(memberInfoModel.getServiceStoreId()))
                .serviceStoreId(memberInfoModel.getServiceStoreId())
                .openCardGuideId(memberInfoModel.getOpenCardGuideId())
                .serviceGuideId(memberInfoModel.getServiceGuideId())
                .openCardStoreId(memberInfoModel.getOpenCardStoreId())
                .operateType(operateType)
                .sourceWay(sourceWay)
                .offlineCompanyCode(memberInfoModel.getOfflineCompanyCode())
                .offlineBrandCode(memberInfoModel.getOfflineBrandCode())
                .openCardStoreCode(memberInfoModel.getOpenCardStoreCode())
                .openCardGuideCode(memberInfoModel.getOpenCardGuideCode())
                .serviceStoreCode(memberInfoModel.getServiceStoreCode())
                .serviceGuideCode(memberInfoModel.getServiceGuideCode())
                .offlineLevelCode(memberInfoModel.getOfflineLevelCode())
                .activeStore(memberInfoModel.getActiveStore())
                .countIntegral(memberInfoModel.getCountIntegral())
                .addUpIntegral(memberInfoModel.getAddUpIntegral())
                .aboutExpireIntegral(memberInfoModel.getAboutExpireIntegral())
                .aboutExpireTime(memberInfoModel.getAboutExpireTime())
                .offlineUpdateDate(memberInfoModel.getOfflineUpdateDate())
                .pastDueIntegral(memberInfoModel.getPastDueIntegral())
                .consumeIntegral(memberInfoModel.getConsumeIntegral())
                .freezeIntegral(memberInfoModel.getFreezeIntegral())
                .offlineUpdateIntegralDate(memberInfoModel.getOfflineUpdateIntegralDate())
                .balance(memberInfoModel.getBalance())
                .babyBirthday(memberInfoModel.getBabyBirthday())
                .babyBirthdayMd(memberInfoModel.getBabyBirthdayMd())
                .petCard(memberInfoModel.getPetCard())
                .offlineUpdateBalanceDate(memberInfoModel.getOfflineUpdateBalanceDate())
                .registerType(memberInfoModel.getRegisterType())
                .emailStatus(memberInfoModel.getEmailStatus())
                .firstLandingCheck(memberInfoModel.getFirstLandingCheck())
                .build();
    }

    /**
     * A trace counts as unusable when the record is null, its id is null or 0, or its value is
     * blank. Every trace update in this class is skipped in that case.
     */
    private boolean traceIsNull(TraceRecordPO traceRecordPo) {
        if (null == traceRecordPo || null == traceRecordPo.getTraceId() || 0 == traceRecordPo.getTraceId() || StringUtils.isBlank(traceRecordPo.getTraceValue())) {
            return true;
        }
        return false;
    }

    /**
     * Stores the exception message with the status code of the step that failed. The exception is
     * not rethrown here; each caller rethrows it itself.
     */
    private void recordTraceError(TraceRecordPO traceRecordPo, Exception e, RegStatusEnum regStatusEnum) {
        if (!traceIsNull(traceRecordPo)) {
            mbrMembersRegTraceRecordPoService.modifyErrorMsg(traceRecordPo.getTraceId(), e.getMessage(), regStatusEnum.getCode());
        }
    }

    /**
     * 获取门店名称
     * @param serviceStoreId
     * @return
     */
    private String getStoreName(Long serviceStoreId) {
        // The store lookup is bracketed by StopWatchTime start and stop so its duration is
        // measured.
        StopWatchTime.start("jointResponse-getSysStoreById");
        // The empty string is returned when the id is null or 0, or when the RPC yields no store
        // data. A found store's name is returned as it is.
        String storeName = "";
        if (serviceStoreId != null && serviceStoreId != 0) {
            SysStoreVo storeVo = storeServiceRpc.getSysStoreById(serviceStoreId).getData();
            if (storeVo != null) {
                storeName = storeVo.getStoreName();
            }
        }
        StopWatchTime.stop();
        return storeName;
    }


    /**
     * 线上开卡到本地
     *
     * @param registerVo
     * @param memberOpenCardResponseVO
     * @param mbrMembersPo
     */
    private Integer onlineLoginAndOpenCard(UnifiedRegisterVo registerVo, MemberOpenCardResponseVO memberOpenCardResponseVO, MbrMembersPo mbrMembersPo) {
        // Builds a separate update object holding only the member's primary key and the fields
        // derived from the connector answer, then hands it to modifyMemberInfo. The caller's row
        // is read only for its id, level, creation date, brand and company.
        Long mbrMemberPrimaryId = mbrMembersPo.getMbrMemberId();
        // 构建需要修改的参数
        MbrMembersPo mbrMembersPoParam = new MbrMembersPo();
        mbrMembersPoParam.setMbrMemberId(mbrMemberPrimaryId);
        // 设置有效期时间
        MbrLevelDefPo mbrLevelById = mbrLevelDefPoService.findMbrLevelById(mbrMembersPo.getLevelId());
        // The member's current level supplies the validity length. When that level has none, the
        // UNIFIED_REG_REGISTER_EFFECTIVE_YEAR constant is used.
        Integer effectiveYear = ObjectUtil.defaultIfNull(mbrLevelById.getEffectiveYear(),
                UnifiedRegRegisterConstants.UNIFIED_REG_REGISTER_EFFECTIVE_YEAR);
        Date effectiveTime = null;
        // 当开卡响应的有效期时间有效
        if (StringUtil.isNotBlank(memberOpenCardResponseVO.getEffectiveTime())) {
            // A connector date is expected as yyyyMMdd, eight digits without separators, and takes
            // precedence over the computed fallback.
            effectiveTime = DateUtil.parse(memberOpenCardResponseVO.getEffectiveTime(), "yyyyMMdd");
        } else {
            // The fallback offsets the creation date by effectiveYear counted in months through
            // DateUtil.offsetMonth. For example, a value of 3 yields a date three months after
            // creation.
            effectiveTime = DateUtil.offsetMonth(mbrMembersPo.getCreateDate(), effectiveYear).toJdkDate();
        }

        mbrMembersPoParam.setErpId(memberOpenCardResponseVO.getErpId());
        // 线上卡号跟线下卡号一样
        mbrMembersPoParam.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        // Both card number fields receive the offline card number.
        mbrMembersPoParam.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        mbrMembersPoParam.setName(memberOpenCardResponseVO.getName());
        mbrMembersPoParam.setEffectiveTime(effectiveTime);
        // 更新积分
        mbrMembersPoParam.setCountIntegral(memberOpenCardResponseVO.getCountIntegeral());
        mbrMembersPoParam.setAddress(memberOpenCardResponseVO.getAddress());
        mbrMembersPoParam.setCity(memberOpenCardResponseVO.getCity());
        mbrMembersPoParam.setProvince(memberOpenCardResponseVO.getProvince());
        mbrMembersPoParam.setCounty(memberOpenCardResponseVO.getCounty());

        // 开卡则开卡信息放上去,否则不用放
        if (memberOpenCardResponseVO.getType() == OfflineMbrStateEnum.REGISTER.getCode()) {
            // 根据线下等级code查询线上等级
            MbrLevelDefPo mbrLevelByCodeWithBrandId = mbrLevelDefPoService.findMbrLevelByCodeWithBrandId(memberOpenCardResponseVO.getLevelCode(), (long)mbrMembersPo.getBrandId().intValue(), mbrMembersPo.getSysCompanyId());
            // When no online level matches the offline code, only an error is logged. Card status,
            // offline level code and level id stay out of the update, and the store and guide
            // mapping below still runs.
            if(mbrLevelByCodeWithBrandId == null){
                log.error("线下等级code:{},在线上找不到对应等级", memberOpenCardResponseVO.getLevelCode());
            }else{
                // A REGISTER answer marks the card ALREADY_BIND_CARD; every other answer type
                // reaches the else branch and gets NOT_BIND_CARD.
                mbrMembersPoParam.setCardStatus(CardStatusEnum.ALREADY_BIND_CARD.getCode());
                mbrMembersPoParam.setOfflineLevelCode(memberOpenCardResponseVO.getLevelCode());
                mbrMembersPoParam.setLevelId(mbrLevelByCodeWithBrandId.getMbrLevelId());
            }

            // 根据线下开卡门店和导购code查询线上信息
            String openStoreCode = memberOpenCardResponseVO.getOpenStoreCode();
            SysStorePo sysStorePo = null;
            if (StringUtils.isNotEmpty(openStoreCode)) {
                // Codes are resolved within the company from registerVo. A blank code skips the
                // lookup, and an unknown one is only logged, leaving the matching id and code
                // unset in the update object.
                sysStorePo = centerStageInterfaceService.querySysStoreInfoByCodeAndCompanyId(openStoreCode, registerVo.getSysCompanyId());
                if (sysStorePo == null) {
                    log.error("线下开卡门店:{}不存在", openStoreCode);
                }
            }

            String openGuideCode = memberOpenCardResponseVO.getOpenGuideCode();
            SysStaffPo sysStaffPo = null;
            if (StringUtils.isNotEmpty(openGuideCode)) {
                sysStaffPo = centerStageInterfaceService.querySysStaffInfoByCodeAndCompanyId(openGuideCode, registerVo.getSysCompanyId());
                if (sysStaffPo == null) {
                    log.error("线下开卡导购:{}不存在", openGuideCode);
                }
            }

            // 构建开卡信息
            if (sysStorePo != null) {
                mbrMembersPoParam.setOpenCardStoreId(sysStorePo.getSysStoreId());
                // The saved store code is the offline code from the found store record, not the
                // raw string from the connector.
                mbrMembersPoParam.setOpenCardStoreCode(sysStorePo.getSysStoreOfflineCode());
            }

            if (sysStaffPo != null) {
                // Likewise, the guide id and staff code come from the staff record found, not from
                // the connector string.
                mbrMembersPoParam.setOpenCardGuideId(sysStaffPo.getSysStaffId());
                mbrMembersPoParam.setOpenCardGuideCode(sysStaffPo.getStaffCode());
            }
        } else {
            mbrMembersPoParam.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        }

        // For every answer type the member is marked valid and its card use status set to 1.
        mbrMembersPoParam.setValid(true);
        // 设置为正常
        mbrMembersPoParam.setCardUseStatus(1);

        // 写入数据库
        try {
            // The Integer from modifyMemberInfo is returned, though
            // asyncOnlineUnifiedRegisterSuccess does not use it.
            return mbrMembersPoService.modifyMemberInfo(mbrMembersPoParam);

        } catch (DuplicateKeyException e) {
            // A duplicate-key failure on write becomes a members exception, which the caller
            // stamps on the trace and rethrows.
            log.error("crm异常:写入会员失败,erpId重复");
            throw new QuatatecMembersException("唯一标识重复，请稍后重试");
        }

    }

    /**
     * 线下开卡
     *
     * @param registerVo
     * @param mbrMembersPo
     * @return
     */
    private MemberOpenCardResponseVO offlineLoginAndOpenCard(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        // Sends the built request to the connector and unwraps its Result. A null Result, or one
        // CustomExtractUtil flags as failed, becomes a members exception, carrying the connector's
        // message in the failed case.
        MemberOpenCardRequestVO memberOpenCardRequestVO = buildOfflineOpenCardParam(registerVo, mbrMembersPo);
        Result<MemberOpenCardResponseVO> memberOpenCardResponseVOResult = connectorInterfaceService.loginAndOpenCard(memberOpenCardRequestVO);
        log.info("线下开绑卡接口返回信息:{}",JSON.toJSONString(memberOpenCardResponseVOResult));
        if (memberOpenCardResponseVOResult == null) {
            log.error("连接器异常:loginAndOpenCard空");
            throw new QuatatecMembersException("线下开卡失败!");
        }
        if (CustomExtractUtil.isFailResult(memberOpenCardResponseVOResult)) {
            log.error("连接器异常:loginAndOpenCard失败,{}", memberOpenCardResponseVOResult.getMessage());
            throw new QuatatecMembersException(memberOpenCardResponseVOResult.getMessage());
        }
        // This payload becomes the open-card answer that the first step queues for the second.
        return memberOpenCardResponseVOResult.getTData();
    }

    /**
     * 组建线下开卡参数
     * @param registerVo
     * @param mbrMembersPo
     * @return
     */
    private MemberOpenCardRequestVO buildOfflineOpenCardParam(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        // Personal fields come from registerVo, while offline level code, offline brand code,
        // guide code and store come from the stored member row.
        log.info("补充日志:{}{}",registerVo, mbrMembersPo);
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();
        memberOpenCardRequestVO.setAddress(registerVo.getAddress());
        memberOpenCardRequestVO.setEmail(registerVo.getEmail());
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, unshared. A
        // null birthday leaves the request birthday unset.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if(registerVo.getBirthday() != null){
            memberOpenCardRequestVO.setBirthday(sd.format(registerVo.getBirthday()));
        }
        log.info("补充日志:1");
        memberOpenCardRequestVO.setCity(registerVo.getCity());
        memberOpenCardRequestVO.setCounty(registerVo.getCounty());
        // 枚举需要转型
        if (StringUtils.isNotBlank(registerVo.getGender())) {
            // Gender codes are remapped: "1" becomes 0, "2" becomes 1, any other non-blank value
            // becomes 2. A blank or null gender leaves the field unset.
            switch (registerVo.getGender()) {
                case "1":
                    memberOpenCardRequestVO.setGender(0);
                    break;
                case "2":
                    memberOpenCardRequestVO.setGender(1);
                    break;
                default:
                    memberOpenCardRequestVO.setGender(2);
            }
        }
        log.info("补充日志:2");
        // 线下等级code
        memberOpenCardRequestVO.setLevelCode(mbrMembersPo.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(registerVo.getName());
        memberOpenCardRequestVO.setPhone(registerVo.getPhone());
        memberOpenCardRequestVO.setProvince(registerVo.getProvince());
        memberOpenCardRequestVO.setOpenId(registerVo.getWxOpenId());
        memberOpenCardRequestVO.setUnionId(registerVo.getWxUnionId());
        // The brand id here comes from registerVo's sysBrandId, not from the member row.
        memberOpenCardRequestVO.setBrandId(registerVo.getSysBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode(mbrMembersPo.getOfflineBrandCode());
        // 线下传导购
        memberOpenCardRequestVO.setOpenGuideCode(mbrMembersPo.getOpenCardGuideCode());
        // Without an open-card store id the request goes out with no store code. With one, the
        // store must be found or building the request fails.
        if (mbrMembersPo.getOpenCardStoreId() != null) {
            log.info("补充日志:3");
            // 根据线上信息找到门店信息,将门店code写入
            SysStorePo sysStorePo = centerStageInterfaceService.querySysStoreInfo(mbrMembersPo.getOpenCardStoreId());
            if (sysStorePo == null) {
                throw new QuatatecMembersException("查询店铺为空");
            }
            // The request carries the store's online code, whereas onlineLoginAndOpenCard stores
            // the offline code of the store matched from the connector's answer.
            memberOpenCardRequestVO.setOpenStoreCode(sysStorePo.getSysStoreOnlineCode());
        }

        return memberOpenCardRequestVO;
    }
}
