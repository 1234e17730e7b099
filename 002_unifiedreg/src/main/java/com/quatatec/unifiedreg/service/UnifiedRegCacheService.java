package com.quatatec.unifiedreg.service;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.unifiedreg.model.po.MbrChannelPo;

/**
 * Lookups for channel, company and brand data. A brand is keyed by company id and brand id
 * together, not by brand id alone.
 */
public interface UnifiedRegCacheService {
    MbrChannelPo findByChannelCode(String channelCode);

    /**
     * 通过Redis 获取公司信息对象
     *
     * @param companyId
     * @return CompanyCacheDto
     */
    CompanyCacheDto getCompanyByRedis(Long companyId);

    /**
     * 通过Redis 获取品牌信息对象
     *
     * @param companyId
     * @param brandId
     * @return BrandCacheDto
     */
    BrandCacheDto getBrandByRedis(Long companyId, Long brandId);
}
