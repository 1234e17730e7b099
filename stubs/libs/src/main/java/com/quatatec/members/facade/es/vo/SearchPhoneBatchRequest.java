// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * Phones to search: an imported Excel file and/or a comma-separated list.
 */
@Data
public class SearchPhoneBatchRequest {

    private String url;

    private String mobile;
}
