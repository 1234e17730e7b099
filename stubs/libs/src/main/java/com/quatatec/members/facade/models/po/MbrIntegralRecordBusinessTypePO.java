// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * An integral business type of a company (company 0 holds the standard types).
 */
@Data
public class MbrIntegralRecordBusinessTypePO {

    private Long sysCompanyId;

    private String quatatecCode;

    private String businessCode;

    private String description;
}
