// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: find a member by card code, phone, openId or unionId.
 */
@Data
public class UrMemberQueryRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardCode;

    private String mobileTel;

    private String wxOpenID;

    private String unionid;
}
