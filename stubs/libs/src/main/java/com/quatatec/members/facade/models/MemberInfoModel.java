// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * A member: tk.mybatis entity of t_mbr_members (columns are the snake_case of the fields) and the
 * member DTO of the applet and integral interfaces.
 */
@Data
@Table(name = "t_mbr_members")
public class MemberInfoModel {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long mbrMemberId;

    private String memberCode;

    private Long sysCompanyId;

    private Long brandId;

    private Long memberSysId;

    private String erpId;

    private String cardNo;

    private String offlineCardNo;

    private String offlineCompanyCode;

    private String offlineBrandCode;

    private String offlineLevelCode;

    private String barCode;

    private String name;

    /** "1" male, "2" female, "3" unknown. */
    private String gender;

    private String phone;

    private String email;

    private Integer emailStatus;

    private String idCard;

    private Date birthday;

    private String birthdayMd;

    private Date babyBirthday;

    private String babyBirthdayMd;

    private String province;

    private String city;

    private String county;

    private String address;

    private String headPortraits;

    private String petCard;

    private String wxOpenId;

    private String wxUnionId;

    private Long levelId;

    private String labelIds;

    private Long openCardStoreId;

    private String openCardStoreCode;

    private Long serviceStoreId;

    private String serviceStoreCode;

    private Long openCardGuideId;

    private String openCardGuideCode;

    private Long serviceGuideId;

    private String serviceGuideCode;

    private Long activeStore;

    private Long openCardChannelId;

    private String allChannelIds;

    private Integer openCardScene;

    private String generalizeChannel;

    private String membersFrom;

    private Date dateFrom;

    private Integer registerType;

    private Integer cardStatus;

    private Integer cardUseStatus;

    private Integer firstLandingCheck;

    private Integer valid;

    private Date openCardTime;

    private Date bindCardTime;

    private Date effectiveTime;

    private Integer countIntegral;

    private Integer addUpIntegral;

    private Integer consumeIntegral;

    private Integer aboutExpireIntegral;

    private Date aboutExpireTime;

    private Integer pastDueIntegral;

    private Integer freezeIntegral;

    private BigDecimal balance;

    private Date offlineUpdateDate;

    private Date offlineUpdateIntegralDate;

    private Date offlineUpdateBalanceDate;

    private Date createDate;

    private Date modifiedDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    /** Name of the member's level (t_mbr_level_def), filled by joins. */
    @Transient
    private String levelName;

    /** Names of the member's labels, filled by joins. */
    @Transient
    private String labelNames;
}
