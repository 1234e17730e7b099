// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR request: unbind a member's WeChat.
 */
@Data
public class UrMemberUnbindRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String cardCode;

    private String mobileTel;

    private String erpId;
}
