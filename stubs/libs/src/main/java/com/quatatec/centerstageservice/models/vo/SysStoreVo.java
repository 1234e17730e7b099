// Stand-in for a model of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.models.vo;

import com.quatatec.centerstageservice.models.po.SysStorePo;

/** A store as the store lookup by id answers it; callers use it as a SysStorePo. */
public class SysStoreVo extends SysStorePo {

    private static final long serialVersionUID = 1L;
}
