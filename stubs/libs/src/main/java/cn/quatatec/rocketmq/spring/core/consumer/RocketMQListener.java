// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.core.consumer;

/**
 * Receives the messages of its @RocketMQMessageListener subscription. A message whose onMessage
 * throws is delivered again later.
 */
public interface RocketMQListener<T> {

    void onMessage(ConsumerMessage<T> message);
}
