/*
 * Declares points-related HTTP operations, each mapped to a POST path under /api. They cover a
 * general points change, a points change for a different request type, and three offline sync
 * operations for points, consumption and records. The sync operations return the generic
 * ResponseData wrapper.
 */
package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.members.facade.service.card.request.IntegralChangeForTmallReqVo;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.members.facade.vo.SyncIntegralVo;
import com.quatatec.utils.responseinfo.ResponseData;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IntegralChangeService {

    /**
     * Returns a typed response model rather than ResponseData.
     */
    @RequestMapping(value = "/api/integralChangeOperate", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperate(@RequestBody IntegralChangeRequestModel integralChangeRequestModel);

    @RequestMapping(value = "/api/integralChangeOperateForTmall", method = RequestMethod.POST)
    IntegralChangeResponseModel integralChangeOperateForTmall(@RequestBody IntegralChangeForTmallReqVo integralChangeRequestModel);

    @RequestMapping(value = "/api/offlineSyncIntegral", method = RequestMethod.POST)
    ResponseData offlineSyncIntegral(@RequestBody SyncIntegralVo syncIntegralVo);

    @RequestMapping(value = "/api/offlineSyncIntegralConsume", method = RequestMethod.POST)
    ResponseData offlineSyncIntegralConsume(@RequestBody SyncIntegralVo syncIntegralVo);

    @RequestMapping(value = "/api/baisonSyncIntegralRecord", method = RequestMethod.POST)
    ResponseData baisonSyncIntegralRecord(SyncIntegralVo syncIntegralVo);
}
