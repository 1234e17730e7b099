/*
 * Publishes unified-registration events to RocketMQ through the injected RocketMQTemplate. Every
 * method follows one pattern: serialize the payload with fastjson, build a fresh Destination with
 * a topic (most methods also set a tag), send it, and log the returned SendResult as JSON. Two tag
 * pairs on UNIFIED_REG_REGISTER are consumed by listeners in this same service, so messages sent
 * here come back into it. No method catches exceptions from send, so a failed send reaches the
 * caller.
 */
package com.quatatec.unifiedreg.service.mq.producer;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.unifiedreg.model.vo.mq.ForeignCallBackPointVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OnlineUnifiedRegisterSuccessBindMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OnlineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.service.copy.config.RocketMQConfig;

import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 统一注册生产者
 */
@Service
public class UnifiedRegRocketMqProducer {

    private static final Logger log = LoggerFactory.getLogger(UnifiedRegRocketMqProducer.class);

    /**
     * Shared by all methods. Each call builds its own Destination, so this bean keeps no
     * per-message state.
     */
    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    /**
     * Read only by pushOpenCardActivityEvent, which takes its topic and tag from the
     * rmqRegisteredTopic and rmqRegisteredTag fields instead of literals.
     */
    @Autowired
    private RocketMQConfig rocketMqConfig;

    /**
     * 发送线下注册mq
     *
     * @param offlineUnifiedRegisterMqVo
     */
    public void pushGoToOfflineRegister(OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo) {
        // The same JSON string is logged and sent, so the log shows exactly the body that
        // GoToOfflineRegisterMqListener will parse.
        String paramJson = JSONObject.toJSONString(offlineUnifiedRegisterMqVo);
        log.info("发送线下注册mq,开始,OfflineUnifiedRegisterMqVo:{}", paramJson);
        Destination destination = new Destination();
        destination.setTopic("UNIFIED_REG_REGISTER");
        destination.setTag("GO_TO_OFFLINE_REGISTER");
        // An exception from send skips the end log. A start line with no matching end line
        // therefore points to a failed send.
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送线下注册mq,结束,SendResult:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 发送延迟线下注册mq
     *
     * @param offlineUnifiedRegisterMqVo
     */
    public void pushGoToOfflineRegisterDelay(OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo, MessageDelayLevel messageDelayLevel) {
        String paramJson = JSONObject.toJSONString(offlineUnifiedRegisterMqVo);
        log.info("发送延迟线下注册mq,开始,OfflineUnifiedRegisterMqVo:{}", paramJson);
        Destination destination = new Destination();
        destination.setTopic("UNIFIED_REG_REGISTER");
        destination.setTag("GO_TO_OFFLINE_REGISTER");
        // This is the only difference from pushGoToOfflineRegister. Topic and tag are the same, so
        // the same listener receives the message after the delay this level stands for.
        destination.setDelayLevel(messageDelayLevel);
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送延迟线下注册mq,结束,SendResult:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 发送线下开卡成功回调线上mq
     *
     * @param offlineUnifiedRegisterSuccessMqVo
     */
    public void pushOfflineRegisterSuccessCallbackOnline(OfflineUnifiedRegisterSuccessMqVo offlineUnifiedRegisterSuccessMqVo) {
        String paramJson = JSONObject.toJSONString(offlineUnifiedRegisterSuccessMqVo);
        log.info("发送线下开卡成功回调线上mq,开始,OfflineUnifiedRegisterSuccessMqVo:{}", paramJson);
        Destination destination = new Destination();
        destination.setTopic("UNIFIED_REG_REGISTER");
        // This tag sends the message to OfflineRegisterSuccessCallbackOnlineMqListener rather than
        // the GO_TO_OFFLINE_REGISTER listener on the same topic.
        destination.setTag("OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE");
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送线下开卡成功回调线上mq,结束,SendResult:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 发送开卡成功通知渠道服务
     *
     * @param onlineUnifiedRegisterSuccessMqVo
     */
    public void pushRegisterSuccessEvent(OnlineUnifiedRegisterSuccessMqVo onlineUnifiedRegisterSuccessMqVo) {
        String paramJson = JSONObject.toJSONString(onlineUnifiedRegisterSuccessMqVo);
        log.info("发送通知渠道服务开卡成功mq,开始,OfflineUnifiedRegisterSuccessMqVo:{}", paramJson);
        Destination destination = new Destination();
        // Register and bind events share this topic and differ only by tag: REGISTER_SUCCESS_EVENT
        // here and BIND_SUCCESS_EVENT in pushBindSuccessEvent.
        destination.setTopic("UNIFIED_REG_REGISTER_SUCCESS_EVENT");
        destination.setTag("REGISTER_SUCCESS_EVENT");
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送通知渠道服务开卡成功mq,结束,SendResult:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 发送通知渠道服务绑卡成功
     *
     * @param onlineUnifiedRegisterSuccessBindMqVo
     */
    public void pushBindSuccessEvent(OnlineUnifiedRegisterSuccessBindMqVo onlineUnifiedRegisterSuccessBindMqVo) {
        String paramJson = JSONObject.toJSONString(onlineUnifiedRegisterSuccessBindMqVo);
        log.info("发送通知渠道服务绑卡成功mq,开始,OfflineUnifiedRegisterSuccessMqVo:{}", paramJson);
        Destination destination = new Destination();
        destination.setTopic("UNIFIED_REG_REGISTER_SUCCESS_EVENT");
        destination.setTag("BIND_SUCCESS_EVENT");
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送通知渠道服务绑卡成功mq,结束,SendResult:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 通知开卡活动mq
     *
     * @param pushMbrModel
     */
    public void pushOpenCardActivityEvent(PushMbrModel pushMbrModel) {
        String paramJson = JSONObject.toJSONString(pushMbrModel);
        log.info("发送通知开卡活动mq,开始,pushOpenCardActivityEvent:{}", paramJson);
        Destination destination = new Destination();
        // Topic and tag are read from RocketMQConfig on each call rather than fixed in this class.
        destination.setTopic(rocketMqConfig.rmqRegisteredTopic);
        destination.setTag(rocketMqConfig.rmqRegisteredTag);
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("发送通知开卡活动mq,结束,pushOpenCardActivityEvent:{}", JSON.toJSONString(sendResult));
    }

    /**
     * 外部开卡成功回显信息
     *
     * @param foreignRegisterMqVo
     */
    public void pushWriteForeignMessageEvent(ForeignRegisterMqVo foreignRegisterMqVo) {
        // Unlike most methods here, this one writes no start log. Only the SendResult is logged,
        // so the payload does not appear in the logs.
        String paramJson = JSONObject.toJSONString(foreignRegisterMqVo);
        Destination destination = new Destination();
        // Only a topic is set; this message carries no tag.
        destination.setTopic("FOREIGN_UNIFIED_REG_REGISTER_MESSAGE");
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("为外部开卡成功回显信息,结束,pushWriteForeignMessageEvent:{}", JSON.toJSONString(sendResult));
    }

    /**
     * Serializes a ForeignCallBackPointVo and sends it to a fixed sync topic with no tag. It logs
     * the payload before sending and the SendResult after.
     */
    public void pushWriteTianmaoMq(ForeignCallBackPointVo foreignCallBackPointVo){
        String paramJson = JSONObject.toJSONString(foreignCallBackPointVo);
        log.info("将积分信息写入天猫topic:{}", paramJson);
        Destination destination = new Destination();
        destination.setTopic("TOPIC_TMALL_INFO_SYNC");
        SendResult sendResult = rocketMqTemplate.send(destination, paramJson);
        log.info("将积分信息写入天猫topic,结束,pushWriteTianmaoMq:{}", JSON.toJSONString(sendResult));
    }
}
