/*
 * Handles member-card requests against a local member table and an offline member system reached
 * through a connector: registration, lookup, profile update, phone change and unbinding.
 * Registration rejects a phone already stored for the brand, maps the request into a
 * MemberInfoModel using the brand's card system, then asks the offline side to log the phone in: a
 * success inserts a local row built from the offline data, while the REGISTER_CARD code leads to
 * an offline registration, a local insert and a register message. Profile and phone updates locate
 * the stored row, queue the change to the offline side through writeToOffline, then update
 * locally. Gender is stored locally as "1" male, "2" female, "3" unknown, while requests and the
 * offline side use other codes, so each method converts at its boundary.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import cn.hutool.core.date.DateUtil;

import com.quatatec.appletservice.rpc.ClearRedisCacheServiceRpc;
import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.constants.MemberConstant;
import com.quatatec.members.facade.enums.CardStatusEnum;
import com.quatatec.members.facade.enums.FirstLandEnum;
import com.quatatec.members.facade.enums.GeneralizeChannelEnum;
import com.quatatec.members.facade.enums.MemberFromEnum;
import com.quatatec.members.facade.enums.OpenCardChannelEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MbrWxChannelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.MembersSysModel;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.members.facade.ur.vo.UrMemberCardRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUnbindRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneResponseVo;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.unifiedreg.rpc.UrOpenCardApiService;
import com.quatatec.unifiedreg.service.copy.MemberCommonMqUtilService;
import com.quatatec.unifiedreg.service.copy.MqAsyncSendDataToOfflineService;
import com.quatatec.unifiedreg.service.copy.mapper.MbrWxChannelMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberLevelMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberSysMapper;
import com.quatatec.unifiedreg.service.copy.outer.ConnectorInterfaceTransform;
import com.quatatec.unifiedreg.service.copy.outer.MessageInterfaceTransform;
import com.quatatec.unifiedreg.tools.CollectionUtil;
import com.quatatec.unifiedreg.tools.ParamValidation;
import com.quatatec.unifiedreg.tools.ResponseUtil;
import com.quatatec.unifiedreg.tools.UUIDUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Served as a Spring REST controller; its fields hold only injected collaborators, so every call
 * builds its own models and its own SimpleDateFormat instances, which keeps the non-thread-safe
 * formatters local to one request.
 */
@RestController
public class UrOpenCardApiServiceImpl implements UrOpenCardApiService {

    private static final Logger log = LoggerFactory.getLogger(UrOpenCardApiServiceImpl.class);

    //会员表 mapper
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    //会员卡级别 mapper
    @Autowired
    private MemberLevelMapper memberLevelMapper;
    //会员卡制度 mapper
    @Autowired
    private MemberSysMapper memberSysMapper;

    //导购服务 rpc
    @Autowired
    private StaffServiceRpc staffServiceRpc;
    //店铺服务 rpc
    @Autowired
    private StoreServiceRpc storeServiceRpc;

    //线下连接器接口
    @Autowired
    private ConnectorInterfaceTransform connectorInterfaceTransform;

    //message模块的接口
    @Autowired
    private MessageInterfaceTransform messageInterfaceTransform;

    /**
     * Used only by writeToOffline, which hands profile and phone changes to the offline side
     * through this service instead of calling the connector directly.
     */
    @Autowired
    private MqAsyncSendDataToOfflineService mqAsyncSendDataToOfflineService;

    /**
     * Read by memberQuery to fill open id and union id, and read and updated by memberUnbind, in
     * both cases keyed by memberCode and brand.
     */
    @Autowired
    private MbrWxChannelMapper mbrWxChannelMapper;

    /**
     * Used after a profile update that carries a birthday, to push a birthday activity message for
     * the member.
     */
    @Autowired
    private MemberCommonMqUtilService memberCommonMqUtilService;

    /**
     * Called at the end of memberUnbind to drop the session cache keyed by the member's
     * memberCode.
     */
    @Autowired
    private ClearRedisCacheServiceRpc clearRedisCacheServiceRpc;

    /**
     * Steps run in a fixed order: local duplicate check, card system lookup, request mapping,
     * offline login, then either a local bind or an offline registration. Both successful branches
     * return success with null data, so a caller cannot tell a bind to an existing offline member
     * from a fresh registration.
     */
    @Override
    public ResponseData<UrMemberCardResponseVo> memberRegister(@RequestBody @Valid UrMemberCardRequestVo urMemberCardRequestVo) {
        log.info("enter ur memberRegister param:{}",JacksonUtil.bean2Json(urMemberCardRequestVo));

        //校验手机号
        ParamValidation.paramsValidate(urMemberCardRequestVo.getMobileTel());


        //校验手机号是否注册
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        // The duplicate check is scoped by brand, so the same phone stored under another brand
        // does not block registration.
        searchMemberInfoModel.setPhone(urMemberCardRequestVo.getMobileTel());
        searchMemberInfoModel.setBrandId(urMemberCardRequestVo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel( searchMemberInfoModel );
        // A local hit stops here, before any connector call, so nothing is written offline for a
        // phone already known locally.
        if(memberInfoModel != null){
            log.info("手机号已注册:{}",JacksonUtil.bean2Json(memberInfoModel));
            return ResponseUtil.getFailedData(null,"手机号已注册");
        }

        //根据品牌查询会员卡制度
        MembersSysModel membersSysModel = memberSysMapper.selectByBrandId(urMemberCardRequestVo.getBrandId());
        // The card system is required because the mapping takes the default open-card store, the
        // default level and memberSysDefId from it.
        if(membersSysModel == null){
            log.error("会员卡制度未配置");
            return ResponseUtil.getFailedData(null,"会员卡制度未配置");
        }

        //将请求的vo数据映射为会员信息
        ResponseData<MemberInfoModel> memberInfoModelResponseData = mapperUrMemberCardRequestVoToMemberInfo(urMemberCardRequestVo,membersSysModel);
        // Mapping failures such as an unparseable date or a store code that does not resolve come
        // back as failed data, and only their message is passed on.
        if(memberInfoModelResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
            return ResponseUtil.getFailedData(null,memberInfoModelResponseData.getMessage());
        }
        memberInfoModel = memberInfoModelResponseData.getData();


        log.info("线下登录查询会员是否存在");
        // The connector result decides the branch: SUCCESS means offline already has the member,
        // REGISTER_CARD means it does not, and any other code ends in a failure response.
        Result<MemberLoginResponseVO> result = offlineLoginResult(urMemberCardRequestVo.getBrandId(),urMemberCardRequestVo.getMobileTel());
        if(result == null){
            log.error("调用线下登录接口异常，线下返回null");
            return ResponseUtil.getFailedData(null,"调用线下登录接口异常，线下返回null");
        }
        // In this branch no offline registration happens and no register message is sent; only a
        // local row is written from the offline data.
        if(result.getCode() == SysResponseEnum.SUCCESS.getCode()){//线下存在
            MemberLoginResponseVO memberLoginResponseVO = result.getData();

            // offlineExist inserts the row and returns failed data if the insert count is below
            // one, which becomes this method's failure message.
            ResponseData<MemberInfoModel> modelResponseData = offlineExist(memberInfoModel, memberLoginResponseVO);
            if(modelResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()){
                return ResponseUtil.getFailedData(null,modelResponseData.getMessage());
            }

            return ResponseUtil.getSuccessData(null);
        } else if(MemberConstant.REGISTER_CARD.intValue()  == result.getCode() ){ //线下不存在 继续后续步骤
            log.info("线下不存在继续开卡");

            //注册到线下获取会员号码
            log.info("线下注册会员");
            // registerToOffline returns failed data both when the connector returns null and when
            // its code is not SUCCESS.
            ResponseData<MemberOpenCardResponseVO> memberOpenCardResponseVoResponseData = registerToOffline(memberInfoModel, urMemberCardRequestVo);
            if(memberOpenCardResponseVoResponseData.getCode() != SysResponseEnum.SUCCESS.getCode()) {
                log.error("调用线下登录接口异常，线下返回null");
                return ResponseUtil.getFailedData(null,"调用线下登录接口异常，线下返回null");
            }
            //注册之后业务流程
            MemberOpenCardResponseVO memberOpenCardResponseVO = memberOpenCardResponseVoResponseData.getData();
            // onlineAfterRegister copies the offline card number and erp id into the model and
            // inserts it; an insert failure there throws MemberException out of this method after
            // the offline registration has already succeeded.
            onlineAfterRegister(memberOpenCardResponseVO,memberInfoModel);

            // Sent only after the local insert, because the message uses the memberCode assigned
            // in onlineAfterRegister; its result does not affect the response.
            sendMemberRegisterMsg(memberInfoModel);

        }else {
            log.error("线下登录异常");
            return ResponseUtil.getFailedData(null,"线下登录异常");
        }



        return ResponseUtil.getSuccessData(null);
    }

    /**
     * 将会员卡请求参数vo 映射到 会员info对象中
     * @param urMemberCardRequestVo
     * @param membersSysModel
     * @return
     */
    protected ResponseData<MemberInfoModel> mapperUrMemberCardRequestVoToMemberInfo(UrMemberCardRequestVo urMemberCardRequestVo, MembersSysModel membersSysModel){
        // Builds a fresh model rather than reusing the search model, so the only phone and brand
        // carried over are those copied below.
        MemberInfoModel memberInfoModel = new MemberInfoModel();

        Long brandId = urMemberCardRequestVo.getBrandId();
        Long sysCompanyId = urMemberCardRequestVo.getSysCompanyId();

        // Identity and company fields are copied as given; the phone was validated earlier in
        // memberRegister.
        memberInfoModel.setOfflineCompanyCode(urMemberCardRequestVo.getOfflineCompanyCode());
        memberInfoModel.setOfflineBrandCode(urMemberCardRequestVo.getOfflineBrandCode());
        memberInfoModel.setSysCompanyId(sysCompanyId);
        memberInfoModel.setBrandId(brandId);
        memberInfoModel.setPhone(urMemberCardRequestVo.getMobileTel());
        memberInfoModel.setName( urMemberCardRequestVo.getCustomerName() );
        memberInfoModel.setRegisterType(urMemberCardRequestVo.getRegisterType());

        //性别 1男， 2女 ， 3未知 ；
        if(urMemberCardRequestVo.getSex() == null){
            memberInfoModel.setGender("3");
        }else{
            // Request sex uses 0 for female and 1 for male, converted to stored codes: sex 0 gives
            // "2", sex 1 gives "1", and any other number, e.g. 5, gives "3".
            switch (urMemberCardRequestVo.getSex()){
                case 0 :
                    memberInfoModel.setGender("2");
                    break;
                case 1 :
                    memberInfoModel.setGender("1");
                    break;
                default:
                    memberInfoModel.setGender( "3" );
                    break;
            }
        }


        // One yyyy-MM-dd formatter serves both birthday and effective time; SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over instead of failing, and only
        // unparseable text reaches the catch blocks.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        if(StringUtils.isNotBlank( urMemberCardRequestVo.getBirthday() ) ){
            // birthdayMd keeps month and day as four digits, e.g. a birthday on the 5th of March
            // gives "0305".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
            try{
                // A parse failure returns failed data at once, so no partially mapped model leaves
                // this method.
                memberInfoModel.setBirthday(sd.parse(urMemberCardRequestVo.getBirthday() ) );
                memberInfoModel.setBirthdayMd( simpleDateFormat.format(memberInfoModel.getBirthday()) );
            }catch (Exception e){
                log.error("生日日期格式转换异常",e);
                return ResponseUtil.getFailedData(null,"生日日期格式转换异常");
            }
        }

        memberInfoModel.setWxOpenId(urMemberCardRequestVo.getWxOpenId());
        //开卡门店编码
        memberInfoModel.setOpenCardStoreCode( urMemberCardRequestVo.getShopId() );
        //服务门店编码
        memberInfoModel.setServiceStoreCode( urMemberCardRequestVo.getStoreId() );

        // Resolved either from the request's shop code or from the card system default, and always
        // stored on the model below.
        Long openCardStoreId ;//返回的门店id
        // A shop code that the store RPC answers with a null id is a failure, unlike the service
        // store lookup below, where a null id just leaves serviceStoreId unset.
        if( urMemberCardRequestVo.getShopId()  != null){//携带了开卡门店编码
            //查询开卡门店id
            ResponseData<Long> responseData = storeServiceRpc.getStoreIdByCodeAndBrandId(urMemberCardRequestVo.getShopId(), urMemberCardRequestVo.getBrandId());
            if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                openCardStoreId = responseData.getData();
                if(openCardStoreId == null ){
                    log.error("线上门店未配置code:{}", urMemberCardRequestVo.getShopId());
                    return ResponseUtil.getFailedData(null,"线上门店未配置该code");
                }
            }else{
                log.error("中台接口查店铺出问题");
                return ResponseUtil.getFailedData(null,"中台接口查店铺失败");
            }
        }else{//未携带门店使用系统默认
            log.info("使用默认开卡门店:{}",membersSysModel.getOpenCardStoreId() );
            // The default store id is taken from the card system as it is.
            openCardStoreId = membersSysModel.getOpenCardStoreId();
        }
        memberInfoModel.setOpenCardStoreId(openCardStoreId);

        //通过服务门店查询服务门店id
        if( urMemberCardRequestVo.getStoreId() !=null  ){
            //查询服务门店
            ResponseData<Long> responseData = storeServiceRpc.getStoreIdByCodeAndBrandId(urMemberCardRequestVo.getStoreId(), urMemberCardRequestVo.getBrandId());
            // An RPC failure fails the whole mapping, but a successful lookup returning no id
            // keeps the service store code without an id.
            if (responseData != null && SysResponseEnum.SUCCESS.getCode() == responseData.getCode()) {
                if(responseData.getData() != null ){
                    memberInfoModel.setServiceStoreId( responseData.getData() );
                }
            }else{
                log.error("中台接口查店铺出问题");
                return ResponseUtil.getFailedData(null,"中台接口查店铺失败");
            }
        }

        //查询卡等级id，未传入时使用会员卡制度的默认等级
        if(StringUtils.isNotBlank(urMemberCardRequestVo.getCardTypeId())){
            // A given cardTypeId is treated as the offline level code; the mapper's level id is
            // stored whatever it returns, and the request code is kept as offlineLevelCode.
            Long levelId = memberLevelMapper.queryLevelIdByOfflineCode( urMemberCardRequestVo.getCardTypeId() ,brandId ) ;
            memberInfoModel.setLevelId( levelId );
            memberInfoModel.setOfflineLevelCode(urMemberCardRequestVo.getCardTypeId());
        }else{
            // Without a cardTypeId the card system's new-member level is used, and its offline
            // code is looked up so registerToOffline can send a level code.
            memberInfoModel.setLevelId( membersSysModel.getNewLevelId() );

            //查询等级离线编码
            if(membersSysModel.getNewLevelId() != null){
                MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo(  membersSysModel.getNewLevelId() );
                memberInfoModel.setOfflineLevelCode( mbrLevelModel.getOfflineLevelCode() );
            }
        }

        // openStatus must be integer text; Integer.parseInt throws NumberFormatException
        // otherwise, and unlike the date parsing this call sits outside a try block.
        if(StringUtils.isNotBlank(urMemberCardRequestVo.getOpenStatus())){
            memberInfoModel.setValid(Integer.parseInt(urMemberCardRequestVo.getOpenStatus()));
        }
        if(StringUtils.isNotBlank(urMemberCardRequestVo.getEffectiveTime())){
            try{
                // Effective time uses the same yyyy-MM-dd pattern as the birthday and fails the
                // mapping the same way.
                memberInfoModel.setEffectiveTime(sd.parse(urMemberCardRequestVo.getEffectiveTime()));
            }catch (Exception e){
                log.error("有效日期格式转换异常",e);
                return ResponseUtil.getFailedData(null,"有效日期格式转换异常");
            }
        }
        // Points from the request become the member's count integral, later echoed by
        // sendMemberRegisterMsg and memberQuery.
        memberInfoModel.setCountIntegral( urMemberCardRequestVo.getPoints() );

        // Ties the member to the brand's card system definition and marks no generalize channel.
        memberInfoModel.setMemberSysId(membersSysModel.getMemberSysDefId());
        memberInfoModel.setGeneralizeChannel( GeneralizeChannelEnum.NO.getMsg() );

        log.info("mapperUrMemberCardRequestVoToMemberInfo :{}",JacksonUtil.bean2Json(memberInfoModel));
        return ResponseUtil.getSuccessData(memberInfoModel);
    }


    /**
     * Returns the connector result as it is, including null, so each caller must check for null
     * before reading its code.
     */
    protected Result<MemberLoginResponseVO> offlineLoginResult(Long brandId,String phone){
        MemberLoginRequestVO memberLoginRequestVO = new MemberLoginRequestVO();
        memberLoginRequestVO.setBrandId(brandId);
        memberLoginRequestVO.setPhone(phone);

        Result<MemberLoginResponseVO> result = connectorInterfaceTransform.getOfflineLoginResult(memberLoginRequestVO);

        log.info("调用线下登录接口参数:{}，返回结果:{}",JacksonUtil.bean2Json(memberLoginRequestVO),JacksonUtil.bean2Json(result));

        return result;
    }

    //线下会员存在 返回线上会员信息
    private ResponseData<MemberInfoModel> offlineExist(MemberInfoModel memberInfoModel,MemberLoginResponseVO memberLoginResponseVO) {
        //生成会员编码
        String memberCode = UUIDUtil.getUuid16();
        //设置memberCode
        memberInfoModel.setMemberCode(memberCode);

        //推广渠道
        memberInfoModel.setGeneralizeChannel(GeneralizeChannelEnum.NO.getMsg());

        //会员卡号
        memberInfoModel.setCardNo(memberLoginResponseVO.getOfflineCardNo());
        //设置线下会员卡号
        memberInfoModel.setOfflineCardNo(memberLoginResponseVO.getOfflineCardNo());
        //省
        memberInfoModel.setProvince(memberLoginResponseVO.getProvince());
        //市
        memberInfoModel.setCity(memberLoginResponseVO.getCity());
        //区
        memberInfoModel.setCounty(memberLoginResponseVO.getCounty());
        //设置地址
        memberInfoModel.setAddress(memberLoginResponseVO.getAddress());
        //设置会员线下id
        memberInfoModel.setErpId(memberLoginResponseVO.getErpId());

        //开卡渠道
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        //所有渠道，逗号拼接
        List<String> list = new ArrayList();
        // The list holds only the offline channel code, so the joined string is that single code
        // with no comma.
        Collections.addAll(list, OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        //首次登录标识
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());
        //创建、修改时间赋值
        Date date = new Date();
        // One timestamp is shared by create, modify and open-card time, so all three are equal for
        // a new row.
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);

        //卡状态
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        //开卡时间
        memberInfoModel.setOpenCardTime(date);

        //有服务导购时设置首次来源方式和来源时间
        if(memberInfoModel.getServiceGuideId() != null ){
            // Source type and source time are recorded only when the model carries a service guide
            // id.
            memberInfoModel.setMembersFrom( MemberFromEnum.MEMBER_FROM_OFFLINE.getMsg() );
            memberInfoModel.setDateFrom( date );
        }

        // Logged before the open-card scene is set, so the log does not show that field.
        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);

        // BIND_CARD marks a member that already existed offline, while onlineAfterRegister uses
        // DEFAULT for a member registered offline by this class.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.BIND_CARD.getCode());

        // An insert count below one returns failed data here, whereas onlineAfterRegister throws
        // for the same case.
        int result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        if(result < 1){
            log.error("插入线上会员数据失败");

            return ResponseUtil.getFailedData(null,"写入插入线上会员数据失败");
        }


        return ResponseUtil.getSuccessData(memberInfoModel);
    }

    /**
     * Builds the register message from the inserted model; the level name fills both the original
     * and the current level fields because the member has no earlier level.
     */
    private void sendMemberRegisterMsg(MemberInfoModel memberInfoModel) {
        log.info("enter sendMemberRegisterMsg param:{}",JacksonUtil.bean2Json(memberInfoModel));

        //组装注册消息
        MemberMessageVO memberMessageVo = new MemberMessageVO();
        memberMessageVo.setMemberCode( memberInfoModel.getMemberCode() );
        memberMessageVo.setOpenId(null);
        memberMessageVo.setLevelName(memberInfoModel.getLevelName());
        memberMessageVo.setOriginLevelName(memberInfoModel.getLevelName());
        //其他渠道
        memberMessageVo.setChannelName(OpenCardChannelEnum.OTHER_CHANNEL.getMsg());
        // The message date and the invite time below come from two separate new Date() calls.
        memberMessageVo.setDate(new Date());
        memberMessageVo.setBrandName("UR");

        //新增会员基础信息
        memberMessageVo.setMemberName(memberInfoModel.getName());
        memberMessageVo.setNowLevelMember(memberInfoModel.getLevelName());
        memberMessageVo.setPubNum("");

        memberMessageVo.setMemberPhone(memberInfoModel.getPhone());
        memberMessageVo.setSysBrandId(memberInfoModel.getBrandId());
        memberMessageVo.setSendWxmember("1");

        // The store name is looked up only when the mapping resolved a service store id, and left
        // empty when the RPC gives no store.
        if(memberInfoModel.getServiceStoreId() != null ) {
            SysStoreVo storeVo = storeServiceRpc.getSysStoreById(memberInfoModel.getServiceStoreId()).getData();
            if (storeVo != null) {
                memberMessageVo.setStoresName(storeVo.getStoreName());
            }
        }
        // Invite time is formatted with seconds, unlike the date-only patterns used elsewhere in
        // this class.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        memberMessageVo.setInviteRegisterTime(sd.format( new Date() ));


        // Points are turned into text only when present, so a null count integral is sent as null.
        memberMessageVo.setIntegral(memberInfoModel.getCountIntegral() != null ? memberInfoModel.getCountIntegral().toString() :null);
        memberMessageVo.setSysCompanyId(memberInfoModel.getSysCompanyId());
        memberMessageVo.setCardNumber(memberInfoModel.getCardNo());

        log.info("sendRegisterMessage param:{}",JacksonUtil.bean2Json(memberMessageVo));

        // The returned string is only logged, so a failed send does not change the registration
        // outcome.
        String returnStr = messageInterfaceTransform.sendRegisterMessage(memberMessageVo);

        log.info("sendRegisterMessage result:{}",JacksonUtil.bean2Json(returnStr));
    }

    //注册到线下
    private ResponseData<MemberOpenCardResponseVO> registerToOffline(MemberInfoModel memberInfoModel,UrMemberCardRequestVo urMemberCardRequestVo) {

        // Builds the offline registration request from the mapped model, with address fields,
        // codes and dates converted to the connector's formats.
        MemberOpenCardRequestVO memberOpenCardRequestVO = new MemberOpenCardRequestVO();

        // registerType is sent as text, and a null value stays null instead of becoming the string
        // "null".
        memberOpenCardRequestVO.setRegisterType( urMemberCardRequestVo.getRegisterType() !=null ?urMemberCardRequestVo.getRegisterType().toString():null );

        memberOpenCardRequestVO.setAddress(memberInfoModel.getAddress());
        memberOpenCardRequestVO.setCity(memberInfoModel.getCity());
        memberOpenCardRequestVO.setCounty(memberInfoModel.getCounty());
        // The stored gender goes in the offline code: "1" (male) becomes 0, "2" (female) 1, and
        // anything else 2.
        memberOpenCardRequestVO.setGender("1".equals(memberInfoModel.getGender()) ? 0 : "2".equals(memberInfoModel.getGender()) ? 1 : 2);

        // The offline side gets compact eight-digit dates with no separators, while the request
        // carried them dash-separated.
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        if( memberInfoModel.getBirthday()!= null){
            memberOpenCardRequestVO.setBirthday( sd.format(memberInfoModel.getBirthday()));
        }
        if(  memberInfoModel.getEffectiveTime()!= null){
            memberOpenCardRequestVO.setEffectiveTime(sd.format(memberInfoModel.getEffectiveTime()));
        }

        // The level code is the one chosen in the mapping: the request's cardTypeId or the default
        // level's offline code.
        memberOpenCardRequestVO.setLevelCode(memberInfoModel.getOfflineLevelCode());
        memberOpenCardRequestVO.setName(memberInfoModel.getName());
        memberOpenCardRequestVO.setOpenId(memberInfoModel.getWxOpenId());
        memberOpenCardRequestVO.setPhone( memberInfoModel.getPhone() );
        memberOpenCardRequestVO.setProvince(memberInfoModel.getProvince());
        memberOpenCardRequestVO.setUnionId(memberInfoModel.getWxUnionId());

        memberOpenCardRequestVO.setBrandId(memberInfoModel.getBrandId());
        memberOpenCardRequestVO.setOfflineBrandCode( memberInfoModel.getOfflineBrandCode() );


        //开卡导购编码
        memberOpenCardRequestVO.setOpenGuideCode( memberInfoModel.getOpenCardGuideCode());
        //开卡门店编码
        memberOpenCardRequestVO.setOpenStoreCode(memberInfoModel.getOpenCardStoreCode());
        //服务门店编码
        memberOpenCardRequestVO.setServiceStoreCode( memberInfoModel.getServiceStoreCode() );


        // Store codes go out as codes, not as the online ids resolved in the mapping.
        Result<MemberOpenCardResponseVO> result = connectorInterfaceTransform.getOfflineRegisterResult(memberOpenCardRequestVO);

        log.info("调用线下注册接口参数:{}，返回结果:{}",JacksonUtil.bean2Json(memberOpenCardRequestVO),JacksonUtil.bean2Json(result));

        // A null result and a non-SUCCESS code both become failed data; the second also puts the
        // full request and connector response JSON into the message.
        if(result == null){
            log.error("调用线下注册接口失败，返回值为空");
            return ResponseUtil.getFailedData(null,"调用线下注册接口失败，返回值为空");
        }

        if(result.getCode() != SysResponseEnum.SUCCESS.getCode()){
            log.error("调用连接器注册接口失败,请求参数："+JacksonUtil.bean2Json(memberOpenCardRequestVO)+"，连接器返回:"+JacksonUtil.bean2Json(result));
            return ResponseUtil.getFailedData(null,"调用连接器注册接口失败,请求参数："+JacksonUtil.bean2Json(memberOpenCardRequestVO)+"，连接器返回:"+JacksonUtil.bean2Json(result));
        }

        // Only the connector payload is passed on; onlineAfterRegister reads erp id, card number
        // and address from it.
        return ResponseUtil.getSuccessData(result.getData());
    }

    //线下注册成功后的线上业务逻辑
    private void onlineAfterRegister(MemberOpenCardResponseVO memberOpenCardResponseVO, MemberInfoModel memberInfoModel) {
        // The offline-assigned card number is used as both the local card number and the offline
        // card number, matching offlineExist.
        memberInfoModel.setErpId(memberOpenCardResponseVO.getErpId());
        memberInfoModel.setCardNo(memberOpenCardResponseVO.getOfflineCardNo());
        memberInfoModel.setOfflineCardNo(memberOpenCardResponseVO.getOfflineCardNo());

        // Address fields returned by the offline side replace whatever the model held.
        memberInfoModel.setAddress(memberOpenCardResponseVO.getAddress());
        memberInfoModel.setCity(memberOpenCardResponseVO.getCity());
        memberInfoModel.setProvince(memberOpenCardResponseVO.getProvince());
        memberInfoModel.setCounty(memberOpenCardResponseVO.getCounty());
        // memberCode is generated locally after offline registration, so it is not part of the
        // offline request, and sendMemberRegisterMsg relies on it being set here.
        String memberCode = UUIDUtil.getUuid16();
        memberInfoModel.setMemberCode( memberCode );
        // DEFAULT scene marks a member registered offline by this flow, in contrast to BIND_CARD
        // in offlineExist.
        memberInfoModel.setOpenCardScene(OpenCardSceneEnum.DEFAULT.getCode());

        //开卡时间
        Date date = new Date();
        // One timestamp serves open-card, create and modify time.
        memberInfoModel.setOpenCardTime( date );
        memberInfoModel.setCreateDate(date);
        memberInfoModel.setModifiedDate(date);

        //开卡渠道
        memberInfoModel.setOpenCardChannelId(OpenCardChannelEnum.OFFLINE_CHANNEL.getCode());
        //所有渠道，逗号拼接
        List<String> list = new ArrayList();
        // As in offlineExist, the joined channel string holds only the offline channel code.
        Collections.addAll(list, OpenCardChannelEnum.OFFLINE_CHANNEL.getCode().toString());
        String allChannelIds = CollectionUtil.convertListToString(list, ",");
        memberInfoModel.setAllChannelIds(allChannelIds);
        // 卡状态
        memberInfoModel.setCardStatus(CardStatusEnum.NOT_BIND_CARD.getCode());
        //首次登录标识
        memberInfoModel.setFirstLandingCheck(FirstLandEnum.FIRST_LAND.getCode());


        log.info("插入到会员表中的信息：memberInfoModel:{}", memberInfoModel);

        // Failure is raised as MemberException rather than returned, so memberRegister never sends
        // the register message for a row that was not inserted.
        int result = memberInfoMapper.insertMemberInfo(memberInfoModel);
        if(result < 1){
            throw  new MemberException("插入线上会员数据失败");
        }

    }



    /**
     * Looks up one member by any of card code, phone, open id or union id within company and
     * brand, and maps it to the response shape with offline-style codes.
     */
    @Override
    public ResponseData<UrMemberQueryResponseVo> memberQuery(@RequestBody @Valid UrMemberQueryRequestVo urMemberQueryRequestVo) throws Exception {
        log.info("enter memberQuery param:{}",JacksonUtil.bean2Json(urMemberQueryRequestVo));


        // With all four identifiers blank this returns success with null data and a "member not
        // found" message, not a failure.
        if(StringUtils.isBlank(urMemberQueryRequestVo.getCardCode()) && StringUtils.isBlank(urMemberQueryRequestVo.getMobileTel())
                && StringUtils.isBlank(urMemberQueryRequestVo.getWxOpenID()) && StringUtils.isBlank(urMemberQueryRequestVo.getUnionid())){
            return ResponseUtil.getSuccessData(null,"会员不存在" );
        }else{
            // Only card code and phone are reset to null when blank; blank open id or union id
            // values are passed to the query as given.
            if(StringUtils.isBlank(urMemberQueryRequestVo.getCardCode())){
                urMemberQueryRequestVo.setCardCode(null);
            }
            if(StringUtils.isBlank(urMemberQueryRequestVo.getMobileTel())){
                urMemberQueryRequestVo.setMobileTel(null);
            }
        }

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberQueryRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberQueryRequestVo.getBrandId());
        searchModel.setPhone(urMemberQueryRequestVo.getMobileTel());
        searchModel.setCardNo(urMemberQueryRequestVo.getCardCode());
        searchModel.setWxOpenId(urMemberQueryRequestVo.getWxOpenID());
        searchModel.setWxUnionId(urMemberQueryRequestVo.getUnionid());

        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        // A missing member is also a success with null data, so callers must check the data rather
        // than the code.
        if(memberInfoModel == null ){
            log.info("会员记录不存在");
            return ResponseUtil.getSuccessData(null,"会员不存在" );
        }

        UrMemberQueryResponseVo responseVo = new UrMemberQueryResponseVo();
        // The response id is the local member id, and vipId carries the offline erp id.
        responseVo.setId(memberInfoModel.getMbrMemberId());
        responseVo.setVipId( memberInfoModel.getErpId() );
        responseVo.setNameVip(memberInfoModel.getName() );
        responseVo.setRegisterType(memberInfoModel.getRegisterType());


        //性别：  (男1 女0 未知2)
        switch (memberInfoModel.getGender()){
            // Stored gender is converted to response codes: "1" stays "1", "2" becomes "0", and
            // anything else, e.g. "3", becomes "2".
            case "1":
                responseVo.setSexVip("1");
                break;
            case "2":
                responseVo.setSexVip("0");
                break;
            default:
                responseVo.setSexVip("2");
        }

        responseVo.setMobileVip(memberInfoModel.getPhone());


        // A failed staff lookup fails the whole query even though the member was found.
        if( memberInfoModel.getServiceGuideId() != null ){
            ResponseData<SysStaffPo> res = staffServiceRpc.getStaffById(memberInfoModel.getServiceGuideId());
            if(res == null || res.getData() == null  || res.getCode() != SysResponseEnum.SUCCESS.getCode()){
                log.error("查询服务导购失败");
                return ResponseUtil.getFailedData(null,"查询服务导购失败");
            }
            responseVo.setEmpId(res.getData().getStaffCode());
        }
        // The service store is returned as its code, resolved from the stored id; a failed lookup
        // fails the query.
        if( memberInfoModel.getServiceStoreId() != null ){
            ResponseData<String> res=  storeServiceRpc.getStoreCodeById( memberInfoModel.getServiceStoreId() );
            if( res ==null ||res.getData()==null || res.getCode() != SysResponseEnum.SUCCESS.getCode() ){
                log.error("查询服务门店失败");
                return ResponseUtil.getFailedData(null,"查询服务门店失败");
            }
            responseVo.setStoreId(res.getData());
        }

        // The same offline level code fills cardTypeId, vipTypeId and vipTypeCode; a missing level
        // record fails the query.
        if( memberInfoModel.getLevelId() != null ){
            MbrLevelModel mbrLevelModel = memberLevelMapper.queryLevelBasicInfo( memberInfoModel.getLevelId() ) ;
            if(mbrLevelModel == null){
                log.error("查询等级失败");
                return ResponseUtil.getFailedData(null,"查询等级失败");
            }
            responseVo.setCardTypeId( mbrLevelModel.getOfflineLevelCode() );
            responseVo.setVipTypeId( mbrLevelModel.getOfflineLevelCode() );
            responseVo.setVipTypeCode( mbrLevelModel.getOfflineLevelCode() );
        }

        // Open id and union id come from the channel table first; the union id falls back to the
        // member row further down.
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxPublic( memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        if(wxChannelModel != null){
            responseVo.setOpenId(wxChannelModel.getOpenId());
            responseVo.setUnionId(wxChannelModel.getUnionId());
        }

        responseVo.setCardNoVip(memberInfoModel.getCardNo());
        //会员卡状态
        responseVo.setOpenStatus( memberInfoModel.getCardStatus() != null ? memberInfoModel.getCardStatus().toString():null  );

        responseVo.setPoints( memberInfoModel.getCountIntegral() );
        // Birthday and effective time are returned as Date values, not formatted text.
        responseVo.setTVb( memberInfoModel.getBirthday() );
        responseVo.setTD1( memberInfoModel.getEffectiveTime() );

        // The valid flag set from openStatus at registration is echoed as text.
        responseVo.setFrActive( memberInfoModel.getValid() !=null? memberInfoModel.getValid().toString():null );

        // Modified date fills most timestamp fields; only tCr takes the create date.
        responseVo.setTBizcr(  memberInfoModel.getModifiedDate() );
        responseVo.setTBizmd( memberInfoModel.getModifiedDate() );
        responseVo.setTCr(  memberInfoModel.getCreateDate() );
        responseVo.setTMd(  memberInfoModel.getModifiedDate() );
        responseVo.setTIn(  memberInfoModel.getModifiedDate() );

        responseVo.setProvince( memberInfoModel.getProvince() );
        responseVo.setCity( memberInfoModel.getCity() );
        responseVo.setDistrict( memberInfoModel.getCounty() );
        responseVo.setEmail( memberInfoModel.getEmail() );
        // The member row's unionId is used when the WeChat channel lookup gave none.
        if (responseVo.getUnionId() == null) {
            responseVo.setUnionId( memberInfoModel.getWxUnionId() );
        }


        return ResponseUtil.getSuccessData(responseVo);
    }

    /**
     * Finds the member, builds a new record holding the changed profile fields plus identifiers
     * from the stored row, queues it offline, updates locally, and pushes a birthday message when
     * a birthday was given.
     */
    @Override
    public ResponseData<UrMemberUpdateInfoResponseVo> memberUpdateInfo(@RequestBody @Valid UrMemberUpdateInfoRequestVo urMemberUpdateInfoRequestVo) {
        log.info("enter memberUpdateInfo param:{}",JacksonUtil.bean2Json(urMemberUpdateInfoRequestVo));

        // Blank card code and phone become null before the search, the same normalisation as in
        // memberQuery.
        if(StringUtils.isBlank(urMemberUpdateInfoRequestVo.getCardCode())){
            urMemberUpdateInfoRequestVo.setCardCode(null);
        }
        if(StringUtils.isBlank(urMemberUpdateInfoRequestVo.getMobileTel())){
            urMemberUpdateInfoRequestVo.setMobileTel(null);
        }

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberUpdateInfoRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberUpdateInfoRequestVo.getBrandId());
        searchModel.setCardNo(urMemberUpdateInfoRequestVo.getCardCode());
        searchModel.setPhone(urMemberUpdateInfoRequestVo.getMobileTel());
        searchModel.setWxOpenId(urMemberUpdateInfoRequestVo.getWxOpenId());

        // Open id is part of this search, unlike memberUpdatePhone, whose search uses only
        // company, brand, card code and phone.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        if( memberInfoModel == null  ) {
            log.info("查不到当前会员");
            return ResponseUtil.getFailedData(null,"查不到当前会员");
        }

        // A new record rather than the stored row, so fields the request does not set stay null on
        // it.
        MemberInfoModel record = new MemberInfoModel();
        record.setSysCompanyId( urMemberUpdateInfoRequestVo.getSysCompanyId() );
        record.setBrandId( urMemberUpdateInfoRequestVo.getBrandId());

        // Erp id and card number come from the stored row so the offline side can identify the
        // member; the phone falls back to the stored one when the request gives none.
        record.setErpId(memberInfoModel.getErpId() );

        record.setPhone(StringUtils.isNotBlank(urMemberUpdateInfoRequestVo.getMobileTel())?urMemberUpdateInfoRequestVo.getMobileTel() : memberInfoModel.getPhone());
        record.setCardNo(memberInfoModel.getCardNo());
        //会员姓名
        record.setName(urMemberUpdateInfoRequestVo.getCustomerName());

        // Request sex arrives as text: "1" gives "1", "0" gives "2", and anything else gives "3".
        switch (urMemberUpdateInfoRequestVo.getSex()) {
            case "1":
                record.setGender("1");
                break;
            case "0":
                record.setGender("2");
                break;
            default:
                record.setGender("3");
        }

        record.setWxOpenId(urMemberUpdateInfoRequestVo.getWxOpenId());
        record.setProvince(urMemberUpdateInfoRequestVo.getProvince());
        record.setCity(urMemberUpdateInfoRequestVo.getCity());
        record.setCounty(urMemberUpdateInfoRequestVo.getDistrict());
        record.setEmail(urMemberUpdateInfoRequestVo.getEmail());
        // The request already carries the birthday as a Date, so only the MMdd month-day text is
        // derived here.
        if(urMemberUpdateInfoRequestVo.getBirthday()!=null) {
            SimpleDateFormat sd = new SimpleDateFormat("MMdd");
            record.setBirthday(urMemberUpdateInfoRequestVo.getBirthday());
            record.setBirthdayMd(sd.format(urMemberUpdateInfoRequestVo.getBirthday()));
        }

        // The offline change is queued before the local update, and the local update's result is
        // not checked.
        writeToOffline(record);

        log.info("update MemberInfo:{}", JacksonUtil.bean2Json(record));
        memberInfoMapper.updateUrMembersInfo(record, new HashMap<>());

        //发送生日活动mq
        if(record.getBirthday() != null){
            PushMbrModel pushMbrModel = PushMbrModel.builder().sysCompanyId(record.getSysCompanyId()).brandId(
                    record.getBrandId()).memberCode(memberInfoModel.getMemberCode()).build();
            memberCommonMqUtilService.pushBirthdayActivityMsg(pushMbrModel);
        }

        return ResponseUtil.getSuccessData(null);
    }



    /**
     * Converts a model into the offline update request and queues it; shared by memberUpdateInfo
     * and memberUpdatePhone, so fields left null on the model, as in the phone-only record, are
     * sent as null.
     */
    protected void writeToOffline(MemberInfoModel memberInfoModel){
        log.info("根据会员编码得到的会员信息memberInfoModel" + JacksonUtil.bean2Json(memberInfoModel));
        MemberInfoUpdateRequestVO memberInfoUpdateRequestVO = new MemberInfoUpdateRequestVO();
        memberInfoUpdateRequestVO.setErpId( memberInfoModel.getErpId() );
        // The local card number is sent as the offline card number, the same value both
        // registration paths store in each field.
        memberInfoUpdateRequestVO.setOfflineCardNo(memberInfoModel.getCardNo());
        memberInfoUpdateRequestVO.setBrandId( memberInfoModel.getBrandId() );
        memberInfoUpdateRequestVO.setPhone(memberInfoModel.getPhone());
        memberInfoUpdateRequestVO.setName(memberInfoModel.getName());
        // Stored gender is converted to offline codes: "1" gives "0", "2" gives "1", anything else
        // gives "2".
        if("1".equals(memberInfoModel.getGender())){
            memberInfoUpdateRequestVO.setGender("0");//线下性别男为0
        }else if("2".equals(memberInfoModel.getGender())){
            memberInfoUpdateRequestVO.setGender("1");
        }else {
            memberInfoUpdateRequestVO.setGender("2");
        }
        if(memberInfoModel.getBirthday() != null) {
            // The birthday goes offline as eight digits, the same format registerToOffline uses.
            memberInfoUpdateRequestVO.setBirthday(DateUtil.format(memberInfoModel.getBirthday(), "yyyyMMdd"));
        }
        memberInfoUpdateRequestVO.setEmail(memberInfoModel.getEmail());
        memberInfoUpdateRequestVO.setAddress(memberInfoModel.getAddress());
        memberInfoUpdateRequestVO.setProvince(memberInfoModel.getProvince());
        memberInfoUpdateRequestVO.setCity(memberInfoModel.getCity());
        memberInfoUpdateRequestVO.setCounty(memberInfoModel.getCounty());

        log.info("调用同步线下接口asyncSendDataToOffline参数实体类:"+JacksonUtil.bean2Json(memberInfoUpdateRequestVO));

        // The change is only queued here, and nothing is returned to the caller about whether the
        // offline side applied it.
        mqAsyncSendDataToOfflineService.asyncSendDataToOffline(memberInfoUpdateRequestVO);
    }


    /**
     * Changes the stored phone after checking that the new phone is unused under the brand and
     * differs from the current one, then queues the change offline and updates locally.
     */
    @Override
    public ResponseData<UrMemberUpdatePhoneResponseVo> memberUpdatePhone(@RequestBody @Valid UrMemberUpdatePhoneRequestVo urMemberUpdatePhoneRequestVo){

        log.info("enter memberUpdatePhone param:{}",JacksonUtil.bean2Json(urMemberUpdatePhoneRequestVo));

        if(StringUtils.isBlank(urMemberUpdatePhoneRequestVo.getCardCode())){
            urMemberUpdatePhoneRequestVo.setCardCode(null);
        }
        if(StringUtils.isBlank(urMemberUpdatePhoneRequestVo.getMobileTel())){
            urMemberUpdatePhoneRequestVo.setMobileTel(null);
        }

        //查询当前手机号是否注册过
        MemberInfoModel searchPhoneModel =new MemberInfoModel();
        searchPhoneModel.setPhone(urMemberUpdatePhoneRequestVo.getNewMobileTel());
        searchPhoneModel.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());

        // Counted by new phone and brand only; any match fails with no message, before the member
        // itself is looked up.
        int count = memberInfoMapper.queryCountByPhone(searchPhoneModel);
        if(count>0){
            log.info("该手机号已注册!");
            return ResponseUtil.getFailedData(null);
        }

        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setSysCompanyId(urMemberUpdatePhoneRequestVo.getSysCompanyId());
        searchModel.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());
        searchModel.setCardNo(urMemberUpdatePhoneRequestVo.getCardCode());
        searchModel.setPhone(urMemberUpdatePhoneRequestVo.getMobileTel());

        // The member is found by company, brand, card code and current phone.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchModel);
        if( memberInfoModel == null  ) {
            log.info("查不到当前会员");
            return ResponseUtil.getFailedData(null,"查不到当前会员");
        }

        // The new phone is compared with the stored phone, not the one in the request, so an
        // unchanged phone fails with no message.
        if(urMemberUpdatePhoneRequestVo.getNewMobileTel().equals(memberInfoModel.getPhone())){
            log.info("现在手机号与原手机号一致不能修改");
            return ResponseUtil.getFailedData(null);
        }

        // Holds only the new phone plus the stored card number and erp id, which is all
        // writeToOffline and the phone update receive.
        MemberInfoModel origin =new MemberInfoModel();
        origin.setSysCompanyId(urMemberUpdatePhoneRequestVo.getSysCompanyId());
        origin.setBrandId(urMemberUpdatePhoneRequestVo.getBrandId());
        origin.setCardNo(memberInfoModel.getCardNo());
        origin.setPhone(urMemberUpdatePhoneRequestVo.getNewMobileTel());
        origin.setErpId(memberInfoModel.getErpId());
        // The offline change is queued before the local phone update.
        writeToOffline(origin);
        memberInfoMapper.updateUrMembersPhone(origin);


        return ResponseUtil.getSuccessData(null);
    }

    /**
     * Finds the member ignoring the valid flag, clears the channel binding when a channel row
     * exists, updates the member row's binding and drops the session cache.
     */
    @Override
    public ResponseData memberUnbind(@RequestBody @Valid UrMemberUnbindRequestVo vo) {
        log.info("enter memberUnbind param:{}",JacksonUtil.bean2Json(vo));
        // Only the not-found path sets a code and message on this object; the success path returns
        // it as constructed.
        ResponseData responseData = new ResponseData();
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(vo.getSysCompanyId());
        memberInfoModel.setBrandId(vo.getBrandId());
        memberInfoModel.setCardNo(vo.getCardCode());
        memberInfoModel.setPhone(vo.getMobileTel());
        memberInfoModel.setErpId(vo.getErpId());
        // Matched by company, brand, card code, phone and erp id, with the valid flag ignored so
        // inactive members can still be unbound.
        MemberInfoModel memberInfo = memberInfoMapper.querySingleMemberInfoIgnoreValid(memberInfoModel);
        if(memberInfo == null){
            responseData.setCode(SysResponseEnum.FAILED.getCode());
            responseData.setMessage("没有查到相关会员");
            return responseData;
        }
        // The channel row is updated only when one exists, while the member row's binding update
        // below runs in every found case.
        MbrWxChannelModel wxChannelModel = mbrWxChannelMapper.queryWxByMemberCode(memberInfo.getMemberCode(),memberInfo.getBrandId());
        if(wxChannelModel != null){
            log.info("修改微信渠道表会员信息 memberCode:{}",memberInfo.getMemberCode());
            mbrWxChannelMapper.updateWxByMemberCode(memberInfo.getMemberCode(),memberInfo.getBrandId(),vo.getSysCompanyId());
        }
        log.info("修改会员表微信信息 memberCode:{},unionId:{},openId:{}",memberInfo.getMemberCode(),memberInfo.getWxUnionId(),memberInfo.getWxOpenId());
        // The whole stored model is passed, so the update works from its memberCode and its
        // current open id and union id.
        memberInfoMapper.updateBindByMemberCode(memberInfo);
        //删除会员缓存

        clearRedisCacheServiceRpc.clearSessionCache(memberInfo.getMemberCode());

        // Reached after both database updates and the cache clear, returning the object created at
        // the start.
        return responseData;
    }


}
