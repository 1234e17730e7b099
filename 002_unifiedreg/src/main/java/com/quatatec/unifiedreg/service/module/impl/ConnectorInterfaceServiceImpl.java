/*
 * Wraps the connector Feign call that logs a member in and opens a card. Any exception is turned
 * into an error log and a null return. Callers must therefore handle null both when the remote
 * call fails and when the client itself returns null.
 */
package com.quatatec.unifiedreg.service.module.impl;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;
import com.quatatec.unifiedreg.service.module.ConnectorInterfaceService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConnectorInterfaceServiceImpl implements ConnectorInterfaceService {

    private static final Logger log = LoggerFactory.getLogger(ConnectorInterfaceServiceImpl.class);
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    /**
     * 登录并开卡
     *
     * @param requestVO
     * @return
     */
    @Override
    public Result<MemberOpenCardResponseVO> loginAndOpenCard(MemberOpenCardRequestVO requestVO) {
        // Starts as null so that a thrown call leaves null as the return value.
        Result<MemberOpenCardResponseVO> loginandopencard = null;
        try {
            loginandopencard = connectorServiceFeign.loginandopencard(requestVO);
        } catch (Exception e) {
            // The exception is logged and swallowed here, so callers see only a null result.
            log.error("ConnectorServiceFeign_loginandopencard_error:{}", e);
        }
        return loginandopencard;
    }
}
