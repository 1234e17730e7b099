package com.quatatec.unifiedreg.service.module;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;

/**
 * The shown implementation returns null instead of throwing when the remote call fails.
 */
public interface ConnectorInterfaceService {
    /**
     * 登录并开卡
     * @param loginAndOpenCard
     * @return
     */
    Result<MemberOpenCardResponseVO> loginAndOpenCard(MemberOpenCardRequestVO loginAndOpenCard);
}
