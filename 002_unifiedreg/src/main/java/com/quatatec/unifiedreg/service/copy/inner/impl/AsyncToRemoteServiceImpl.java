/*
 * Pushes a member's current state from the local member tables out to bound external channels.
 * Both interface methods lead into syncInfo, which reloads the member by memberCode and its level
 * row. It then runs taobaoSync, electCardSync, youzanSync and wmSync in that order, each inside
 * its own try/catch, so a failing channel is only logged and the rest still run. The request type
 * picks what is sent: 1 for points, 2 for level, 4 for profile data on the wm channel. taobaoSync
 * ignores the type, and the electronic card step sends both points and level for any other type or
 * a missing one. Each step first looks up the member's binding or card row and returns quietly
 * when none exists.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.appletservice.rpc.CreateMembersCardServiceRpc;
import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.channelsservice.rpc.TmallServiceFeign;
import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPO;
import com.quatatec.members.facade.models.po.MbrElectCardMembersPOExample;
import com.quatatec.members.facade.models.po.MbrElectCardPO;
import com.quatatec.members.facade.models.po.MbrElectCardPOExample;
import com.quatatec.members.facade.models.po.MbrTaoBaoPO;
import com.quatatec.members.facade.models.po.MbrTaoBaoPOExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelExample;
import com.quatatec.members.facade.models.po.MbrUniversalBindChannelPo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;
import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.thirddock.service.rpc.CommonWmRpc;
import com.quatatec.thirddock.service.rpc.NotifyYouzanRpc;
import com.quatatec.unifiedreg.service.copy.inner.AsyncToRemoteService;
import com.quatatec.unifiedreg.service.copy.mapper.MbrElectCardMembersPOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrElectCardPOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrTaoBaoPOMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MbrUniversalBindChannelMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberLevelMapper;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import io.jsonwebtoken.lang.Collections;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
public class AsyncToRemoteServiceImpl implements AsyncToRemoteService {

    @Autowired
    private MemberInfoMapper memberInfoMapper;
    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Autowired
    private CreateMembersCardServiceRpc createMembersCardServiceRpc;

    @Autowired
    private MbrElectCardPOMapper mbrElectCardPoMapper;

    @Autowired
    private TmallServiceFeign tmallServiceFeign;
    @Autowired
    private MbrTaoBaoPOMapper mbrTaoBaoPoMapper;

    @Autowired
    private MbrElectCardMembersPOMapper mbrElectCardMembersPoMapper;

    @Autowired
    private MbrUniversalBindChannelMapper mbrUniversalBindChannelMapper;

    @Autowired
    NotifyYouzanRpc notifyYouzanRpc;

    @Autowired
    private CommonWmRpc commonWmRpc;


    /**
     * Offline company code which, on the electronic card path, also turns on the notify flag for
     * the custom field that holds points.
     */
    private final String offlineCompanyCodeHqt = "P40033";

    /**
     * Change-details text sent on the youzan points push when the request has none and its
     * business type maps to no enum entry.
     */
    private final String YZ_INTEGRAL_DEFAULT_CHANGE_DETAILS="CRM变动";

    /**
     * 异步通知到远端
     */
    @Override
    @Async
    @Transactional
    public void asyncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException {
        log.info("enter asyncInfoChange param:{}", JacksonUtil.bean2Json(integralChangeRequestVo));
        // Through the Spring proxy this body runs on another thread after the caller has returned,
        // so an exception that escapes syncInfo, such as one from the member lookup, never reaches
        // the caller.
        syncInfo(integralChangeRequestVo);
    }

    private void syncInfo(SyncChangeRequestVo integralChangeRequestVo) {
        MemberInfoModel searchModel = new MemberInfoModel();
        searchModel.setMemberCode(integralChangeRequestVo.getMemberCode());
        // The lookup uses memberCode only. A missing member ends the whole sync with an error log,
        // so no channel is contacted.
        MemberInfoModel memberInfoModel = memberInfoMapper.findMemberInfoByMemberModel(searchModel);
        if (memberInfoModel == null) {
            log.error("未查询到会员信息");
            return;
        }
        log.info("查询到的会员信息:{}", JacksonUtil.bean2Json(memberInfoModel));
        // levelModel is not null-checked here. A missing level row only matters in a step that
        // dereferences it, and that step's catch logs the resulting exception.
        MbrLevelModel levelModel = memberLevelMapper.selectByPrimaryKey(memberInfoModel.getLevelId());
        try {
            taobaoSync(memberInfoModel, levelModel);
        } catch (Exception e) {
            log.error("taobaoSync", e);
        }
        try {
            electCardSync(memberInfoModel, levelModel, integralChangeRequestVo);
        } catch (Exception e) {
            log.error("electCardSync", e);
        }
        try {
            youzanSync(memberInfoModel, levelModel, integralChangeRequestVo);
        } catch (Exception e) {
            log.error("youzanSync", e);
        }
        try {
            wmSync(memberInfoModel, levelModel, integralChangeRequestVo);
        } catch (Exception e) {
            log.error("wmSync:{}", ExceptionUtils.getStackTrace(e));
        }


    }

    private void youzanSync(MemberInfoModel memberInfoModel, MbrLevelModel levelModel, SyncChangeRequestVo integralChangeRequestVo) {

        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        // Channel type 3 in the universal binding table marks the binding this step needs. The row
        // must match memberCode, brand and system company, and only its existence is checked.
        example.createCriteria().andChannelTypeEqualTo(3).andMemberCodeEqualTo(memberInfoModel.getMemberCode()).
                andBrandIdEqualTo(memberInfoModel.getBrandId()).
                andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrUniversalBindChannelPo> youzanMemberList = mbrUniversalBindChannelMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(youzanMemberList)){
            log.info("未查询到有赞会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }

        Integer memberLevelType = 2;
        // Integer.equals means a null type matches neither branch. Type 2 sends the level name
        // keyed by the member's phone and brand.
        if(memberLevelType.equals(integralChangeRequestVo.getType())){
            NotifyYouzanLevelVo levelVo = NotifyYouzanLevelVo.builder()
                    .phone(memberInfoModel.getPhone())
                    .levelName(levelModel.getLevelName())
                    .sysBrandId(memberInfoModel.getBrandId())
                    .build();
            log.info("同步到有赞等级信息:{}",JacksonUtil.bean2Json(levelVo));
            notifyYouzanRpc.notifyLevel(levelVo);
        }

        Integer integralType = 1;
        // Type 1 needs getIntegralChangeRequestModel to be non-null, because its businessType
        // decides whether the push happens.
        if(integralType.equals(integralChangeRequestVo.getType())){
            //将变更积分至有赞推送
            IntegralChangeRequestModel integralChangeRequestModel = integralChangeRequestVo.getIntegralChangeRequestModel();
            //有赞调用API消耗积分不执行变更
            if(!BusinessTypeEnum.YOUZAN_API_EXCHANGE.getCode().equals(integralChangeRequestModel.getBusinessType())){
                 asyncYouzanIntegralOperate(integralChangeRequestModel);
            }
        }
    }

    /**
     * 同步CRM积分到有赞
     * @param integralChangeRequestModel
     */
    public void asyncYouzanIntegralOperate(IntegralChangeRequestModel integralChangeRequestModel) {
        log.info("AsyncToRemoteServiceImpl#asyncYouzanIntegralOperate180  integralChangeRequestModel:{}", JSON.toJSONString(integralChangeRequestModel));
        // The lookup uses memberCode alone. When this is reached from youzanSync, a null result
        // makes the getCountIntegral call below throw, and syncInfo logs it.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberCode(integralChangeRequestModel.getMemberCode());
        NotifyYouzanIntegralOperateVo notifyYouzanIntegralOperateVo = new NotifyYouzanIntegralOperateVo();
        // copyProperties fills only the target properties that have a readable, type-compatible
        // counterpart on the request model. Every other property keeps its default.
        BeanUtils.copyProperties(integralChangeRequestModel, notifyYouzanIntegralOperateVo);
        // Overwritten after the copy, so changeIntegral always carries the member's stored
        // countIntegral and not any value copied from the request.
        notifyYouzanIntegralOperateVo.setChangeIntegral(memberInfo.getCountIntegral());
        // Blank details (null, empty or whitespace) fall back to the business type's message. When
        // getBusinessTypeEnum returns null, for example for an unrecognised businessType code, the
        // default constant is used instead.
        if(StringUtils.isBlank(notifyYouzanIntegralOperateVo.getChangeDetails())) {
            BusinessTypeEnum businessTypeEnum = BusinessTypeEnum.getBusinessTypeEnum(integralChangeRequestModel.getBusinessType());
            String changeDetails = Optional.ofNullable(businessTypeEnum).map(BusinessTypeEnum::getMsg).orElse(YZ_INTEGRAL_DEFAULT_CHANGE_DETAILS);
            notifyYouzanIntegralOperateVo.setChangeDetails(changeDetails);
        }
        // The returned ResponseData is only logged, not checked.
        ResponseData responseData = notifyYouzanRpc.notifyIntegral(notifyYouzanIntegralOperateVo);
        log.info("AsyncToRemoteServiceImpl#asyncYouzanIntegralOperate187 responseData:{}", responseData);
    }



    private void taobaoSync(MemberInfoModel memberInfoModel, MbrLevelModel levelModel) throws MemberException {

        //查找淘宝会员卡信息
        MbrTaoBaoPOExample example = new MbrTaoBaoPOExample();
        MbrTaoBaoPOExample.Criteria criteria = example.createCriteria();
        // Matches the member's phone against the stored taobao mobile, within the member's brand.
        criteria.andTaobaoMobileEqualTo(memberInfoModel.getPhone());
        criteria.andBrandIdEqualTo(memberInfoModel.getBrandId());
        List<MbrTaoBaoPO> taoBaoMemberList = mbrTaoBaoPoMapper.selectByExample(example);
        if(taoBaoMemberList==null || taoBaoMemberList.size()==0){
            log.info("未查询到智慧门店会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }
        // When several rows match, only the first one returned is synced.
        MbrTaoBaoPO mbrTaoBaoPo =  taoBaoMemberList.get(0);
        //校验淘宝等级编码和积分是否可用
        try {
            // The parse result is discarded; this only checks that the level code is numeric, so
            // the second parse when building MemberInfoBo cannot fail. A non-numeric or null code,
            // a null levelModel or a null countIntegral all land in the catch and skip this
            // channel with an info log.
            Long.parseLong(levelModel.getTaobaoLevelCode());
            if(memberInfoModel.getCountIntegral()==null){
                // Throwing here only routes the null-points case into the same catch as a bad
                // level code.
                throw new Exception("智慧门店会员信息同步失败");
            }
        } catch (Exception e) {
            log.info("智慧门店会员信息同步失败:{}",JacksonUtil.bean2Json(mbrTaoBaoPo));
            return;
        }

        log.info("同步消息到智慧门店：{}",JacksonUtil.bean2Json(mbrTaoBaoPo));
        MemberInfoBo memberInfoBo = new MemberInfoBo();
        memberInfoBo.setBrandId(memberInfoModel.getBrandId());
        memberInfoBo.setLevel(Long.parseLong(levelModel.getTaobaoLevelCode()));
        memberInfoBo.setMobile(mbrTaoBaoPo.getTaobaoMobile());
        memberInfoBo.setNick(mbrTaoBaoPo.getTaobaoNick());
        memberInfoBo.setPoint(memberInfoModel.getCountIntegral().longValue());
        // The version is the current time in milliseconds as text, so each push carries a fresh
        // value.
        memberInfoBo.setVersion(String.valueOf(System.currentTimeMillis()));
        tmallServiceFeign.tmallMemberSync(memberInfoBo);

    }

    private void electCardSync(MemberInfoModel memberInfoModel, MbrLevelModel levelModel, SyncChangeRequestVo integralChangeRequestVo) throws MemberException {
        MbrElectCardPOExample example = new MbrElectCardPOExample();
        MbrElectCardPOExample.Criteria criteria = example.createCriteria();
        criteria.andSysBrandIdEqualTo(memberInfoModel.getBrandId());
        // Card templates are found by brand only.
        List<MbrElectCardPO> mbrElectCardList = mbrElectCardPoMapper.selectByExample(example);
        if(Collections.isEmpty(mbrElectCardList)){
            log.info("未查询到电子会员卡卡套信息:brandId:{}",memberInfoModel.getBrandId());
            return ;
        }
        // Only the first template row is used; its card id is combined with the member's card code
        // below.
        MbrElectCardPO electCardPo = mbrElectCardList.get(0);
        // displayEquity is a comma-separated list whose positions decide which custom field gets
        // points or level. For example, "积分,等级" puts points in field 1 and level in field 2.
        // Entries are not trimmed, so a space after a comma stops that entry from matching.
        String[] displays=electCardPo.getDisplayEquity().split(",");
        List<String> displaysList= Arrays.asList(displays);
        UpdateMemberInfo updateMemberInfo=new UpdateMemberInfo();

        //查找会员电子会员卡信息
        MbrElectCardMembersPOExample electCardExample = new MbrElectCardMembersPOExample();
        MbrElectCardMembersPOExample.Criteria electCardCriteria = electCardExample.createCriteria();
        electCardCriteria.andMemberCodeEqualTo(memberInfoModel.getMemberCode());
        List<MbrElectCardMembersPO> electCardMemberList = mbrElectCardMembersPoMapper.selectByExample(electCardExample);
        if(Collections.isEmpty(electCardMemberList)){
            log.info("未查询到会员的电子会员卡信息:memberCode:{}",memberInfoModel.getMemberCode());
            return;
        }
        // Only the member's first electronic card row is used, and its card code identifies the
        // card to update.
        MbrElectCardMembersPO mbrElectCardMembersPo =  electCardMemberList.get(0);
        updateMemberInfo.setCode(mbrElectCardMembersPo.getWechatElectronicCardCode());
        updateMemberInfo.setSysBrandId(memberInfoModel.getBrandId());
        updateMemberInfo.setCard_id(electCardPo.getCardId());

        // A null type becomes 0 and takes the default branch, which sends both points and level.
        // Every type other than 1 and 2, including 4, does the same.
        int type = integralChangeRequestVo.getType()==null?0:integralChangeRequestVo.getType();
        switch (type) {
            case 1: //积分
                //根据display去同步
                electCardIntegralChange(memberInfoModel, displaysList, updateMemberInfo);
                break;
            case 2: //等级
                //根据display去同步
                electCardLevelChange(levelModel, displaysList, updateMemberInfo);
                break;
            // Points are written before level, so when both land on the same field the level name
            // wins. For example, "a,积分,b,等级" puts points at index 1 and level at index 3, both map
            // to field 2, and only the level is sent.
            default:
                //根据display去同步
                electCardIntegralChange(memberInfoModel, displaysList, updateMemberInfo);
                //根据display去同步
                electCardLevelChange(levelModel, displaysList, updateMemberInfo);
                break;
        }

        log.info("同步消息到电子会员卡:updateMemberInfo:{}",JacksonUtil.bean2Json(updateMemberInfo));
        // Sent even when no display entry matched a mapped position; only the code, brand and card
        // id are then set.
        createMembersCardServiceRpc.updateMemberIntegral(updateMemberInfo);
    }

    private void electCardIntegralChange(MemberInfoModel memberInfoModel, List<String> displaysList, UpdateMemberInfo updateMemberInfo) {
        //自定义字段占位符
        int integralIndex = displaysList.indexOf("积分");
        // A null offline company code becomes empty, so the equals check below cannot match it.
        // Null points are sent as "0".
        String offlineCompanyCode = memberInfoModel.getOfflineCompanyCode()!=null?memberInfoModel.getOfflineCompanyCode():"";
        UpdateMemberInfo.NotifyOptional notifyOptional = new UpdateMemberInfo.NotifyOptional();
        String countIntegral = memberInfoModel.getCountIntegral()!=null?memberInfoModel.getCountIntegral().toString():"0";
        // Index 0 maps to custom field 1, and indexes 1 and 3 both map to custom field 2. Index 2,
        // any index past 3, and -1 for an absent entry write nothing.
        switch (integralIndex){
            case 0:
                // Only members whose offline company code equals offlineCompanyCodeHqt also get
                // the notify flag for the field being written. Others get the value with
                // notify_optional left unset.
                if(this.offlineCompanyCodeHqt.equals(offlineCompanyCode)){
                    notifyOptional.setIs_notify_custom_field1(true);
                    updateMemberInfo.setNotify_optional(notifyOptional);
                }
                updateMemberInfo.setCustom_field_value1(countIntegral);
                break;
            case 1:
            case 3:
                if(this.offlineCompanyCodeHqt.equals(offlineCompanyCode)){
                    notifyOptional.setIs_notify_custom_field2(true);
                    updateMemberInfo.setNotify_optional(notifyOptional);
                }
                updateMemberInfo.setCustom_field_value2(countIntegral);
                break;
            default:
                break;
        }
    }


    private void electCardLevelChange(MbrLevelModel levelModel, List<String> displaysList, UpdateMemberInfo updateMemberInfo) {
        //自定义字段占位符
        int levelIndex = displaysList.indexOf("等级");
        // Uses the same position-to-field mapping as the points case, but never sets a notify
        // flag.
        switch (levelIndex){
            case 0:
                // A null levelModel throws here only when the level entry sits at a mapped
                // position.
                updateMemberInfo.setCustom_field_value1(levelModel.getLevelName());
                break;
            case 1:
                updateMemberInfo.setCustom_field_value2(levelModel.getLevelName());
                break;
            case 3:
                updateMemberInfo.setCustom_field_value2(levelModel.getLevelName());
                break;
            default:break;
        }
    }


    /**
     * 数据同步（电子会员卡，淘宝，有赞等）
     * @param integralChangeRequestVo
     */
    @Override
    public void syncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException{
        log.info("enter asyncInfoChange param:{}", JacksonUtil.bean2Json(integralChangeRequestVo));
        // Runs the same syncInfo path in the caller's thread and without its own @Transactional,
        // so the caller waits for all four channel pushes.
        syncInfo(integralChangeRequestVo);
    }

    private void wmSync(MemberInfoModel memberInfoModel, MbrLevelModel levelModel, SyncChangeRequestVo integralChangeRequestVo) {

        MbrUniversalBindChannelExample example = new MbrUniversalBindChannelExample();
        // Channel type 2 marks the binding required here. It is matched on memberCode, brand and
        // system company, like the youzan lookup.
        example.createCriteria().andChannelTypeEqualTo(2).andMemberCodeEqualTo(memberInfoModel.getMemberCode()).
                andBrandIdEqualTo(memberInfoModel.getBrandId()).
                andSysCompanyIdEqualTo(memberInfoModel.getSysCompanyId());
        List<MbrUniversalBindChannelPo> wmMemberList = mbrUniversalBindChannelMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(wmMemberList)){
            log.info("未查询到微盟会员信息,brandId:{},phone:{}",memberInfoModel.getBrandId(),memberInfoModel.getPhone());
            return;
        }

        Integer memberPerfectType = 4;
        // Only type 4 sends anything. Points and level changes are ignored on this channel even
        // when a binding exists.
        if(memberPerfectType.equals(integralChangeRequestVo.getType())){
            // Integer.valueOf throws when the gender cannot be converted, and syncInfo logs that
            // with the full stack trace. The birthday is sent as yyyy-MM-dd text.
            CommonWmMemberPerfectVo perfectVo = CommonWmMemberPerfectVo.builder()
                    .sysBrandId(memberInfoModel.getBrandId())
                    .phone(memberInfoModel.getPhone())
                    .gender(Integer.valueOf(memberInfoModel.getGender()))
                    .name(memberInfoModel.getName())
                    .birthday(DateUtil.format(memberInfoModel.getBirthday(),"yyyy-MM-dd"))
                    .build();
            log.info("同步到微盟会员信息:{}",JacksonUtil.bean2Json(perfectVo));
            commonWmRpc.notifyMemberPerfect(perfectVo);
        }
    }
}
