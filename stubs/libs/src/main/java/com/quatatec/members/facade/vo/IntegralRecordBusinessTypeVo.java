// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * An integral business type: online (quatatec) code, business code and description.
 */
@Data
public class IntegralRecordBusinessTypeVo {

    private String quatatecCode;

    private String businessCode;

    private String description;
}
