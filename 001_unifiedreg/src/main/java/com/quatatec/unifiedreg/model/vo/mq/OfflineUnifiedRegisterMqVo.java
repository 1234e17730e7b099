/*
 * Serializable message payload for offline unified registration that bundles the registration
 * request, member code and trace record; Lombok supplies accessors, a builder and both
 * constructors.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class OfflineUnifiedRegisterMqVo implements Serializable {
    private static final long serialVersionUID = -120863758746441163L;

    private UnifiedRegisterVo registerVo;

    private String memberCode;

    /**
     * The retry count and the last error text travel inside the payload itself.
     */
    private Integer retryCount;
    private String retryErrorMessage;

    private TraceRecordPOAdvised traceRecordPoAdvised;

}
