package com.quatatec.unifiedreg.model.po;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员信息表 t_mbr_members.
 */
@Data
public class MbrMembersPo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * mbr_member_id: 主键
     */
    private Long mbrMemberId;

    /**
     * member_code: 会员编号
     */
    private String memberCode;

    /**
     * erp_id: 线下会员id
     */
    private String erpId;

    /**
     * phone: 手机号
     */
    private String phone;

    /**
     * name: 姓名
     */
    private String name;

    /**
     * sys_company_id: 企业id
     */
    private Long sysCompanyId;

    /**
     * brand_id: 品牌id
     */
    private Integer brandId;

    /**
     * member_sys_id: 会员卡体系id(t_mbr_members_sys_def)
     */
    private String memberSysId;

    /**
     * level_id: 等级id(t_mbr_level_def)
     */
    private Long levelId;

    /**
     * offline_level_code: 线下等级code
     */
    private String offlineLevelCode;

    /**
     * offline_company_code: 线下企业code
     */
    private String offlineCompanyCode;

    /**
     * offline_brand_code: 线下品牌code
     */
    private String offlineBrandCode;

    /**
     * generalize_channel: 推广渠道
     */
    private String generalizeChannel;

    /**
     * open_card_time: 开卡时间
     */
    private Date openCardTime;

    /**
     * open_card_channel_id: 开卡渠道id
     */
    private Long openCardChannelId;

    /**
     * all_channel_ids: 所有渠道id,逗号分隔
     */
    private String allChannelIds;

    /**
     * open_card_store_id: 开卡门店id
     */
    private Long openCardStoreId;

    /**
     * open_card_store_code: 开卡门店code
     */
    private String openCardStoreCode;

    /**
     * open_card_guide_id: 开卡导购id
     */
    private Long openCardGuideId;

    /**
     * open_card_guide_code: 开卡导购code
     */
    private String openCardGuideCode;

    /**
     * service_store_id: 服务门店id
     */
    private Long serviceStoreId;

    /**
     * service_store_code: 服务门店code
     */
    private String serviceStoreCode;

    /**
     * service_guide_id: 服务导购id
     */
    private Long serviceGuideId;

    /**
     * service_guide_code: 服务导购code
     */
    private String serviceGuideCode;

    /**
     * card_no: 会员卡号
     */
    private String cardNo;

    /**
     * offline_card_no: 线下卡号
     */
    private String offlineCardNo;

    /**
     * card_status: 绑卡状态 1:已绑卡 2:未绑卡 (CardStatusEnum)
     */
    private Integer cardStatus;

    /**
     * card_use_status: 卡使用状态 1:正常
     */
    private Integer cardUseStatus;

    /**
     * first_landing_check: 首次登录标识 (FirstLandEnum)
     */
    private Integer firstLandingCheck;

    /**
     * effective_time: 会员卡有效期
     */
    private Date effectiveTime;

    /**
     * count_integral: 当前积分
     */
    private Integer countIntegral;

    /**
     * province: 省
     */
    private String province;

    /**
     * city: 市
     */
    private String city;

    /**
     * county: 区县
     */
    private String county;

    /**
     * address: 详细地址
     */
    private String address;

    /**
     * last_es_time: 最后活跃时间
     */
    private Date lastEsTime;

    /**
     * valid: 是否有效
     */
    private Boolean valid;

    /**
     * create_date: 创建时间
     */
    private Date createDate;
}
