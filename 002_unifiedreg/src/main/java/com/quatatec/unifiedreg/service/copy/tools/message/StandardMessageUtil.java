package com.quatatec.unifiedreg.service.copy.tools.message;

import com.alibaba.fastjson.JSON;
import com.quatatec.messagefacade.models.vo.IntegralMessageVO;
import com.quatatec.messagefacade.models.vo.MemberMessageVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 标准短信消息: sent beside the WeChat message. No SMS gateway is reachable from this service, so
 * each message is written to the log as JSON.
 */
@Component
public class StandardMessageUtil {
    private static final Logger log = LoggerFactory.getLogger(StandardMessageUtil.class);

    public void memberInviteRegister(MemberMessageVO memberMessageVO) {
        log.info("标准短信:邀请注册:{}", JSON.toJSONString(memberMessageVO));
    }

    public void memberRegister(MemberMessageVO memberMessageVO) {
        log.info("标准短信:注册:{}", JSON.toJSONString(memberMessageVO));
    }

    public void useIntegralMessage(IntegralMessageVO integralMessageVO) {
        log.info("标准短信:积分使用:{}", JSON.toJSONString(integralMessageVO));
    }

    public void addIntegralMessage(IntegralMessageVO integralMessageVO) {
        log.info("标准短信:积分增加:{}", JSON.toJSONString(integralMessageVO));
    }
}
