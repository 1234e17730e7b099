// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.ur.vo;

import java.util.Date;

import lombok.Data;

/**
 * UR response: a member. sexVip "1" male, "0" female, "2" unknown.
 */
@Data
public class UrMemberQueryResponseVo {

    private Long id;

    private String vipId;

    private String nameVip;

    private Integer registerType;

    private String sexVip;

    private String mobileVip;

    private String empId;

    private String storeId;

    private String cardTypeId;

    private String vipTypeId;

    private String vipTypeCode;

    private String openId;

    private String unionId;

    private String cardNoVip;

    private String openStatus;

    private Integer points;

    private Date tVb;

    private Date tD1;

    private String frActive;

    private Date tBizcr;

    private Date tBizmd;

    private Date tCr;

    private Date tMd;

    private Date tIn;

    private String province;

    private String city;

    private String district;

    private String email;
}
