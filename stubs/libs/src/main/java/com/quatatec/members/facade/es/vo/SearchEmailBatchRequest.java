// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.es.vo;

import lombok.Data;

/**
 * Emails to search: an imported Excel file and/or a comma-separated list, and the email status
 * (3 no email, 2 unverified, else that status).
 */
@Data
public class SearchEmailBatchRequest {

    private String url;

    private String email;

    private Integer type;
}
