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
