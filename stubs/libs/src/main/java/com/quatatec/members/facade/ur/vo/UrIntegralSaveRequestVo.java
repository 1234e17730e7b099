// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * UR request: adjust a member's integral. integralType is "1" to "10"; points is signed.
 */
@Data
public class UrIntegralSaveRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardNoVip;

    private String docNo;

    private Date docdate;

    private Integer points;

    private Integer pointsAmount;

    private String storeId;

    private String source;

    private String integralType;

    private String pointsIdUnique;
}
