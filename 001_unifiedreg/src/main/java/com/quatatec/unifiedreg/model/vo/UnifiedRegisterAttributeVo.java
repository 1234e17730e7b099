package com.quatatec.unifiedreg.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Optional member attributes shared by UnifiedRegisterVo and ForeignRegisterMqVo. No builder here:
 * the subclasses declare their own static builder(). Fields the subclasses declare themselves
 * (brand, company, phone, channel) are not repeated.
 */
@Data
public class UnifiedRegisterAttributeVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 开卡门店id
     */
    private Long sysStoreId;

    /**
     * 开卡导购id
     */
    private Long sysGuideId;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别 1:男 2:女 其他:未知
     */
    private String gender;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 区县
     */
    private String county;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 微信openId
     */
    private String wxOpenId;

    /**
     * 微信unionId
     */
    private String wxUnionId;
}
