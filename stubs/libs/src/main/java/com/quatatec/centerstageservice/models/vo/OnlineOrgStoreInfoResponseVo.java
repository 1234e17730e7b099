// Stand-in for a model of the center-stage service, which cannot be had here; written from its callers.
package com.quatatec.centerstageservice.models.vo;

import java.io.Serializable;
import lombok.Data;

@Data
public class OnlineOrgStoreInfoResponseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sysStoreId;
}
