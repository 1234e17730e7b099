// Stand-in for a model of the message service, which cannot be had here; written from its callers.
package com.quatatec.messagefacade.models.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class MemberMessageVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sysCompanyId;
    private Long sysBrandId;
    private String memberCode;
    private String openId;
    private String memberName;
    private String memberPhone;
    private String cardNumber;
    private String levelName;
    private String originLevelName;
    private String nowLevelMember;
    private String channelName;
    private String brandName;
    private String pubNum;
    private String sendWxmember;
    private String storesName;
    private String inviteRegisterTime;
    private String integral;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date date;
}
