/*
 * Holds the string names of message topics and, beneath each, the tag names that select a kind of
 * message within that topic; producers and consumers must use the same topic and tag pair for
 * messages to match.
 */
package com.quatatec.unifiedreg.common.constants;

public class TopicConstants {

    /**
     * The register topic carries two tags, one for each direction between online and offline
     * registration.
     */
    public static final String UNIFIED_REG_REGISTER_TOPIC_NAME = "UNIFIED_REG_REGISTER";
    public static final String UNIFIED_REG_REGISTER_TOPIC_GO_TO_OFFLINE_REGISTER_TAG_NAME = "GO_TO_OFFLINE_REGISTER";
    public static final String UNIFIED_REG_REGISTER_TOPIC_OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE_TAG_NAME = "OFFLINE_REGISTER_SUCCESS_CALLBACK_ONLINE";

    public static final String UNIFIED_REG_REGISTER_SUCCESS_EVENT_TOPIC_NAME = "UNIFIED_REG_REGISTER_SUCCESS_EVENT";
    public static final String UNIFIED_REG_REGISTER_SUCCESS_EVENT_TOPIC_NAME_REGISTER_SUCCESS_EVENT_TAG_NAME = "REGISTER_SUCCESS_EVENT";
    public static final String UNIFIED_REG_REGISTER_SUCCESS_EVENT_TOPIC_NAME_BIND_SUCCESS_EVENT_TAG_NAME = "BIND_SUCCESS_EVENT";

    /**
     * Foreign topics use separate names, so their messages stay apart from those above.
     */
    public static final String FOREIGN_UNIFIED_REG_REGISTER_TOPIC_NAME = "FOREIGN_UNIFIED_REG_REGISTER";
    public static final String FOREIGN_UNIFIED_REG_REGISTER_TOPIC_GO_TO_OFFLINE_REGISTER_TAG_NAME = "FOREIGN_GO_TO_OFFLINE_REGISTER";

    public static final String FOREIGN_UNIFIED_REG_MESSAGE_REGISTER_TOPIC_NAME = "FOREIGN_UNIFIED_REG_REGISTER_MESSAGE";
    public static final String FOREIGN_UNIFIED_REG_REGISTER_TOPIC_GO_TO_OFFLINE_REGISTER_MESSAGE_TAG_NAME = "FOREIGN_GO_TO_OFFLINE_REGISTER_MESSAGE";

}
