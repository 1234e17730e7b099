// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import java.util.List;

import lombok.Data;

/**
 * A list criterion. has (guide friends: with or without them) and containDefaultService (service
 * guides: also the brand's default guide) apply to the criteria that use them.
 */
@Data
public class SearchExternalRequest<T> {

    private List<T> list;

    private Boolean has;

    private Boolean containDefaultService;
}
