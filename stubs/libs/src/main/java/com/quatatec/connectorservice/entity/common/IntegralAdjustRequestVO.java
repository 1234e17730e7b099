// Stand-in for a model of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.entity.common;

import java.io.Serializable;
import lombok.Data;

@Data
public class IntegralAdjustRequestVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String offlineCardNo;
    private String erpId;
    private Integer changeIntegral;
    private Integer changeType;
    private String orderBillNo;
    private String businessType;
    private String createType;
    private String detail;
    private String storeId;
    private Double pointsAmount;
    private String source;
    private String pointsIdUnique;
    private String taobaoNick;
}
