// Stand-in for a Feign interface of the connector service, which cannot be had here; written from its callers.
package com.quatatec.connectorservice.interfaces.rpc;

import com.quatatec.connectorservice.entity.Result;
import com.quatatec.connectorservice.entity.common.IntegralAdjustRequestVO;
import com.quatatec.connectorservice.entity.common.IntegralAdjustResponseVO;
import com.quatatec.connectorservice.entity.common.MemberBindToErpRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryRequestVO;
import com.quatatec.connectorservice.entity.common.MemberInfoQueryResponseVO;
import com.quatatec.connectorservice.entity.common.MemberLoginRequestVO;
import com.quatatec.connectorservice.entity.common.MemberLoginResponseVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardRequestVO;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.connectorservice.entity.common.MemberPhoneUpdateRequestVO;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/** The connector to the offline (ERP) member system. */
@FeignClient(name = "connector", contextId = "ConnectorServiceFeign")
public interface ConnectorServiceFeign {

    /** Binds the offline member with the same phone and brand, or opens a new offline card. */
    @PostMapping("/connector/member/loginandopencard")
    Result<MemberOpenCardResponseVO> loginandopencard(@RequestBody MemberOpenCardRequestVO requestVO);

    /** Success when the phone is an offline member of the brand; code REGISTER_CARD when it is not. */
    @PostMapping("/connector/member/login")
    Result<MemberLoginResponseVO> login(@RequestBody MemberLoginRequestVO requestVO);

    @PostMapping("/connector/member/opencard")
    Result<MemberOpenCardResponseVO> opencard(@RequestBody MemberOpenCardRequestVO requestVO);

    @PostMapping("/connector/member/modifyphone")
    Result modifyphone(@RequestBody MemberPhoneUpdateRequestVO requestVO);

    @PostMapping("/connector/integral/adjustIntegral")
    Result<IntegralAdjustResponseVO> adjustIntegral(@RequestBody IntegralAdjustRequestVO requestVO);

    @PostMapping("/connector/member/tmallBindToErp")
    Result tmallBindToErp(@RequestBody MemberBindToErpRequestVO requestVO);

    @PostMapping("/connector/member/queryMemberInfo")
    Result<MemberInfoQueryResponseVO> queryMemberInfo(@RequestBody MemberInfoQueryRequestVO requestVO);
}
