// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.core.producer;

import java.nio.charset.StandardCharsets;

import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.common.message.Message;
import org.apache.rocketmq.remoting.exception.RemotingException;
import org.springframework.beans.factory.DisposableBean;

/**
 * Sends text messages synchronously through a started producer, which it shuts down with the
 * context.
 */
public class RocketMQTemplate implements DisposableBean {

    private final DefaultMQProducer producer;

    public RocketMQTemplate(DefaultMQProducer producer) {
        this.producer = producer;
    }

    /**
     * Sends payload (UTF-8) to the destination's topic, with its tag and delay level when set, and
     * waits for the broker. A failure is thrown as IllegalStateException.
     */
    public SendResult send(Destination destination, String payload) {
        Message message = new Message(destination.getTopic(), destination.getTag(),
                payload.getBytes(StandardCharsets.UTF_8));
        if (destination.getDelayLevel() != null) {
            message.setDelayTimeLevel(destination.getDelayLevel().getLevel());
        }
        try {
            return producer.send(message);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("send to " + destination.getTopic() + " interrupted", e);
        } catch (MQClientException | RemotingException | MQBrokerException e) {
            throw new IllegalStateException("send to " + destination.getTopic() + " failed: " + e.getMessage(), e);
        }
    }

    @Override
    public void destroy() {
        producer.shutdown();
    }
}
