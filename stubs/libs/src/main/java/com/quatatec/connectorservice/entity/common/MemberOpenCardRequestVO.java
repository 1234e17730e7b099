// Stand-in for a model of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.entity.common;

import java.io.Serializable;
import lombok.Data;

@Data
public class MemberOpenCardRequestVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String offlineBrandCode;
    private String phone;
    private String name;
    private Integer gender;
    private String birthday;
    private String email;
    private String province;
    private String city;
    private String county;
    private String address;
    private String levelCode;
    private String openId;
    private String unionId;
    private String openStoreCode;
    private String openGuideCode;
    private String serviceStoreCode;
    private String registerType;
    private String effectiveTime;
}
