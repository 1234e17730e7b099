// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * One integral (points) change of a member: tk.mybatis entity of t_mbr_integral_record, also the
 * query model of the record lists.
 */
@Data
@Table(name = "t_mbr_integral_record")
public class IntegralRecordModel {

    @Id
    @Column(name = "mbr_integral_record_id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long integralRecordId;

    private String recordCode;

    private Long sysCompanyId;

    private Long brandId;

    private String memberCode;

    private String memberCardNo;

    private String memberName;

    private String erpId;

    private String offlineCompanyCode;

    private String offlineBrandCode;

    private String offlineIntegralId;

    /** "1" deduction, "2" gain. */
    private String changeWay;

    private Integer changeIntegral;

    private String changeBills;

    private Date changeDate;

    private String changeDetails;

    private String businessWay;

    private String businessWayOffline;

    private String businessDescription;

    private Integer pointsAmount;

    private String storeId;

    private String onlineStoreCode;

    private String offlineStoreCode;

    private String source;

    private Date createDate;

    private Long createUserId;

    private String createUserName;

    private Date modifiedDate;

    private Long modifiedUserId;

    private String modifiedUserName;

    /** Query bound: records changed at or after this time. */
    @Transient
    private Date changeDateMin;

    /** Query bound: records changed at or before this time. */
    @Transient
    private Date changeDateMax;
}
