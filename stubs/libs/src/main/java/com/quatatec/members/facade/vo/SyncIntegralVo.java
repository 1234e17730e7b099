// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import java.util.Date;

import lombok.Data;

/**
 * An integral change made offline, to be applied online.
 */
@Data
public class SyncIntegralVo {

    private String erpId;

    private String brandCode;

    private String serialNumber;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Integer changeIntegral;

    private String businessWay;

    private String businessWayOffline;

    private String businessDescription;

    private String changeBills;

    private Date changeDate;

    private String changeDetails;

    private String source;

    private String onlineStoreCode;

    private String offlineStoreCode;
}
