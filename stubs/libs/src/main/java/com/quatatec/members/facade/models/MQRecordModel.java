// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import java.util.Date;

import lombok.Data;

/**
 * Record of a message sent to the offline system over MQ.
 */
@Data
public class MQRecordModel {

    private String businessBill;

    private String requestTopic;

    private String requestTag;

    private String requestMessageBody;

    private Date requestTime;

    private Integer state;
}
