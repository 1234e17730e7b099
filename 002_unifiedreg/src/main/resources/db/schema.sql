-- Tables of unified-reg (MySQL / MariaDB). Flags: valid 1 = valid, 0 = invalid.
-- Where the tk.mybatis entities of the members facade map the same table (MemberInfoModel,
-- MbrLevelModel, MembersSysModel), the table has the columns of both.

CREATE TABLE IF NOT EXISTS t_mbr_members (
    mbr_member_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    erp_id VARCHAR(64) DEFAULT NULL COMMENT '线下会员id',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_sys_id BIGINT DEFAULT NULL COMMENT '会员卡体系id (t_mbr_members_sys_def)',
    phone VARCHAR(32) DEFAULT NULL COMMENT '手机号',
    name VARCHAR(64) DEFAULT NULL COMMENT '姓名',
    gender VARCHAR(8) DEFAULT '3' COMMENT '性别 1:男 2:女 3:未知 (未填为未知)',
    birthday DATETIME DEFAULT NULL COMMENT '生日',
    birthday_md VARCHAR(8) DEFAULT NULL COMMENT '生日月日',
    email VARCHAR(128) DEFAULT NULL COMMENT '邮箱',
    email_status INT DEFAULT NULL COMMENT '邮箱状态',
    id_card VARCHAR(32) DEFAULT NULL COMMENT '身份证号',
    head_portraits VARCHAR(512) DEFAULT NULL COMMENT '头像',
    province VARCHAR(64) DEFAULT NULL COMMENT '省',
    city VARCHAR(64) DEFAULT NULL COMMENT '市',
    county VARCHAR(64) DEFAULT NULL COMMENT '区县',
    address VARCHAR(255) DEFAULT NULL COMMENT '详细地址',
    wx_open_id VARCHAR(64) DEFAULT NULL COMMENT '微信openId',
    wx_union_id VARCHAR(64) DEFAULT NULL COMMENT '微信unionId',
    level_id BIGINT DEFAULT NULL COMMENT '等级id (t_mbr_level_def)',
    offline_level_code VARCHAR(64) DEFAULT NULL COMMENT '线下等级code',
    offline_company_code VARCHAR(64) DEFAULT NULL COMMENT '线下企业code',
    offline_brand_code VARCHAR(64) DEFAULT NULL COMMENT '线下品牌code',
    card_no VARCHAR(64) DEFAULT NULL COMMENT '会员卡号',
    offline_card_no VARCHAR(64) DEFAULT NULL COMMENT '线下卡号',
    bar_code VARCHAR(128) DEFAULT NULL COMMENT '条形码',
    card_status INT DEFAULT NULL COMMENT '绑卡状态 1:已绑卡 2:未绑卡',
    card_use_status INT DEFAULT NULL COMMENT '卡使用状态 1:正常',
    first_landing_check INT DEFAULT NULL COMMENT '首次登录标识',
    generalize_channel VARCHAR(64) DEFAULT NULL COMMENT '推广渠道',
    members_from VARCHAR(64) DEFAULT NULL COMMENT '会员来源',
    date_from DATETIME DEFAULT NULL COMMENT '来源时间',
    register_type INT DEFAULT NULL COMMENT '注册类型',
    open_card_scene INT DEFAULT NULL COMMENT '开卡场景',
    open_card_time DATETIME DEFAULT NULL COMMENT '开卡时间',
    bind_card_time DATETIME DEFAULT NULL COMMENT '绑卡时间',
    effective_time DATETIME DEFAULT NULL COMMENT '会员卡有效期',
    open_card_channel_id BIGINT DEFAULT NULL COMMENT '开卡渠道id (t_mbr_channel)',
    all_channel_ids VARCHAR(255) DEFAULT NULL COMMENT '所有渠道id,逗号分隔',
    open_card_store_id BIGINT DEFAULT NULL COMMENT '开卡门店id',
    open_card_store_code VARCHAR(64) DEFAULT NULL COMMENT '开卡门店code',
    open_card_guide_id BIGINT DEFAULT NULL COMMENT '开卡导购id',
    open_card_guide_code VARCHAR(64) DEFAULT NULL COMMENT '开卡导购code',
    service_store_id BIGINT DEFAULT NULL COMMENT '服务门店id',
    service_store_code VARCHAR(64) DEFAULT NULL COMMENT '服务门店code',
    service_guide_id BIGINT DEFAULT NULL COMMENT '服务导购id',
    service_guide_code VARCHAR(64) DEFAULT NULL COMMENT '服务导购code',
    active_store BIGINT DEFAULT NULL COMMENT '活跃门店id',
    label_ids VARCHAR(512) DEFAULT NULL COMMENT '标签id',
    pet_card VARCHAR(64) DEFAULT NULL COMMENT '宠物卡',
    baby_birthday DATETIME DEFAULT NULL COMMENT '宝宝生日',
    baby_birthday_md VARCHAR(8) DEFAULT NULL COMMENT '宝宝生日月日',
    count_integral INT DEFAULT 0 COMMENT '当前积分',
    add_up_integral INT DEFAULT 0 COMMENT '累计积分',
    consume_integral INT DEFAULT 0 COMMENT '消耗积分',
    about_expire_integral INT DEFAULT 0 COMMENT '即将过期积分',
    about_expire_time DATETIME DEFAULT NULL COMMENT '积分过期时间',
    past_due_integral INT DEFAULT 0 COMMENT '已过期积分',
    freeze_integral INT DEFAULT 0 COMMENT '冻结积分',
    integral_exchange_ticket_count INT DEFAULT 0 COMMENT '积分兑券次数',
    balance DECIMAL(12, 2) DEFAULT NULL COMMENT '储值余额',
    offline_update_date DATETIME DEFAULT NULL COMMENT '线下更新时间',
    offline_update_integral_date DATETIME DEFAULT NULL COMMENT '线下积分更新时间',
    offline_update_balance_date DATETIME DEFAULT NULL COMMENT '线下余额更新时间',
    first_order_time DATETIME DEFAULT NULL COMMENT '首单时间',
    level_up_time DATETIME DEFAULT NULL COMMENT '升级时间',
    last_es_time DATETIME DEFAULT NULL COMMENT '最后活跃时间',
    member_comment VARCHAR(512) DEFAULT NULL COMMENT '会员备注',
    mark INT DEFAULT 0 COMMENT '标记',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    modified_user_id BIGINT DEFAULT NULL COMMENT '修改人id',
    modified_user_name VARCHAR(64) DEFAULT NULL COMMENT '修改人',
    PRIMARY KEY (mbr_member_id),
    UNIQUE KEY uk_member_code (member_code),
    UNIQUE KEY uk_erp_id_brand (erp_id, brand_id),
    KEY idx_phone_brand (phone, brand_id),
    KEY idx_card_no_brand (card_no, brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员信息表';

CREATE TABLE IF NOT EXISTS t_mbr_channel (
    mbr_channel_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    channel_code VARCHAR(64) NOT NULL COMMENT '渠道code',
    channel_name VARCHAR(64) DEFAULT NULL COMMENT '渠道名称',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_channel_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员渠道基础表';

CREATE TABLE IF NOT EXISTS t_mbr_level_def (
    mbr_level_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    level_code VARCHAR(64) DEFAULT NULL COMMENT '等级code',
    level_name VARCHAR(64) DEFAULT NULL COMMENT '等级名称',
    offline_level_code VARCHAR(64) DEFAULT NULL COMMENT '线下等级code',
    taobao_level_code VARCHAR(64) DEFAULT NULL COMMENT '天猫等级code',
    level_value INT DEFAULT NULL COMMENT '等级值',
    effective_year INT DEFAULT NULL COMMENT '有效期(月数)',
    pay_flag INT DEFAULT 0 COMMENT '付费会员标志 0:否 1:是',
    upgrade_level_time INT DEFAULT NULL COMMENT '升级时间',
    upgrade_level_money DECIMAL(12, 2) DEFAULT NULL COMMENT '升级金额',
    keep_level_time INT DEFAULT NULL COMMENT '保级时间',
    keep_level_money DECIMAL(12, 2) DEFAULT NULL COMMENT '保级金额',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_level_id),
    KEY idx_brand (brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员等级表';

CREATE TABLE IF NOT EXISTS t_mbr_members_channel_rel (
    members_channel_rel_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    channel_code VARCHAR(64) NOT NULL COMMENT '渠道code',
    channel_unique_member_code VARCHAR(128) DEFAULT NULL COMMENT '渠道会员唯一标识',
    version INT NOT NULL DEFAULT 0 COMMENT '版本号(乐观锁)',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (members_channel_rel_id),
    KEY idx_member_channel (member_code, channel_code, brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员渠道关联表';

CREATE TABLE IF NOT EXISTS t_mbr_members_sys_def (
    member_sys_def_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    prefixion VARCHAR(32) DEFAULT NULL COMMENT '卡号前缀',
    new_level_id BIGINT DEFAULT NULL COMMENT '新会员等级id (t_mbr_level_def)',
    open_card_store_id BIGINT DEFAULT NULL COMMENT '默认开卡门店id',
    open_card_guide_id BIGINT DEFAULT NULL COMMENT '默认开卡导购id',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (member_sys_def_id),
    KEY idx_brand (brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员卡体系设置表';

CREATE TABLE IF NOT EXISTS t_mbr_members_reg_trace_record (
    mbr_reg_trace_record_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    reg_status INT DEFAULT NULL COMMENT '开卡状态 (RegStatusEnum)',
    last_trace VARCHAR(64) DEFAULT NULL COMMENT '最后一次traceId',
    trace_value TEXT COMMENT '注册请求 (UnifiedRegisterVo的JSON)',
    error_msg TEXT COMMENT '错误信息',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_reg_trace_record_id),
    KEY idx_member_code (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员开卡记录表';

CREATE TABLE IF NOT EXISTS t_mbr_elect_card (
    mbr_elect_card_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    sys_brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    card_id VARCHAR(64) DEFAULT NULL COMMENT '微信会员卡id',
    display_equity VARCHAR(255) DEFAULT NULL COMMENT '卡面自定义栏位,逗号分隔',
    remark VARCHAR(1024) DEFAULT NULL COMMENT '备注',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_elect_card_id),
    KEY idx_company_brand (sys_company_id, sys_brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '电子会员卡配置表';

CREATE TABLE IF NOT EXISTS t_mbr_lifecycle_parameter (
    mbr_lifecycle_parameter_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    new_member INT DEFAULT NULL COMMENT '新会员天数',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_lifecycle_parameter_id),
    KEY idx_brand (brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员生命周期参数表';

CREATE TABLE IF NOT EXISTS t_mbr_extend_def (
    mbr_extend_def_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    property_code VARCHAR(64) NOT NULL COMMENT '属性code',
    property_name VARCHAR(64) DEFAULT NULL COMMENT '属性名称',
    property_type VARCHAR(8) DEFAULT NULL COMMENT '属性类型 (ExtendPropTypeEnum)',
    property_option VARCHAR(2000) DEFAULT NULL COMMENT '选项 (JSON数组)',
    def_type INT NOT NULL COMMENT '1:基础属性 2:扩展属性',
    card_show INT NOT NULL DEFAULT 0 COMMENT '实体卡展示 0:不展示 1:展示',
    offline_property_code VARCHAR(64) DEFAULT NULL COMMENT '线下属性code',
    is_required INT NOT NULL DEFAULT 1 COMMENT '是否必填 1:否 2:是',
    visible INT NOT NULL DEFAULT 2 COMMENT '是否显示 1:否 2:是',
    wx_visible INT NOT NULL DEFAULT 2 COMMENT '小程序是否显示 1:否 2:是',
    status INT NOT NULL DEFAULT 0 COMMENT '是否删除 0:否 1:是',
    sort INT NOT NULL DEFAULT 0 COMMENT '排序',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_extend_def_id),
    KEY idx_brand_code (brand_id, property_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员属性定义表';

CREATE TABLE IF NOT EXISTS t_mbr_extend (
    mbr_extend_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    mbr_extend_def_id BIGINT NOT NULL COMMENT '属性定义id (t_mbr_extend_def)',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    property_value VARCHAR(2000) DEFAULT NULL COMMENT '属性值',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_extend_id),
    UNIQUE KEY uk_member_def (member_code, mbr_extend_def_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员扩展属性值表';

CREATE TABLE IF NOT EXISTS t_mbr_wx_channel (
    mbr_wx_channel_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) DEFAULT NULL COMMENT '会员编号 (解绑后为空)',
    app_id VARCHAR(64) DEFAULT NULL COMMENT '公众号appId',
    open_id VARCHAR(64) DEFAULT NULL COMMENT '公众号openId',
    union_id VARCHAR(64) DEFAULT NULL COMMENT '微信unionId',
    valid TINYINT(1) NOT NULL DEFAULT 1 COMMENT '是否有效 1:是 0:否',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_wx_channel_id),
    KEY idx_member_brand (member_code, brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员微信公众号渠道表';

CREATE TABLE IF NOT EXISTS t_mbr_mq_record (
    mq_record_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    business_bill VARCHAR(64) DEFAULT NULL COMMENT '业务单号',
    request_topic VARCHAR(128) DEFAULT NULL COMMENT '请求topic',
    request_tag VARCHAR(128) DEFAULT NULL COMMENT '请求tag',
    request_message_body TEXT COMMENT '请求消息体',
    request_time DATETIME DEFAULT NULL COMMENT '请求时间',
    state INT DEFAULT NULL COMMENT '状态 0:发送失败 1:发送成功 (MQStateEnum)',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (mq_record_id),
    KEY idx_business_bill (business_bill)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '线下同步MQ记录表';

CREATE TABLE IF NOT EXISTS t_mbr_integral_record (
    mbr_integral_record_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    record_code VARCHAR(32) DEFAULT NULL COMMENT '流水编号',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) DEFAULT NULL COMMENT '会员编号',
    member_card_no VARCHAR(64) DEFAULT NULL COMMENT '会员卡号',
    member_name VARCHAR(64) DEFAULT NULL COMMENT '会员姓名',
    erp_id VARCHAR(64) DEFAULT NULL COMMENT '线下会员id',
    offline_company_code VARCHAR(64) DEFAULT NULL COMMENT '线下企业code',
    offline_brand_code VARCHAR(64) DEFAULT NULL COMMENT '线下品牌code',
    offline_integral_id VARCHAR(64) DEFAULT NULL COMMENT '线下流水id',
    change_way VARCHAR(8) DEFAULT NULL COMMENT '变更方式 1:扣减 2:增加',
    change_integral INT DEFAULT NULL COMMENT '变更积分',
    change_bills VARCHAR(64) DEFAULT NULL COMMENT '变更单号',
    change_date DATETIME DEFAULT NULL COMMENT '变更时间',
    change_details VARCHAR(255) DEFAULT NULL COMMENT '变更说明',
    business_way VARCHAR(64) DEFAULT NULL COMMENT '业务类型',
    business_way_offline VARCHAR(64) DEFAULT NULL COMMENT '线下业务类型',
    business_description VARCHAR(255) DEFAULT NULL COMMENT '业务类型描述',
    points_amount INT DEFAULT NULL COMMENT '积分余额',
    store_id VARCHAR(64) DEFAULT NULL COMMENT '门店',
    online_store_code VARCHAR(64) DEFAULT NULL COMMENT '线上门店code',
    offline_store_code VARCHAR(64) DEFAULT NULL COMMENT '线下门店code',
    source VARCHAR(64) DEFAULT NULL COMMENT '来源',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    create_user_id BIGINT DEFAULT NULL COMMENT '创建人id',
    create_user_name VARCHAR(64) DEFAULT NULL COMMENT '创建人',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    modified_user_id BIGINT DEFAULT NULL COMMENT '修改人id',
    modified_user_name VARCHAR(64) DEFAULT NULL COMMENT '修改人',
    PRIMARY KEY (mbr_integral_record_id),
    KEY idx_member (member_code, brand_id),
    KEY idx_offline_id (offline_integral_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员积分流水表';

CREATE TABLE IF NOT EXISTS t_mbr_integral_record_business_type (
    mbr_integral_record_business_type_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT NOT NULL COMMENT '企业id, 0:标准类型',
    quatatec_code VARCHAR(255) DEFAULT NULL COMMENT '线上业务类型,逗号分隔',
    business_code VARCHAR(64) DEFAULT NULL COMMENT '业务类型code',
    description VARCHAR(255) DEFAULT NULL COMMENT '描述',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (mbr_integral_record_business_type_id),
    KEY idx_company_code (sys_company_id, business_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '积分业务类型表';

CREATE TABLE IF NOT EXISTS t_mbr_consume_behavior (
    mbr_consume_behavior_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    vip_id VARCHAR(64) DEFAULT NULL COMMENT '线下会员id',
    consume_number_all INT DEFAULT NULL COMMENT '购物次数',
    consume_amount_all DECIMAL(14, 2) DEFAULT NULL COMMENT '购物金额',
    expiring_integral INT DEFAULT NULL COMMENT '即将过期积分',
    expiring_integral_time DATETIME DEFAULT NULL COMMENT '即将过期积分时间',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    modified_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP COMMENT '修改时间',
    PRIMARY KEY (mbr_consume_behavior_id),
    KEY idx_member_code (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员消费行为表';

CREATE TABLE IF NOT EXISTS t_mbr_taobao (
    mbr_taobao_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) DEFAULT NULL COMMENT '会员编号',
    taobao_mobile VARCHAR(32) DEFAULT NULL COMMENT '淘宝手机号',
    taobao_nick VARCHAR(64) DEFAULT NULL COMMENT '淘宝昵称',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (mbr_taobao_id),
    KEY idx_mobile_brand (taobao_mobile, brand_id)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员淘宝绑定表';

CREATE TABLE IF NOT EXISTS t_mbr_elect_card_members (
    mbr_elect_card_members_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    wechat_electronic_card_code VARCHAR(64) DEFAULT NULL COMMENT '微信电子会员卡code',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (mbr_elect_card_members_id),
    KEY idx_member_code (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员电子会员卡表';

CREATE TABLE IF NOT EXISTS t_mbr_universal_bind_channel (
    mbr_universal_bind_channel_id BIGINT NOT NULL AUTO_INCREMENT COMMENT '主键',
    sys_company_id BIGINT DEFAULT NULL COMMENT '企业id',
    brand_id BIGINT DEFAULT NULL COMMENT '品牌id',
    member_code VARCHAR(64) NOT NULL COMMENT '会员编号',
    channel_type INT NOT NULL COMMENT '渠道类型 2:微盟 3:有赞',
    create_date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP COMMENT '创建时间',
    PRIMARY KEY (mbr_universal_bind_channel_id),
    KEY idx_member_code (member_code)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '会员第三方渠道绑定表';
