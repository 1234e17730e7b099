package com.quatatec.unifiedreg.rpc;

import com.quatatec.members.facade.ur.vo.UrMemberCardRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberCardResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberQueryResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUnbindRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdateInfoResponseVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneRequestVo;
import com.quatatec.members.facade.ur.vo.UrMemberUpdatePhoneResponseVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @desc    UR会员开卡接口
 */
@FeignClient(value = "${feign.client.unified-reg.name}", path = "${feign.client.unified-reg.path}")
public interface UrOpenCardApiService {

    /**
     * UR会员注册
     */
    @RequestMapping(value = "/api/ur/memberRegister", method = RequestMethod.POST)
    ResponseData<UrMemberCardResponseVo> memberRegister(@RequestBody @Valid UrMemberCardRequestVo urMemberCardRequestVo);

    /**
     * UR会员查询
     */
    @RequestMapping(value = "/api/ur/memberQuery", method = RequestMethod.POST)
    ResponseData<UrMemberQueryResponseVo> memberQuery(@RequestBody @Valid UrMemberQueryRequestVo urMemberQueryRequestVo) throws Exception;

    /**
     * UR会员资料修改
     */
    @RequestMapping(value = "/api/ur/memberUpdateInfo", method = RequestMethod.POST)
    ResponseData<UrMemberUpdateInfoResponseVo> memberUpdateInfo(@RequestBody @Valid UrMemberUpdateInfoRequestVo urMemberUpdateInfoRequestVo);

    /**
     * UR会员手机号修改
     */
    @RequestMapping(value = "/api/ur/memberUpdatePhone", method = RequestMethod.POST)
    ResponseData<UrMemberUpdatePhoneResponseVo> memberUpdatePhone(@RequestBody @Valid UrMemberUpdatePhoneRequestVo urMemberUpdatePhoneRequestVo);

    /**
     * UR会员解绑
     */
    @RequestMapping(value = "/api/ur/memberUnbind", method = RequestMethod.POST)
    ResponseData memberUnbind(@RequestBody @Valid UrMemberUnbindRequestVo vo);
}
