// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: a member's integral records, one page.
 */
@Data
public class UrIntegralRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Integer integralType;

    private Integer pageNum;

    private Integer pageSize;
}
