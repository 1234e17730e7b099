/*
 * Declares lookups of store and staff records from the central platform, either by numeric id or
 * by code within a company.
 */
package com.quatatec.unifiedreg.service.module;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;

/**
 * <strong>Description:</strong> 中台模块接口<br>
 **/
public interface CenterStageInterfaceService {

    SysStorePo querySysStoreInfo(Long sysStoreId);

    SysStorePo querySysStoreInfoByCodeAndCompanyId(String storeCode, Long sysCompanyId);

    SysStaffPo querySysStaffInfo(Long sysStaffId);

    SysStaffPo querySysStaffInfoByCodeAndCompanyId(String staffCode, Long sysCompanyId);
}
