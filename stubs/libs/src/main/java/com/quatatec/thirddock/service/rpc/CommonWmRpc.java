// Stand-in for a Feign interface of the thirddock service, which cannot be had here; written from its callers.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.CommonWmMemberPerfectVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** Pushes member profile changes to Weimob. */
@FeignClient(name = "thirddock", contextId = "CommonWmRpc")
public interface CommonWmRpc {

    @PostMapping("/thirddock/wm/notifyMemberPerfect")
    ResponseData notifyMemberPerfect(@RequestBody CommonWmMemberPerfectVo perfectVo);
}
