// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.card.request;

import lombok.Data;

/**
 * A Tmall integral change; the member is found by phone within the brand.
 * type "1" deducts.
 */
@Data
public class IntegralChangeForTmallReqVo {

    private String phone;

    private Long brandId;

    private String bizType;

    private String type;

    private Integer point;

    private String recordId;
}
