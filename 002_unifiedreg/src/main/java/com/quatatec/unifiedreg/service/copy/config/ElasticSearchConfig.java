/*
 * Logs a marker line and sets the es.set.netty.runtime.available.processors system property to
 * false, once, after Spring builds this configuration bean.
 */
package com.quatatec.unifiedreg.service.copy.config;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ElasticSearchConfig {
    private static final Logger log = LoggerFactory.getLogger(ElasticSearchConfig.class);
    @PostConstruct //当前类被spring初始化后，立即执行此方法，只执行一次
    void init(){
        log.info("ElasticSearchConfig_netty");
        //不让es设置netty可用处理器数
        System.setProperty("es.set.netty.runtime.available.processors", "false");
    }
}
