// Stand-in for a model of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.models.vo;

import com.quatatec.centerstageservice.models.po.SysStaffPo;

/** A staff member as the list lookup answers it; callers read it through SysStaffPo. */
public class StaffVo extends SysStaffPo {

    private static final long serialVersionUID = 1L;
}
