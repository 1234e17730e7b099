// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.core.producer;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;

import lombok.Data;

/**
 * Where a message goes: topic, optional tag, optional delay.
 */
@Data
public class Destination {

    private String topic;

    private String tag;

    private MessageDelayLevel delayLevel;
}
