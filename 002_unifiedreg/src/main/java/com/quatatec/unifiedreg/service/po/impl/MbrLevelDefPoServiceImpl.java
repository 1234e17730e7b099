/*
 * Looks up member level definitions through the generated mapper, either by primary key or by a
 * level code scoped to brand and company. The code can be the level code or the offline level
 * code. The two code lookups add a valid-flag filter. When several rows match, they return the
 * first row the mapper yields, and they return null when none match.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.quatatec.unifiedreg.mapper.MbrLevelDefPoMapper;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPo;
import com.quatatec.unifiedreg.model.po.MbrLevelDefPoExample;
import com.quatatec.unifiedreg.service.po.MbrLevelDefPoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @desc    会员等级表Po-Service实现
 */
@Service
public class MbrLevelDefPoServiceImpl implements MbrLevelDefPoService {

    @Resource
    private MbrLevelDefPoMapper mbrLevelDefPoMapper ;

    @Override
    public MbrLevelDefPo findMbrLevelById(Long mbrLevelId) {
        // The primary-key lookup applies no valid filter, so a level flagged invalid is still
        // returned.
        return mbrLevelDefPoMapper.selectByPrimaryKey(mbrLevelId);
    }

    @Override
    public MbrLevelDefPo findMbrLevelByCodeWithBrandId(String levelCode, Long sysBrandId, Long sysCompanyId) {
        MbrLevelDefPoExample mbrLevelDefPoExample = new MbrLevelDefPoExample();
        mbrLevelDefPoExample.createCriteria().andLevelCodeEqualTo(levelCode).andBrandIdEqualTo(sysBrandId).andSysCompanyIdEqualTo(sysCompanyId).andValidEqualTo(true);
        List<MbrLevelDefPo> mbrLevelDefPos = mbrLevelDefPoMapper.selectByExample(mbrLevelDefPoExample);
        if (CollectionUtils.isEmpty(mbrLevelDefPos)) {
            return null;
        }
        return mbrLevelDefPos.get(0);
    }

    @Override
    public MbrLevelDefPo findMbrLevelByOfflineCodeWithBrandId(String levelCode, Integer brandId, Long sysCompanyId) {
        MbrLevelDefPoExample mbrLevelDefPoExample = new MbrLevelDefPoExample();
        // The Integer brand id is widened to Long to match the criteria type. A null brandId
        // throws NullPointerException on unboxing in Long.valueOf.
        mbrLevelDefPoExample.createCriteria().andOfflineLevelCodeEqualTo(levelCode).andBrandIdEqualTo(Long.valueOf(brandId)).andSysCompanyIdEqualTo(sysCompanyId).andValidEqualTo(true);
        List<MbrLevelDefPo> mbrLevelDefPos = mbrLevelDefPoMapper.selectByExample(mbrLevelDefPoExample);
        if (CollectionUtils.isEmpty(mbrLevelDefPos)) {
            return null;
        }
        return mbrLevelDefPos.get(0);
    }
}
