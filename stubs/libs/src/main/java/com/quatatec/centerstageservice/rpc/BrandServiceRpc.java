// Stand-in for a Feign interface of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.rpc;

import com.quatatec.centerstageservice.models.po.SysBrandPo;
import com.quatatec.centerstageservice.models.vo.SysBrandVo;
import com.quatatec.utils.responseinfo.ResponseData;
import java.util.List;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "center-stage", contextId = "BrandServiceRpc")
public interface BrandServiceRpc {

    @GetMapping("/center-stage/brand/getBrandConfigsByBrandId")
    ResponseData<SysBrandPo> getBrandConfigsByBrandId(
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "brandId", required = false) Long brandId);

    /** The brand's skip flag; only sysBrandId of the body is read. */
    @PostMapping("/center-stage/brand/getSkipByBrandId")
    ResponseData<String> getSkipByBrandId(@RequestBody SysBrandVo sysBrandVo);

    /** The company's brand with that (offline) brand code. */
    @GetMapping("/center-stage/brand/getBrand")
    ResponseData<SysBrandPo> getBrand(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "brandCode", required = false) String brandCode);

    /** The brand with the body's brandCode, in any company. */
    @PostMapping("/center-stage/brand/getBrandIdAndCompanyIdByCode")
    ResponseData<SysBrandPo> getBrandIdAndCompanyIdByCode(@RequestBody SysBrandPo sysBrandPo);

    @GetMapping("/center-stage/brand/getBrandListByCompanyId")
    ResponseData<List<SysBrandPo>> getBrandListByCompanyId(
            @RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);
}
