/*
 * Feign client for member registration calls, resolved from the same name and path properties as
 * IntegralChangeApiService, so both target one service.
 */
package com.quatatec.unifiedreg.rpc;

import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterRetryVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(
        value = "${feign.client.unified-reg.name}",
        path = "${feign.client.unified-reg.path}"
)
public interface MemberChannelRegistrationFeign {

    /**
     * Returns ResponseData typed with UnifiedRegisterMemberVo, so the decoded reply carries the
     * registered member's data.
     */
    @PostMapping(value = "/memberReg/register")
    ResponseData<UnifiedRegisterMemberVo> unifiedRegister(@RequestBody @Valid UnifiedRegisterVo unifiedRegisterVo);

    /**
     * Takes its own retry request type but shares the register call's response type, so callers
     * can handle both results alike.
     */
    @PostMapping(value = "/memberReg/registerRetry")
    ResponseData<UnifiedRegisterMemberVo> unifiedRegisterRetry(@RequestBody @Valid UnifiedRegisterRetryVo retryVo);
}
