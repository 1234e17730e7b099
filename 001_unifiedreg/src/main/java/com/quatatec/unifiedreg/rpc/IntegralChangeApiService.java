/*
 * Declares a Spring Cloud OpenFeign client whose methods become HTTP POST calls to a remote
 * service. The service name and base path come from the feign.client.unified-reg.name and
 * feign.client.unified-reg.path properties, so each request goes to that base path plus the
 * method's mapping. Each argument is encoded as the request body and the reply is decoded into the
 * declared return type. The interface holds no state and needs no call order.
 */
package com.quatatec.unifiedreg.rpc;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @desc    积分增减操作接口
 */
@FeignClient(value = "${feign.client.unified-reg.name}",
        path = "${feign.client.unified-reg.path}"
)
public interface IntegralChangeApiService {

    /**
     * 积分增减操作接口
     */
    @RequestMapping(value = "/api/integralChangeOperate",
            method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel);

    /**
     * 积分增减操作接口(天猫使用)
     */
    @RequestMapping(value = "/api/integralChangeOperateForTmall",
            method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo integralChangeRequestModel);

    /**
     * 零售同步积分
     */
    @RequestMapping(value = "/api/offlineSyncIntegral",
            method = RequestMethod.POST)
    ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVo) ;

    /**
     * Sends the same SyncIntegralVo body as offlineSyncIntegral, but to a separate consume
     * endpoint, and returns an untyped ResponseData.
     */
    @RequestMapping(value = "/api/offlineSyncIntegralConsume",
            method = RequestMethod.POST)
    ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo);

    /**
     * Also takes a SyncIntegralVo, so callers can reuse one payload type across all three sync
     * endpoints.
     */
    @RequestMapping(value = "/api/baisonSyncIntegralRecord",
            method = RequestMethod.POST)
    ResponseData  baisonSyncIntegralRecord(@RequestBody SyncIntegralVo syncIntegralVo);
}
