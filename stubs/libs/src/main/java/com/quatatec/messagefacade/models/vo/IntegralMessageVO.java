// Stand-in for a model of the message service, which cannot be had here; written from its callers.
package com.quatatec.messagefacade.models.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class IntegralMessageVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sysBrandId;
    private String cardnumber;
    private String nickName;
    private String businessDescription;
    private String changeDetails;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date changeDate;
    private String nowIntegral;
    private String useIntegral;
    private String changeIntegral;
    private String expireIntegral;
    private Long serviceStoreId;
}
