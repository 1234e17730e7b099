/*
 * Retry schedule that pairs attempt numbers 1 to 6 with message delay levels, rising from 5
 * seconds on the first attempt to 3 minutes on the sixth; a static lookup finds the entry for an
 * attempt number.
 */
package com.quatatec.unifiedreg.common.enums;

import cn.quatatec.rocketmq.spring.core.MessageDelayLevel;

public enum UnifiedRegRegisterRetryEnum {
    _1(1, MessageDelayLevel._5s),
    _2(2, MessageDelayLevel._10s),
    _3(3, MessageDelayLevel._30s),
    _4(4, MessageDelayLevel._1m),
    _5(5, MessageDelayLevel._2m),
    _6(6, MessageDelayLevel._3m),
    ;

    private Integer count;
    private MessageDelayLevel messageDelayLevel;

    private UnifiedRegRegisterRetryEnum(Integer count, MessageDelayLevel messageDelayLevel) {
        this.count = count;
        this.messageDelayLevel = messageDelayLevel;
    }

    public Integer getCount() {
        return count;
    }

    public MessageDelayLevel getMessageDelayLevel() {
        return messageDelayLevel;
    }

    /**
     * Scans values() in declaration order and returns the entry whose count matches, or null for a
     * null code or any count outside 1 to 6; for example 4 gives _4 with a one-minute delay, while
     * 7 gives null.
     */
    public static UnifiedRegRegisterRetryEnum getUnifiedRegRegisterRetryEnum(Integer code) {
        if (code == null) {
            return null;
        }
        for (UnifiedRegRegisterRetryEnum value : UnifiedRegRegisterRetryEnum.values()) {
            if (code == value.getCount()) {
                return value;
            }
        }
        return null;
    }
}
