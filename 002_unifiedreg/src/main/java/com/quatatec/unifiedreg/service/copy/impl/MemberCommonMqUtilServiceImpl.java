/*
 * Sends a member model to the birthday marketing topic as a RocketMQ message delayed by five
 * seconds. The work runs through Spring's @Async, so the caller returns at once and never sees the
 * send result. Topic and tag are fixed literals in the method, and the body is the Jackson JSON of
 * the model.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;
import cn.quatatec.rocketmq.spring.core.producer.Destination;
import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.unifiedreg.service.copy.MemberCommonMqUtilService;
import com.quatatec.unifiedreg.service.copy.config.RocketMQConfig;
import com.quatatec.utils.jacksonutils.JacksonUtil;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.rocketmq.client.producer.SendResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class MemberCommonMqUtilServiceImpl implements MemberCommonMqUtilService {

    private static final Logger log = LoggerFactory.getLogger(MemberCommonMqUtilServiceImpl.class);

    @Autowired
    private RocketMQConfig rocketMQConfig;

    @Autowired
    private RocketMQTemplate rocketMqTemplate;

    @Override
    @Async
    public void pushBirthdayActivityMsg(PushMbrModel pushMbrModel) {

        log.info("发送mq给生日营销活动,开始,pushMbrModel:{}", JSONObject.toJSONString(pushMbrModel));
        Destination destination = new Destination();
        destination.setTopic("activity_birthday_topic");
        destination.setTag("mbr_birthday_tag");
        // 5s 后执行
        destination.setDelayLevel(MessageDelayLevel._5s);
        // Any exception from the send is caught and logged at info level with its stack trace, so
        // a failed send is visible only in the log and is never retried here.
        try {
            SendResult sendResult = rocketMqTemplate.send(destination, JacksonUtil.bean2Json(pushMbrModel));
            log.info("发送mq给生日营销活动,sendResult:{}", JSONObject.toJSONString(sendResult));
        } catch (Exception exception) {
            log.info("发送mq给生日营销活动,异常exception:{}", ExceptionUtils.getStackTrace(exception));
        }
    }
}
