/*
 * Shared base for the integration tests. A static initializer recreates the test database and
 * starts the stubs server on fixed test ports. It then starts a RocketMQ push consumer that
 * records every message from seven topics into MESSAGES, and a producer that tests can send with.
 * The initializer runs on first class initialization, which creating the first test instance
 * triggers before Spring prepares that instance, so the database, broker and search server are up
 * before the application connects to them. Tests drive the application through Feign clients, then
 * poll MESSAGES or the database through await, awaitMessage and member. MESSAGES is never cleared
 * in this code, so each test must filter on its own member code or phone.
 */
package com.quatatec.unifiedreg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.common.message.MessageExt;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

import com.quatatec.unifiedreg.rpc.AppletServiceFeign;
import com.quatatec.unifiedreg.rpc.MemberBehaviorApiService;
import com.quatatec.unifiedreg.rpc.MemberChannelRegistrationFeign;
import com.quatatec.unifiedreg.rpc.UrIntegralApiService;
import com.quatatec.unifiedreg.rpc.UrOpenCardApiService;

import stubs.server.StubsServerApplication;

/**
 * Runs the program as its users do: the stubs server (RocketMQ name server and broker,
 * Elasticsearch, the stand-in services) first, on a new database, then unified-reg on its own port.
 * A consumer of its own sees every message on the broker's topics.
 */
@RunWith(SpringRunner.class)
@Import(IntegrationTestBase.PlatformClients.class)
@SpringBootTest(classes = UnifiedRegApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "server.port=28081",
        "spring.datasource.url=jdbc:mariadb://localhost:3306/" + IntegrationTestBase.DATABASE,
        "rocketmq.name-server=" + IntegrationTestBase.NAME_SERVER,
        "spring.data.jest.uri=http://127.0.0.1:29200",
        "stubs.url=localhost:28080",
        "unified-reg.ribbon.listOfServers=localhost:28081"})
public abstract class IntegrationTestBase {

    // A compile-time constant, so the @SpringBootTest properties above can use it while the static
    // block drops and recreates the same database.
    static final String DATABASE = "unified_reg_test";
    static final String NAME_SERVER = "127.0.0.1:29876";
    // Consumer threads append while test threads stream over the list; a copy-on-write list lets
    // each stream iterate a snapshot without a ConcurrentModificationException.
    protected static final List<MessageExt> MESSAGES = new CopyOnWriteArrayList<>();
    // Started in the static block; tests use it to put messages on topics the application listens
    // to.
    protected static DefaultMQProducer producer;

    static {
        try {
            // The URL names no database, because the connection must outlive dropping the test
            // database.
            try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "unifiedreg", "unifiedreg");
                 Statement statement = connection.createStatement()) {
                // Dropping first gives every run empty tables, so row counts asserted by the tests
                // are not skewed by an earlier run.
                statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
                statement.execute("CREATE DATABASE " + DATABASE + " DEFAULT CHARACTER SET utf8mb4");
            }
            // ports and folders of their own, so that tests run beside bin/start.sh
            String tmp = System.getProperty("java.io.tmpdir");
            // These ports must match the @SpringBootTest properties: 28080 for stubs.url, 29876
            // for NAME_SERVER and 29200 for the Jest URI.
            StubsServerApplication.start("--server.port=28080", "--stubs.rocketmq.namesrv-port=29876", "--stubs.rocketmq.broker-port=20911",
                    "--stubs.rocketmq.store-dir=" + tmp + "/it-rocketmq", "--stubs.elasticsearch.http-port=29200", "--stubs.elasticsearch.base-dir=" + tmp + "/it-elasticsearch");
            // A consumer group of its own receives its own copy of each message, so observing does
            // not take messages away from the application's consumers.
            DefaultMQPushConsumer observer = new DefaultMQPushConsumer("test-observer");
            observer.setNamesrvAddr(NAME_SERVER);
            for (String topic : new String[]{"UNIFIED_REG_REGISTER", "UNIFIED_REG_REGISTER_SUCCESS_EVENT", "FOREIGN_UNIFIED_REG_REGISTER_MESSAGE",
                    "TOPIC_TMALL_INFO_SYNC", "MEMBER_REGISTER_ACTIVITY", "MEMBER_INFO_PULL", "activity_birthday_topic"}) {
                // The "*" expression takes every tag; tag filtering happens later in awaitMessage
                // and hasMessage.
                observer.subscribe(topic, "*");
            }
            // Each delivered batch is kept whole and always acknowledged, so nothing is
            // redelivered and counted twice.
            observer.registerMessageListener((MessageListenerConcurrently) (messages, context) -> {
                MESSAGES.addAll(messages);
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            });
            observer.start();
            producer = new DefaultMQProducer("test-producer");
            producer.setNamesrvAddr(NAME_SERVER);
            producer.start();
        } catch (Exception e) {
            // Wrapping makes class initialization fail, so every test of every subclass errors
            // instead of running against missing infrastructure.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The platform's other services call the routes through the 001 Feign interfaces. Not
     * IntegralChangeApiService: the program injects its own implementation of that one.
     */
    @TestConfiguration
    @EnableFeignClients(clients = {MemberChannelRegistrationFeign.class, AppletServiceFeign.class, MemberBehaviorApiService.class,
            UrIntegralApiService.class, UrOpenCardApiService.class})
    static class PlatformClients {
    }

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /** Waits up to 60 s for a message on topic and tag whose body contains the text. */
    protected static MessageExt awaitMessage(String topic, String tags, String bodyContains) {
        // Polls every 200 ms for the first captured message that matches, returning null while
        // none does; a null tags argument accepts any tag.
        return await(() -> MESSAGES.stream()
                .filter(m -> m.getTopic().equals(topic) && (tags == null || tags.equals(m.getTags())) && body(m).contains(bodyContains))
                .findFirst().orElse(null), m -> m != null, "message " + topic + ":" + tags + " with " + bodyContains);
    }

    // Checks once without waiting; tags must be non-null here, unlike in awaitMessage.
    protected static boolean hasMessage(String topic, String tags, String bodyContains) {
        return MESSAGES.stream().anyMatch(m -> m.getTopic().equals(topic) && tags.equals(m.getTags()) && body(m).contains(bodyContains));
    }

    protected static String body(MessageExt message) {
        return new String(message.getBody(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Waits up to 60 s until the supplied value meets the condition, and returns it. */
    protected static <T> T await(Supplier<T> supplier, Predicate<T> condition, String what) {
        // Deadline for the polling loop below.
        long end = System.currentTimeMillis() + 60_000;
        // Checked before any sleep, so a value that already meets the condition returns at once.
        T value = supplier.get();
        while (!condition.test(value)) {
            if (System.currentTimeMillis() > end) {
                // Includes the last value seen, to show how close the wait came.
                throw new AssertionError("timed out waiting for " + what + ", last: " + value);
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            value = supplier.get();
        }
        return value;
    }

    protected Map<String, Object> member(String memberCode) {
        // queryForMap throws unless exactly one row matches, so callers pass only a member code
        // they know exists.
        return jdbcTemplate.queryForMap("SELECT * FROM t_mbr_members WHERE member_code = ?", memberCode);
    }
}
