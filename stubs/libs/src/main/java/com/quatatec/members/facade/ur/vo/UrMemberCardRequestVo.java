// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: register a member. Dates are "yyyy-MM-dd"; sex 0 female, 1 male.
 */
@Data
public class UrMemberCardRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String offlineCompanyCode;

    private String offlineBrandCode;

    private String mobileTel;

    private String customerName;

    private Integer registerType;

    private Integer sex;

    private String birthday;

    private String wxOpenId;

    private String shopId;

    private String storeId;

    private String cardTypeId;

    private String openStatus;

    private String effectiveTime;

    private Integer points;
}
