// Stand-in for a Feign interface of the coupon service, which cannot be had here; written from its callers.
package com.quatatec.couponfacade.interfaces;

import com.quatatec.utils.responseinfo.ResponseData;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "coupon", contextId = "UtilsServiceFeign")
public interface UtilsServiceFeign {

    /** The bar code of a member card number. */
    @GetMapping("/coupon/utils/getBarcode")
    ResponseData<String> getBarcode(@RequestParam(value = "cardNo", required = false) String cardNo);
}
