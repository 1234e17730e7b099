// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.card.request;

import java.util.Date;

import lombok.Data;

/**
 * A request to change a member's integral (points) online and offline.
 * changeType "1" deducts, "2" adds.
 */
@Data
public class IntegralChangeRequestModel {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String phone;

    private String allChannelIds;

    private String offlineCardNo;

    private String taoBaoNick;

    private String changeType;

    private Integer changeIntegral;

    private String changeBills;

    private Date changeDate;

    private String businessType;

    private String changeDetails;

    private Integer pointsAmount;

    private String storeId;

    private String source;

    private String pointsIdUnique;

    private Long operateUserId;

    private String operateUserName;
}
