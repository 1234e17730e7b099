// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * A member's binding to an outside channel (channelType 2 WM, 3 Youzan).
 */
@Data
public class MbrUniversalBindChannelPo {

    private Integer channelType;
}
