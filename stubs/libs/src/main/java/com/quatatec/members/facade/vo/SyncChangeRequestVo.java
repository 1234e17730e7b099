// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;

import lombok.Data;

/**
 * A change of a member to pass on to the remote channels.
 * type 1 integral changed, 2 level changed, 4 profile completed.
 */
@Data
public class SyncChangeRequestVo {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private Integer type;

    private IntegralChangeRequestModel integralChangeRequestModel;
}
