/*
 * Changes member points (integral) balances and writes their change records for three kinds of
 * callers. Online requests are checked here before going to the inherited integralChange. Offline
 * and ERP syncs update the stored balance directly in a transaction. The offline-then-online steps
 * send a change through the connector in invokeOfflineChange, then write it locally in
 * invokeOnlineSyncData through changeMemberIntegral, adjustMemberIntegral and
 * insertIntegralRecord. Business types become offline codes through maps built from
 * MbrIntegralRecordBusinessTypePO rows, one per company listed in integralTypeSwitch plus a
 * standard map under company id 0, each cached in Redis for ten minutes. integralChangeOperate and
 * the three sync methods pair getRLock with getRUnLook in finally, and the sync methods defer the
 * channel sync until after commit while starting notifySendMessage on a new thread.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.bo.BrandConfigsBO;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.QuatatecBaisonBusinessTypeEnum;
import com.quatatec.members.facade.enums.QuatatecBusinessTypeEnum;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.enums.IntegralConsumeTypeEnum;
import com.quatatec.members.facade.es.vo.MembersInfoSearchVo;
import com.quatatec.members.facade.es.vo.SearchRangRequest;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePO;
import com.quatatec.members.facade.models.po.MbrIntegralRecordBusinessTypePOExample;
import com.quatatec.members.facade.models.po.MbrSwitchPO;
import com.quatatec.members.facade.models.po.MbrSwitchPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.service.datafetch.model.IntegralRecordFetchModel;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.members.facade.vo.MemberInfoVo;
import com.quatatec.members.facade.vo.PageVo;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.unifiedreg.service.copy.IntegralRecordBusinessTypeService;
import com.quatatec.unifiedreg.service.copy.card.AbstractApiIntegralChangeService;
import com.quatatec.unifiedreg.service.copy.config.SwitchConfig;
import com.quatatec.unifiedreg.service.copy.datafetch.util.FetchUtil;
import com.quatatec.unifiedreg.service.copy.inner.AsyncToRemoteService;
import com.quatatec.unifiedreg.service.copy.inner.IntegralChangeService;
import com.quatatec.unifiedreg.service.copy.inner.MembersAdvancedSearchService;
import com.quatatec.unifiedreg.service.copy.mapper.IntegralRecordMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrConsumeBehaviorMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrIntegralRecordBusinessTypePOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrSwitchPOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrTaoBaoPOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.service.copy.outer.WeChatInterfaceTransform;
import com.quatatec.unifiedreg.service.copy.tools.StopWatchTime;
import com.quatatec.unifiedreg.service.copy.tools.message.StandardMessageUtil;
import com.quatatec.unifiedreg.tools.ResponseUtil;
import com.quatatec.unifiedreg.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.redisutils.RedissonTemplate;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Spring service bean whose fields are the logger, injected collaborators, one property-bound id
 * and the key prefixes; request data travels in method arguments and model objects rather than in
 * fields.
 */
@Service
public class IntegralChangeServiceImpl extends AbstractApiIntegralChangeService implements IntegralChangeService {
    private static final Logger log = LoggerFactory.getLogger(IntegralChangeServiceImpl.class);


    @Autowired
    private MemberInfoMapper memberInfoMapper;

    @Autowired
    private IntegralRecordMapper integralRecordMapper;

    /**
     * Connector client used both for the offline balance query in the online checks and for the
     * adjustIntegral call in invokeOfflineChange.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    @Autowired
    private WechatIntegralServiceFeign wechatIntegralServiceFeign;

    @Autowired
    private WeChatInterfaceTransform weChatInterfaceTransform;

    @Autowired
    private FetchUtil fetchUtil;

    /**
     * Receives type 1 change notices: after commit from the offline sync methods, and immediately
     * from invokeOnlineSyncData.
     */
    @Autowired
    private AsyncToRemoteService asyncToRemoteService;

    /**
     * getRLock and getRUnLook calls use a different key shape per method: member code, ERP id plus
     * brand code plus serial number, ERP id plus system brand id, or ERP id plus brand code. The
     * same member reached through different methods is therefore keyed differently.
     */
    @Autowired
    private RedissonTemplate redissonTemplate;

    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Resolves a business code for a company to its quatatec code, offline code and description. A
     * null result means the code is unknown: the sync paths then fall back to UR_OTHER, and
     * adjustMemberIntegral rejects the change.
     */
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;

    /**
     * Supplies two company-id lists. integralSwitch turns on the per-member income gate in
     * integralChangeOperate, and integralTypeSwitch turns on the per-company business-type maps.
     */
    @Autowired
    private SwitchConfig switchConfig;

    @Autowired
    private MbrSwitchPOMapper mbrSwitchPoMapper;

    /**
     * Source of the mapping rows. Rows for a company id build that company's map, and rows stored
     * under company id 0 build the standard map.
     */
    @Autowired
    private MbrIntegralRecordBusinessTypePOMapper mbrIntegralRecordBusinessTypePoMapper;

    /**
     * Holds the JSON mapping caches under the prefixIntegralTypeConvert and
     * prefixSwitchTypeConvert keys, each written with a ten-minute expiry. An edit to the mapping
     * rows is therefore picked up once the cached entry expires.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Used only by adjustMemberIntegral, to read the member's expiring integral before a deduction
     * lowers it.
     */
    @Autowired
    private MembersAdvancedSearchService membersAdvancedSearchService;

    @Autowired
    private RedisTemplate<String, String> redisTemplate;

    @Autowired
    private NotifyYouzanRpc notifyYouzanRpc;

    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    @Value("${c361.companyId}")
    private Long c361CompanyId;

    //key-companyId,线上type转线下type
    private String prefixIntegralTypeConvertOnLineToOffline = "prefixIntegralTypeConvert";

    //key-companyId value标准type转企业type
    private String prefixSwitchTypeConvert = "prefixSwitchTypeConvert";

    /**
     * Turns a bare business type into the code looked up in integralRecordBusinessTypeService, for
     * example "7" becomes "quatatec-7". invokeOnlineSyncData strips it from incoming types and
     * uses prefix plus type as its last-resort offline code.
     */
    private static final String QUATATEC_BUSINESS_CODE_PREFIX = "quatatec-";

    /**
     * Online points change keyed by member code. It rejects an unknown member, a deduction the
     * balance cannot cover and income blocked by the member's switch, each with a response rather
     * than an exception. Everything else goes to integralChange, with phone and channel ids
     * replaced by the stored values.
     */
    @Override
    public IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel) {
        log.info("enter integralChangeOperate method ! param:{}", JacksonUtil.bean2Json(integralChangeRequestModel));
        IntegralChangeResponseModel integralChangeResponseModel = new IntegralChangeResponseModel();
        try {
            // The member code is the key here and again for getRUnLook in the finally block; the
            // 30-second argument is passed as given.
            redissonTemplate.getRLock(integralChangeRequestModel.getMemberCode(), 30L, TimeUnit.SECONDS);

            // Looked up before anything else, so an unknown member ends with a failure code and
            // OFFLINE_FAILED_BEFORE status before any balance query or write.
            MemberInfoModel memberInfo =  memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
            if (memberInfo == null) {
                integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
                integralChangeResponseModel.setMessage("\u6dfb\u52a0\u79ef\u5206\u6d41\u6c34\u5931\u8d25,\u4f1a\u5458\u4e0d\u5b58\u5728!");
                integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
                integralChangeResponseModel.setErrorMessage("\u6dfb\u52a0\u79ef\u5206\u6d41\u6c34\u5931\u8d25,\u4f1a\u5458\u4e0d\u5b58\u5728!");
                return integralChangeResponseModel;
            }

            // Overwrites whatever phone and channel ids the caller sent with the stored member's
            // values, so the later steps see the member's own data.
            integralChangeRequestModel.setPhone(memberInfo.getPhone());
            integralChangeRequestModel.setAllChannelIds(memberInfo.getAllChannelIds());
            // The timing session starts only after the member check.
            StopWatchTime.init(log);
            // Only deductions (Expend) get a balance check; income and other change types go
            // straight to the switch check below.
            if (IntegralChangeTypeEnum.Expend.getCode().equals(integralChangeRequestModel.getChangeType())) {
                ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrandConfigsByBrandId(memberInfo.getSysCompanyId(), memberInfo.getBrandId());
                // Reads the brand's negative-integral flag from its configs JSON; missing configs
                // or a missing flag count as false.
                Boolean negativeIntegral=enableNegativeIntegral(brandInfo.getData());
                log.info("IntegralChangeServiceImpl#IntegralChangeResponseModel#negativeIntegral:{}",negativeIntegral);
                // The balance check is skipped only when both hold: the business type is
                // YOUZAN_API_EXCHANGE and the brand allows negative integral. Any other business
                // type is checked whatever the flag, and a Youzan exchange is checked when the
                // flag is false.
                if (!BusinessTypeEnum.YOUZAN_API_EXCHANGE.getCode().equals(integralChangeRequestModel.getBusinessType())||negativeIntegral.equals(Boolean.FALSE)) {
                    log.info("\u4e0d\u8d85\u6263");
                    //先判断线下积分余额
                    MemberInfoQueryRequestVO memberInfoQueryRequestVO = new MemberInfoQueryRequestVO();
                    memberInfoQueryRequestVO.setOfflineCardNo(memberInfo.getOfflineCardNo());
                    memberInfoQueryRequestVO.setBrandId(integralChangeRequestModel.getBrandId());
                    // Asks the connector for the offline balance by offline card number and the
                    // request's brand id.
                    Result<MemberInfoQueryResponseVO> integralInfo = connectorServiceFeign.queryMemberInfo(memberInfoQueryRequestVO);
                    // A success code with data uses the offline balance; a failed query or missing
                    // data falls back to the stored countIntegral. For example, an offline balance
                    // of 100 against a deduction of 120 gives 100 - 120 = -20, which returns code
                    // 100 with OFFLINE_FAILED_BEFORE. A deduction of exactly 100 gives 0 and
                    // passes.
                    if (integralInfo.getCode() == SysResponseEnum.SUCCESS.getCode() && integralInfo.getData() != null) {
                        MemberInfoQueryResponseVO responseVO = integralInfo.getData();
                        if (responseVO.getCountIntegral() - integralChangeRequestModel.getChangeIntegral() < 0) {
                            integralChangeResponseModel.setCode(100);
                            integralChangeResponseModel.setMessage("\u79ef\u5206\u4f59\u989d\u4e0d\u8db3");
                            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
                            integralChangeResponseModel.setErrorMessage("\u7ebf\u4e0b\u5224\u65ad\u79ef\u5206\u4f59\u989d\u4e0d\u8db3");
                            return integralChangeResponseModel;
                        }
                    } else {
                        // The same rule applied to the stored balance: a stored 50 with a
                        // deduction of 50 passes, and 49 does not. The two branches differ only in
                        // their error message.
                        if (memberInfo.getCountIntegral() - integralChangeRequestModel.getChangeIntegral() < 0) {
                            integralChangeResponseModel.setCode(100);
                            integralChangeResponseModel.setMessage("\u79ef\u5206\u4f59\u989d\u4e0d\u8db3");
                            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
                            integralChangeResponseModel.setErrorMessage("\u7ebf\u4e0a\u5224\u65ad\u79ef\u5206\u4f59\u989d\u4e0d\u8db3");
                            return integralChangeResponseModel;
                        }
                    }
                }
            }
            // The income gate applies only when the change is INCOME and the member's company is
            // listed in integralSwitch. The row read is the member's own switch row for that
            // company and brand.
            if (IntegralChangeTypeEnum.INCOME.getCode().equals(integralChangeRequestModel.getChangeType()) && CollectionUtil.isNotEmpty(switchConfig.getIntegralSwitch()) && switchConfig.getIntegralSwitch().contains(memberInfo.getSysCompanyId())) {
                MbrSwitchPOExample example = new MbrSwitchPOExample();
                example.createCriteria().andSysCompanyIdEqualTo(memberInfo.getSysCompanyId()).andSysBrandIdEqualTo(memberInfo.getBrandId()).andMemberCodeEqualTo(memberInfo.getMemberCode());

                List<MbrSwitchPO> switchPos = mbrSwitchPoMapper.selectByExample(example);
                if (CollectionUtil.isNotEmpty(switchPos)) {
                    MbrSwitchPO switchPo = switchPos.get(0);
                    // Only the first matching row is read, and only a value of exactly 0 blocks
                    // the income. No row, a null value or any other number lets it through. A
                    // blocked request gets code 100 with DEFAULT status.
                    if (switchPo.getIntegralSwitch() != null && switchPo.getIntegralSwitch().equals(0)) {
                        integralChangeResponseModel.setCode(100);
                        integralChangeResponseModel.setMessage("\u4f1a\u5458\u83b7\u53d6\u79ef\u5206\u5f00\u5173\u5df2\u5f00\u542f\uff0c\u65e0\u6cd5\u83b7\u53d6\u79ef\u5206");
                        integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.DEFAULT.getCode());
                        integralChangeResponseModel.setErrorMessage("\u4f1a\u5458\u83b7\u53d6\u79ef\u5206\u5f00\u5173\u5df2\u5f00\u542f\uff0c\u65e0\u6cd5\u83b7\u53d6\u79ef\u5206");
                        return integralChangeResponseModel;
                    }
                }
            }
            // Requests that passed every check are handed over while the lock is still held, and
            // their response is returned as is.
            return this.integralChange(integralChangeRequestModel);
        } finally {
            // Runs on every exit, including the early failure returns. It prints and clears the
            // timing session, then calls getRUnLook with the same member code used for getRLock.
            StopWatchTime.pretty();
            StopWatchTime.destroy();
            redissonTemplate.getRUnLook(integralChangeRequestModel.getMemberCode());
        }
    }

    /**
     * Tmall-facing points change keyed by phone and brand id. It answers with short English
     * messages such as "no-exsit-member" and "deduct-fail:point-no-enough" instead of error
     * statuses. It builds a full IntegralChangeRequestModel from the Tmall fields before handing
     * off to integralChange.
     */
    @Override
    public IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo vo) {
        log.info("enter integralChangeOperateForTmall method ! param:{}", JacksonUtil.bean2Json(vo));
        IntegralChangeResponseModel responseModel = new IntegralChangeResponseModel();
        // A member is found by phone within the brand; a null result skips to the else branch at
        // the end and returns FAILED.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberInfoByPhone(vo.getPhone(), vo.getBrandId());
        if (memberInfoModel != null) {
            //积分扣减判断积分是否足够
            if (!BusinessTypeEnum.INTEGER_ADJUST_INCOME.getCode().equals(vo.getBizType())) {
                if (IntegralChangeTypeEnum.Expend.getCode().equals(vo.getType())) {
                    MemberInfoQueryRequestVO memberInfoQueryRequestVO = new MemberInfoQueryRequestVO();
                    memberInfoQueryRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
                    memberInfoQueryRequestVO.setBrandId(vo.getBrandId());
                    // Offline balance first, stored balance as fallback, as in
                    // integralChangeOperate. An offline balance of 10 against 15 points gives -5
                    // and returns FAILED with "deduct-fail:point-no-enough".
                    Result<MemberInfoQueryResponseVO> integralInfo = connectorServiceFeign.queryMemberInfo(memberInfoQueryRequestVO);
                    if (integralInfo.getCode() == SysResponseEnum.SUCCESS.getCode() && integralInfo.getData() != null) {
                        MemberInfoQueryResponseVO responseVO = integralInfo.getData();
                        if (responseVO.getCountIntegral() - vo.getPoint() < 0) {
                            responseModel.setCode(SysResponseEnum.FAILED.getCode());
                            responseModel.setMessage("deduct-fail:point-no-enough");
                            return responseModel;
                        }
                    } else {
                        if (memberInfoModel.getCountIntegral() - vo.getPoint() < 0) {
                            responseModel.setCode(SysResponseEnum.FAILED.getCode());
                            responseModel.setMessage("deduct-fail:point-no-enough");
                            return responseModel;
                        }
                    }

                }
            }
            // Maps the Tmall fields onto the internal request: point becomes changeIntegral,
            // recordId becomes changeBills and type becomes changeType. The company, code, phone
            // and channel ids come from the stored member.
            IntegralChangeRequestModel requestModel = new IntegralChangeRequestModel();
            requestModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
            requestModel.setBusinessType(vo.getBizType());
            requestModel.setChangeIntegral(vo.getPoint());
            requestModel.setMemberCode(memberInfoModel.getMemberCode());
            requestModel.setBrandId(vo.getBrandId());
            requestModel.setChangeBills(vo.getRecordId());
            // This second setBusinessType replaces the bizType set above, so integralChange always
            // receives business type "40". The Tmall bizType is kept only as changeDetails on the
            // next line.
            requestModel.setBusinessType("40");
            requestModel.setChangeDetails(vo.getBizType());
            // The change date is the time of this call, not a time sent by Tmall.
            requestModel.setChangeDate(new Date());
            requestModel.setChangeType(vo.getType());
            requestModel.setPhone(memberInfoModel.getPhone());
            requestModel.setAllChannelIds(memberInfoModel.getAllChannelIds());
            // Looks up the member's Taobao binding for the same company, brand and member code.
            // When rows exist, the first row's nick goes on the request, and invokeOfflineChange
            // copies it into taobaoNick when it receives that request.
            MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
            example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId()).andBrandIdEqualTo(memberInfoModel.getBrandId()).andMemberCodeEqualTo(memberInfoModel.getMemberCode());
            List<MbrTaoBaoPO> mbrTaoBaoPos = mbrTaoBaoPoMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(mbrTaoBaoPos)) {
                requestModel.setTaoBaoNick(mbrTaoBaoPos.get(0).getTaobaoNick());
            }
            try {
                // Timing covers only integralChange and is cleared in finally even if it throws.
                StopWatchTime.init(log);
                return this.integralChange(requestModel);
            } finally {
                StopWatchTime.pretty();
                StopWatchTime.destroy();
            }
        } else {
            // An unknown phone and brand pair gets FAILED with "no-exsit-member"; nothing further
            // is queried.
            responseModel.setCode(SysResponseEnum.FAILED.getCode());
            responseModel.setMessage("no-exsit-member");
            return responseModel;
        }
    }

    /**
     * Applies an offline points change to the stored balance and records it in one transaction,
     * keyed by ERP id, brand code and serial number. Failures come back as ResponseData rather
     * than as exceptions. The catch block marks the transaction rollback-only, so a thrown error
     * still undoes the writes.
     */
    @Override
    @Transactional
    public ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo vo) {
        log.info("IntegralChangeApiServiceImpl offlineSyncIntegral vo:{}", JacksonUtil.bean2Json(vo));
        MemberInfoModel memberInfoModel;
        try {
            //加锁
            redissonTemplate.getRLock(vo.getErpId() + vo.getBrandCode() + vo.getSerialNumber(), 10L, TimeUnit.SECONDS);
            // The brand is resolved from the company id and brand code. A FAILED code or missing
            // data ends the call before the member is read.
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrand(vo.getSysCompanyId(), vo.getBrandCode());
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "\u4f01\u4e1a\u7f16\u53f7\u4e0d\u5b58\u5728");
            }
            Long sysBrandId = brandInfo.getData().getSysBrandId();
            // Storing the resolved brand id back on the vo makes it the value the member query
            // below uses.
            vo.setSysBrandId(sysBrandId);
            memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(vo.getErpId(), vo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "\u4f1a\u5458\u4e0d\u5b58\u5728");
            } else {
                // Duplicate guard: an existing record with the same offline company code, offline
                // brand code and serial number ends the call with a failure. Resending the same
                // serial therefore does not change the balance twice.
                IntegralRecordFetchModel integralRecordFetchModel=new IntegralRecordFetchModel();
                integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                integralRecordFetchModel.setOfflineIntegralId(vo.getSerialNumber());
                IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
                if(integralResponse!=null){
                    return ResponseUtil.getFailedData(null, "\u6d41\u6c34\u5df2\u5b58\u5728");
                }
                //积分余额足够
                Integer countIntegral = memberInfoModel.getCountIntegral() + vo.getChangeIntegral();
                // The new balance is computed only for this check. A balance of 50 with a change
                // of -80 gives -30, rejected unless the brand's configs allow negative integral; a
                // change of -50 gives 0 and passes.
                if (!enableNegativeIntegral(brandInfo.getData()) && countIntegral < 0) {
                    return ResponseUtil.getFailedData(null, "\u7ebf\u4e0a\u79ef\u5206\u4e0d\u8db3");
                }
                // Only a positive change adds to the accumulated total: 500 accumulated plus a
                // change of 30 stores 530. Zero and negative changes leave it alone.
                if (vo.getChangeIntegral() > 0) {
                    Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + vo.getChangeIntegral();
                    memberInfoModel.setAddUpIntegral(addUpIntegral);
                }
                // A negative change also lowers the about-to-expire amount, with a floor of 0. For
                // example, 20 about to expire with a change of -30 gives -10, stored as 0. A null
                // amount stays null.
                if (vo.getChangeIntegral() < 0) {
                    if (memberInfoModel.getAboutExpireIntegral() != null) {
                        Integer aboutExpireIntegral = memberInfoModel.getAboutExpireIntegral() + vo.getChangeIntegral();
                        if (aboutExpireIntegral < 0) {
                            aboutExpireIntegral = 0;
                        }
                        memberInfoModel.setAboutExpireIntegral(aboutExpireIntegral);
                    }
                }
                // The signed change reaches updateIntegral in consumeIntegral; countIntegral on
                // the model is not changed here.
                memberInfoModel.setConsumeIntegral(vo.getChangeIntegral());
                memberInfoModel.setModifiedDate(new Date());
                // updateIntegral lets mapper exceptions reach the catch block. A count of 0
                // instead returns a failure without marking rollback; this update is the first
                // write, so nothing has been written by then.
                int count = updateIntegral(memberInfoModel);
                log.info("\u4fee\u6539\u79ef\u5206:{}", JSON.toJSONString(memberInfoModel));
                if (count == 0) {
                    return ResponseUtil.getFailedData(null, "\u66f4\u65b0\u4f1a\u5458\u79ef\u5206\u5931\u8d25");
                }
                // A known business way is replaced by its quatatec code, offline code and
                // description. An unknown one keeps its value but gets the UR_OTHER offline code
                // and description. A blank one skips mapping.
                if (StringUtils.isNotBlank(vo.getBusinessWay())) {
                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVoByCode = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(vo.getBusinessWay(), memberInfoModel.getSysCompanyId());
                    log.info(" findIntegralRecordBusinessTypeVoByCode businessWay{}, integralRecordBusinessTypeVo{}", vo.getBusinessWay(), JSONObject.toJSONString(integralRecordBusinessTypeVoByCode));
                    if (integralRecordBusinessTypeVoByCode != null) {
                        vo.setBusinessWay(integralRecordBusinessTypeVoByCode.getQuatatecCode());
                        vo.setBusinessWayOffline(integralRecordBusinessTypeVoByCode.getBusinessCode());
                        vo.setBusinessDescription(integralRecordBusinessTypeVoByCode.getDescription());
                    } else {
                        vo.setBusinessWayOffline(QuatatecBusinessTypeEnum.UR_OTHER.getCode());
                        vo.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
                    }
                }
                // Brands whose code is in MemberConstant.C_361_BRAND get no change record, but
                // their balance update above and the sync below still happen.
                if(!Arrays.asList(MemberConstant.C_361_BRAND).contains(brandInfo.getData().getBrandCode())) {
                    IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                    integralRecordModel.setBrandId(sysBrandId);
                    integralRecordModel.setChangeBills(vo.getChangeBills());
                    integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                    integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                    integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                    integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                    // The record gets a new record code, and its change way is chosen by sign: a
                    // positive change is INCOME, and zero or negative is Expend.
                    integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                    integralRecordModel.setChangeWay(vo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode());
                    integralRecordModel.setErpId(memberInfoModel.getErpId());
                    // A missing change date from the offline side is replaced by the current time.
                    integralRecordModel.setChangeDate(vo.getChangeDate() != null ? vo.getChangeDate() : new Date());
                    integralRecordModel.setChangeDetails(vo.getChangeDetails());
                    integralRecordModel.setCreateDate(new Date());
                    // These fields carry the business way as mapped above: a known code is stored
                    // as its quatatec code, and an unknown one with the UR_OTHER offline code.
                    integralRecordModel.setBusinessWay(vo.getBusinessWay());
                    integralRecordModel.setBusinessWayOffline(vo.getBusinessWayOffline());
                    integralRecordModel.setChangeIntegral(vo.getChangeIntegral());
                    integralRecordModel.setSource(vo.getSource());
                    integralRecordModel.setOfflineIntegralId(vo.getSerialNumber());
                    integralRecordModel.setBusinessDescription(vo.getBusinessDescription());
                    integralRecordModel.setOnlineStoreCode(vo.getOnlineStoreCode());
                    integralRecordModel.setOfflineStoreCode(vo.getOfflineStoreCode());
                    integralRecordModel.setMemberCardNo(memberInfoModel.getCardNo());
                    integralRecordModel.setMemberName(memberInfoModel.getName());
                    integralRecordMapper.insertSelective(integralRecordModel);
                }
                // Type 1 change notice for the member, brand and company. It goes out through
                // afterCommit, so it runs only once the transaction commits and not at all on
                // rollback.
                SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
                syncChangeInfo.setBrandId(sysBrandId);
                syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
                syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                syncChangeInfo.setType(1);
                afterCommit(() -> asyncToRemoteService.asyncInfoChange(syncChangeInfo));
                // Message payload for notifySendMessage. It carries the mapped business
                // description, so the message skips its own lookup when that description is not
                // blank, and the sign again decides INCOME versus Expend.
                IntegralChangeResponseModel model = IntegralChangeResponseModel.builder()
                        .brandId(sysBrandId)
                        .businessType(BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode())
                        .changeDate(new Date())
                        .changeIntegral(vo.getChangeIntegral())
                        .changeType(vo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode())
                        .memberCode(memberInfoModel.getMemberCode())
                        .offlineBrandCode(vo.getBrandCode())
                        .integralAdjustId(vo.getSerialNumber())
                        .changeDetails(vo.getChangeDetails())
                        .businessDescription(vo.getBusinessDescription())
                        .build();
                // The notification thread starts at once and is not tied to the commit, so it can
                // run before or after the commit. Any exception it throws stays on that thread.
                new Thread(() -> notifySendMessage(model, memberInfoModel)).start();

            }
        } catch (Exception e) {
            // Any exception, including one from the mapper or the mapping service, is logged by
            // message only. It marks the current transaction rollback-only, so every write above
            // is undone, and a generic failure is returned.
            log.error("IntegralChangeApiServiceImpl offlineSyncIntegral error:{}", e.getMessage());
            //手动回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            // Called on every exit, with the same key string as getRLock.
            redissonTemplate.getRUnLook(vo.getErpId() + vo.getBrandCode() + vo.getSerialNumber());
        }
        // The returned model is the member as read, with the adjusted accumulated and
        // about-to-expire values and the change in consumeIntegral. Its countIntegral is the value
        // from before the update.
        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    /**
     * Runs the channel sync once the surrounding transaction has committed, so that it reads the
     * new balance.
     */
    private void afterCommit(Runnable runnable) {
        // registerSynchronization needs transaction synchronization to be active, which holds
        // while these methods run inside their @Transactional proxy. Spring calls afterCommit only
        // after a successful commit, on the committing thread.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCommit() {
                runnable.run();
            }
        });
    }

    /**
     * 更新积分
     *
     * @param memberInfoModel
     * @return
     */
    private int updateIntegral(MemberInfoModel memberInfoModel) {
        // Lets mapper exceptions through, unlike modifyIntegral, which turns them into 0.
        return memberInfoMapper.updateIntegral(memberInfoModel);
    }


    /**
     * Like offlineSyncIntegral, but the serial number is optional, about-to-expire points are not
     * touched, and a failed update is retried once. The lock key is the ERP id plus the brand id
     * found by the brand code.
     */
    @Override
    @Transactional
    public ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo) {
        log.info("IntegralChangeApiServiceImpl offlineSyncIntegral vo:{}", JacksonUtil.bean2Json(syncIntegralVo));
        MemberInfoModel memberInfoModel;
        try {
            // The brand is resolved before getRLock here, because the lock key needs the system
            // brand id.
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrand(syncIntegralVo.getSysCompanyId(), syncIntegralVo.getBrandCode());
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "\u4f01\u4e1a\u7f16\u53f7\u4e0d\u5b58\u5728");
            }
            Long sysBrandId = brandInfo.getData().getSysBrandId();
            syncIntegralVo.setSysBrandId(sysBrandId);
            // The key is ERP id plus system brand id: "E1" with brand id 7 gives "E17". The
            // finally block passes the same string to getRUnLook.
            redissonTemplate.getRLock(syncIntegralVo.getErpId() + syncIntegralVo.getSysBrandId(), 30L, TimeUnit.SECONDS);
            memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(syncIntegralVo.getErpId(), syncIntegralVo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "\u4f1a\u5458\u4e0d\u5b58\u5728");
            } else {
                // The serial number is optional here. Without one there is no duplicate check and,
                // further down, no change record, but the balance is still updated.
                if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                    IntegralRecordFetchModel integralRecordFetchModel=new IntegralRecordFetchModel();
                    integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                    integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                    integralRecordFetchModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                    IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
                    if(integralResponse!=null){
                        return ResponseUtil.getFailedData(null, "\u6d41\u6c34\u5df2\u5b58\u5728");
                    }
                }
                //积分余额足够
                Integer countIntegral = memberInfoModel.getCountIntegral() + syncIntegralVo.getChangeIntegral();
                // Same rule as offlineSyncIntegral: a balance of 10 with a change of -15 gives -5,
                // rejected unless the brand allows negative integral.
                if (!enableNegativeIntegral(brandInfo.getData()) && countIntegral < 0) {
                    return ResponseUtil.getFailedData(null, "\u7ebf\u4e0a\u79ef\u5206\u4e0d\u8db3");
                }
                if (syncIntegralVo.getChangeIntegral() > 0) {
                    Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + syncIntegralVo.getChangeIntegral();
                    memberInfoModel.setAddUpIntegral(addUpIntegral);
                }
                // There is no about-to-expire adjustment on this path; only the accumulated total
                // and the signed change are set.
                memberInfoModel.setConsumeIntegral(syncIntegralVo.getChangeIntegral());
                memberInfoModel.setModifiedDate(new Date());
                // modifyIntegral returns 0 both when no row matched and when it swallowed an
                // exception, and either case gets exactly one more attempt. Two zeros return a
                // failure.
                int count = modifyIntegral(memberInfoModel);
                if (count == 0) {
                    int i = modifyIntegral(memberInfoModel);
                    if (i == 0) {
                        return ResponseUtil.getFailedData(null, "\u66f4\u65b0\u4f1a\u5458\u79ef\u5206\u5931\u8d25");
                    }
                }
                // Written only when a serial number is present. Unlike offlineSyncIntegral, there
                // is no C_361_BRAND exclusion, and no card number, member name or offline store
                // code is set.
                if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                    IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                    integralRecordModel.setBrandId(sysBrandId);
                    integralRecordModel.setChangeBills(syncIntegralVo.getChangeBills());
                    integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                    integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                    integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                    integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                    integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                    integralRecordModel.setChangeWay(syncIntegralVo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode());
                    integralRecordModel.setErpId(memberInfoModel.getErpId());
                    integralRecordModel.setChangeDate(syncIntegralVo.getChangeDate() != null ? syncIntegralVo.getChangeDate() : new Date());
                    integralRecordModel.setChangeDetails(syncIntegralVo.getChangeDetails());
                    integralRecordModel.setCreateDate(new Date());
                    integralRecordModel.setBusinessWay(syncIntegralVo.getBusinessWay());
                    integralRecordModel.setChangeIntegral(syncIntegralVo.getChangeIntegral());
                    integralRecordModel.setSource(syncIntegralVo.getSource());
                    integralRecordModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                    // The business way is mapped on the record itself. A code the service finds
                    // replaces businessWay with its quatatec code and sets the offline code and
                    // description. A code it does not find keeps the raw businessWay with the
                    // UR_OTHER offline code and description.
                    IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(syncIntegralVo.getBusinessWay(), memberInfoModel.getSysCompanyId());
                    log.info(" findIntegralRecordBusinessTypeVoByCode businessWay{}, integralRecordBusinessTypeVo{}", syncIntegralVo.getBusinessWay(), JSONObject.toJSONString(integralRecordBusinessTypeVo));
                    if (integralRecordBusinessTypeVo != null) {
                        integralRecordModel.setBusinessWay(integralRecordBusinessTypeVo.getQuatatecCode());
                        integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
                        integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());

                    } else {
                        integralRecordModel.setBusinessWayOffline(QuatatecBusinessTypeEnum.UR_OTHER.getCode());
                        integralRecordModel.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
                    }
                    integralRecordModel.setOnlineStoreCode(syncIntegralVo.getOnlineStoreCode());
                    integralRecordMapper.insertSelective(integralRecordModel);
                }
                SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
                syncChangeInfo.setBrandId(sysBrandId);
                syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
                syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                syncChangeInfo.setType(1);
                afterCommit(() -> asyncToRemoteService.asyncInfoChange(syncChangeInfo));
                // This payload has no businessDescription, so notifySendMessage looks the
                // description up from the business type.
                IntegralChangeResponseModel model = IntegralChangeResponseModel.builder()
                        .brandId(sysBrandId)
                        .businessType(BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode())
                        .changeDate(new Date())
                        .changeIntegral(syncIntegralVo.getChangeIntegral())
                        .changeType(syncIntegralVo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode())
                        .memberCode(memberInfoModel.getMemberCode())
                        .offlineBrandCode(syncIntegralVo.getBrandCode())
                        .integralAdjustId(syncIntegralVo.getSerialNumber())
                        .changeDetails(syncIntegralVo.getChangeDetails())
                        .build();
                new Thread(() -> notifySendMessage(model, memberInfoModel)).start();
            }
        } catch (Exception e) {
            log.error("IntegralChangeApiServiceImpl offlineSyncIntegral error:{}", e.getMessage());
            //手动回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            redissonTemplate.getRUnLook(syncIntegralVo.getErpId() + syncIntegralVo.getSysBrandId());
        }
        // Success carries no data here, unlike offlineSyncIntegral.
        return ResponseUtil.getSuccessData(null);
    }


    /**
     * Applies a points change pushed by the Baison side. It follows offlineSyncIntegralConsume
     * with four differences: the brand is found by brand code alone, the key is ERP id plus brand
     * code, there is no balance check, and the offline business code comes from
     * QuatatecBaisonBusinessTypeEnum.
     */
    @Override
    @Transactional
    public ResponseData baisonSyncIntegralRecord(SyncIntegralVo syncIntegralVo) {
        log.info("IntegralChangeApiServiceImpl baisonSyncIntegralRecord vo:{}", JacksonUtil.bean2Json(syncIntegralVo));
        MemberInfoModel memberInfoModel;
        try {
            // The key is ERP id plus brand code: "E1" and "B2" give "E1B2". getRUnLook in finally
            // uses the same string.
            redissonTemplate.getRLock(syncIntegralVo.getErpId() + syncIntegralVo.getBrandCode(), 30L, TimeUnit.SECONDS);
            SysBrandPo sysBrandPo = new SysBrandPo();
            sysBrandPo.setBrandCode(syncIntegralVo.getBrandCode());
            // Only the brand code is set on the probe, so the brand and its company are found from
            // the code alone, without the company id the other sync methods pass.
            ResponseData<SysBrandPo> brandInfo = brandServiceRpc.getBrandIdAndCompanyIdByCode(sysBrandPo);
            if (brandInfo.getCode() == SysResponseEnum.FAILED.getCode() || brandInfo.getData() == null) {
                return ResponseUtil.getFailedData(null, "\u4f01\u4e1a\u7f16\u53f7\u4e0d\u5b58\u5728");
            }
            Long sysBrandId = brandInfo.getData().getSysBrandId();
            syncIntegralVo.setSysBrandId(sysBrandId);
            memberInfoModel = memberInfoMapper.queryIntegralByErpIdBrandId(syncIntegralVo.getErpId(), syncIntegralVo.getSysBrandId());
            if (memberInfoModel == null) {
                return ResponseUtil.getFailedData(null, "\u4f1a\u5458\u4e0d\u5b58\u5728");
            } else {
                if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                    IntegralRecordFetchModel integralRecordFetchModel=new IntegralRecordFetchModel();
                    integralRecordFetchModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                    integralRecordFetchModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                    integralRecordFetchModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                    IntegralRecordModel integralResponse = integralRecordMapper.queryCountByOfflineId(integralRecordFetchModel);
                    if(integralResponse!=null){
                        return ResponseUtil.getFailedData(null, "\u6d41\u6c34\u5df2\u5b58\u5728");
                    }
                }
                // No negative-balance check comes before this, so a deduction larger than the
                // balance still goes to modifyIntegral.
                if (syncIntegralVo.getChangeIntegral() > 0) {
                    Integer addUpIntegral = memberInfoModel.getAddUpIntegral() + syncIntegralVo.getChangeIntegral();
                    memberInfoModel.setAddUpIntegral(addUpIntegral);
                }
                memberInfoModel.setConsumeIntegral(syncIntegralVo.getChangeIntegral());
                memberInfoModel.setModifiedDate(new Date());
                int count = modifyIntegral(memberInfoModel);
                if (count == 0) {
                    int i = modifyIntegral(memberInfoModel);
                    if (i == 0) {
                        return ResponseUtil.getFailedData(null, "\u66f4\u65b0\u4f1a\u5458\u79ef\u5206\u5931\u8d25");
                    }
                }
                if (StringUtils.isNotBlank(syncIntegralVo.getSerialNumber())) {
                    IntegralRecordModel integralRecordModel = new IntegralRecordModel();
                    integralRecordModel.setBrandId(sysBrandId);
                    integralRecordModel.setChangeBills(syncIntegralVo.getChangeBills());
                    integralRecordModel.setMemberCode(memberInfoModel.getMemberCode());
                    integralRecordModel.setSysCompanyId(memberInfoModel.getSysCompanyId());
                    integralRecordModel.setOfflineBrandCode(memberInfoModel.getOfflineBrandCode());
                    integralRecordModel.setOfflineCompanyCode(memberInfoModel.getOfflineCompanyCode());
                    integralRecordModel.setRecordCode(UUIDUtil.getUuid16());
                    integralRecordModel.setChangeWay(syncIntegralVo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode());
                    integralRecordModel.setErpId(memberInfoModel.getErpId());
                    // The record date is always the time of this call; a change date on the vo is
                    // not used here.
                    integralRecordModel.setChangeDate(new Date());
                    integralRecordModel.setChangeDetails(syncIntegralVo.getChangeDetails());
                    integralRecordModel.setCreateDate(new Date());
                    integralRecordModel.setBusinessWay(syncIntegralVo.getBusinessWay());
                    // The business way is stored as received, and its offline code is whatever
                    // QuatatecBaisonBusinessTypeEnum returns for it.
                    integralRecordModel.setBusinessWayOffline(QuatatecBaisonBusinessTypeEnum.getQuatatecBusinessTypeByBaisonCode(syncIntegralVo.getBusinessWay()));
                    integralRecordModel.setChangeIntegral(syncIntegralVo.getChangeIntegral());
                    integralRecordModel.setSource(syncIntegralVo.getSource());
                    integralRecordModel.setOfflineIntegralId(syncIntegralVo.getSerialNumber());
                    integralRecordModel.setBusinessDescription(syncIntegralVo.getBusinessDescription());
                    integralRecordModel.setOnlineStoreCode(syncIntegralVo.getOnlineStoreCode());
                    integralRecordMapper.insertSelective(integralRecordModel);
                }
                SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
                syncChangeInfo.setBrandId(sysBrandId);
                syncChangeInfo.setMemberCode(memberInfoModel.getMemberCode());
                syncChangeInfo.setSysCompanyId(memberInfoModel.getSysCompanyId());
                syncChangeInfo.setType(1);
                afterCommit(() -> asyncToRemoteService.asyncInfoChange(syncChangeInfo));
                IntegralChangeResponseModel model = IntegralChangeResponseModel.builder()
                        .brandId(sysBrandId)
                        .businessType(BusinessTypeEnum.OFFLINE_HAND_TYPE.getCode())
                        .changeDate(new Date())
                        .changeIntegral(syncIntegralVo.getChangeIntegral())
                        .changeType(syncIntegralVo.getChangeIntegral() > 0 ? IntegralChangeTypeEnum.INCOME.getCode() : IntegralChangeTypeEnum.Expend.getCode())
                        .memberCode(memberInfoModel.getMemberCode())
                        .offlineBrandCode(syncIntegralVo.getBrandCode())
                        .integralAdjustId(syncIntegralVo.getSerialNumber())
                        .changeDetails(syncIntegralVo.getChangeDetails())
                        .build();
                new Thread(() -> notifySendMessage(model, memberInfoModel)).start();

            }
        } catch (Exception e) {
            log.error("IntegralChangeApiServiceImpl baisonSyncIntegralRecord error:{}", e.getMessage());
            //手动回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResponseUtil.getFailedData(null);
        } finally {
            redissonTemplate.getRUnLook(syncIntegralVo.getErpId() + syncIntegralVo.getBrandCode());
        }
        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 更新积分
     *
     * @param memberInfoModel
     * @return
     */
    private int modifyIntegral(MemberInfoModel memberInfoModel) {
        // Turns any mapper exception into a return of 0 after logging it, so callers cannot tell a
        // failure from an update that matched no row.
        int i = 0;
        try {
            i = memberInfoMapper.updateIntegral(memberInfoModel);
        } catch (Exception e) {
            log.error("modifyIntegral exception", e);
        }
        return i;
    }

    /**
     * 是否支持负积分
     *
     * @param sysBrandPo
     * @return
     */
    private boolean enableNegativeIntegral(SysBrandPo sysBrandPo) {
        // Returns true only when the brand configs JSON parses to a BrandConfigsBO whose
        // enableNegativeIntegral is true. Empty configs, a JSON null and a missing flag all give
        // false. For example, {"enableNegativeIntegral":true} gives true and {} gives false.
        if (StringUtils.isEmpty(sysBrandPo.getBrandConfigs())) {
            return false;
        }
        BrandConfigsBO brandConfigsBO = JSON.parseObject(sysBrandPo.getBrandConfigs(), BrandConfigsBO.class);
        if (brandConfigsBO == null) {
            return false;
        }
        Boolean enableNegativeIntegral = brandConfigsBO.getEnableNegativeIntegral();
        if (enableNegativeIntegral == null) {
            return false;
        }
        return enableNegativeIntegral;
    }

    @Override
    public void validationData(IntegralChangeRequestModel integralChangeRequestModel) {
        // Fields are checked in this order, and the first failure throws MemberException after
        // logging: sysCompanyId, brandId, memberCode, changeBills, changeIntegral, changeType,
        // businessType. String fields fail when blank and the others only when null, so a
        // changeIntegral of 0 passes.
        if (integralChangeRequestModel.getSysCompanyId() == null) {
            log.error("sysCompanyId \u4e0d\u80fd\u4e3a\u7a7a !");
            throw new MemberException("sysCompanyId \u4e0d\u80fd\u4e3a\u7a7a !");
        }

        if (integralChangeRequestModel.getBrandId() == null) {
            log.error("brandId \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("brandId \u4e0d\u80fd\u4e3a\u7a7a!");
        }

        if (StringUtils.isBlank(integralChangeRequestModel.getMemberCode())) {
            log.error("memberCode \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("memberCode \u4e0d\u80fd\u4e3a\u7a7a!");
        }

        if (StringUtils.isBlank(integralChangeRequestModel.getChangeBills())) {
            log.error("changeBills \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("changeBills \u4e0d\u80fd\u4e3a\u7a7a!");
        }

        if (integralChangeRequestModel.getChangeIntegral() == null) {
            log.error("changeIntegral \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("changeIntegral \u4e0d\u80fd\u4e3a\u7a7a!");
        }

        if (StringUtils.isBlank(integralChangeRequestModel.getChangeType())) {
            log.error("changeType \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("changeType \u4e0d\u80fd\u4e3a\u7a7a!");
        }

        if (StringUtils.isBlank(integralChangeRequestModel.getBusinessType())) {
            log.error("businessType \u4e0d\u80fd\u4e3a\u7a7a!");
            throw new MemberException("businessType \u4e0d\u80fd\u4e3a\u7a7a!");
        }
    }

    /**
     * Sends the change to the offline system through connectorServiceFeign.adjustIntegral and
     * turns its answer into the response model. An unknown member or any non-success answer gives
     * FAILED with OFFLINE_FAILED_BEFORE. On success, the adjust response's fields are copied onto
     * the model.
     */
    @Override
    public IntegralChangeResponseModel invokeOfflineChange(IntegralChangeRequestModel integralChangeRequestModel) {

        IntegralChangeResponseModel integralChangeResponseModel = new IntegralChangeResponseModel();

        // Uses queryMemberBasicInfo, a different query from the one integralChangeOperate uses.
        // Only the offline card number and ERP id are read from its result.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryMemberBasicInfo(integralChangeRequestModel.getMemberCode());

        if (null == memberInfoModel) {
            log.error("\u6dfb\u52a0\u79ef\u5206\u6d41\u6c34\u5931\u8d25,\u4f1a\u5458\u4e0d\u5b58\u5728!");
            integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            integralChangeResponseModel.setMessage("\u6dfb\u52a0\u79ef\u5206\u6d41\u6c34\u5931\u8d25,\u4f1a\u5458\u4e0d\u5b58\u5728!");
            integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
            integralChangeResponseModel.setErrorMessage("\u6dfb\u52a0\u79ef\u5206\u6d41\u6c34\u5931\u8d25,\u4f1a\u5458\u4e0d\u5b58\u5728!");
            return integralChangeResponseModel;
        }

        IntegralAdjustRequestVO integralAdjustRequestVO = new IntegralAdjustRequestVO();

        // Copies every property with a matching name and compatible type from the request. The
        // lines below then overwrite the ones that need a different source or format.
        BeanUtils.copyProperties(integralChangeRequestModel, integralAdjustRequestVO);

        integralAdjustRequestVO.setOfflineCardNo(memberInfoModel.getOfflineCardNo());

        // A deduction is always sent as negative whatever sign arrived: 30 and -30 both become
        // -30. Income and other types keep the copied value.
        if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralChangeRequestModel.getChangeType()) == IntegralChangeTypeEnum.Expend) {
            integralAdjustRequestVO.setChangeIntegral(-Math.abs(integralChangeRequestModel.getChangeIntegral()));
        }
        // The change bills become the offline order bill number.
        integralAdjustRequestVO.setOrderBillNo(integralChangeRequestModel.getChangeBills());

        // changeType is sent as an int, so it must be a numeric string; a non-numeric value throws
        // NumberFormatException here.
        integralAdjustRequestVO.setChangeType(Integer.parseInt(integralChangeRequestModel.getChangeType()));
        //用标准业务类型的描述作为线下业务类型
        Map<String, String> standardIntegralRecordBusinessTypeVoMap = standardConvertOnLineTypeToOffline();
        // When the standard map has the business type, the offline businessType becomes that
        // entry's description. Otherwise the value copied from the request stays in place.
        if (CollectionUtil.isNotEmpty(standardIntegralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(integralChangeRequestModel.getBusinessType()) && StringUtils.isNotBlank(standardIntegralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType()))) {
            String standardIntegralRecordBusinessTypeVoStr = standardIntegralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType());
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = (IntegralRecordBusinessTypeVo) JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class);
            integralAdjustRequestVO.setBusinessType(integralRecordBusinessTypeVo.getDescription());
        }

        integralAdjustRequestVO.setDetail(integralChangeRequestModel.getChangeDetails());
        integralAdjustRequestVO.setStoreId(integralChangeRequestModel.getStoreId());
        // A null points amount stays null; any other is sent as its double value.
        integralAdjustRequestVO.setPointsAmount(integralChangeRequestModel.getPointsAmount() != null ? integralChangeRequestModel.getPointsAmount().doubleValue() : null);
        //渠道
        integralAdjustRequestVO.setSource(integralChangeRequestModel.getSource());
        // In the per-company map, each entry's quatatecCode is the split code that serves as its
        // key. So when the type is mapped, createType equals the business type itself. An unmapped
        // type, or a company not in integralTypeSwitch, sends "1".
        Map<String, String>  integralRecordBusinessTypeVoMap = convertOnLineTypeToOffline(memberInfoModel.getSysCompanyId());
        if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(integralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType()))) {
            String standardIntegralRecordBusinessTypeVoStr = integralRecordBusinessTypeVoMap.get(integralChangeRequestModel.getBusinessType());
            integralAdjustRequestVO.setCreateType(((IntegralRecordBusinessTypeVo) JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class)).getQuatatecCode());
        }else{
            integralAdjustRequestVO.setCreateType("1");
        }

        // A pointsIdUnique from the caller is passed through. A blank one is replaced by a fresh
        // UUIDUtil.getUuid16 value, so each such call sends a different id.
        if(StringUtils.isNotBlank(integralChangeRequestModel.getPointsIdUnique())){
            integralAdjustRequestVO.setPointsIdUnique(integralChangeRequestModel.getPointsIdUnique());
        }else{
            integralAdjustRequestVO.setPointsIdUnique(UUIDUtil.getUuid16());
        }
        integralAdjustRequestVO.setErpId(memberInfoModel.getErpId());
        integralAdjustRequestVO.setTaobaoNick(integralChangeRequestModel.getTaoBaoNick());

        // The feign call is timed as its own step in the current StopWatchTime session.
        StopWatchTime.start("invokeOfflineChange.connectorServiceFeign.adjustIntegral");
        log.info("\u8c03\u7528\u7ebf\u4e0b\u63a5\u53e3\u53c2\u6570:integralAdjustRequestVO:{}", JacksonUtil.bean2Json(integralAdjustRequestVO));
        Result<IntegralAdjustResponseVO> result = connectorServiceFeign.adjustIntegral(integralAdjustRequestVO);
        StopWatchTime.stop();
        log.info("\u79ef\u5206\u4fee\u6539\u7ebf\u4e0b\u8fd4\u56de\u7ed3\u679c:{}", JacksonUtil.bean2Json(result));

        // Success needs a non-null result with a non-null code equal to SUCCESS. A null result and
        // a non-success code both fall to the failure block below.
        if (result != null && result.getCode() != null && result.getCode() == SysResponseEnum.SUCCESS.getCode()) {
            IntegralAdjustResponseVO integralAdjustResponseVO = result.getData();

            integralChangeResponseModel.setCode(result.getCode());
            integralChangeResponseModel.setMessage(result.getMessage());

            // The adjust response's matching properties are copied on after the code and message.
            // invokeOnlineSyncData reads integralAdjustId and offlineBrandCode from the response
            // model it receives, as the offline record id and offline brand code.
            BeanUtils.copyProperties(integralAdjustResponseVO, integralChangeResponseModel);

            return integralChangeResponseModel;
        }
        // The message is the connector's own when a result came back, or a fixed default when the
        // result was null.
        integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
        integralChangeResponseModel.setMessage(result != null ? result.getMessage() : "\u7ebf\u4e0b\u8c03\u6574\u79ef\u5206\u6d41\u6c34\u5931\u8d25");
        integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.OFFLINE_FAILED_BEFORE.getCode());
        integralChangeResponseModel.setErrorMessage(result != null ? result.getMessage() : "\u7ebf\u4e0b\u8c03\u6574\u79ef\u5206\u6d41\u6c34\u5931\u8d25");
        return integralChangeResponseModel;
    }

    /**
     * 获取企业线上积分type转换到线下积分type
     *
     * @param sysCompanyId
     * @return
     */

    private Map<String, String> convertOnLineTypeToOffline(Long sysCompanyId) {
        // Builds the per-company map only for companies listed in integralTypeSwitch. Any other
        // company, and a listed company with no rows, gets null, which callers treat the same as
        // an empty map.
        if (!CollectionUtil.isEmpty(switchConfig.getIntegralTypeSwitch()) && switchConfig.getIntegralTypeSwitch().contains(sysCompanyId)) {
            // The key is the prefix, a colon and the company id, for example
            // "prefixIntegralTypeConvert:123". The cached value is a JSON object whose values are
            // themselves JSON strings of IntegralRecordBusinessTypeVo, which is why callers parse
            // each entry again.
            String redisKey = prefixIntegralTypeConvertOnLineToOffline + ":" + sysCompanyId;
            String integralRecordBusinessTypeVoMapStr = stringRedisTemplate.opsForValue().get(redisKey);
            // A cached "{}" is not blank, so a company whose rows all had blank codes gets an
            // empty map from the cache until the entry expires.
            if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)) {
                return (Map<String, String>) JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
            }
            MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
            mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
            List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOS = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
            // An empty result is returned as null and not cached, so the rows are queried again on
            // the next call.
            if (CollectionUtil.isEmpty(mbrIntegralRecordBusinessTypePOS)) {
                return null;
            }
            Map<String, String>  integralRecordBusinessTypeVoMap = new HashMap<>();
            mbrIntegralRecordBusinessTypePOS.stream().forEach(mbrIntegralRecordBusinessTypePO -> {

                //多个线上type对应一个线下type
                if (StringUtils.isNotBlank(mbrIntegralRecordBusinessTypePO.getQuatatecCode())) {
                    // The commons-lang3 split drops empty tokens and does not trim. A row with
                    // quatatecCode "7,8" and business code "B1" yields keys "7" and "8", each
                    // holding its own code with "B1" and the row's description; "7,,8" yields the
                    // same two keys. A later row with the same code replaces the earlier entry.
                    String[] quatatecCodes = StringUtils.split(mbrIntegralRecordBusinessTypePO.getQuatatecCode(), ",");
                    Stream.of(quatatecCodes).forEach(quatatecCode -> {
                        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
                        integralRecordBusinessTypeVo.setQuatatecCode(quatatecCode);
                        integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
                        integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
                        integralRecordBusinessTypeVoMap.put(quatatecCode, JacksonUtil.bean2Json(integralRecordBusinessTypeVo));
                    });
                }
            });

            // Cached for ten minutes, in the encoding described above.
            stringRedisTemplate.opsForValue().set(redisKey, JSONObject.toJSONString(integralRecordBusinessTypeVoMap), 10L, TimeUnit.MINUTES);

            return integralRecordBusinessTypeVoMap;
        }
        return null;
    }


    /**
     * 标准线上转线下type
     *
     * @return
     */
    private Map<String, String> standardConvertOnLineTypeToOffline() {
        // The standard map sits under company id 0 with the same prefix,
        // "prefixIntegralTypeConvert:0". It is used for any company, with no integralTypeSwitch
        // check.
        String redisKey = prefixIntegralTypeConvertOnLineToOffline + ":" + 0;
        String integralRecordBusinessTypeVoMapStr = stringRedisTemplate.opsForValue().get(redisKey);
        if (StringUtils.isNotBlank(integralRecordBusinessTypeVoMapStr)) {
            return (Map<String, String>) JacksonUtil.json2Objs(integralRecordBusinessTypeVoMapStr, Map.class);
        }
        MbrIntegralRecordBusinessTypePOExample mbrIntegralRecordBusinessTypePOExample = new MbrIntegralRecordBusinessTypePOExample();
        mbrIntegralRecordBusinessTypePOExample.createCriteria().andSysCompanyIdEqualTo(0L);

        List<MbrIntegralRecordBusinessTypePO> mbrIntegralRecordBusinessTypePOList = mbrIntegralRecordBusinessTypePoMapper.selectByExample(mbrIntegralRecordBusinessTypePOExample);
        // With no standard rows, an empty map is returned and not cached, so every call queries
        // again until rows exist.
        if (CollectionUtils.isEmpty(mbrIntegralRecordBusinessTypePOList)) {
            return new HashMap<>();
        }
        Map<String, String>  integralRecordBusinessTypeVoMap = new HashMap<>();
        mbrIntegralRecordBusinessTypePOList.stream().forEach(mbrIntegralRecordBusinessTypePO -> {
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = new IntegralRecordBusinessTypeVo();
            integralRecordBusinessTypeVo.setQuatatecCode(mbrIntegralRecordBusinessTypePO.getQuatatecCode());
            integralRecordBusinessTypeVo.setBusinessCode(mbrIntegralRecordBusinessTypePO.getBusinessCode());
            integralRecordBusinessTypeVo.setDescription(mbrIntegralRecordBusinessTypePO.getDescription());
            // Standard rows are keyed by their whole quatatecCode, with no comma splitting.
            integralRecordBusinessTypeVoMap.put(mbrIntegralRecordBusinessTypePO.getQuatatecCode(), JacksonUtil.bean2Json(integralRecordBusinessTypeVo));

        });
        // Cached for ten minutes, in the same encoding as the per-company map: each value is a
        // JSON string.
        stringRedisTemplate.opsForValue().set(redisKey, JSONObject.toJSONString(integralRecordBusinessTypeVoMap), 10L, TimeUnit.MINUTES);

        return integralRecordBusinessTypeVoMap;
    }

    /**
     * 从线上获取业务类型转换成线下
     *
     * @param memberInfoModel
     * @return
     */
    private Map<String, String> convertTypeToOffline(MemberInfoModel memberInfoModel) {
        //查看该企业是否要转换
        if (!CollectionUtil.isEmpty(switchConfig.getIntegralTypeSwitch()) && switchConfig.getIntegralTypeSwitch().contains(memberInfoModel.getSysCompanyId())) {
            // Uses its own key shape with an underscore, for example
            // "prefixSwitchTypeConvert_123", and its values are plain business codes rather than
            // JSON strings.
            String key = prefixSwitchTypeConvert + "_" + memberInfoModel.getSysCompanyId();
            String convertBusinessValue = stringRedisTemplate.opsForValue().get(key);
            if (StringUtils.isNotBlank(convertBusinessValue)) {
                return (Map<String, String>) JacksonUtil.json2Objs(convertBusinessValue, Map.class);
            }
            MbrIntegralRecordBusinessTypePOExample example = new MbrIntegralRecordBusinessTypePOExample();
            example.createCriteria().andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
            List<MbrIntegralRecordBusinessTypePO> integralRecordBusinessTypePos = mbrIntegralRecordBusinessTypePoMapper.selectByExample(example);
            // As with the other per-company map, an empty result returns null without caching.
            if (CollectionUtil.isEmpty(integralRecordBusinessTypePos)) {
                return null;
            }
            Map<String, String> businessMap = new HashMap<>();
            integralRecordBusinessTypePos.stream().forEach(business -> {
                if (StringUtils.isNotBlank(business.getQuatatecCode())) {
                    //多个线上业务类型组合为一个线下
                    String[] quatatecCodes = org.springframework.util.StringUtils.commaDelimitedListToStringArray(business.getQuatatecCode());
                    Stream.of(quatatecCodes).forEach(quatatecCode -> {
                        businessMap.put(quatatecCode, business.getBusinessCode());
                    });
                }
            });
            stringRedisTemplate.opsForValue().set(key, JSONObject.toJSONString(businessMap), 10L, TimeUnit.MINUTES);
            return businessMap;
        }
        return null;
    }

    /**
     * Writes the change locally after the offline step. It builds the change record from the
     * request and the offline response, resolves the offline business code, reads the member again
     * and calls changeMemberIntegral. A failure there becomes FAILED with
     * ONLINE_FAILED_AFTER_OFFLINE and the change stored in errorBody; success ends with an
     * immediate channel sync.
     */
    @Override
    public IntegralChangeResponseModel invokeOnlineSyncData(IntegralChangeRequestModel integralChangeRequestModel, IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel) {

        IntegralRecordModel integralRecordModel = new IntegralRecordModel();

        // Copies same-named properties from the request, such as member code, company, brand,
        // change integral and bills, before the fields whose names differ are set.
        BeanUtils.copyProperties(integralChangeRequestModel, integralRecordModel);
        // The offline system's adjust id becomes the record's offline id; changeMemberIntegral
        // inserts a record only when this is not blank.
        integralRecordModel.setOfflineIntegralId(integralChangeResponseModel.getIntegralAdjustId());

        integralRecordModel.setChangeWay(integralChangeRequestModel.getChangeType());
        // This businessWay is replaced below by the version without the "quatatec-" prefix.
        integralRecordModel.setBusinessWay(integralChangeRequestModel.getBusinessType());
        integralRecordModel.setCreateUserId(integralChangeRequestModel.getOperateUserId());
        integralRecordModel.setCreateUserName(integralChangeRequestModel.getOperateUserName());
        integralRecordModel.setModifiedUserId(integralChangeRequestModel.getOperateUserId());
        integralRecordModel.setModifiedUserName(integralChangeRequestModel.getOperateUserName());
        integralRecordModel.setOfflineBrandCode(integralChangeResponseModel.getOfflineBrandCode());

        // The business type may arrive with the "quatatec-" prefix or without it, and the prefix is
        // stripped before lookup. For example, "quatatec-7" becomes "7". The stripped value is what
        // the record stores as businessWay.
        String businessType = integralChangeRequestModel.getBusinessType();
        if (businessType.startsWith(QUATATEC_BUSINESS_CODE_PREFIX)) {
            businessType = StringUtils.substringAfter(businessType, QUATATEC_BUSINESS_CODE_PREFIX);
        }
        integralRecordModel.setBusinessWay(businessType);
        // The offline code is resolved in a fixed order. If the company map has the type, its code
        // and description are used. If the company map exists but lacks the type, the code becomes
        // "1" with a fixed description. If there is no company map (the company is not switched on
        // or has no rows), the standard company-0 map is tried. Failing that, the code falls back
        // to "quatatec-" plus the type.
        Map<String, String> integralRecordBusinessTypeVoMap = convertOnLineTypeToOffline(memberInfoModel.getSysCompanyId());
        if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap) && integralRecordBusinessTypeVoMap.get(businessType) != null) {
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = (IntegralRecordBusinessTypeVo) JacksonUtil.json2Obj(integralRecordBusinessTypeVoMap.get(businessType), IntegralRecordBusinessTypeVo.class);
            integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
            integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
        } else if (CollectionUtil.isNotEmpty(integralRecordBusinessTypeVoMap)) {
            // The company has a map but not this type, so the offline code "1" and a fixed
            // description are used instead of the standard map.
            integralRecordModel.setBusinessWayOffline("1");
            integralRecordModel.setBusinessDescription("\u8c03\u6574");
        } else {
            Map<String, String> standardIntegralRecordBusinessTypeVoMap = standardConvertOnLineTypeToOffline();
            // The standard map is reached only when the company has no map at all. Its entry must
            // be non-blank, whereas the company branch above needs only a non-null one.
            if (CollectionUtil.isNotEmpty(standardIntegralRecordBusinessTypeVoMap) && StringUtils.isNotBlank(standardIntegralRecordBusinessTypeVoMap.get(businessType))) {
                String standardIntegralRecordBusinessTypeVoStr = standardIntegralRecordBusinessTypeVoMap.get(businessType);
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = (IntegralRecordBusinessTypeVo) JacksonUtil.json2Obj(standardIntegralRecordBusinessTypeVoStr, IntegralRecordBusinessTypeVo.class);
                integralRecordModel.setBusinessWayOffline(integralRecordBusinessTypeVo.getBusinessCode());
                integralRecordModel.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
            } else {
                // The last resort: type "7" gets offline code "quatatec-7" and no business
                // description.
                integralRecordModel.setBusinessWayOffline(QUATATEC_BUSINESS_CODE_PREFIX + businessType);
            }
        }
        integralRecordModel.setChangeDetails(integralChangeRequestModel.getChangeDetails());
        // When a record is inserted, insertIntegralRecord replaces this points amount with the
        // member's balance.
        integralRecordModel.setPointsAmount(integralChangeRequestModel.getPointsAmount());
        integralRecordModel.setStoreId(integralChangeRequestModel.getStoreId());
        integralRecordModel.setSource(integralChangeRequestModel.getSource());
        StopWatchTime.start("invokeOnlineSyncData.findMemberInfoByMemberCode");
        // The member is read again by member code. When nothing is found, nothing is written, yet
        // the method still returns SUCCESS below.
        MemberInfoModel model = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
        StopWatchTime.stop();
        // The fresh read is copied onto the caller's memberInfoModel, so the caller sees the
        // current level, channel and balance fields after this returns.
        if (model != null) {
            //获取会员等级和渠道等信息
            BeanUtils.copyProperties(model, memberInfoModel);
            integralRecordModel.setMemberName(model.getName());
            integralRecordModel.setMemberCardNo(model.getCardNo());
            integralRecordModel.setOfflineCompanyCode(model.getOfflineCompanyCode());
            integralRecordModel.setErpId(model.getErpId());
            // The service store id comes from the freshly copied member, and its offline store
            // code is filled in when the store lookup works.
            Long serviceStoreId = memberInfoModel.getServiceStoreId();
            if (serviceStoreId != null) {
                try {
                    // Any failure of the store lookup, including a null result, is logged and
                    // ignored, leaving the offline store code unset.
                    integralRecordModel.setOfflineStoreCode(storeServiceRpc.getSysStoreById(serviceStoreId).getData().getSysStoreOfflineCode());
                } catch (Exception e) {
                    log.info("\u65e0\u6cd5\u83b7\u53d6serviceStoreId");
                }
            }
            try {
                // The catch covers every MemberException thrown by changeMemberIntegral: unknown
                // change way, unknown business type, failed balance update or failed record
                // insert. It also covers the IndexOutOfBoundsException from getMasterCardBrand
                // when the brand is missing from its company's list.
                changeMemberIntegral(integralRecordModel);
            } catch (Exception e) {
                log.error("changeMemberIntegral", e);
                //失败数据放入errorBody
                SyncIntegralVo syncIntegralVo = new SyncIntegralVo();
                // The errorBody is a SyncIntegralVo JSON in the shape offlineSyncIntegral and the
                // other sync methods accept. It holds the record's offline id as serialNumber and
                // the member's offline brand code as brandCode.
                syncIntegralVo.setSysCompanyId(integralChangeRequestModel.getSysCompanyId());
                syncIntegralVo.setSysBrandId(integralChangeRequestModel.getBrandId());
                syncIntegralVo.setBrandCode(model.getOfflineBrandCode());
                syncIntegralVo.setErpId(model.getErpId());
                syncIntegralVo.setChangeBills(integralRecordModel.getChangeBills());
                syncIntegralVo.setChangeIntegral(integralRecordModel.getChangeIntegral());
                syncIntegralVo.setSource(integralRecordModel.getSource());
                syncIntegralVo.setSerialNumber(integralRecordModel.getOfflineIntegralId());
                syncIntegralVo.setBusinessWay(integralRecordModel.getBusinessWay());
                syncIntegralVo.setBusinessWayOffline(integralRecordModel.getBusinessWayOffline());
                syncIntegralVo.setBusinessDescription(integralRecordModel.getBusinessDescription());
                syncIntegralVo.setOnlineStoreCode(integralRecordModel.getOnlineStoreCode());
                syncIntegralVo.setChangeDetails(integralRecordModel.getChangeDetails());
                integralChangeResponseModel.setErrorBody(JacksonUtil.bean2Json(syncIntegralVo));
                integralChangeResponseModel.setCode(SysResponseEnum.FAILED.getCode());
                integralChangeResponseModel.setMessage("\u7ebf\u4e0a\u5199\u5165\u79ef\u5206\u5931\u8d25");
                integralChangeResponseModel.setErrorStatus(IntegralConsumeTypeEnum.ONLINE_FAILED_AFTER_OFFLINE.getCode());
                integralChangeResponseModel.setErrorMessage("\u7ebf\u4e0a\u5199\u5165\u79ef\u5206\u5931\u8d25");
                return integralChangeResponseModel;
            }
            // Unlike in the sync methods, this notice is sent straight away rather than after a
            // commit, and it carries the original request.
            SyncChangeRequestVo syncChangeInfo = new SyncChangeRequestVo();
            syncChangeInfo.setBrandId(model.getBrandId());
            syncChangeInfo.setMemberCode(integralChangeRequestModel.getMemberCode());
            syncChangeInfo.setSysCompanyId(model.getSysCompanyId());
            syncChangeInfo.setType(1);
            syncChangeInfo.setIntegralChangeRequestModel(integralChangeRequestModel);
            asyncToRemoteService.asyncInfoChange(syncChangeInfo);

        }
        // Same-named properties of the request overwrite the response's, and then the code and
        // message are set to success.
        BeanUtils.copyProperties(integralChangeRequestModel, integralChangeResponseModel);
        integralChangeResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        integralChangeResponseModel.setMessage("\u64cd\u4f5c\u6210\u529f");
        return integralChangeResponseModel;
    }


    /**
     * Sends the points-change messages for a member; nothing is sent when fetchUtil finds no
     * message data. Expend goes to WeChat integralUse and the standard use message, INCOME to
     * integralAdd and the standard add message. Any other change type, including one the enum does
     * not know, goes to integralExpire only.
     */
    @Override
    protected void notifySendMessage(IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel) throws MemberException {
        IntegralMessageVO integralMessageVO = new IntegralMessageVO();
        // Looked up by member code alone; the card number and service store id sent below come
        // from this result.
        FetchMessagePo messagePo = fetchUtil.queryMessagePo(integralChangeResponseModel.getMemberCode());
        if (messagePo == null) {
            return;
        }
        // Copies the message data onto the payload; the fields set below then override or add to
        // it.
        BeanUtils.copyProperties(messagePo, integralMessageVO);
        // A description already on the change is used as is. Otherwise it is looked up under
        // "quatatec-" plus the business type, falling back to the UR_OTHER text.
        if (StringUtils.isBlank(integralChangeResponseModel.getBusinessDescription())) {
            IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(QUATATEC_BUSINESS_CODE_PREFIX + integralChangeResponseModel.getBusinessType(), memberInfoModel.getSysCompanyId());
            log.info(" findIntegralRecordBusinessTypeVoByCode businessType{}, integralRecordBusinessTypeVo{}", QUATATEC_BUSINESS_CODE_PREFIX + integralChangeResponseModel.getBusinessType(), JSONObject.toJSONString(integralRecordBusinessTypeVo));
            if (integralRecordBusinessTypeVo != null) {
                integralMessageVO.setBusinessDescription(integralRecordBusinessTypeVo.getDescription());
            } else {
                integralMessageVO.setBusinessDescription(QuatatecBusinessTypeEnum.UR_OTHER.getMsg());
            }
        } else {
            integralMessageVO.setBusinessDescription(integralChangeResponseModel.getBusinessDescription());
        }

        integralMessageVO.setCardnumber(messagePo.getCardNumber());
        integralMessageVO.setSysBrandId(integralChangeResponseModel.getBrandId());
        integralMessageVO.setChangeDate(integralChangeResponseModel.getChangeDate());
        // This default is overwritten further down, where the change date is set to the current
        // time whatever the response carried.
        if (integralMessageVO.getChangeDate() == null) {
            integralMessageVO.setChangeDate(new Date());
        }
        // The nick name comes from the brand's WeChat public account record when there is one.
        WxPublicPO wxPublicPo = weChatInterfaceTransform.getWxPublicPoByBrandId(integralChangeResponseModel.getBrandId());
        if (wxPublicPo != null) {
            integralMessageVO.setNickName(wxPublicPo.getNickName());
        }

        // The current balance is the countIntegral of the model passed in, or "0" when it is null.
        // The offline sync methods pass the member as read before their update, so a balance of
        // 100 followed by a change of +30 is reported as "100".
        integralMessageVO.setNowIntegral(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() : "0");
        integralMessageVO.setChangeDate(new Date());
        integralMessageVO.setChangeDetails(integralChangeResponseModel.getChangeDetails());
        integralMessageVO.setServiceStoreId(messagePo.getServiceStoreId());

        if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralChangeResponseModel.getChangeType()) == IntegralChangeTypeEnum.Expend) {
            // Minus signs are stripped from both figures: a change of -30 is sent as use integral
            // "30", and a balance of -5 as "5". Other characters are kept.
            String changeIntegral = integralChangeResponseModel.getChangeIntegral().toString();
            if (StringUtils.isNoneBlank(changeIntegral)) {
                integralMessageVO.setUseIntegral(changeIntegral.replace("-", ""));
            }
            String nowIntegral = integralMessageVO.getNowIntegral();
            if (StringUtils.isNoneBlank(nowIntegral)) {
                integralMessageVO.setNowIntegral(nowIntegral.replace("-", ""));
            }
            wechatIntegralServiceFeign.integralUse(integralMessageVO);
            log.info("\u8c03\u7528standardMessageUtil.useIntegralMessage:{}", JSON.toJSONString(integralMessageVO));
            standardMessageUtil.useIntegralMessage(integralMessageVO);
        } else if (IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralChangeResponseModel.getChangeType()) == IntegralChangeTypeEnum.INCOME) {
            // Income sends the change as given, without stripping a sign.
            integralMessageVO.setChangeIntegral(integralChangeResponseModel.getChangeIntegral().toString());
            wechatIntegralServiceFeign.integralAdd(integralMessageVO);
            log.info("\u8c03\u7528standardMessageUtil.addIntegralMessage:{}", JSON.toJSONString(integralMessageVO));
            standardMessageUtil.addIntegralMessage(integralMessageVO);
        } else {
            // Any other type sends the change as the expired amount.
            integralMessageVO.setExpireIntegral(integralChangeResponseModel.getChangeIntegral().toString());
            wechatIntegralServiceFeign.integralExpire(integralMessageVO);
        }
    }


    /**
     * 修改积分
     *
     * @param integralRecordModel
     * @return
     * @throws MemberException
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public ResponseData<Integer> changeMemberIntegral(IntegralRecordModel integralRecordModel) throws MemberException {
        // Adjusts the stored balance and then writes the change record. Failures come out as
        // MemberException for the caller to catch.
        log.info("enter changeMemberIntegral method param:{}!", JacksonUtil.bean2Json(integralRecordModel));

        //1.写入会员积分
        StopWatchTime.start("changeMemberIntegral.adjustMemberIntegral");
        // Fewer than one updated row throws before any record is written.
        int adjustResult = adjustMemberIntegral(integralRecordModel);
        StopWatchTime.stop();
        if (adjustResult < 1) {
            throw new MemberException("\u8c03\u6574\u4f1a\u5458\u79ef\u5206\u5931\u8d25");
        }
        //写入积分流水
        StopWatchTime.start("changeMemberIntegral.insertIntegralRecord");
        // A record is inserted only when the offline id is set and the brand's code is not in
        // C_361_BRAND. Otherwise the method still returns success with only the balance changed.
        if (StringUtils.isNotBlank(integralRecordModel.getOfflineIntegralId())) {
            // Loads the record's brand through its company's brand list in order to read the brand
            // code.
            SysBrandPo brandInfo = getMasterCardBrand(integralRecordModel);
            if (!Arrays.asList(MemberConstant.C_361_BRAND).contains(brandInfo.getBrandCode())) {
                int insertResult = insertIntegralRecord(integralRecordModel);
                if (insertResult < 1) {
                    throw new MemberException("\u63d2\u5165\u79ef\u5206\u6d41\u6c34\u5931\u8d25");
                }
            }
        }
        StopWatchTime.stop();
        // Always data 1 when it returns normally; failures leave as exceptions.
        return ResponseUtil.getSuccessData(1);
    }

    /**
     * 获取流水所属品牌信息
     *
     * @param integralRecordModel
     * @return
     */
    private SysBrandPo getMasterCardBrand(IntegralRecordModel integralRecordModel) {
        Long sysCompanyId = integralRecordModel.getSysCompanyId();
        Long brandId = integralRecordModel.getBrandId();
        // Fetches every brand of the company and keeps the one whose id equals the record's brand
        // id. A brand missing from the list makes get(0) throw IndexOutOfBoundsException.
        ResponseData<List<SysBrandPo>> brandListByCompanyIdResult = brandServiceRpc.getBrandListByCompanyId(sysCompanyId);
        List<SysBrandPo> allsysBrandPoList = brandListByCompanyIdResult.getData();
        List<SysBrandPo> collectMaster = allsysBrandPoList.stream().filter(param -> param.getSysBrandId().equals(brandId)).collect(Collectors.toList());
        return collectMaster.get(0);
    }

    /**
     * 修改会员积分
     *
     * @param integralRecordModel
     * @return
     * @throws MemberException
     */
    private int adjustMemberIntegral(IntegralRecordModel integralRecordModel) {
        //获取会员积分信息
        MemberInfoModel memberInfoModel = getMemberInfoModel(integralRecordModel.getMemberCode());

        //获取变更类型
        IntegralChangeTypeEnum integralChangeTypeEnum = IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralRecordModel.getChangeWay());
        // An unknown change way and an unregistered "quatatec-" business type both throw before
        // anything is written.
        if (integralChangeTypeEnum == null) {
            throw new MemberException("\u672a\u77e5\u7684\u53d8\u66f4\u7c7b\u578b");
        }
        // The lookup key is the prefix plus the record's business way, for example "quatatec-7"
        // for a way of "7". A null result for that company throws before anything is written.
        IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(QUATATEC_BUSINESS_CODE_PREFIX + integralRecordModel.getBusinessWay(), integralRecordModel.getSysCompanyId());
        if (integralRecordBusinessTypeVo == null) {
            throw new MemberException("\u672a\u77e5\u7684\u4e1a\u52a1\u7c7b\u578b");
        }
        // An INTEGER_REST business way sets the member's expiring integral to 0 as of the change
        // date, whatever the change type. The deduction-driven reduction below is skipped for it.
        if (BusinessTypeEnum.INTEGER_REST.getCode().equals(integralRecordModel.getBusinessWay())) {
            mbrConsumeBehaviorMapper.updateExpiringIntegralByMemberCode(integralRecordModel.getMemberCode(), integralRecordModel.getSysCompanyId(), integralRecordModel.getBrandId(), 0, integralRecordModel.getChangeDate());
        }

        Integer countIntegral = memberInfoModel.getCountIntegral();
        Integer addUpIntegral = memberInfoModel.getAddUpIntegral();
        Integer changeIntegral = 0;
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.Expend) {
            // The change passed on is always negative for a deduction: 30 and -30 both give -30.
            changeIntegral = -Math.abs(integralRecordModel.getChangeIntegral());
            if (!BusinessTypeEnum.INTEGER_REST.getCode().equals(integralRecordModel.getBusinessWay())) {
                MembersInfoSearchVo membersInfoSearchVo = new MembersInfoSearchVo();
                membersInfoSearchVo.setMemberCode(integralRecordModel.getMemberCode());
                membersInfoSearchVo.setSysCompanyId(integralRecordModel.getSysCompanyId());
                membersInfoSearchVo.setBrandId(integralRecordModel.getBrandId());
                List<SearchRangRequest> expireIntegralRanges = new ArrayList<>();
                SearchRangRequest aboutExpireIntegralRang = new SearchRangRequest();
                aboutExpireIntegralRang.setMin("1");
                expireIntegralRanges.add(aboutExpireIntegralRang);
                membersInfoSearchVo.setAboutExpireIntegral(expireIntegralRanges);
                PageVo pageVo = new PageVo();
                pageVo.setPageNum(1);
                pageVo.setPageSize(1);
                // The member's expiring figure is read through the advanced search, so it comes
                // from that search's data.
                ResponseData<PageInfo<MemberInfoVo>> search = membersAdvancedSearchService.search(membersInfoSearchVo, pageVo);
                if (search.getData() != null && CollectionUtil.isNotEmpty(search.getData().getList())) {
                    MemberInfoVo memberInfoVo = search.getData().getList().get(0);
                    // Outstanding expiring points are reduced by the deducted amount, given as 30 or
                    // -30, with a floor of 0. For example, 20 expiring with 30 spent gives 0. The
                    // search only matches members whose about-to-expire integral is at least 1, and
                    // it reads just the first hit.
                    int expiringIntegral = memberInfoVo.getExpiringIntegral() - Math.abs(integralRecordModel.getChangeIntegral());
                    if (expiringIntegral < 0) {
                        expiringIntegral = 0;
                    }
                    // Writes the reduced figure with no date, unlike the reset above, which passes
                    // the change date.
                    mbrConsumeBehaviorMapper.updateExpiringIntegralByMemberCode(integralRecordModel.getMemberCode(), integralRecordModel.getSysCompanyId(), integralRecordModel.getBrandId(), expiringIntegral, null);
                }
            }
        }

        // Income adds its absolute value to the accumulated total: 500 accumulated with a change
        // of 30 or -30 stores 530, and the change passed on is +30.
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.INCOME) {
            addUpIntegral = addUpIntegral + Math.abs(integralRecordModel.getChangeIntegral());
            changeIntegral = Math.abs(integralRecordModel.getChangeIntegral());
        }

        // countIntegral is written back as read, and the balance change travels as
        // consumeIntegral. A change type that is neither Expend nor INCOME passes 0.
        memberInfoModel.setCountIntegral(countIntegral);
        memberInfoModel.setAddUpIntegral(addUpIntegral);
        memberInfoModel.setConsumeIntegral(changeIntegral);
        memberInfoModel.setModifiedUserId(integralRecordModel.getModifiedUserId());
        memberInfoModel.setModifiedUserName(integralRecordModel.getModifiedUserName());
        memberInfoModel.setModifiedDate(new Date());
        // Returns the mapper's row count, which changeMemberIntegral requires to be at least 1.
        return memberInfoMapper.updateIntegral(memberInfoModel);
    }

    /**
     * Probe model with only the member code set. It is used both before the balance change and
     * when filling the record's points amount.
     */
    private MemberInfoModel getMemberInfoModel(String memberCode) {
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        return memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
    }

    //添加积分记录
    private int insertIntegralRecord(IntegralRecordModel integralRecordModel) {
        log.info("\u63d2\u5165\u79ef\u5206\u6d41\u6c34\u7684params :{}", integralRecordModel);
        // The sign is normalized by change way: Expend stores -|n| and INCOME +|n|, so 30 as an
        // Expend becomes -30. Any other way keeps the value as given.
        IntegralChangeTypeEnum integralChangeTypeEnum = IntegralChangeTypeEnum.getIntegralChangeTypeEnum(integralRecordModel.getChangeWay());
        Integer changeIntegral = integralRecordModel.getChangeIntegral();
        integralRecordModel.setRecordCode(UUIDUtil.getUuid16());

        if (integralChangeTypeEnum == IntegralChangeTypeEnum.Expend) {
            integralRecordModel.setChangeIntegral(-Math.abs(changeIntegral));

        }
        if (integralChangeTypeEnum == IntegralChangeTypeEnum.INCOME) {
            integralRecordModel.setChangeIntegral(Math.abs(changeIntegral));
        }
        // One timestamp serves as the change, create and modified dates, replacing the change date
        // copied from the request.
        Date date = new Date();

        integralRecordModel.setChangeDate(date);
        integralRecordModel.setCreateDate(date);
        integralRecordModel.setModifiedDate(date);
        String onlineStoreCode = integralRecordModel.getOnlineStoreCode();
        if (StringUtils.isNoneBlank(onlineStoreCode)) {
            // Only the part before the first dash is kept: "S001-02" becomes "S001", and a code
            // without a dash is unchanged.
            String[] split = onlineStoreCode.split("-");
            integralRecordModel.setOnlineStoreCode(split[0]);
        }
        // The points amount becomes the member's countIntegral, read after adjustMemberIntegral
        // has run, replacing the amount copied from the request.
        integralRecordModel.setPointsAmount(getMemberInfoModel(integralRecordModel.getMemberCode()).getCountIntegral());
        // Returns the inserted row count, which changeMemberIntegral requires to be at least 1.
        return integralRecordMapper.insertSelective(integralRecordModel);
    }
}
