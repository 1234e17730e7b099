// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "center-stage", contextId = "StoreServiceRpc")
public interface StoreServiceRpc {

    @GetMapping("/center-stage/store/getSysStoreById")
    ResponseData<SysStoreVo> getSysStoreById(@RequestParam(value = "sysStoreId", required = false) Long sysStoreId);

    /** The store of that company whose online or offline code is storeCode. */
    @GetMapping("/center-stage/store/getStoreInfoByCodeAndSysCompanyId")
    ResponseData<SysStorePo> getStoreInfoByCodeAndSysCompanyId(
            @RequestParam(value = "storeCode", required = false) String storeCode,
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);

    /** The id of the brand's store with that code; data null when the brand has no such store. */
    @GetMapping("/center-stage/store/getStoreIdByCodeAndBrandId")
    ResponseData<Long> getStoreIdByCodeAndBrandId(
            @RequestParam(value = "storeCode", required = false) String storeCode,
            @RequestParam(value = "brandId", required = false) Long brandId);

    @GetMapping("/center-stage/store/getStoreCodeById")
    ResponseData<String> getStoreCodeById(@RequestParam(value = "sysStoreId", required = false) Long sysStoreId);

    @PostMapping("/center-stage/store/getIdStoreLists")
    ResponseData<List<SysStorePo>> getIdStoreLists(@RequestBody List<Long> sysStoreIds);

    /** Six maps keyed by id text: store name, guide name, city, area, store code, guide code. */
    @GetMapping("/center-stage/store/getStoreStaffNameList")
    ResponseData getStoreStaffNameList(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);
}
