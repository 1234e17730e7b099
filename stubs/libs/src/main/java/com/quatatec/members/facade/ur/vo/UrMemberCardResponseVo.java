// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import lombok.Data;

/**
 * UR response of the member registration; no member is used.
 */
@Data
public class UrMemberCardResponseVo {
}
