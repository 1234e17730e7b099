// Stand-in for a Feign interface of the applet service, which cannot be had here; written from its callers.
package com.quatatec.appletservice.rpc;

import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/** Drops the mini program's cached session of a member. */
@FeignClient(name = "applet", contextId = "ClearRedisCacheServiceRpc")
public interface ClearRedisCacheServiceRpc {

    @PostMapping("/applet/cache/clearSessionCache")
    ResponseData clearSessionCache(@RequestParam(value = "memberCode", required = false) String memberCode);
}
