// Stand-in for a Feign interface of the redis-canal service, which cannot be had here; written from its callers.
package com.quatatec.redis.canal.service;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.dto.StaffCacheDto;
import com.quatatec.redis.canal.dto.StoreCacheDto;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/** The master-data cache. Each answer is a bare DTO; null (an empty body) means "not cached". */
@FeignClient(name = "redis-canal", contextId = "IRedisCacheService")
public interface IRedisCacheService {

    @GetMapping("/redis-canal/company")
    CompanyCacheDto getOnlineCompany(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId);

    @GetMapping("/redis-canal/brand")
    BrandCacheDto getOnlineBrand(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "sysBrandId", required = false) Long sysBrandId);

    @GetMapping("/redis-canal/store")
    StoreCacheDto getOnlineStoreByCompanyId(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "sysStoreId", required = false) Long sysStoreId);

    @GetMapping("/redis-canal/staff")
    StaffCacheDto getOnlineStaff(@RequestParam(value = "sysCompanyId", required = false) Long sysCompanyId,
            @RequestParam(value = "sysStaffId", required = false) Long sysStaffId);
}
