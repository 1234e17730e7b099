// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStoreGroupPo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import java.util.Map;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "center-stage", contextId = "StoreGroupServiceRpc")
public interface StoreGroupServiceRpc {

    /** The ids of the stores in any of the groups. */
    @PostMapping("/center-stage/storeGroup/getStoreIdsByGroupIds")
    ResponseData<List<Long>> getStoreIdsByGroupIds(@RequestBody List<Long> sysStoreGroupIds);

    /** The group of each of the company's stores, keyed by store id. */
    @PostMapping("/center-stage/storeGroup/getStoreGroupLists")
    ResponseData<Map<Long, SysStoreGroupPo>> getStoreGroupLists(
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestBody List<Long> sysStoreIds);
}
