/*
 * Serves member-card and profile data for the mini-program client through the AppletServiceFeign
 * contract. Member rows come from the member mapper and property definitions and values from the
 * extend mappers. Display values come from the brand service RPC and the Redis store and staff
 * cache, and every result is wrapped in ResponseData. setBaseProperty is the shared helper that
 * turns one base property code into a value for a member. Both the card-show list and the
 * personal-data endpoint use it, and memberIsHaveUnfilledProperty calls the personal-data endpoint
 * directly and scans its output. The only shared state is the injected collaborators.
 */
package com.quatatec.unifiedreg.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.centerstageservice.models.bo.BrandConfigsBO;
import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.centerstageservice.rpc.BrandServiceRpc;
import com.quatatec.couponfacade.interfaces.UtilsServiceFeign;
import com.quatatec.members.facade.enums.BasePropertyEnum;
import com.quatatec.members.facade.enums.ExtendOfflinePropertyEnum;
import com.quatatec.members.facade.enums.ExtendPropTypeEnum;
import com.quatatec.members.facade.enums.GenderEnum;
import com.quatatec.members.facade.enums.OpenCardSceneEnum;
import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.ExtendPropertyModel;
import com.quatatec.members.facade.models.ExtendPropertyValueModel;
import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MiniProgramPropertyVipCardShowBo;
import com.quatatec.members.facade.vo.ExtendPropertyValueVO;
import com.quatatec.members.facade.vo.PersonalDataVo;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.unifiedreg.mapper.MbrElectCardPoMapper;
import com.quatatec.unifiedreg.mapper.MbrExtendDefPoMapper;
import com.quatatec.unifiedreg.mapper.MbrExtendPoMapper;
import com.quatatec.unifiedreg.mapper.MbrLevelDefPoMapper;
import com.quatatec.unifiedreg.mapper.MbrLifecycleParameterPoMapper;
import com.quatatec.unifiedreg.model.po.MbrElectCardPo;
import com.quatatec.unifiedreg.model.po.MbrElectCardPoExample;
import com.quatatec.unifiedreg.model.po.MbrLifecycleParameterPo;
import com.quatatec.unifiedreg.model.vo.MbrElectCardVo;
import com.quatatec.unifiedreg.model.vo.MemberCommonVo;
import com.quatatec.unifiedreg.rpc.AppletServiceFeign;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.tools.ParamValidation;
import com.quatatec.unifiedreg.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.jetty.util.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring exposes this implementation directly as the HTTP endpoints of the contract. Every field
 * is an injected bean, so concurrent requests share nothing else through this instance.
 */
@RestController
public class AppletServiceFeignImpl implements AppletServiceFeign {

    private static final Logger log = LoggerFactory.getLogger(AppletServiceFeignImpl.class);

    /**
     * Source of member rows and card views, and the only writer used here: generated barcodes are
     * written back through it.
     */
    @Resource
    private MemberInfoMapper memberInfoMapper;

    /**
     * Remote utility service that turns a card number into a barcode string. It is called only
     * when a member has a card number but no stored barcode.
     */
    @Autowired
    private UtilsServiceFeign utilsServiceFeign;

    /**
     * Supplies the brand's JSON configuration, checked for the email setting, and the brand's skip
     * flag returned with the personal data.
     */
    @Autowired
    private BrandServiceRpc brandServiceRpc;

    /**
     * Resolves service-store, opening-store and guide ids into display names for the base
     * properties.
     */
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * Level definitions, used for the LEVEL property name and for the paid-level check.
     */
    @Resource
    private MbrLevelDefPoMapper mbrLevelDefPoMapper;

    /**
     * Property definitions: the card-show list, the base and extend columns of a brand, and the
     * lookup of a related property by code.
     */
    @Resource
    private MbrExtendDefPoMapper mbrExtendDefPoMapper;

    /**
     * Per-member stored property values, read one at a time by member and property code or as a
     * whole list per member and brand.
     */
    @Resource
    private MbrExtendPoMapper mbrExtendPoMapper;

    /**
     * Electronic card configuration rows, keyed by company and brand.
     */
    @Resource
    private MbrElectCardPoMapper mbrElectCardPoMapper;

    /**
     * Lifecycle parameters per brand; newMember gives the number of days after card opening during
     * which a member counts as new.
     */
    @Resource
    private MbrLifecycleParameterPoMapper mbrLifecycleParameterPoMapper;

    /**
     * Returns the card and level view for a member code. A row with a card number but no barcode
     * gets one generated remotely; it is set on the returned model and written back, so later
     * calls read it from storage. When no row is found, the failed response is returned with null
     * data.
     */
    @Override
    public ResponseData<MemberCardLevelModel> queryMemberCardInfo(String memberCode) {
        log.info("MemberCardProgramApiServiceImpl#queryMemberCardInfo#memberCode:{}", memberCode);
        ParamValidation.paramsValidate(memberCode);
        ResponseData<MemberCardLevelModel> responseData = new ResponseData<>();
        MemberCardLevelModel memberCardLevelModel = memberInfoMapper.queryMemberCardInfo(memberCode);
        if (memberCardLevelModel == null) {
            log.error("MemberCardProgramApiServiceImpl#queryMemberCardInfo#memberCardLevelModel == null#memberCode:{}", memberCode);
            return ResponseUtil.getFailedData(null);
        }
        //条形码为空，但是会员卡号不为空，生成条形码，并更新
        if(StringUtils.isEmpty(memberCardLevelModel.getBarCode()) && StringUtils.isNotEmpty(memberCardLevelModel.getCardNo())){
            // Only the data of the remote reply is used. A blank value leaves the barcode empty
            // and skips the update, so the next call tries again.
            String barCode = utilsServiceFeign.getBarcode(memberCardLevelModel.getCardNo()).getData();
            if(!StringUtils.isBlank(barCode)){
                memberCardLevelModel.setBarCode(barCode);
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setBarCode(barCode);
                memberInfoModel.setMemberCode(memberCode);
                // The update is keyed by member code alone, so generation happens once per member
                // rather than on every card view.
                memberInfoMapper.updateBarCode(memberInfoModel);
            }
        }
        responseData.setData(memberCardLevelModel);
        return responseData;
    }

    /**
     * Builds the list of the brand's card-show properties, each with this member's value. Base
     * properties (defType 1) are resolved from the member row through setBaseProperty. All others
     * are looked up one at a time in the member's stored extend values. An unconfigured brand and
     * an unknown member both give a success response with null data, not an empty list.
     */
    @Override
    public ResponseData<List<MiniProgramPropertyVipCardShowBo>> getMiniProgramPropertyVipCardShow(Long brandId, String memberCode) {
        ParamValidation.paramsValidate(brandId, memberCode);
        // 组装查询model
        ExtendPropertyModel extendPropertyModel = new ExtendPropertyModel();
        extendPropertyModel.setBrandId(brandId);//品牌id
        extendPropertyModel.setCardShow(1);//实体卡展示1（0：不展示；1：展示）
        List<ExtendPropertyModel> propertyModel = mbrExtendDefPoMapper.queryPropertyVipCardShow(extendPropertyModel);
        if (propertyModel == null || propertyModel.size() == 0) { // 实体卡展示字段未配置
            return ResponseUtil.getSuccessData(null);
        }
        // 查询会员信息
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        // Only the member code is set on this lookup, so brandId filters the property definitions
        // but not the member row.
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfo == null) { // 会员数据不存在
            return ResponseUtil.getSuccessData(null);
        }
        List<MiniProgramPropertyVipCardShowBo> boList = new ArrayList<>();
        // The output keeps the order of the definition query and has one entry per definition.
        // When no value is found, propertyValue stays unset.
        for (int i = 0; i < propertyModel.size(); i++) {
            MiniProgramPropertyVipCardShowBo propertyShow = new MiniProgramPropertyVipCardShowBo();
            ExtendPropertyModel model = propertyModel.get(i);
            propertyShow.setPropertyCode(model.getPropertyCode());
            propertyShow.setPropertyName(model.getPropertyName());
            propertyShow.setPropertyType(model.getPropertyType());
            // getDefType() is unboxed in this comparison, so every definition row must carry a
            // non-null defType.
            if (propertyModel.get(i).getDefType() == 1) { // 基础属性
                // A throwaway VO carries the code into setBaseProperty and the value out of it.
                // Anything else that helper sets, such as status, options or extraInfo, is dropped
                // here.
                ExtendPropertyValueVO extendPropertyValueVO = new ExtendPropertyValueVO();
                extendPropertyValueVO.setPropertyCode(model.getPropertyCode());
                setBaseProperty(memberInfo, extendPropertyValueVO);
                propertyShow.setPropertyValue(extendPropertyValueVO.getPropertyValue());
            } else { // 扩展字段
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("propertyCode", model.getPropertyCode());
                paramMap.put("memberCode", memberCode);
                // One query runs per extend property, so database round trips grow with the number
                // of card-show properties.
                ExtendPropertyValueModel extendPropertyValueModel = mbrExtendPoMapper.findPropertyValue(paramMap);
                if (extendPropertyValueModel != null) { // 查询属性值存在，给出属性值
                    propertyShow.setPropertyValue(extendPropertyValueModel.getPropertyValue());
                } else { // 属性值不存在
                    // 判断扩展属性字段是否为电子储值，如果是且无数据，返回0
                    if (ExtendOfflinePropertyEnum.EUCURRENCY.getCode().equals(model.getOfflinePropertyCode())) {
                        propertyShow.setPropertyValue("0");
                    }
                }
            }
            boList.add(propertyShow);
        }
        return ResponseUtil.getSuccessData(boList);
    }

    /**
     * 查询系统有关字段值，设置是否选中状态，保存基础属性里
     */
    private void setBaseProperty(MemberInfoModel memberInfo, ExtendPropertyValueVO extendPropertyValueVO) {
        // Dispatches on the enum found for the VO's property code and writes into the VO in place.
        // memberCode is always set first. A code that matches none of the branches leaves the
        // value, status and options untouched.
        extendPropertyValueVO.setMemberCode(memberInfo.getMemberCode());
        BasePropertyEnum basePropertyEnum =
                BasePropertyEnum.getBasePropertyEnum(extendPropertyValueVO.getPropertyCode());
        if (basePropertyEnum == BasePropertyEnum.NAME) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getName());
        } else if (basePropertyEnum == BasePropertyEnum.BIRTHDAY) //生日
        {
            // Formatted as year-month-day, e.g. a birthday of 3 May 1990 becomes 1990-05-03.
            extendPropertyValueVO.setPropertyValue(DateUtil.format(memberInfo.getBirthday(), "yyyy-MM-dd"));
        } else if (basePropertyEnum == BasePropertyEnum.ADDRESSES) {
            // The four address parts become one JSON object with keys province, city, county and
            // address. Because this is a HashMap, key order in the JSON follows hash iteration,
            // not insertion order.
            Map map = new HashMap<>();
            map.put("province", memberInfo.getProvince());
            map.put("city", memberInfo.getCity());
            map.put("county", memberInfo.getCounty());
            map.put("address", memberInfo.getAddress());
            extendPropertyValueVO.setPropertyValue(JacksonUtil.bean2Json(map));
        } else if (basePropertyEnum == BasePropertyEnum.GENDER) {
            // The value is the stored gender as is. propertyOption lists the three choices as a
            // JSON array, woman then man then unknown, each as an object with a single name key
            // holding the enum message.
            extendPropertyValueVO.setPropertyValue(memberInfo.getGender());
            List list = new ArrayList();
            Map<String, String> map = new HashMap<>();// 小程序要数组 [{name:女}...]
            map.put("name", GenderEnum.WOMAN.getMsg());
            list.add(map);
            map = new HashMap<>();
            map.put("name", GenderEnum.MAN.getMsg());
            list.add(map);
            map = new HashMap<>();
            map.put("name", GenderEnum.UNKNOWN.getMsg());
            list.add(map);
            extendPropertyValueVO.setPropertyOption(JacksonUtil.bean2Json(list));
        } else if (basePropertyEnum == BasePropertyEnum.EMAIL) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getEmail());
            // The email is marked editable (status "1", propertyType "2") only when the brand's
            // JSON config names an email setting. A non-success reply, a blank config or a blank
            // emailName all give status "0".
            ResponseData<SysBrandPo> brandPoResponseData =
                    brandServiceRpc.getBrandConfigsByBrandId(memberInfo.getSysCompanyId(), memberInfo.getBrandId());
            // The SUCCESS check comes before the config is read, so the reply's data is only
            // dereferenced after a success code.
            if (brandPoResponseData.getCode() == SysResponseEnum.SUCCESS.getCode()
                    && StringUtil.isNotBlank(brandPoResponseData.getData().getBrandConfigs())) {
                String brandConfigs = brandPoResponseData.getData().getBrandConfigs();
                BrandConfigsBO brandConfigsBO = JSON.parseObject(brandConfigs, BrandConfigsBO.class);
                if (StringUtils.isNotBlank(brandConfigsBO.getEmailName())) {
                    extendPropertyValueVO.setStatus("1");
                    extendPropertyValueVO.setPropertyType("2");
                } else {
                    extendPropertyValueVO.setStatus("0");
                }
            } else {
                extendPropertyValueVO.setStatus("0");
            }

            // extraInfo carries the member's email status as text, or null when none is stored.
            extendPropertyValueVO
                    .setExtraInfo(memberInfo.getEmailStatus() == null ? null : String.valueOf(memberInfo.getEmailStatus()));
        } else if (basePropertyEnum == BasePropertyEnum.PHONE) {
            extendPropertyValueVO.setPropertyValue(memberInfo.getPhone());
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_STORE) {
            // Runs only when a service store id exists. The cached store name becomes the value,
            // and the raw id goes into extraInfo even on a cache miss, so the client keeps the id
            // with an empty name.
            if (memberInfo.getServiceStoreId() != null) {
                //店铺redis查询
                StoreCacheDto store =
                        iRedisCacheService.getOnlineStoreByCompanyId(memberInfo.getSysCompanyId(),
                                memberInfo.getServiceStoreId() /* 服务店铺 id */);
                if (store != null) {
                    log.info("iRedisCacheService_store:" + store.getStoreName());
                    extendPropertyValueVO.setPropertyValue(store.getStoreName());
                }
                extendPropertyValueVO.setExtraInfo(memberInfo.getServiceStoreId().toString());
            }
        } else if (basePropertyEnum == BasePropertyEnum.SERVICE_GUIDE) {
            // Same pattern as the service store: the cached staff name is the value, and the guide
            // id is always copied to extraInfo when present.
            if (memberInfo.getServiceGuideId() != null) {
                //员工redis查询
                StaffCacheDto staff =
                        iRedisCacheService.getOnlineStaff(memberInfo.getSysCompanyId(),
                                memberInfo.getServiceGuideId() /* 导购 id */);
                if (staff != null) {
                    log.info("iRedisCacheService_staff:" + staff.getStaffName());
                    extendPropertyValueVO.setPropertyValue(staff.getStaffName());
                }
                extendPropertyValueVO.setExtraInfo(memberInfo.getServiceGuideId().toString());
            }
        } else if (basePropertyEnum == BasePropertyEnum.LEVEL) {
            // The level name comes from the level definition. A missing definition leaves the
            // value unset.
            MbrLevelModel mbrLevelModel = mbrLevelDefPoMapper.queryLevelBasicInfo(memberInfo.getLevelId());
            if (mbrLevelModel != null) {
                extendPropertyValueVO.setPropertyValue(mbrLevelModel.getLevelName());
            }
        } else if (basePropertyEnum == BasePropertyEnum.INTEGRAL) {
            // A member with no point total shows "0" instead of an empty value.
            extendPropertyValueVO.setPropertyValue(
                    memberInfo.getCountIntegral() == null ? "0" : memberInfo.getCountIntegral().toString());
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARD_STORE) {
            // Status "1" is set when no opening scene is recorded, or when the scene code is at
            // least SELF_CHOOSE. Other scenes leave status as it was. When the cache has the
            // opening store, its name fills the value and its store code, not the id, fills
            // extraInfo.
            if (memberInfo.getOpenCardScene() != null) {
                if (memberInfo.getOpenCardStoreId() != null) {
                    StoreCacheDto storeCacheDto = iRedisCacheService
                            .getOnlineStoreByCompanyId(memberInfo.getSysCompanyId(),memberInfo.getOpenCardStoreId());
                    if (storeCacheDto != null) {
                        log.info("iRedisCacheService_store:" + storeCacheDto.getStoreName());
                        extendPropertyValueVO.setPropertyValue(storeCacheDto.getStoreName());
                        extendPropertyValueVO.setExtraInfo(storeCacheDto.getStoreCode());
                    }
                }
                // Example: a scene code below the SELF_CHOOSE code still gets the store name
                // filled but no status change.
                if (memberInfo.getOpenCardScene() >= OpenCardSceneEnum.SELF_CHOOSE.getCode()) {
                    extendPropertyValueVO.setStatus("1");
                }
            } else {
                extendPropertyValueVO.setStatus("1");
            }
        } else if (basePropertyEnum == BasePropertyEnum.OPENCARDDATE) {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe
            // and this bean serves concurrent requests.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            extendPropertyValueVO.setPropertyValue(simpleDateFormat.format(memberInfo.getOpenCardTime()));
        }
    }

    /**
     * Returns the member found for the request body exactly as sent, with no validation step. A
     * miss is still a success response carrying null.
     */
    @Override
    public ResponseData<MemberInfoModel> getSingleMemberModel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getSingleMemberModel method param:{}", JacksonUtil.bean2Json(memberInfoModel));
        return ResponseUtil.getSuccessData(memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel));
    }

    /**
     * True when the company and brand have at least one level definition with payFlag 1. False
     * when the query returns null or an empty list.
     */
    @Override
    public ResponseData<Boolean> judgePayLevelCard(Long sysCompanyId, Long brandId) {
        log.info("enter judgePayLevelCard param:sysCompanyId:{},brandId:{}", sysCompanyId, brandId);
        MbrLevelModel searchModel = new MbrLevelModel();
        searchModel.setSysCompanyId(sysCompanyId);
        searchModel.setBrandId(brandId);
        //  付费会员标志 0:否 1:是
        searchModel.setPayFlag(1);
        List<MbrLevelModel> mbrLevelModels = mbrLevelDefPoMapper.queryMbrLevelModelList(searchModel);
        if (CollectionUtil.isNotEmpty(mbrLevelModels)) {
            return ResponseUtil.getSuccessData(true);
        } else {
            return ResponseUtil.getSuccessData(false);
        }
    }

    /**
     * Returns only the remark text of the electronic card config for the company and brand. When
     * several rows match, the first one returned is used; when none match, the data is null.
     */
    @Override
    public ResponseData<String> queryElectCardConfig(Long sysCompanyId, Long sysBrandId) {
        log.info("queryElectCardConfig sysCompanyId:{} sysBrandId:{} ", sysCompanyId, sysBrandId);
        MbrElectCardPoExample example = new MbrElectCardPoExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(sysBrandId);
        List<MbrElectCardPo> mbrElectCardPOS = this.mbrElectCardPoMapper.selectByExample(example);

        if (CollectionUtil.isEmpty(mbrElectCardPOS)) {
            return ResponseUtil.getSuccessData(null);
        }

        MbrElectCardPo mbrElectCardPo = mbrElectCardPOS.get(0);
        return ResponseUtil.getSuccessData(mbrElectCardPo.getRemark(), "查询成功");
    }

    @Override
    public ResponseData<MbrElectCardVo> queryElectCardConfigVo(Long sysCompanyId, Long sysBrandId) {
        log.info("queryElectCardConfigVo sysCompanyId:{} sysBrandId:{} ", sysCompanyId, sysBrandId);
        MbrElectCardPoExample example = new MbrElectCardPoExample();
        example.createCriteria().andSysCompanyIdEqualTo(sysCompanyId).andSysBrandIdEqualTo(sysBrandId);
        List<MbrElectCardPo> mbrElectCardPOS = this.mbrElectCardPoMapper.selectByExample(example);

        if (CollectionUtil.isEmpty(mbrElectCardPOS)) {
            return ResponseUtil.getSuccessData(null);
        }

        MbrElectCardPo mbrElectCardPo = mbrElectCardPOS.get(0);
        MbrElectCardVo mbrElectCardVo = new MbrElectCardVo();
        // Copies same-named, type-compatible properties from the row to the VO. Fields without a
        // counterpart stay at their defaults.
        BeanUtils.copyProperties(mbrElectCardPo, mbrElectCardVo);
        return ResponseUtil.getSuccessData(mbrElectCardVo, "查询成功");
    }

    /**
     * Answers whether a member who is still new has any required base or extend property (required
     * flag "2") left blank. The literal member code "undefined" and members past the new-member
     * window always get false. An unknown member gets the failed response carrying false.
     */
    @Override
    public ResponseData<Boolean> memberIsHaveUnfilledProperty(String memberCode, Long sysBrandId) {
        ParamValidation.paramsValidate(memberCode, sysBrandId);
        boolean isHaveUnfilledProperty = false;
        if ("undefined".equals(memberCode)) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        // 查询会员信息
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setMemberCode(memberCode);
        memberInfoModel.setBrandId(sysBrandId);
        if ("undefined".equals(memberCode)) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        MemberInfoModel memberInfoByMemberCode = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfoByMemberCode == null) { // 会员数据不存在
            return ResponseUtil.getFailedData(false);
        }
        Date openCardTime = memberInfoByMemberCode.getOpenCardTime();
        Date date;
        // The cutoff is the opening time plus the brand's newMember days, or 30 days when no
        // parameter row or no value exists. Example: a card opened on 1 March with newMember 14
        // gives a cutoff of 15 March.
        MbrLifecycleParameterPo lifecycleParameterModel = mbrLifecycleParameterPoMapper.selectByBrandId(sysBrandId);
        if (lifecycleParameterModel != null) {
            if (lifecycleParameterModel.getNewMember() != null) {
                date = DateUtils.addDays(openCardTime, lifecycleParameterModel.getNewMember());
            } else {
                date = DateUtils.addDays(openCardTime, 30);
            }
        } else {
            date = DateUtils.addDays(openCardTime, 30);
        }
        // Truncating to Calendar.DATE compares only whole days, so the time of day is
        // ignored. With newMember = 7 and a card opened at 18:00 on day 0, the cutoff is day 7:
        // from 00:00 on day 7 the member no longer counts as new and false is returned, even
        // though less than 7 × 24 hours have passed.
        if (DateUtils.truncatedCompareTo(new Date(), date, Calendar.DATE) >= 0) {
            return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
        }
        // 查询所有属性，包括基础属性
        ResponseData<PersonalDataVo> baseAndExtendPropertyValue = getBaseAndExtendPropertyValue(memberInfoModel);
        PersonalDataVo propertyValue = baseAndExtendPropertyValue.getData();
        log.info("memberIsHaveUnfilledProperty getBaseAndExtendPropertyValue 出参:{}", JacksonUtil.bean2Json(propertyValue));
        // 遍历属性值，判断是否存在
        Iterator<ExtendPropertyValueVO> iterator = propertyValue.getBase().iterator();
        // Each loop stops at its first blank required value. The extend loop still runs after a
        // hit in the base loop, but it can only set the flag to true again.
        while (iterator.hasNext()) {
            ExtendPropertyValueVO extendPropertyValueVO = iterator.next();
            if ("2".equals(extendPropertyValueVO.getRequired())) { // 是否必填
                if (StringUtils.isBlank(extendPropertyValueVO.getPropertyValue())) { // 判断属性是否为空
                    isHaveUnfilledProperty = true;
                    break;
                }
            }
        }
        Iterator<ExtendPropertyValueVO> iterator2 = propertyValue.getExtend().iterator();
        while (iterator2.hasNext()) {
            ExtendPropertyValueVO extendPropertyValueVO = iterator2.next();
            if ("2".equals(extendPropertyValueVO.getRequired())) { // 是否必填
                if (StringUtils.isBlank(extendPropertyValueVO.getPropertyValue())) { // 判断属性是否为空
                    isHaveUnfilledProperty = true;
                    break;
                }
            }
        }
        return ResponseUtil.getSuccessData(isHaveUnfilledProperty);
    }

    /**
     * Assembles the member's personal-data page. Brand base definitions with visible and wxVisible
     * 2 that are not deleted are filled from the member row. Brand extend definitions are filled
     * from the member's stored values, with relation options expanded. The brand's skip flag is
     * added from the brand service. An unknown member gives success with null data.
     */
    @Override
    public ResponseData<PersonalDataVo> getBaseAndExtendPropertyValue(@RequestBody MemberInfoModel memberInfoModel) throws MemberException {
        log.info("enter getBaseAndExtendPropertyValue method ! param:memberCode:{},brandId:{}", memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        ParamValidation.paramsValidate(memberInfoModel.getMemberCode(), memberInfoModel.getBrandId());
        // 查询会员信息
        MemberInfoModel memberInfo = memberInfoMapper.findMemberInfoByMemberModel(memberInfoModel);
        if (memberInfo == null) { // 会员数据不存在
            return ResponseUtil.getSuccessData(null);
        }
        // 查询某个会员下的所有扩展属性值
        Map map = new HashMap();
        // Keys for the per-member value list in step 3, which pairs brand and member code.
        map.put("brandId", memberInfo.getBrandId());
        map.put("memberCode", memberInfo.getMemberCode());
        /**1. 查询基础属性字段**/
        // 组装查询model
        Map propertyMap = new HashMap();
        propertyMap.put("brandId", memberInfo.getBrandId()
        ); //品牌id
        // The same map is reused for the extend query further down. Only visible and status change
        // there, so wxVisible 2 filters both queries.
        propertyMap.put("visible", 2);
        propertyMap.put("wxVisible", 2);
        propertyMap.put("status", "0");// 是否删除(0:否 1：是)
        // 查询该品牌下的所有基础属性字段
        List<ExtendPropertyValueVO> base = mbrExtendDefPoMapper.queryBasePropertyColumn(propertyMap);
        /**2. 查询扩展属性字段**/
        // 组装查询model
        propertyMap.put("visible", null);
        // At this point visible has just been cleared to null, and status switches from the string
        // "0" used for base columns to the integer 0.
        propertyMap.put("status", 0);// 是否删除(0:否 1：是)
        // 查询该品牌下的所有扩展属性字段
        List<ExtendPropertyValueVO> extend = mbrExtendDefPoMapper.queryExtendPropertyColumn(propertyMap);
        /**3. 查询某个会员下的所有扩展属性值**/
        List<ExtendPropertyValueVO> list = mbrExtendPoMapper.findExtendPropertyValueListByExtendIds(map);
        /**3. 处理关联字段**/
        for (ExtendPropertyValueVO extendPropertyValueVO : extend) {
            // 判断若为关联字段--选中的option是json串
            if (ExtendPropTypeEnum.RELATION_TYPE.getCode().equals(extendPropertyValueVO.getPropertyType())) {
                // A relation option is a JSON array whose elements name a related property code
                // under "option". Each element whose code resolves is rewritten to hold that
                // definition, with this member's value, as a JSON string under "property". For
                // example, [{"option":"P1"}] becomes [{"property":"{...P1 definition...}"}].
                JSONArray jsonArray = JSONArray.parseArray(extendPropertyValueVO.getPropertyOption());// propertyOption
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String option = jsonObj.getString("option");
                    //查询关联属性字段定义表
                    ExtendPropertyModel searchPropertyModel = new ExtendPropertyModel();
                    searchPropertyModel.setPropertyCode(option);
                    searchPropertyModel.setBrandId(memberInfo.getBrandId());
                    ExtendPropertyValueVO relationPropertyValueVO =
                            mbrExtendDefPoMapper.queryExtendPropertyByPropertyCode(searchPropertyModel);
                    // "option" is removed from the parsed array before the lookup result is known.
                    // That removal is persisted only if this or a later element finds a related
                    // definition and rewrites the string.
                    jsonObj.remove("option");
                    if (relationPropertyValueVO != null) {
                        Map<String, Object> paramMap = new HashMap<>();
                        paramMap.put("memberCode", memberInfo.getMemberCode());
                        paramMap.put("propertyCode", option);
                        //查询关联属性数据表
                        ExtendPropertyValueModel propertyValueModel = mbrExtendPoMapper.findPropertyValue(paramMap);
                        if (propertyValueModel != null) {
                            relationPropertyValueVO.setMemberCode(propertyValueModel.getMemberCode());
                            relationPropertyValueVO.setPropertyValue(propertyValueModel.getPropertyValue());
                        }
                        jsonObj.put("property", JacksonUtil.bean2Json(relationPropertyValueVO));
                        // The whole array is serialised again after each resolved element, so the
                        // stored string reflects every element processed so far.
                        extendPropertyValueVO.setPropertyOption(jsonArray.toString());
                    }
                }
            }
            // 扩展字段数据表相同字段设置属性值：单选、多选、关联、下拉、日期、数值
            for (ExtendPropertyValueVO extendPropertyValueVo1 : list) {
                // Each extend definition scans the full value list. If several rows share a code,
                // the last one wins, and definitions with no stored row keep whatever value the
                // definition query gave them.
                if (extendPropertyValueVO.getPropertyCode().equals(extendPropertyValueVo1.getPropertyCode())) {
                    extendPropertyValueVO.setPropertyValue(extendPropertyValueVo1.getPropertyValue());
                }
            }
        }
        PersonalDataVo personalDataVo = new PersonalDataVo();
        // 4.查询系统有关字段值，设置是否选中状态，保存基础属性里
        for (ExtendPropertyValueVO extendPropertyValueVO : base) {
            // setBaseProperty mutates these VOs in place. The same list objects therefore go into
            // the response carrying values and, for some properties, status, options or extraInfo.
            setBaseProperty(memberInfo, extendPropertyValueVO);
        }
        personalDataVo.setBase(base);
        personalDataVo.setExtend(extend);
        // 调接口，查询查询是否跟跳图
        SysBrandVo sysBrandVo = new SysBrandVo();
        sysBrandVo.setSysBrandId(memberInfo.getBrandId());
        ResponseData<String> brandIsJump = brandServiceRpc.getSkipByBrandId(sysBrandVo);
        // The skip flag is copied from the brand reply's data without looking at its response
        // code.
        personalDataVo.setSkip(brandIsJump.getData());
        return ResponseUtil.getSuccessData(personalDataVo);
    }

    /**
     * Applies the same barcode backfill as queryMemberCardInfo, here to the common member view for
     * a brand. A missing view gives the failed response with null data.
     */
    @Override
    public ResponseData<MemberCommonVo> queryMemberIncludeCommon(Long sysBrandId, String memberCode) {
        log.info("MemberCardProgramApiServiceImpl#queryMemberIncludeCommon#sysBrandId:{},memberCode:{}", sysBrandId, memberCode);
        ParamValidation.paramsValidate(sysBrandId, memberCode);
        MemberCommonVo memberCommonVo = memberInfoMapper.queryMemberIncludeCommon(sysBrandId, memberCode);
        if (memberCommonVo == null) {
            log.info("memberInfoMapper#queryMemberIncludeCommon result is null, sysBrandId:{},memberCode:{}", sysBrandId, memberCode);
            return ResponseUtil.getFailedData(null);
        }
        //条形码为空，但是会员卡号不为空，生成条形码，并更新
        if (StringUtils.isEmpty(memberCommonVo.getBarCode()) && StringUtils.isNotEmpty(memberCommonVo.getCardNo())) {
            String barCode = utilsServiceFeign.getBarcode(memberCommonVo.getCardNo()).getData();
            if (!StringUtils.isBlank(barCode)) {
                memberCommonVo.setBarCode(barCode);
                MemberInfoModel memberInfoModel = new MemberInfoModel();
                memberInfoModel.setBarCode(barCode);
                memberInfoModel.setMemberCode(memberCode);
                // Like the card query, the write is keyed by member code only, not by brand.
                memberInfoMapper.updateBarCode(memberInfoModel);
            }
        }
        return new ResponseData(memberCommonVo);
    }

    /**
     * Returns the mapper's point total exactly as given, with no validation and no "0" default.
     * Unlike the INTEGRAL base property, a missing total is not replaced here.
     */
    @Override
    public ResponseData<Integer> getCountIntegralByMemberCodeAndBrandId(Long sysBrandId, String memberCode) {
        log.info("MemberCardProgramApiServiceImpl#getCountIntegralByMemberCodeAndBrandId#sysBrandId:{},memberCode:{}", sysBrandId, memberCode);
        return new ResponseData(memberInfoMapper.getCountIntegralByMemberCodeAndBrandId(sysBrandId, memberCode));
    }
}
