/*
 * Declares a Spring Cloud OpenFeign client through which this module calls member-card and
 * member-data endpoints on another service. At runtime OpenFeign backs the interface with a proxy
 * that turns each method call into an HTTP POST. Scalar arguments travel as request parameters
 * named by their @RequestParam values. The two MemberInfoModel arguments are serialized into the
 * request body instead. Every reply is read into a generic ResponseData wrapper typed to the
 * expected payload, such as Boolean for the yes/no checks and Integer for the points count.
 * Methods share no state and need no particular call order, so callers may use any of them
 * independently.
 */
package com.quatatec.unifiedreg.rpc;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberCardLevelModel;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.models.bo.MiniProgramPropertyVipCardShowBo;
import com.quatatec.members.facade.vo.PersonalDataVo;
import com.quatatec.unifiedreg.model.vo.MbrElectCardVo;
import com.quatatec.unifiedreg.model.vo.MemberCommonVo;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "${feign.client.unified-reg.name}", path = "${feign.client.unified-reg.path}")
public interface AppletServiceFeign {
    /**查询会员当前等级会员卡
     * @param memberCode 会员编号
     */
    @RequestMapping(value = "/api/memberCardProgram/queryMemberCardInfo",method = RequestMethod.POST)
    ResponseData<MemberCardLevelModel> queryMemberCardInfo(@RequestParam("memberCode") String memberCode);

    /**获取电子卡展示属性和默认展示属性列表
     * @param brandId 品牌ID
     * @param memberCode 会员编号
     */
    @RequestMapping(value = "/api/getMiniProgramPropertyVipCardShow",method = RequestMethod.POST)
    ResponseData<List<MiniProgramPropertyVipCardShowBo>> getMiniProgramPropertyVipCardShow(@RequestParam("brandId") Long brandId, @RequestParam("memberCode") String memberCode);

    /**根据查询条件查询会员信息
     * @param memberInfoModel 查询条件
     */
    @RequestMapping(value = "/api/getSingleMemberModel",method = RequestMethod.POST)
    ResponseData<MemberInfoModel> getSingleMemberModel(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;

    /**
     * 判断品牌是否是收费等级卡模式
     */
    @RequestMapping(value = "/api/judgePayLevelCard",method = RequestMethod.POST)
    ResponseData<Boolean> judgePayLevelCard(@RequestParam("sysCompanyId") Long sysCompanyId,@RequestParam("brandId") Long sysBrandId);

    /**查询电子卡配置
     */
    @PostMapping("/queryElectCardConfig")
    public ResponseData<String> queryElectCardConfig(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId);

    /**查询电子卡配置
     */
    @PostMapping("/queryElectCardConfigVo")
    public ResponseData<MbrElectCardVo> queryElectCardConfigVo(@RequestParam("sysCompanyId") Long sysCompanyId, @RequestParam("sysBrandId") Long sysBrandId);

    /**
     * 会员是否存在未填写的属性
     */
    @RequestMapping(value = "/api/memberIsHaveUnfilledProperty",method = RequestMethod.POST)
    ResponseData<Boolean> memberIsHaveUnfilledProperty(@RequestParam("memberCode") String memberCode, @RequestParam("sysBrandId") Long sysBrandId);

    /**查询会员信息（含公共信息）
     * @param sysBrandId 品牌ID
     * @param memberCode 会员编号
     */
    @RequestMapping(value = "/api/memberCardProgram/queryMemberIncludeCommon",method = RequestMethod.POST)
    ResponseData<MemberCommonVo> queryMemberIncludeCommon(@RequestParam("sysBrandId") Long sysBrandId,@RequestParam("memberCode") String memberCode);

    /**
     * 根据会员编号和品牌id统计会员积分的数量
     */
    @RequestMapping(value = "/api/getCountIntegralByMemberCodeAndBrandId",method = RequestMethod.POST)
    ResponseData<Integer> getCountIntegralByMemberCodeAndBrandId(@RequestParam("sysBrandId") Long sysBrandId,@RequestParam("memberCode") String memberCode);

    /**查询会员基础属性和扩展属性值
     * @param memberInfoModel 会员编号和品牌ID
     */
    @RequestMapping(value = "/api/getBaseAndExtendPropertyValue",method = RequestMethod.POST)
    ResponseData<PersonalDataVo> getBaseAndExtendPropertyValue(@RequestBody MemberInfoModel memberInfoModel) throws MemberException;
}
