// Stand-in for a model of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.entity.common;

import java.io.Serializable;
import lombok.Data;

@Data
public class MemberPhoneUpdateRequestVO implements Serializable {

    private static final long serialVersionUID = 1L;
}
