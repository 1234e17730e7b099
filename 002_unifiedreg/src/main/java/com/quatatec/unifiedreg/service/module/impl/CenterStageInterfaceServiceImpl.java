/*
 * Fetches store and staff records from the central platform over RPC and unwraps the ResponseData
 * envelope. Each method makes one remote call. When CustomExtractUtil.dataIsNull flags the
 * response, the method returns null; otherwise it returns the data, so callers must check for
 * null. Nothing here catches exceptions, so a failing RPC call propagates to the caller.
 */
package com.quatatec.unifiedreg.service.module.impl;

import com.quatatec.centerstageservice.models.po.SysStaffPo;
import com.quatatec.centerstageservice.models.po.SysStorePo;
import com.quatatec.centerstageservice.models.vo.SysStoreVo;
import com.quatatec.centerstageservice.rpc.StaffServiceRpc;
import com.quatatec.centerstageservice.rpc.StoreServiceRpc;
import com.quatatec.unifiedreg.service.module.CenterStageInterfaceService;
import com.quatatec.unifiedreg.tools.CustomExtractUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <strong>Description:</strong> 中台接口<br>
 **/
@Service
public class CenterStageInterfaceServiceImpl implements CenterStageInterfaceService {

    private static final Logger log = LoggerFactory.getLogger(CenterStageInterfaceServiceImpl.class);


    @Autowired
    private StoreServiceRpc storeServiceRpc;

    @Autowired
    private StaffServiceRpc staffServiceRpc;

    @Override
    public SysStorePo querySysStoreInfo(Long sysStoreId) {
        // The by-id store RPC yields a SysStoreVo, which is returned as a SysStorePo. Callers
        // receive the same object, typed as its supertype.
        ResponseData<SysStoreVo> sysStoreVoResponseData = storeServiceRpc.getSysStoreById(sysStoreId);
        if (CustomExtractUtil.dataIsNull(sysStoreVoResponseData)) {
            return null;
        }
        return sysStoreVoResponseData.getData();
    }

    @Override
    public SysStorePo querySysStoreInfoByCodeAndCompanyId(String storeCode, Long sysCompanyId) {
        // The store code is matched together with sysCompanyId, so the same code can resolve to
        // different stores in different companies.
        ResponseData<SysStorePo> storeInfoByCodeAndSysCompanyId = storeServiceRpc.getStoreInfoByCodeAndSysCompanyId(storeCode, sysCompanyId);
        if (CustomExtractUtil.dataIsNull(storeInfoByCodeAndSysCompanyId)) {
            return null;
        }
        return storeInfoByCodeAndSysCompanyId.getData();
    }

    @Override
    public SysStaffPo querySysStaffInfo(Long sysStaffId) {
        ResponseData<SysStaffPo> sysStaffPoResponseData = staffServiceRpc.getStaffById(sysStaffId);
        if (CustomExtractUtil.dataIsNull(sysStaffPoResponseData)) {
            return null;
        }
        return sysStaffPoResponseData.getData();
    }

    @Override
    public SysStaffPo querySysStaffInfoByCodeAndCompanyId(String staffCode, Long sysCompanyId) {
        // The staff lookup by code also passes the company id to the RPC, which scopes the code
        // the same way as for stores.
        ResponseData<SysStaffPo> staffInfoByCode = staffServiceRpc.getStaffInfoByCode(staffCode, sysCompanyId);
        if (CustomExtractUtil.dataIsNull(staffInfoByCode)) {
            return null;
        }
        return staffInfoByCode.getData();
    }
}
