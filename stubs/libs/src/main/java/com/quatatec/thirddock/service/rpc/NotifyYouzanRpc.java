// Stand-in for a Feign interface of the thirddock service, which cannot be had here; written from its callers.
package com.quatatec.thirddock.service.rpc;

import com.quatatec.thirddock.model.vo.NotifyYouzanIntegralOperateVo;
import com.quatatec.thirddock.model.vo.NotifyYouzanLevelVo;
import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** Pushes member changes to Youzan. */
@FeignClient(name = "thirddock", contextId = "NotifyYouzanRpc")
public interface NotifyYouzanRpc {

    @PostMapping("/thirddock/youzan/notifyLevel")
    ResponseData notifyLevel(@RequestBody NotifyYouzanLevelVo levelVo);

    @PostMapping("/thirddock/youzan/notifyIntegral")
    ResponseData notifyIntegral(@RequestBody NotifyYouzanIntegralOperateVo integralOperateVo);
}
