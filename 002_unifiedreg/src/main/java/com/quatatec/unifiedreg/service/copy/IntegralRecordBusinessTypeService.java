/*
 * Looks up integral record business type values by code, mostly scoped to a company id, and builds
 * string-to-string type maps, either per company or without one.
 */
package com.quatatec.unifiedreg.service.copy;

import com.quatatec.members.facade.vo.IntegralRecordBusinessTypeVo;

import java.util.Map;

public interface IntegralRecordBusinessTypeService {
    String findByQuatatecCode(String code);

    String findByCode(String code,Long companyId);

    IntegralRecordBusinessTypeVo findIntegralRecordBusinessTypeVoByCode(String code, Long companyId);

    Map<String, String> convertOnLineTypeToOffline(Long companyId);

    Map<String, String> standardConvertOnLineTypeToOffline();

    String findByCodeCompatibility(String code,Long companyId);
}
