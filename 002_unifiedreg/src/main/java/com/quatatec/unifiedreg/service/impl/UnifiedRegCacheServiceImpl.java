/*
 * Resolves the lookups used during registration. Channels are found by filtering the full channel
 * list by code, while companies and brands come from a Redis-backed cache service. Every method
 * throws UnifiedRegException instead of returning null when nothing is found, so callers can use
 * the results directly.
 */
package com.quatatec.unifiedreg.service.impl;

import com.quatatec.redis.canal.dto.BrandCacheDto;
import com.quatatec.redis.canal.dto.CompanyCacheDto;
import com.quatatec.redis.canal.service.IRedisCacheService;
import com.quatatec.unifiedreg.common.exception.UnifiedRegException;
import com.quatatec.unifiedreg.model.po.MbrChannelPo;
import com.quatatec.unifiedreg.service.UnifiedRegCacheService;
import com.quatatec.unifiedreg.service.po.MbrChannelPoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class UnifiedRegCacheServiceImpl implements UnifiedRegCacheService {

    @Autowired
    private MbrChannelPoService mbrChannelPoService;
    @Autowired
    private IRedisCacheService iRedisCacheService;

    /**
     * Loads all channels on each call and picks the first one whose code equals the argument
     * ignoring case, so "abc" matches a channel coded "ABC". An empty list and no match both end
     * in the exception.
     */
    @Override
    public MbrChannelPo findByChannelCode(String channelCode) {
        List<MbrChannelPo> allChannel = mbrChannelPoService.findAllChannel();
        MbrChannelPo mbrChannelPo = CollectionUtils.isEmpty(allChannel) ? null : allChannel.stream()
                .filter(mbrChannel -> mbrChannel.getChannelCode().equalsIgnoreCase(channelCode))
                .findFirst()
                .orElse(null);
        if (mbrChannelPo == null) {
            throw new UnifiedRegException(channelCode + ":渠道code不存在");
        }
        return mbrChannelPo;
    }

    @Override
    public CompanyCacheDto getCompanyByRedis(Long sysCompanyId) {
        // Looks up the online company by its system id. A miss throws with that id in the message.
        CompanyCacheDto onlineCompany = iRedisCacheService.getOnlineCompany(sysCompanyId);
        if (onlineCompany == null) {
            throw new UnifiedRegException(sysCompanyId + ":企业id无法查到企业信息");
        }
        return onlineCompany;
    }

    @Override
    public BrandCacheDto getBrandByRedis(Long sysCompanyId, Long sysBrandId) {
        // Brand lookup takes both the company id and the brand id. A miss throws with the brand id
        // in the message.
        BrandCacheDto onlineBrand = iRedisCacheService.getOnlineBrand(sysCompanyId, sysBrandId);
        if (onlineBrand == null) {
            throw new UnifiedRegException(sysBrandId + ": 品牌id无法查到品牌信息!");
        }
        return onlineBrand;
    }
}
