// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * A range criterion; a blank side is open.
 */
@Data
public class SearchRangRequest {

    private String min;

    private String max;
}
