// Stand-in for a Feign interface of the wechat service, which cannot be had here; written from its callers.
package com.quatatec.wechatfacade.interfaces;

import com.quatatec.utils.responseinfo.ResponseData;
import com.quatatec.wechatfacade.models.po.WxPublicPO;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/** The brands' WeChat public accounts. */
@FeignClient(name = "wechat", contextId = "WxPublicServiceFeign")
public interface WxPublicServiceFeign {

    @GetMapping("/wechat/wxPublic/byAppId")
    ResponseData<WxPublicPO> getWxPublicPOByAppId(@RequestParam(value = "appId", required = false) String appId);

    /** The brand's first public account; data null when it has none. */
    @GetMapping("/wechat/wxPublic/bySysBrandId")
    ResponseData<WxPublicPO> getWxPublicBySysBrandId(
            @RequestParam(value = "sysBrandId", required = false) Long sysBrandId);

    @GetMapping("/wechat/wxPublic/listBySysBrandId")
    ResponseData<List<WxPublicPO>> getWxPublicListBySysBrandId(
            @RequestParam(value = "sysBrandId", required = false) Long sysBrandId);
}
