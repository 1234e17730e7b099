// The stubs server: a Spring Boot web app that starts the real RocketMQ and Elasticsearch in-process and serves the stand-ins.
package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.rocketmq.common.MQVersion;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication(scanBasePackages = "stubs.server", excludeName = {
        "org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration",
        "org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration",
        "org.springframework.boot.autoconfigure.jdbc.JdbcTemplateAutoConfiguration",
        "org.springframework.boot.autoconfigure.jdbc.JndiDataSourceAutoConfiguration",
        "org.springframework.boot.autoconfigure.jdbc.XADataSourceAutoConfiguration",
        "tk.mybatis.mapper.autoconfigure.MapperAutoConfiguration",
        "org.mybatis.spring.boot.autoconfigure.MybatisAutoConfiguration",
        "com.github.pagehelper.autoconfigure.PageHelperAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.redis.RedisReactiveAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.redis.RedisRepositoriesAutoConfiguration",
        "org.redisson.spring.starter.RedissonAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.elasticsearch.ElasticsearchAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.elasticsearch.ElasticsearchDataAutoConfiguration",
        "org.springframework.boot.autoconfigure.data.elasticsearch.ElasticsearchRepositoriesAutoConfiguration",
        "org.springframework.boot.autoconfigure.elasticsearch.jest.JestAutoConfiguration",
        "org.springframework.boot.autoconfigure.elasticsearch.rest.RestClientAutoConfiguration",
        "com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAutoConfiguration",
        "com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestAWSAutoConfiguration",
        "com.github.vanroy.springboot.autoconfigure.data.jest.ElasticsearchJestDataAutoConfiguration",
        "org.springframework.boot.autoconfigure.amqp.RabbitAutoConfiguration",
        // Archaius reads its settings once per JVM: the program's Ribbon settings must win in tests.
        "org.springframework.cloud.netflix.archaius.ArchaiusAutoConfiguration"
})
public class StubsServerApplication {

    public static void main(String[] args) {
        start(args);
    }

    /** Starts the stubs server; returns once the name server, broker, Elasticsearch and the web server are up. */
    public static ConfigurableApplicationContext start(String... args) {
        // Without it the broker's topics never reach the name server ("No route info of this topic").
        setIfAbsent("rocketmq.remoting.version", Integer.toString(MQVersion.CURRENT_VERSION));
        // Elasticsearch must not set Netty's processor count: RocketMQ or the program's clients may have fixed it already.
        setIfAbsent("es.set.netty.runtime.available.processors", "false");
        // Elasticsearch configures its logging through log4j-core, not through log4j-to-slf4j.
        setIfAbsent("log4j2.loggerContextFactory", "org.apache.logging.log4j.core.impl.Log4jContextFactory");
        // An Elasticsearch assertion (cgroup v2 CPU stats) fails on these machines when assertions are on (surefire's -ea).
        StubsServerApplication.class.getClassLoader().setPackageAssertionStatus("org.elasticsearch", false);
        setIfAbsent("jna.tmpdir", System.getProperty("java.io.tmpdir") + File.separator + "stubs-jna");

        List<String> all = new ArrayList<String>();
        // Own settings file only: the program's application.* and bootstrap.* may be on the same classpath.
        all.add("--spring.config.name=stubs");
        all.add("--spring.cloud.bootstrap.enabled=false");
        all.addAll(Arrays.asList(args));
        return SpringApplication.run(StubsServerApplication.class, all.toArray(new String[0]));
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
