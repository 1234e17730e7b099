package com.quatatec.unifiedreg.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * One member of a brand with its card, level, integral and service store and guide.
 */
@Data
public class MemberCommonVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 会员编号
     */
    private String memberCode;

    /**
     * 企业id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long brandId;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 性别 1:男 2:女 3:未知
     */
    private String gender;

    /**
     * 生日
     */
    private Date birthday;

    /**
     * 会员卡号
     */
    private String cardNo;

    /**
     * 线下卡号
     */
    private String offlineCardNo;

    /**
     * 条形码
     */
    private String barCode;

    /**
     * 等级id
     */
    private Long levelId;

    /**
     * 等级名称
     */
    private String levelName;

    /**
     * 当前积分
     */
    private Integer countIntegral;

    /**
     * 开卡时间
     */
    private Date openCardTime;

    /**
     * 服务门店id
     */
    private Long serviceStoreId;

    /**
     * 服务门店code
     */
    private String serviceStoreCode;

    /**
     * 服务导购id
     */
    private Long serviceGuideId;

    /**
     * 服务导购code
     */
    private String serviceGuideCode;
}
