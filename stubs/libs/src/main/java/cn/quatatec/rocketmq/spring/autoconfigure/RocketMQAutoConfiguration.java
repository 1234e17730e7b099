// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.autoconfigure;

import cn.quatatec.rocketmq.spring.core.producer.RocketMQTemplate;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.common.UtilAll;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Active when rocketmq.name-server is set: the RocketMQTemplate (producer group
 * rocketmq.producer.group, default unified-reg-producer) and a push consumer for every
 * @RocketMQMessageListener bean. The producer and consumers of one context share one client
 * instance, named after the pid and a per-process context number.
 */
@Configuration
@ConditionalOnProperty(prefix = "rocketmq", name = "name-server")
public class RocketMQAutoConfiguration {

    private static final AtomicInteger CONTEXTS = new AtomicInteger();

    private final String instanceName = "rmq-" + UtilAll.getPid() + "-" + CONTEXTS.incrementAndGet();

    @Bean
    @ConditionalOnMissingBean
    public RocketMQTemplate rocketMQTemplate(Environment environment) throws MQClientException {
        DefaultMQProducer producer =
                new DefaultMQProducer(environment.getProperty("rocketmq.producer.group", "unified-reg-producer"));
        producer.setNamesrvAddr(environment.getRequiredProperty("rocketmq.name-server"));
        producer.setVipChannelEnabled(false);
        producer.setInstanceName(instanceName);
        producer.start();
        return new RocketMQTemplate(producer);
    }

    @Bean
    public RocketMQListenerContainer rocketMQListenerContainer(Environment environment) {
        return new RocketMQListenerContainer(environment.getRequiredProperty("rocketmq.name-server"),
                environment.getProperty("spring.application.name", "application"), instanceName);
    }
}
