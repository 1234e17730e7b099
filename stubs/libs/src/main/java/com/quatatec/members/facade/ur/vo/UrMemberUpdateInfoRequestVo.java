// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * UR request: update a member's profile. sex "1" male, "0" female.
 */
@Data
public class UrMemberUpdateInfoRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardCode;

    private String mobileTel;

    private String wxOpenId;

    private String customerName;

    private String sex;

    private String province;

    private String city;

    private String district;

    private String email;

    private Date birthday;
}
