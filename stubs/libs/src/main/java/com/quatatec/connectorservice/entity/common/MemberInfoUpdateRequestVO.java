// Stand-in for a model of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.entity.common;

import java.io.Serializable;
import lombok.Data;

@Data
public class MemberInfoUpdateRequestVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String erpId;
    private String offlineCardNo;
    private Long brandId;
    private String phone;
    private String name;
    private String gender;
    private String birthday;
    private String email;
    private String province;
    private String city;
    private String county;
    private String address;
    private String memberUUID;
}
