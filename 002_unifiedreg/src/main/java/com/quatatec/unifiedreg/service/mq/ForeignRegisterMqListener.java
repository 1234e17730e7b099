/*
 * Consumes messages from the FOREIGN_UNIFIED_REG_REGISTER topic, with no tag named in the
 * annotation, and is active only when spring.application.name equals unified-reg. Each message
 * body is turned into a string and logged. It is then parsed by fastjson into a
 * ForeignRegisterMqVo and handed to the registration service's unifiedRegister. Nothing is caught
 * here, so a parse or service exception leaves onMessage.
 */
package com.quatatec.unifiedreg.service.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSON;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationAsyncService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;

/**
 * 对外开放注册消费mq
 */
@RocketMQMessageListener(topic = "FOREIGN_UNIFIED_REG_REGISTER")
@ConditionalOnProperty(value = "spring.application.name", havingValue = "unified-reg")
public class ForeignRegisterMqListener implements RocketMQListener<String> {
    private static final Logger log = LoggerFactory.getLogger(ForeignRegisterMqListener.class);

    /**
     * Filled in by Spring. It is the listener's only collaborator, and the listener keeps no other
     * state between messages.
     */
    @Autowired
    private MemberChannelRegistrationAsyncService memberChannelRegistrationAsyncService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        log.info("==============================对外开放注册消费mq==============================");
        String consumerMessageString = new String(consumerMessage.getBody());
        log.info("对外开放消费注册mq message:{}", consumerMessageString);
        // Matching JSON properties are copied onto the VO. The object goes on to the service
        // without any checks in this class.
        ForeignRegisterMqVo foreignRegisterMqVo = JSON.parseObject(consumerMessageString, ForeignRegisterMqVo.class);
        memberChannelRegistrationAsyncService.unifiedRegister(foreignRegisterMqVo);
    }

}
