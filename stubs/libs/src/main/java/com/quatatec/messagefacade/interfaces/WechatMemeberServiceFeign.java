// Stand-in for a Feign interface of the message service, which cannot be had here; written from its callers.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** WeChat messages about members; each answer carries the id of the queued message. */
@FeignClient(name = "message", contextId = "WechatMemeberServiceFeign")
public interface WechatMemeberServiceFeign {

    @PostMapping("/message/wechat/member/register")
    ResponseData<String> memeberRegister(@RequestBody MemberMessageVO memberMessageVO);

    @PostMapping("/message/wechat/member/inviteRegister")
    ResponseData<String> memeberInviteRegister(@RequestBody MemberMessageVO memberMessageVO);
}
