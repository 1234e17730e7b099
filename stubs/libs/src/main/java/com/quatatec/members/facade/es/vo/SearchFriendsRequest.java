// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * A guide whose friends are searched.
 */
@Data
public class SearchFriendsRequest {

    private Long guideId;
}
