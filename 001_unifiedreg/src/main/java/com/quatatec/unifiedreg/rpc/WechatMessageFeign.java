/*
 * Declares a Feign client that POSTs a WechatMessageVo as the request body to /wechat/pushMessage
 * and returns the service's ResponseData.
 */
package com.quatatec.unifiedreg.rpc;

import com.quatatec.unifiedreg.model.vo.WechatMessageVo;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The target service name and base path are read from the feign.client.unified-reg properties, so
 * the URL is that base path followed by /wechat/pushMessage.
 */
@FeignClient( value = "${feign.client.unified-reg.name}", path = "${feign.client.unified-reg.path}")
public interface WechatMessageFeign {

    @PostMapping("/wechat/pushMessage")
    ResponseData pushMessage(@RequestBody @Valid WechatMessageVo wechatMessageVo);
}
