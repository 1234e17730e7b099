// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * A guide criterion; 0 means members without that guide.
 */
@Data
public class SearchGuideRequest {

    private Long sysStaffId;
}
