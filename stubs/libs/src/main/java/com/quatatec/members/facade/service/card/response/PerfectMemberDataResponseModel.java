// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.card.response;

import lombok.Data;

/**
 * The outcome of sending member data to the offline system.
 */
@Data
public class PerfectMemberDataResponseModel {

    private Integer code;

    private String message;
}
