// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.query;

import lombok.Data;

/**
 * Member data for the integral-change notices.
 */
@Data
public class FetchMessagePo {

    private String cardNumber;

    private Long serviceStoreId;
}
