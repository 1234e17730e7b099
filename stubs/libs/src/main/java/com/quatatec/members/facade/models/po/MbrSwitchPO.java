// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * A member's switches. integralSwitch 0 means the member may not earn integral.
 */
@Data
public class MbrSwitchPO {

    private Integer integralSwitch;
}
