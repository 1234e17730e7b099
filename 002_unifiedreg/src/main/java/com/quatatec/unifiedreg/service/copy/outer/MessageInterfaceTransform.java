/*
 * Sends member notifications for registration and invite-style card binding: each method first
 * calls the WeChat member Feign client, then passes the same message to StandardMessageUtil, and
 * finally unwraps the Feign response.
 */
package com.quatatec.unifiedreg.service.copy.outer;

import com.quatatec.messagefacade.interfaces.WechatIntegralServiceFeign;
import com.quatatec.messagefacade.interfaces.WechatMemeberServiceFeign;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;
import com.quatatec.unifiedreg.service.copy.tools.message.StandardMessageUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageInterfaceTransform {
    private static final Logger log = LoggerFactory.getLogger(MessageInterfaceTransform.class);

    @Autowired
    private WechatMemeberServiceFeign wechatMemeberServiceFeign;

    @Autowired
    private WechatIntegralServiceFeign wechatIntegralServiceFeign;

    @Autowired
    private StandardMessageUtil standardMessageUtil;

    public String sendBindCardMessage(MemberMessageVO memberMessageVO) {
        ResponseData<String> responseData = wechatMemeberServiceFeign.memeberInviteRegister(memberMessageVO);
        log.info("调用standardMessageUtil.memberInviteRegister发送短信");
        // Runs whatever the Feign call returned, including null, so this second send does not
        // depend on the first one's outcome.
        standardMessageUtil.memberInviteRegister(memberMessageVO);
        // A null response gives null, the same as a response with no data.
        if (responseData == null) {
            return null;
        } else {
            return responseData.getData();
        }
    }

    public String sendRegisterMessage(MemberMessageVO memberMessageVO) {
        ResponseData<String> responseData = wechatMemeberServiceFeign.memeberRegister(memberMessageVO);
        log.info("调用standardMessageUtil.memberRegister发送短信");
        // Same order as sendBindCardMessage: Feign call, log, StandardMessageUtil, then unwrap.
        standardMessageUtil.memberRegister(memberMessageVO);
        if (responseData == null) {
            return null;
        } else {
            return responseData.getData();
        }
    }
}
