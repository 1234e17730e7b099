package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrLevelDefPo;

/**
 * @desc    会员等级表Po-Service
 */
public interface MbrLevelDefPoService {

    /**
     * 根据会员等级id查询会员等级信息
     *
     * @param mbrLevelId
     * @return
     */
    MbrLevelDefPo findMbrLevelById(Long mbrLevelId);

    /**
     * 根据会员等级代码和品牌id查询会员等级信息
     *
     * @param levelCode
     * @param sysBrandId
     * @param sysCompanyId
     * @return
     */
    MbrLevelDefPo findMbrLevelByCodeWithBrandId(String levelCode, Long sysBrandId, Long sysCompanyId);

    /**
     * 根据会员线下等级代码和品牌id查询会员等级信息
     *
     * @param levelCode
     * @param brandId
     * @param sysCompanyId
     * @return
     */
    MbrLevelDefPo findMbrLevelByOfflineCodeWithBrandId(String levelCode, Integer brandId, Long sysCompanyId);
}
