// Stand-in for a model of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.entity.common;

import java.io.Serializable;
import lombok.Data;

@Data
public class MemberOpenCardResponseVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer type;
    private String erpId;
    private String offlineCardNo;
    private String name;
    private String levelCode;
    private Integer countIntegeral;
    private String effectiveTime;
    private String province;
    private String city;
    private String county;
    private String address;
    private String openStoreCode;
    private String openGuideCode;
}
