// Stand-in for a model of the thirddock service, which cannot be had here; written from its callers.
package com.quatatec.thirddock.model.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class NotifyYouzanIntegralOperateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String memberCode;
    private String phone;
    private String changeType;
    private Integer changeIntegral;
    private String changeDetails;
}
