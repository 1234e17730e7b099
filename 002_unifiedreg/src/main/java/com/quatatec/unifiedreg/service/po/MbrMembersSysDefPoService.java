package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPo;

/**
 * @desc    会员系统设置表Po-Service
 */
public interface MbrMembersSysDefPoService {

    /**
     * 根据品牌id查询会员系统设置信息
     * @param sysBrandId
     */
    MbrMembersSysDefPo findMemberSysDefByBrandId(Long sysBrandId);
}
