/*
 * Consumes topic UNIFIED_REG_REGISTER with tag OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE, which
 * pushOfflineRegisterSuccessCallbackOnline in UnifiedRegRocketMqProducer sends to. The tag keeps
 * these messages apart from the GO_TO_OFFLINE_REGISTER ones on the same topic. It is enabled only
 * when spring.application.name is unified-reg. Each body is logged, parsed into an
 * OfflineUnifiedRegisterSuccessMqVo and passed to asyncOnlineUnifiedRegisterSuccess, with
 * exceptions left to propagate.
 */
package com.quatatec.unifiedreg.service.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationAsyncService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 线下开卡成功，回调线上，更新线上的状态
 */
@RocketMQMessageListener(topic = "UNIFIED_REG_REGISTER", tags = "OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "unified-reg")
public class OfflineRegisterSuccessCallbackOnlineMqListener implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(OfflineRegisterSuccessCallbackOnlineMqListener.class);

    @Autowired
    private MemberChannelRegistrationAsyncService memberChannelRegistrationAsyncService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("==============================线下注册成功回调线上更新注册状态mq==============================");
        String consumerMessageString = new String(consumerMessage.getBody());
        log.info("线下注册成功回调线上更新注册状态mq message:{}", consumerMessageString);
        // Producer and consumer share OfflineUnifiedRegisterSuccessMqVo as the JSON contract.
        // Renaming a field on only one side would leave that property unset after parsing.
        OfflineUnifiedRegisterSuccessMqVo offlineUnifiedRegisterSuccessMqVo = JSON.parseObject(consumerMessageString,  OfflineUnifiedRegisterSuccessMqVo.class);
        memberChannelRegistrationAsyncService.asyncOnlineUnifiedRegisterSuccess(offlineUnifiedRegisterSuccessMqVo);

    }

}
