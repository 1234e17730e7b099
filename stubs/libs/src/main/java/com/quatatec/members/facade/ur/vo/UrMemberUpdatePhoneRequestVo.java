// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: change a member's phone.
 */
@Data
public class UrMemberUpdatePhoneRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardCode;

    private String mobileTel;

    private String newMobileTel;
}
