// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.autoconfigure;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.common.message.MessageExt;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.SmartLifecycle;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Once the context has started, runs one push consumer per RocketMQListener bean that carries
 * @RocketMQMessageListener; stops them when the context closes. A message whose onMessage throws
 * is answered RECONSUME_LATER, so the broker delivers it again.
 */
public class RocketMQListenerContainer implements SmartLifecycle, ApplicationContextAware, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(RocketMQListenerContainer.class);

    private final String nameServer;

    private final String applicationName;

    private final String instanceName;

    private final List<DefaultMQPushConsumer> consumers = new ArrayList<>();

    private ApplicationContext applicationContext;

    private volatile boolean running;

    public RocketMQListenerContainer(String nameServer, String applicationName, String instanceName) {
        this.nameServer = nameServer;
        this.applicationName = applicationName;
        this.instanceName = instanceName;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    @Override
    public synchronized void start() {
        for (Object bean : applicationContext.getBeansWithAnnotation(RocketMQMessageListener.class).values()) {
            if (!(bean instanceof RocketMQListener)) {
                continue;
            }
            Class<?> targetClass = AopUtils.getTargetClass(bean);
            RocketMQMessageListener annotation =
                    AnnotationUtils.findAnnotation(targetClass, RocketMQMessageListener.class);
            try {
                consumers.add(startConsumer((RocketMQListener<?>) bean, annotation, targetClass));
            } catch (MQClientException e) {
                throw new IllegalStateException("cannot start the consumer of " + targetClass.getName(), e);
            }
        }
        running = true;
    }

    private DefaultMQPushConsumer startConsumer(RocketMQListener<?> listener, RocketMQMessageListener annotation,
                                                Class<?> targetClass) throws MQClientException {
        String group = annotation.consumerGroup();
        if (group.isEmpty()) {
            // Listeners of one topic with other tags need groups of their own.
            group = (applicationName + "_" + annotation.topic() + "_" + annotation.tags() + "_"
                    + targetClass.getSimpleName()).replaceAll("[^A-Za-z0-9_-]", "_");
        }
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer(group);
        consumer.setNamesrvAddr(nameServer);
        consumer.setVipChannelEnabled(false);
        consumer.setInstanceName(instanceName);
        consumer.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_LAST_OFFSET);
        consumer.subscribe(annotation.topic(), annotation.tags());
        consumer.registerMessageListener((MessageListenerConcurrently) (messages, context) -> {
            for (MessageExt message : messages) {
                try {
                    listener.onMessage(toConsumerMessage(message));
                } catch (Exception e) {
                    log.error("{} failed on message {} of {}, to be delivered again",
                            targetClass.getSimpleName(), message.getMsgId(), message.getTopic(), e);
                    return ConsumeConcurrentlyStatus.RECONSUME_LATER;
                }
            }
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        });
        consumer.start();
        log.info("consumer group {} started on {} tags {} for {}", group, annotation.topic(), annotation.tags(),
                targetClass.getName());
        return consumer;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ConsumerMessage toConsumerMessage(MessageExt message) {
        ConsumerMessage consumerMessage = new ConsumerMessage();
        consumerMessage.setMsgId(message.getMsgId());
        consumerMessage.setTopic(message.getTopic());
        consumerMessage.setTags(message.getTags());
        consumerMessage.setBody(message.getBody());
        return consumerMessage;
    }

    @Override
    public synchronized void stop() {
        for (DefaultMQPushConsumer consumer : consumers) {
            consumer.shutdown();
        }
        consumers.clear();
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void destroy() {
        stop();
    }
}
