/*
 * Spring service that forwards member login, card opening, phone change, points adjustment and
 * bind requests to the connector Feign client. Most methods hand back the client's Result as is,
 * leaving the caller to check success and payload; only the points method unwraps it.
 */
package com.quatatec.unifiedreg.service.copy.outer;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO;
import com.quatatec.connectorservice.interfaces.rpc.ConnectorServiceFeign;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConnectorInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(ConnectorInterfaceTransform.class);

    /**
     * Injected by Spring; every method depends on it, so the class works only as a bean and not
     * when built with new.
     */
    @Autowired
    private ConnectorServiceFeign connectorServiceFeign;

    public Result<MemberLoginResponseVO> getOfflineLoginResult(MemberLoginRequestVO memberLoginRequestVO) {
        return this.connectorServiceFeign.login(memberLoginRequestVO);
    }

    public Result<MemberOpenCardResponseVO> getOfflineRegisterResult(MemberOpenCardRequestVO memberOpenCardRequestVO) {
        return this.connectorServiceFeign.opencard(memberOpenCardRequestVO);
    }

    /**
     * Raw Result, so callers get no compile-time payload type.
     */
    public Result getOfflineModifiedPhoneData(MemberPhoneUpdateRequestVO memberPhoneUpdateRequestVO) {
        return this.connectorServiceFeign.modifyphone(memberPhoneUpdateRequestVO);
    }

    /**
     * Returns the payload itself; null comes back both when the client gives no Result and when
     * the Result carries no data, so callers cannot tell those apart.
     */
    public IntegralAdjustResponseVO getOfflineChangeIntegralData(IntegralAdjustRequestVO integralAdjustRequestVO) {
        Result<IntegralAdjustResponseVO> result = connectorServiceFeign.adjustIntegral(integralAdjustRequestVO);
        if (result == null) {
            return null;
        }
        return result.getData();
    }

    public Result tmallBindToErp(MemberBindToErpRequestVO memberBindToErpRequestVO){
        return this.connectorServiceFeign.tmallBindToErp(memberBindToErpRequestVO);
    }

    /**
     * One client call that does login and card opening together, returning the same response type
     * as getOfflineRegisterResult.
     */
    public Result<MemberOpenCardResponseVO> loginandopencard(MemberOpenCardRequestVO memberOpenCardRequestVO) {
        return this.connectorServiceFeign.loginandopencard(memberOpenCardRequestVO);
    }
}
