// Stand-in for a Feign interface of the applet service, which cannot be had here; written from its callers.
package com.quatatec.appletservice.rpc;

import com.quatatec.appletservice.models.bo.UpdateMemberInfo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** Updates the member's WeChat member card. */
@FeignClient(name = "applet", contextId = "CreateMembersCardServiceRpc")
public interface CreateMembersCardServiceRpc {

    @PostMapping("/applet/card/updateMemberIntegral")
    ResponseData updateMemberIntegral(@RequestBody UpdateMemberInfo updateMemberInfo);
}
