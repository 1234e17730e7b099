/*
 * Serializable message payload for a successful offline unified registration, carrying the
 * request, member code, open-card response and trace record; Lombok generates accessors, a builder
 * and both constructors.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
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
public class OfflineUnifiedRegisterSuccessMqVo implements Serializable {
    private static final long serialVersionUID = 1114601904545953807L;

    private UnifiedRegisterVo registerVo;

    private String memberCode;


    /**
     * In place of the retry fields on the registration payload, this one carries the open-card
     * response.
     */
    private MemberOpenCardResponseVO memberOpenCardResponseVO;

    private TraceRecordPOAdvised traceRecordPoAdvised;
}
