// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.core.consumer;

import lombok.Data;

/**
 * A received message; T is the payload type the listener expects in the body.
 */
@Data
public class ConsumerMessage<T> {

    private String msgId;

    private String topic;

    private String tags;

    private byte[] body;
}
