// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: a member's integral records by card number; times are "yyyy-MM-dd HH:mm:ss".
 */
@Data
public class UrIntegralQueryRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardNoVip;

    private String startTime;

    private String endTime;
}
