// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.responseinfo;

import java.util.List;

/**
 * pagehelper's PageInfo under the maker's name. Given a pagehelper Page, it takes the page's
 * number, size, total and pages.
 */
public class PageInfo<T> extends com.github.pagehelper.PageInfo<T> {

    private static final long serialVersionUID = 1L;

    public PageInfo() {
        super();
    }

    public PageInfo(List<T> list) {
        super(list);
    }
}
