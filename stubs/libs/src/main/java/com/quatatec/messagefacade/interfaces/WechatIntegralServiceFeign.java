// Stand-in for a Feign interface of the message service, which cannot be had here; written from its callers.
package com.quatatec.messagefacade.interfaces;

import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** WeChat messages about points; each answer carries the id of the queued message. */
@FeignClient(name = "message", contextId = "WechatIntegralServiceFeign")
public interface WechatIntegralServiceFeign {

    @PostMapping("/message/wechat/integral/use")
    ResponseData<String> integralUse(@RequestBody IntegralMessageVO integralMessageVO);

    @PostMapping("/message/wechat/integral/add")
    ResponseData<String> integralAdd(@RequestBody IntegralMessageVO integralMessageVO);

    @PostMapping("/message/wechat/integral/expire")
    ResponseData<String> integralExpire(@RequestBody IntegralMessageVO integralMessageVO);
}
