package com.quatatec.unifiedreg.service.module;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;

/**
 * ConnectorInterfaceServiceImpl returns null instead of throwing when the remote call fails.
 */
public interface ConnectorInterfaceService {
    /**
     * 登录并开卡
     * @param requestVO
     * @return
     */
    Result<MemberOpenCardResponseVO> loginAndOpenCard(MemberOpenCardRequestVO requestVO);
}
