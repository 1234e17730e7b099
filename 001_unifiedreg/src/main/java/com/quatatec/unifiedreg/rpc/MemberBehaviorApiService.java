/*
 * Declares a Spring Cloud OpenFeign client that calls a remote service over HTTP to fetch one
 * member's consumption-behavior record, wrapped in ResponseData.
 */
package com.quatatec.unifiedreg.rpc;

import com.quatatec.unifiedreg.model.vo.MbrConsumeBehaviorVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Service name and base path come from configuration properties, so the remote target changes with
 * configuration, not code.
 */
@FeignClient(value = "${feign.client.unified-reg.name}", path = "${feign.client.unified-reg.path}")
public interface MemberBehaviorApiService {

    /**
     * Sent as POST, yet all three arguments travel as request parameters, not a body.
     */
    @RequestMapping(value = "/api/consumeBehavior/selectModelByMemberCode", method = RequestMethod.POST)
    ResponseData<MbrConsumeBehaviorVo> selectModelByMemberCode(@RequestParam("sysCompanyId") Long sysCompanyId,
                                                               @RequestParam("brandId") Long brandId,
                                                               @RequestParam("memberCode") String memberCode);
}
