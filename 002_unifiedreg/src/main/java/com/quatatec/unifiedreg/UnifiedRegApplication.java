/*
 * Starts the service as a Spring Boot application and wires its infrastructure: service discovery,
 * Swagger docs, Feign clients for other services, MyBatis mappers from two packages, Elasticsearch
 * repositories and async execution. main hands this class to SpringApplication, which reads the
 * annotations to build the context; the only bean declared here is a shared RestTemplate.
 */
package com.quatatec.unifiedreg;

import io.searchbox.client.JestClient;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.data.elasticsearch.ElasticsearchAutoConfiguration;
import org.springframework.boot.autoconfigure.data.elasticsearch.ElasticsearchDataAutoConfiguration;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.data.elasticsearch.repository.config.EnableElasticsearchRepositories;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.web.client.RestTemplate;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * Component scanning starts at the com.quatatec root, so beans from every package under it on the
 * classpath are loaded; Feign clients come only from the listed packages, and Boot's Elasticsearch
 * auto-configuration is excluded, leaving repository setup to the explicit annotation below.
 */
@SpringBootApplication(scanBasePackages = {"com.quatatec","cn.hutool.extra.spring","com.quatatec.utils.*"})
@EnableDiscoveryClient
@EnableSwagger2
@EnableFeignClients(basePackages = {
		"com.quatatec.redis.canal.service",
		"com.quatatec.connectorservice.interfaces.rpc",
		"com.quatatec.centerstageservice.rpc",
		"com.quatatec.couponfacade.interfaces",
		"com.quatatec.messagefacade.interfaces",
		"com.quatatec.thirddock.service.rpc",
		"com.quatatec.channelsservice.rpc",
		"com.quatatec.wechatfacade.interfaces",
		"com.quatatec.etlservice.interfaces",
		"com.quatatec.appletservice.rpc",
})
@EnableAutoConfiguration(exclude = {ElasticsearchAutoConfiguration.class, ElasticsearchDataAutoConfiguration.class})
@EnableElasticsearchRepositories(basePackages = "com.quatatec.unifiedreg.service.copy.es.repository")
@MapperScan({"com.quatatec.unifiedreg.mapper","com.quatatec.unifiedreg.service.copy.mapper"})
@EnableAsync
@ConditionalOnClass(JestClient.class)
public class UnifiedRegApplication {

	// Built through the injected RestTemplateBuilder so any customizers and message converters
	// Boot registered are applied; callers share this one instance.
	@Bean
	RestTemplate restTemplate(RestTemplateBuilder builder) {
		return builder.build();
	}

	public static void main(String[] args) {
		SpringApplication.run(UnifiedRegApplication.class, args);
	}

}
