// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * A store group criterion; 0 means members without a service store.
 */
@Data
public class SearchGroupRequest {

    private Long sysStoreGroupId;
}
