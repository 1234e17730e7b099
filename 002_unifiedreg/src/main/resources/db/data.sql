-- Base configuration of the company and brands of the stubs server's data set (company 1, brands 1
-- and 2). Channel 1 is the offline channel (OpenCardChannelEnum.OFFLINE_CHANNEL). A level's code is its
-- offline code: the connector answers with the offline code and the callback looks it up by level code.
INSERT IGNORE INTO t_mbr_channel (mbr_channel_id, channel_code, channel_name) VALUES
    (1, 'OFFLINE', '线下'),
    (2, 'WECHAT', '微信'),
    (3, 'TMALL', '天猫'),
    (4, 'APPLET', '小程序');

INSERT IGNORE INTO t_mbr_level_def (mbr_level_id, sys_company_id, brand_id, level_code, level_name, offline_level_code, level_value, effective_year, pay_flag) VALUES
    (1, 1, 1, 'V1', '普通会员', 'V1', 1, 12, 0),
    (2, 1, 1, 'V2', '金卡会员', 'V2', 2, 24, 0),
    (3, 1, 2, 'V1', '普通会员', 'V1', 1, 12, 0),
    (4, 1, 2, 'V2', '付费会员', 'V2', 2, 12, 1);

INSERT IGNORE INTO t_mbr_members_sys_def (member_sys_def_id, sys_company_id, brand_id, new_level_id, open_card_store_id, open_card_guide_id) VALUES
    (1, 1, 1, 1, 101, 1001),
    (2, 1, 2, 3, 201, 2001);

-- Member-card configuration of brand 1: the property definitions (base properties carry the codes of
-- BasePropertyEnum; property_type 1 text, 2 choice, 3 date, 4 relation (ExtendPropTypeEnum), whose
-- option names the related property), the e-card and the new-member window. Brand 2 has none.
INSERT IGNORE INTO t_mbr_extend_def (mbr_extend_def_id, sys_company_id, brand_id, property_code, property_name, property_type, property_option, def_type, card_show, offline_property_code, is_required, sort) VALUES
    (300, 1, 1, 'name', '姓名', '1', NULL, 1, 1, NULL, 2, 1),
    (301, 1, 1, 'phone', '手机号', '1', NULL, 1, 0, NULL, 2, 2),
    (302, 1, 1, 'gender', '性别', '2', NULL, 1, 0, NULL, 1, 3),
    (303, 1, 1, 'birthday', '生日', '3', NULL, 1, 0, NULL, 2, 4),
    (304, 1, 1, 'email', '邮箱', '1', NULL, 1, 0, NULL, 1, 5),
    (305, 1, 1, 'addresses', '地址', '1', NULL, 1, 0, NULL, 1, 6),
    (306, 1, 1, 'level', '会员等级', '1', NULL, 1, 1, NULL, 1, 7),
    (307, 1, 1, 'integral', '积分', '1', NULL, 1, 1, NULL, 1, 8),
    (308, 1, 1, 'serviceStore', '服务门店', '1', NULL, 1, 1, NULL, 1, 9),
    (309, 1, 1, 'serviceGuide', '服务导购', '1', NULL, 1, 1, NULL, 1, 10),
    (310, 1, 1, 'openCardStore', '开卡门店', '1', NULL, 1, 0, NULL, 1, 11),
    (311, 1, 1, 'openCardDate', '开卡日期', '3', NULL, 1, 1, NULL, 1, 12),
    (312, 1, 1, 'hobby', '爱好', '1', NULL, 2, 1, NULL, 2, 13),
    (313, 1, 1, 'eCurrency', '电子储值', '1', NULL, 2, 1, 'EUCURRENCY', 1, 14),
    (314, 1, 1, 'hobbyDetail', '爱好详情', '4', '[{"option":"hobby"}]', 2, 0, NULL, 1, 15);

INSERT IGNORE INTO t_mbr_elect_card (mbr_elect_card_id, sys_company_id, sys_brand_id, card_id, display_equity, remark) VALUES
    (300, 1, 1, 'card-B001', '积分,等级', 'Brand One member card');

INSERT IGNORE INTO t_mbr_lifecycle_parameter (mbr_lifecycle_parameter_id, sys_company_id, brand_id, new_member) VALUES
    (300, 1, 1, 7);
