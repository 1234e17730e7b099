// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.vo;

import lombok.Data;

/**
 * Paging of a search: 1-based page number and page size.
 */
@Data
public class PageVo {

    private Integer pageNum;

    private Integer pageSize;

    /**
     * The page number under the name the search reads; the same value as {@link #getPageNum()}.
     */
    public Integer getPageNumber() {
        return pageNum;
    }
}
