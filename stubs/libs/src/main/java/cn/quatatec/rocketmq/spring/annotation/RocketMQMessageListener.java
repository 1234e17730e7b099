// Stand-in for the maker's rocketmq-spring library, which cannot be had; written from its callers in this repo.
package cn.quatatec.rocketmq.spring.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Marks a RocketMQListener bean (component scanning picks it up) and names what it consumes. An
 * empty consumerGroup means one derived from the application name, topic, tags and class name.
 */
@Documented
@Component
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RocketMQMessageListener {

    String topic();

    String tags() default "*";

    String consumerGroup() default "";
}
