// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysDimSkuPo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "center-stage", contextId = "SysDimSkuServiceRpc")
public interface SysDimSkuServiceRpc {

    /** The SKUs of the company (and brand) that match every filter given; null filters match all. */
    @GetMapping("/center-stage/sku/getSysDimSkuListByPrd")
    ResponseData<List<SysDimSkuPo>> getSysDimSkuListByPrd(
            @RequestParam(value = "cata1", required = false) List<String> cata1,
            @RequestParam(value = "cata2", required = false) List<String> cata2,
            @RequestParam(value = "cata3", required = false) List<String> cata3,
            @RequestParam(value = "season", required = false) List<String> season,
            @RequestParam(value = "productCode", required = false) String productCode,
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "brandId", required = false) Long brandId);
}
