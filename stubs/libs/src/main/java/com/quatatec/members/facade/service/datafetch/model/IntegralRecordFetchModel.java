// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.datafetch.model;

import lombok.Data;

/**
 * Looks up an integral record by its offline company, brand and serial number.
 */
@Data
public class IntegralRecordFetchModel {

    private String offlineCompanyCode;

    private String offlineBrandCode;

    private String offlineIntegralId;
}
