// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * A store criterion; 0 means members without that store.
 */
@Data
public class SearchStoreRequest {

    private Long sysStoreId;
}
