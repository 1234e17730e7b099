/*
 * Consumes topic UNIFIED_REG_REGISTER with tag GO_TO_OFFLINE_REGISTER, the same pair used by
 * UnifiedRegRocketMqProducer's pushGoToOfflineRegister and pushGoToOfflineRegisterDelay. It
 * therefore receives both the immediate and the delayed requests. It is active only when
 * spring.application.name is unified-reg. Each body is logged, parsed into an
 * OfflineUnifiedRegisterMqVo and passed to asyncOnlineUnifiedRegister, and no exception is caught
 * here.
 */
package com.quatatec.unifiedreg.service.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterMqVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationAsyncService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 统一注册消费mq
 */
@RocketMQMessageListener(topic = "UNIFIED_REG_REGISTER", tags = "GO_TO_OFFLINE_REGISTER")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "unified-reg")
public class GoToOfflineRegisterMqListener implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(GoToOfflineRegisterMqListener.class);

    @Autowired
    private MemberChannelRegistrationAsyncService memberChannelRegistrationAsyncService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("==============================线下注册消费mq==============================");
        String consumerMessageString = new String(consumerMessage.getBody());
        log.info("线下消费注册mq message:{}", consumerMessageString);
        // The producer writes this JSON with JSONObject.toJSONString of the same class. A field
        // change in OfflineUnifiedRegisterMqVo therefore affects both sides.
        OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo = JSON.parseObject(consumerMessageString,  OfflineUnifiedRegisterMqVo.class);
        memberChannelRegistrationAsyncService.asyncOnlineUnifiedRegister(offlineUnifiedRegisterMqVo);

    }
}
