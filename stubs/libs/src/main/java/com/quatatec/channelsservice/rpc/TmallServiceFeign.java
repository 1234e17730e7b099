// Stand-in for a Feign interface of the channels service, which cannot be had here; written from its callers.
package com.quatatec.channelsservice.rpc;

import com.quatatec.channelsservice.models.bo.MemberInfoBo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** Pushes member level and points to Tmall. */
@FeignClient(name = "channels", contextId = "TmallServiceFeign")
public interface TmallServiceFeign {

    @PostMapping("/channels/tmall/memberSync")
    ResponseData tmallMemberSync(@RequestBody MemberInfoBo memberInfoBo);
}
