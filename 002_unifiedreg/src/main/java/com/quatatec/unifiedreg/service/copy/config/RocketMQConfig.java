/*
 * Holds RocketMQ topic, tag and consumer id names read from application properties with @Value,
 * one public field per key, for other beans to read directly. No key has a default, so each must
 * resolve or this component cannot be created. The fields are mutable and filled by injection
 * after construction, so they are null until Spring finishes wiring the bean. memberOrderTopic and
 * rmqOrderTopic read the same rmq.order.topic key, so they always hold equal values.
 */
package com.quatatec.unifiedreg.service.copy.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RocketMQConfig {

    //會員完成信息
    @Value("${rmq.pull.topic}")
    public String memberPerfectTopic;

    //會員訂單
    @Value("${rmq.order.topic}")
    public String memberOrderTopic;

    //rmq轉換的訂單MQ
    @Value("${rmq.order.topic}")
    public String rmqOrderTopic;

    //rmq轉換的訂單類型
    @Value("${rmq.order.orderTag}")
    public String rmqOrderTopicTag;

    /*UR框架的订单处理MQ类型，兼容UR框架 */
    @Value("${rmq.order.orderTagUr}")
    public String rmqOrderTopicTagUr ;

    /*361订单标签*/
    @Value("${rmq.order.order361Tag}")
    public String rmq361OrderTopicTag361 ;

    /*通用361订单标签*/
    @Value("${rmq.order.commonOrder361Tag}")
    public String rmqCommon361OrderTopicTag ;

    //注冊綁卡topic
    @Value("${rmq.register.topic}")
    public String rmqRegisteredTopic;

    //注冊綁卡tag
    @Value("${rmq.register.tag}")
    public String rmqRegisteredTag;

    /**
     * Consumer id for the registration topic and tag declared just above, all under the
     * rmq.register prefix.
     */
    @Value("${rmq.register.consumeid}")
    public String rmqRegisteredConsumeId;

    //綁卡topic
    @Value("${rmq.bind.topic}")
    public String rmqBindTopic;

    //綁卡tag
    @Value("${rmq.bind.tag}")
    public String rmqBindTag;

    /**
     * Consumer id for the bind topic and tag declared just above, all under the rmq.bind prefix.
     */
    @Value("${rmq.bind.consumeid}")
    public String rmqBindConsumeId; //綁卡

    //订单重试topic
    @Value("${rmq.retryorder.topic}")
    public String rmqRetryOrderTopic;

    /*UR框架的订单处理MQ类型，兼容UR框架 */
    @Value("${rmq.retryorder.tag}")
    public String rmqRetryOrderTopicTagUr ;



    //粉絲顧客績效
    @Value("${rmq.consume.topic}")
    public String rmqConsumeBindTopic;

    /**
     * Tag for the consume topic declared just above; both come from the rmq.consume prefix.
     */
    @Value("${rmq.consume.tag}")
    public String rmqConsumeBindTag;

    /**
     * 邮件通知
     */

    @Value("${rmq.email.topic}")
    public String rmqEmailTopic;



    /** 微信渠道用户事件topic */
    @Value("${rmq.wxchannel.topic}")
    public String rmqWxChannelTopic;
    /** 微信公众号 首次扫码关注事件 */
    @Value("${rmq.wxchannel.firstScanTag}")
    public String  rmqFirstScanTag;
    /** 微信公众号 已关注成员扫码关注事件 */
    @Value("${rmq.wxchannel.followerScanTag}")
    public String  rmqFollowerScanTag;
    /** 微信公众号 会员扫码关注事件 */
    @Value("${rmq.wxchannel.memberScanTag}")
    public String  rmqMemberScanTag;
    /**微信公众号 取消关注事件*/
    @Value("${rmq.wxchannel.cancelFocusTag}")
    public String  rmqCancelFocusTag;
    /**第三方好友操作事件topic*/
    @Value("${rmq.friends.topic}")
    public String  rmqFriendsTopic;

    /**会员积分同步*/
    @Value("${rmq.integral.topic}")
    public String  rmqIntegralTopic;
    /**
     * Consumer id for the integral topic declared just above, both under the rmq.integral prefix.
     */
    @Value("${rmq.integral.consumeid}")
    public String  rmqIntegralConsumeId;

}
