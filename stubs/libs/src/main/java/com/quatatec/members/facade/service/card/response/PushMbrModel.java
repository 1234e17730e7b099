// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.service.card.response;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A member as pushed to the activity topics over MQ.
 */
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class PushMbrModel {

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String unionId;

    private String openId;

    private String erpId;

    private String name;

    private String gender;

    private String phone;

    private String email;

    private String idCard;

    private Date birthday;

    private String birthdayMd;

    private String province;

    private String city;

    private String county;

    private String address;

    private String headPortraits;

    private String barCode;

    private Integer cardStatus;

    private Integer cardUseStatus;

    private Integer valid;

    private Date openCardTime;

    private Date bindCardTime;

    private String inviteRegisterTime;

    private Date effectiveTime;

    private Long levelId;

    private String levelName;

    private String cardNo;

    private String offlineCardNo;

    private String storesName;

    private Long serviceStoreId;

    private Long openCardGuideId;

    private Long serviceGuideId;

    private Long openCardStoreId;

    private Integer operateType;

    private String sourceWay;

    private String offlineCompanyCode;

    private String offlineBrandCode;

    private String openCardStoreCode;

    private String openCardGuideCode;

    private String serviceStoreCode;

    private String serviceGuideCode;

    private String offlineLevelCode;

    private Long activeStore;

    private Integer countIntegral;

    private Integer addUpIntegral;

    private Integer aboutExpireIntegral;

    private Date aboutExpireTime;

    private Date offlineUpdateDate;

    private Integer pastDueIntegral;

    private Integer consumeIntegral;

    private Integer freezeIntegral;

    private Date offlineUpdateIntegralDate;

    private BigDecimal balance;

    private Date babyBirthday;

    private String babyBirthdayMd;

    private String petCard;

    private Date offlineUpdateBalanceDate;

    private Integer registerType;

    private Integer emailStatus;

    private Integer firstLandingCheck;
}
