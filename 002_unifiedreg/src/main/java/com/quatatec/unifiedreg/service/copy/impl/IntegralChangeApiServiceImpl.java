/*
 * Exposes integral change operations as a Spring REST controller implementing
 * IntegralChangeApiService, passing each request body unchanged to the injected
 * IntegralChangeService and returning its result as is. No validation, logging or exception
 * handling happens here, so any exception from the service propagates to the caller's framework
 * unchanged.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.unifiedreg.rpc.IntegralChangeApiService;
import com.quatatec.unifiedreg.service.copy.inner.IntegralChangeService;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class IntegralChangeApiServiceImpl implements IntegralChangeApiService {

    private static final Logger log = LoggerFactory.getLogger(IntegralChangeApiServiceImpl.class);

    /**
     * Field injection: every method depends on this being set, so instances must come from Spring
     * rather than a plain constructor.
     */
    @Autowired
    private IntegralChangeService integralChangeService;


    @Override
    public IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel requestParam) {
        return integralChangeService.integralChangeOperate(requestParam);
    }

  
    /**
     * Tmall variant takes its own request type but returns the same response model type as
     * integralChangeOperate.
     */
    public IntegralChangeResponseModel integralChangeOperateForTmall(
            @RequestBody IntegralChangeForTmallReqVo integralChangeForTmallReqVo) {
        return integralChangeService.integralChangeOperateForTmall(integralChangeForTmallReqVo);
    }

   
    /**
     * Offline sync takes a SyncIntegralVo and returns the service's ResponseData untouched.
     */
    public ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVo) {
        return integralChangeService.offlineSyncIntegral(syncIntegralVo);
    }

   
    /**
     * Consume counterpart of offlineSyncIntegral, with the same argument and result types.
     */
    public ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo) {
        return integralChangeService.offlineSyncIntegralConsume(syncIntegralVo);
    }

  
    /**
     * Same SyncIntegralVo input and ResponseData result as the two offline sync methods, routed to
     * a separate service method.
     */
    public ResponseData baisonSyncIntegralRecord(@RequestBody SyncIntegralVo syncIntegralVo) {
        return integralChangeService.baisonSyncIntegralRecord(syncIntegralVo);
    }
}
