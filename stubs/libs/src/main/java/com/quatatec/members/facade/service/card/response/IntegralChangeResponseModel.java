// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.card.response;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The outcome of an integral change. code 0 is success.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class IntegralChangeResponseModel {

    private Integer code;

    private String message;

    private Integer errorStatus;

    private String errorMessage;

    private String errorBody;

    private String memberCode;

    private Long brandId;

    private String changeType;

    private Integer changeIntegral;

    private String businessType;

    private String businessDescription;

    private Date changeDate;

    private String changeDetails;

    private String integralAdjustId;

    private String offlineBrandCode;
}
