// Starter of a real RocketMQ 4.9.7 name server and broker, in-process, for the stubs server.
package stubs.server;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.constant.PermName;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.store.config.MessageStoreConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.StringUtils;

@Component
public class RocketMqStarter {

    private static final Logger log = LoggerFactory.getLogger(RocketMqStarter.class);

    /** The program's own topics; created up front, a consumer of a missing topic waits ~20 s for its first rebalance. */
    private static final String[] PROGRAM_TOPICS = {
            "UNIFIED_REG_REGISTER", "UNIFIED_REG_REGISTER_SUCCESS_EVENT", "FOREIGN_UNIFIED_REG_REGISTER",
            "FOREIGN_UNIFIED_REG_REGISTER_MESSAGE", "TOPIC_TMALL_INFO_SYNC", "activity_birthday_topic"};

    private static final long REGISTER_TIMEOUT_MILLIS = 30000;

    @Value("${stubs.rocketmq.namesrv-port:19876}")
    private int namesrvPort;

    @Value("${stubs.rocketmq.broker-port:10911}")
    private int brokerPort;

    @Value("${stubs.rocketmq.store-dir:${java.io.tmpdir}/stubs-rocketmq}")
    private String storeDir;

    @Value("${stubs.rocketmq.topics:}")
    private String moreTopics;

    private NamesrvController namesrv;
    private BrokerController broker;

    @PostConstruct
    public void start() throws Exception {
        try {
            startServers();
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    private void startServers() throws Exception {
        if (System.getProperty("rocketmq.remoting.version") == null) {
            System.setProperty("rocketmq.remoting.version", Integer.toString(MQVersion.CURRENT_VERSION));
        }
        long begin = System.currentTimeMillis();
        File root = new File(storeDir).getAbsoluteFile();
        // Unlike a normal name server and broker, each start deletes the whole store directory, so
        // no message, offset or topic setting written under it outlives a restart.
        FileSystemUtils.deleteRecursively(root);
        if (!root.mkdirs()) {
            throw new IllegalStateException("cannot create " + root);
        }
        String nameServer = "127.0.0.1:" + namesrvPort;

        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setRocketmqHome(root.getPath());
        namesrvConfig.setKvConfigPath(new File(root, "namesrv/kvConfig.json").getPath());
        namesrvConfig.setConfigStorePath(new File(root, "namesrv/namesrv.properties").getPath());
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        namesrvNetty.setListenPort(namesrvPort);
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        if (!namesrv.initialize()) {
            throw new IllegalStateException("RocketMQ name server did not initialize");
        }
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setRocketmqHome(root.getPath());
        brokerConfig.setBrokerName("stubs-broker");
        brokerConfig.setBrokerClusterName("stubs-cluster");
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setBrokerIP2("127.0.0.1");
        brokerConfig.setNamesrvAddr(nameServer);
        brokerConfig.setAutoCreateTopicEnable(true);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        brokerNetty.setListenPort(brokerPort);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(new File(root, "store").getPath());
        store.setStorePathCommitLog(new File(root, "store/commitlog").getPath());
        // RocketMQ's defaults are a 1 GB commit-log file and 300,000 entries of 20 bytes per
        // consume-queue file; here they are 32 MB and 10,000 entries, so the store takes far less
        // disk.
        store.setMappedFileSizeCommitLog(32 * 1024 * 1024);
        store.setMappedFileSizeConsumeQueue(10000 * 20);
        // Index files shrink the same way: RocketMQ's defaults are 5,000,000 hash slots and
        // 20,000,000 index entries.
        store.setMaxHashSlotNum(10000);
        store.setMaxIndexNum(40000);
        store.setHaListenPort(brokerPort + 1);
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        if (!broker.initialize()) {
            throw new IllegalStateException("RocketMQ broker did not initialize");
        }
        Set<String> topics = topics();
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(
                    new TopicConfig(topic, 4, 4, PermName.PERM_READ | PermName.PERM_WRITE));
        }
        broker.start();

        long deadline = System.currentTimeMillis() + REGISTER_TIMEOUT_MILLIS;
        for (String topic : topics) {
            while (namesrv.getRouteInfoManager().pickupTopicRouteData(topic) == null) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("RocketMQ broker did not register topic " + topic);
                }
                Thread.sleep(100);
            }
        }
        log.info("RocketMQ name server {} and broker 127.0.0.1:{} up in {} ms, topics {}, store {}",
                nameServer, brokerPort, System.currentTimeMillis() - begin, topics, root);
    }

    private Set<String> topics() {
        Set<String> topics = new LinkedHashSet<String>();
        for (String topic : PROGRAM_TOPICS) {
            topics.add(topic);
        }
        for (String topic : StringUtils.commaDelimitedListToStringArray(moreTopics)) {
            if (!topic.trim().isEmpty()) {
                topics.add(topic.trim());
            }
        }
        return topics;
    }

    @PreDestroy
    public void stop() {
        // Each part on its own: a failing broker shutdown must not keep the name server running.
        if (broker != null) {
            try {
                broker.shutdown();
            } catch (RuntimeException e) {
                log.warn("RocketMQ broker shutdown: {}", e.toString());
            }
            broker = null;
        }
        if (namesrv != null) {
            try {
                namesrv.shutdown();
            } catch (RuntimeException e) {
                log.warn("RocketMQ name server shutdown: {}", e.toString());
            }
            namesrv = null;
        }
    }
}
