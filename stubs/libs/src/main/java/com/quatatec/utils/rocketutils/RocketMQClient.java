// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.rocketutils;

import com.aliyun.openservices.ons.api.SendResult;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.common.UtilAll;
import org.apache.rocketmq.common.message.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Sends text messages through the RocketMQ name server ${rocketmq.name-server}, with a producer of
 * its own group, and answers in Aliyun ONS terms.
 */
@Component
public class RocketMQClient implements InitializingBean, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(RocketMQClient.class);

    private static final String PRODUCER_GROUP = "ROCKETMQ_CLIENT_PRODUCER";

    private static final AtomicInteger INSTANCES = new AtomicInteger();

    @Value("${rocketmq.name-server}")
    private String nameServer;

    private DefaultMQProducer producer;

    @Override
    public void afterPropertiesSet() throws MQClientException {
        producer = new DefaultMQProducer(PRODUCER_GROUP);
        producer.setNamesrvAddr(nameServer);
        producer.setVipChannelEnabled(false);
        // One client instance per bean, so two contexts in one JVM do not share it.
        producer.setInstanceName("ons-" + UtilAll.getPid() + "-" + INSTANCES.incrementAndGet());
        producer.start();
    }

    @Override
    public void destroy() {
        producer.shutdown();
    }

    /**
     * Sends body (UTF-8) to topic with tag and waits for the broker. Returns null when the send
     * failed.
     */
    public SendResult sendMessage(String body, String topic, String tag) {
        try {
            org.apache.rocketmq.client.producer.SendResult result =
                    producer.send(new Message(topic, tag, body.getBytes(StandardCharsets.UTF_8)));
            SendResult sendResult = new SendResult();
            sendResult.setMessageId(result.getMsgId());
            sendResult.setTopic(topic);
            return sendResult;
        } catch (Exception e) {
            log.error("send to topic {} tag {} failed", topic, tag, e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return null;
        }
    }
}
