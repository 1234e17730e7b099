/*
 * Serves three points-ledger operations over REST: a paged listing by member code, a points
 * adjustment by card number, and an unpaged listing by card number with optional time bounds. Both
 * card-based operations first resolve the member through the member-info mapper and return a
 * failed response when no member matches. An adjustment becomes a change request, where the sign
 * of the points picks income or expense and the integral type string picks a business type, and is
 * then passed to the points-change service, whose result code decides success. Both listings read
 * the same record-mapper query and copy each record into a response object. Two helper methods
 * hold the forward and reverse mappings between the type numbers 1 to 10 and the business types.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import com.quatatec.members.facade.enums.BusinessTypeEnum;
import com.quatatec.members.facade.enums.IntegralChangeTypeEnum;
import com.quatatec.members.facade.models.IntegralRecordModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralRequestVo;
import com.quatatec.members.facade.ur.vo.UrIntegralResponseVo;
import com.quatatec.members.facade.ur.vo.UrIntegralSaveRequestVo;
import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;
import com.quatatec.unifiedreg.rpc.IntegralChangeApiService;
import com.quatatec.unifiedreg.rpc.UrIntegralApiService;
import com.quatatec.unifiedreg.service.copy.IntegralRecordBusinessTypeService;
import com.quatatec.unifiedreg.service.copy.mapper.IntegralRecordMapper;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;
import com.quatatec.unifiedreg.tools.ParamValidation;
import com.quatatec.unifiedreg.tools.ResponseUtil;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.responseinfo.PageInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring registers the class as a REST controller, so each handler's ResponseData return value is
 * written directly as the response body. The four collaborators below are field-injected and
 * shared by every request.
 */
@RestController
public class UrIntegralApiServiceImpl implements UrIntegralApiService {
    static private final Logger log = LoggerFactory.getLogger(UrIntegralApiServiceImpl.class);

    /**
     * Runs the ledger query that both listing methods use, with an IntegralRecordModel as the
     * filter criteria.
     */
    @Autowired
    private IntegralRecordMapper integralRecordMapper;
    /**
     * Applies a points change and reports a code and message; integralAdjust fails on a null
     * result or on a non-success code.
     */
    @Autowired
    private IntegralChangeApiService integralChangeApiService;
    /**
     * Looks up a member by card number and brand for the two card-based operations.
     */
    @Autowired
    private MemberInfoMapper memberInfoMapper;
    /**
     * Supplies the display description for a record's business way in the paged listing.
     */
    @Autowired
    private IntegralRecordBusinessTypeService integralRecordBusinessTypeService;

    /**
     * Filters by company, brand and member code, and by change way only when an integral type is
     * given; a null type leaves change way unset, so no change-way filter is applied. One page of
     * results is read and each record is copied into a response object with its business-way name.
     */
    @Override
    public ResponseData<PageInfo<UrIntegralResponseVo>> getUrIntegralRecord(@RequestBody @Valid UrIntegralRequestVo urIntegralRequestVo) {
        log.info("enter getUrIntegralRecord param:{}", JacksonUtil.bean2Json(urIntegralRequestVo));
        IntegralRecordModel searchIntegralRecordModel = new IntegralRecordModel();
        searchIntegralRecordModel.setSysCompanyId(urIntegralRequestVo.getSysCompanyId());
        searchIntegralRecordModel.setBrandId(urIntegralRequestVo.getBrandId());
        searchIntegralRecordModel.setMemberCode(urIntegralRequestVo.getMemberCode());
        // The integer type is stored as its decimal string, so 3 becomes "3".
        searchIntegralRecordModel.setChangeWay(urIntegralRequestVo.getIntegralType() != null ? urIntegralRequestVo.getIntegralType().toString() : null);

        //分页
        Page<IntegralRecordModel> page = PageHelper.startPage(urIntegralRequestVo.getPageNum(), urIntegralRequestVo.getPageSize()).
                doSelectPage(() -> integralRecordMapper.getUrIntegralRecordList(searchIntegralRecordModel));
        // PageHelper's startPage paginates only the query run inside doSelectPage; the returned
        // Page also carries the total count, which PageInfo exposes as page number, size, total
        // and page count.
        PageInfo<IntegralRecordModel> originPageInfo = new PageInfo(page);

        // When the wrapped page has no list, the untouched PageInfo of raw models is returned
        // instead of a converted one.
        if (originPageInfo.getList() == null) {
            return ResponseUtil.getSuccessData(originPageInfo);
        }

        //构造转换
        List<UrIntegralResponseVo> responseVoList = new ArrayList<>();
        if (originPageInfo.getList() != null) {
            originPageInfo.getList().stream().forEach(x -> {
                UrIntegralResponseVo responseVo = new UrIntegralResponseVo();
                responseVo.setBusinessWay(x.getBusinessWay());
                responseVo.setChangeBills(x.getChangeBills());
                responseVo.setChangeDate(x.getChangeDate());
                responseVo.setChangeIntegral(x.getChangeIntegral());

                // One lookup per record, keyed by its business way and its own company id; when
                // none is found, only the name stays unset and the code is still returned.
                IntegralRecordBusinessTypeVo integralRecordBusinessTypeVo = integralRecordBusinessTypeService.findIntegralRecordBusinessTypeVoByCode(x.getBusinessWay(), x.getSysCompanyId());
                if (integralRecordBusinessTypeVo != null) {
                    responseVo.setBusinessWayName(integralRecordBusinessTypeVo.getDescription());
                }
                responseVoList.add(responseVo);
            });
        }

        // A new PageInfo is built because the element type changes; copying the paging numbers
        // keeps page, size, total and page count identical to the query's.
        PageInfo<UrIntegralResponseVo> pageInfo = new PageInfo<>();
        pageInfo.setList(responseVoList);
        pageInfo.setSize(originPageInfo.getSize());
        pageInfo.setPageSize(originPageInfo.getPageSize());
        pageInfo.setPageNum(originPageInfo.getPageNum());
        pageInfo.setTotal(originPageInfo.getTotal());
        pageInfo.setPages(originPageInfo.getPages());

        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * Validates the card number, defaults the document date, resolves the member, builds the
     * change request and delegates it. An unknown member and a failed or unsuccessful change all
     * come back as failed ResponseData with a message rather than as exceptions.
     */
    @Override
    public ResponseData<String> integralAdjust(@RequestBody @Valid UrIntegralSaveRequestVo urIntegralSaveRequestVo) {
        log.info("enter integralAdjust param:{}", JacksonUtil.bean2Json(urIntegralSaveRequestVo));
        // Checks the card number before it is used as the lookup key; the handling of a bad value
        // is left to ParamValidation.
        ParamValidation.paramsValidate(urIntegralSaveRequestVo.getCardNoVip());
        // A missing document date is set to the current time on the request object itself, so the
        // change date copied below is never null.
        if (urIntegralSaveRequestVo.getDocdate() == null) {
            urIntegralSaveRequestVo.setDocdate(new Date());
        }

        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setCardNo(urIntegralSaveRequestVo.getCardNoVip());
        searchMemberInfoModel.setBrandId(urIntegralSaveRequestVo.getBrandId());
        // The member is matched by card number within the brand; its member code and offline card
        // number, not values from the caller, go on the change request.
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchMemberInfoModel);
        if (memberInfoModel == null) {
            log.error("会员不存在");
            return ResponseUtil.getFailedData(null, "会员不存在");
        }

        IntegralChangeRequestModel integralChangeRequestModel = new IntegralChangeRequestModel();
        integralChangeRequestModel.setSysCompanyId(urIntegralSaveRequestVo.getSysCompanyId());
        integralChangeRequestModel.setBrandId(urIntegralSaveRequestVo.getBrandId());
        integralChangeRequestModel.setMemberCode(memberInfoModel.getMemberCode());
        integralChangeRequestModel.setChangeBills(urIntegralSaveRequestVo.getDocNo());
        integralChangeRequestModel.setOfflineCardNo(memberInfoModel.getOfflineCardNo());
        integralChangeRequestModel.setChangeDate(urIntegralSaveRequestVo.getDocdate());
        integralChangeRequestModel.setPointsAmount(urIntegralSaveRequestVo.getPointsAmount());
        integralChangeRequestModel.setStoreId(urIntegralSaveRequestVo.getStoreId());
        integralChangeRequestModel.setSource(urIntegralSaveRequestVo.getSource());
        // Writes only the business type, chosen from the request's integral type string.
        this.convertBusinessVoToModel(urIntegralSaveRequestVo, integralChangeRequestModel);

        // The sign of points chooses the direction: 50 gives INCOME with 50, -30 gives Expend with
        // 30, and 0 falls to Expend with 0.
        if (urIntegralSaveRequestVo.getPoints() > 0) {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.INCOME.getCode());
        } else {
            integralChangeRequestModel.setChangeType(IntegralChangeTypeEnum.Expend.getCode());
        }
        // Only the magnitude is sent, because the direction is now carried by the change type.
        integralChangeRequestModel.setChangeIntegral(Math.abs(urIntegralSaveRequestVo.getPoints()));
        // Passed through unchanged from the request.
        integralChangeRequestModel.setPointsIdUnique(urIntegralSaveRequestVo.getPointsIdUnique());

        IntegralChangeResponseModel integralChangeResponseModel = integralChangeApiService.integralChangeOperate(integralChangeRequestModel);
        // A null result gets a fixed adjustment-failed message, while a non-success code passes on
        // the service's own message.
        if (integralChangeResponseModel == null) {
            return ResponseUtil.getFailedData(null, "积分流水调整失败");
        }
        if (integralChangeResponseModel.getCode() != SysResponseEnum.SUCCESS.getCode()) {
            return ResponseUtil.getFailedData(null, integralChangeResponseModel.getMessage());
        }
        // The success body is the literal string "success".
        return ResponseUtil.getSuccessData("success");
    }

    /**
     * Maps the request's integral type string to a business type: "1" through "10" select the ten
     * UR_ codes in case order, and any other string, such as "11" or "abc", selects UR_OTHER. The
     * type must not be null, because a switch on a null String throws NullPointerException.
     */
    protected void convertBusinessVoToModel(@RequestBody @Valid UrIntegralSaveRequestVo urIntegralSaveRequestVo, IntegralChangeRequestModel integralChangeRequestModel) {
        switch (urIntegralSaveRequestVo.getIntegralType()) {
            case "1":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_GIVE_AWAY.getCode());
                break;
            case "2":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CONSUME.getCode());
                break;
            case "3":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_SALES_RETURN.getCode());
                break;
            case "4":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ADJUST_DECREASE.getCode());
                break;
            case "5":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ADJUST_INCREASE.getCode());
                break;
            case "6":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_EXCHANGE.getCode());
                break;
            case "7":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CASH.getCode());
                break;
            case "8":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_CASH_RETURN.getCode());
                break;
            case "9":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_ZERO.getCode());
                break;
            case "10":
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_RETURN.getCode());
                break;
            // UR_OTHER has no entry in convertBusinessModelToVo, so records with this type come
            // back with no integral type or name.
            default:
                integralChangeRequestModel.setBusinessType(BusinessTypeEnum.UR_OTHER.getCode());
        }
    }

    /**
     * Resolves the member by card and brand as integralAdjust does, then lists that member's
     * records within the optional time bounds. Unlike getUrIntegralRecord, it does not page, so
     * every matching record is returned in one list.
     */
    @Override
    public ResponseData<List<UrIntegralQueryResponseVo>> queryIntegralRecord(@RequestBody @Valid UrIntegralQueryRequestVo urIntegralQueryRequestVo) {
        log.info("enter queryIntegralRecord param:{}", JacksonUtil.bean2Json(urIntegralQueryRequestVo));
        MemberInfoModel searchMemberInfoModel = new MemberInfoModel();
        searchMemberInfoModel.setCardNo(urIntegralQueryRequestVo.getCardNoVip());
        searchMemberInfoModel.setBrandId(urIntegralQueryRequestVo.getBrandId());
        MemberInfoModel memberInfoModel = memberInfoMapper.queryUrMemberInfo(searchMemberInfoModel);
        if (memberInfoModel == null) {
            log.error("会员不存在");
            return ResponseUtil.getFailedData(null, "会员不存在");
        }

        IntegralRecordModel searchRecordModel = new IntegralRecordModel();
        searchRecordModel.setSysCompanyId(urIntegralQueryRequestVo.getSysCompanyId());
        searchRecordModel.setBrandId(urIntegralQueryRequestVo.getBrandId());
        // The record filter uses the member code from the lookup, not the card number.
        searchRecordModel.setMemberCode(memberInfoModel.getMemberCode());

        // A new instance per call keeps this formatter out of shared state, because
        // SimpleDateFormat is not thread-safe. Both bounds must match this pattern:
        // year-month-day, a space, then 24-hour time with seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A blank or null end time leaves the upper bound unset, and an unparsable one stops the
        // query with a failed response.
        if (StringUtils.isNotBlank(urIntegralQueryRequestVo.getEndTime())) {
            try {
                searchRecordModel.setChangeDateMax(simpleDateFormat.parse(urIntegralQueryRequestVo.getEndTime()));
            } catch (Exception e) {
                log.error("结束时间转换异常");
                return ResponseUtil.getFailedData(null, "结束时间转换异常");
            }
        }
        // The start time is parsed after the end time, so when both are bad only the end-time
        // error is reported.
        if (StringUtils.isNotBlank(urIntegralQueryRequestVo.getStartTime())) {
            try {
                searchRecordModel.setChangeDateMin(simpleDateFormat.parse(urIntegralQueryRequestVo.getStartTime()));
            } catch (Exception e) {
                log.error("开始时间转换异常");
                return ResponseUtil.getFailedData(null, "开始时间转换异常");
            }
        }

        // This is the same mapper query as the paged listing, but without PageHelper.startPage, so
        // every matching row is read.
        List<IntegralRecordModel> integralRecordModelList = integralRecordMapper.getUrIntegralRecordList(searchRecordModel);
        List<UrIntegralQueryResponseVo> urIntegralQueryResponseVoList = new ArrayList<>();
        integralRecordModelList.forEach(x->{
            UrIntegralQueryResponseVo responseVo = new UrIntegralQueryResponseVo();
            responseVo.setDocDate(x.getChangeDate());
            responseVo.setDocNo(x.getChangeBills());
            // Sets the integral type number and name from the record's business way.
            this.convertBusinessModelToVo(responseVo,x);
            responseVo.setPoints(x.getChangeIntegral());
            responseVo.setStoreId(x.getStoreId());
            responseVo.setPointsAmount(x.getPointsAmount());

            urIntegralQueryResponseVoList.add(responseVo);
        });

        return ResponseUtil.getSuccessData(urIntegralQueryResponseVoList);
    }

    /**
     * Reverses convertBusinessVoToModel for the ten UR_ business ways, setting the number 1 to 10
     * and the enum's message as the name. Each test calls equals on the enum code, so a null
     * business way matches no branch. Unmatched ways, including UR_OTHER, leave both fields as
     * they were.
     */
    protected void convertBusinessModelToVo(@RequestBody @Valid UrIntegralQueryResponseVo urIntegralQueryResponseVo, IntegralRecordModel integralRecordModel) {
        if (BusinessTypeEnum.UR_GIVE_AWAY.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(1);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_GIVE_AWAY.getMsg());
        } else if (BusinessTypeEnum.UR_CONSUME.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(2);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CONSUME.getMsg());
        } else if (BusinessTypeEnum.UR_SALES_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(3);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_SALES_RETURN.getMsg());
        } else if (BusinessTypeEnum.UR_ADJUST_DECREASE.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(4);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ADJUST_DECREASE.getMsg());
        } else if (BusinessTypeEnum.UR_ADJUST_INCREASE.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(5);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ADJUST_INCREASE.getMsg());
        } else if (BusinessTypeEnum.UR_EXCHANGE.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(6);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_EXCHANGE.getMsg());
        } else if (BusinessTypeEnum.UR_CASH.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(7);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CASH.getMsg());
        } else if (BusinessTypeEnum.UR_CASH_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(8);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_CASH_RETURN.getMsg());
        } else if (BusinessTypeEnum.UR_ZERO.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(9);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_ZERO.getMsg());
        } else if (BusinessTypeEnum.UR_RETURN.getCode().equals(integralRecordModel.getBusinessWay())) {
            urIntegralQueryResponseVo.setIntegralType(10);
            urIntegralQueryResponseVo.setIntegralTypeName(BusinessTypeEnum.UR_RETURN.getMsg());
        }
    }
}
