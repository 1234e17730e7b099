/*
 * String constants naming message-queue topics and the tags sent with them, each topic mostly
 * followed by its tag.
 */
package com.quatatec.unifiedreg.service.copy.mq;

public class TopicConfig {
    /**
     * 会员注册
     */
    public static final String MEMBER_REGISTER="public_member_register_message";
    public static final String MEMBER_REGISTER_TAG="regist";
    /**
     * 会员绑卡
     */
    public static final String MEMBER_BIND="public_member_bind_message";
    public static final String MEMBER_BIND_TAG="bind";

    /**
     * Unlike the other topics here, this one has no tag constant beside it.
     */
    public static final String MEMBER_ORDER_NEW_ADD ="MBR_ORDER_NEW_ADD" ;
    public final static String MBR_ORDER_NEW_FIRST_ORDER = "MBR_ORDER_NEW_FIRST_ORDER";
    /**
     * The value common_tag is shared by four tag constants, so a tag alone does not tell those
     * topics apart.
     */
    public final static String MBR_ORDER_NEW_FIRST_ORDER_COMMON_TAG = "common_tag";

    public static final String PUBLIC_MEMBER_LEVEL_UP_ACTIVITY="public_member_level_up_activity";
    /**
     * Its value is common, not common_tag like the neighbouring tags, so the two cannot be
     * swapped.
     */
    public static final String PUBLIC_MEMBER_LEVEL_UP_ACTIVITY_COMMON_TAG="common";

    public static final String PUBLIC_MEMBER_ORDER_NEW_COMMON="public_member_order_new_common";
    public static final String PUBLIC_MEMBER_ORDER_NEW_COMMON_TAG="common_tag";

    public static final String PUBLIC_MEMBER_GROWTH_COMMON = "public_member_growth_common";
    public static final String PUBLIC_MEMBER_GROWTH_COMMON_TAG = "common_tag";

    public static final String PUBLIC_MEMBER_GROWTH_META = "public_member_growth_meta";
    public static final String PUBLIC_MEMBER_GROWTH_META_COMMON_TAG = "common_tag";


    /**
     * 会员生日活动mq
     */
    public static final String PUBLIC_RMQ_ACTIVITY_BIRTHDAY_TOPIC = "activity_birthday_topic";
    public static final String PUBLIC_RMQ_ACTIVITY_BIRTHDAY_TAG = "mbr_birthday_tag";


}
