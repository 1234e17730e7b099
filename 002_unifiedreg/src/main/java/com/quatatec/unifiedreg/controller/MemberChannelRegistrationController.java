/*
 * REST entry point for unified member registration, with two POST endpoints under /memberReg. Each
 * validates the JSON body, passes it to MemberChannelRegistrationService and wraps the returned
 * UnifiedRegisterMemberVo with ResponseUtil.getSuccessData. Neither method catches anything, so
 * exceptions thrown by the service pass out of the controller unchanged.
 */
package com.quatatec.unifiedreg.controller;

import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterRetryVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.service.MemberChannelRegistrationService;
import com.quatatec.unifiedreg.tools.ResponseUtil;
import com.quatatec.utils.responseinfo.ResponseData;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/memberReg")
public class MemberChannelRegistrationController {
    private static final Logger log = LoggerFactory.getLogger(MemberChannelRegistrationController.class);
    @Autowired
    private MemberChannelRegistrationService memberChannelRegistrationService;

    @PostMapping("/register")
    ResponseData<UnifiedRegisterMemberVo> unifiedRegister(@RequestBody @Valid UnifiedRegisterVo registerVo) {
        return ResponseUtil.getSuccessData(memberChannelRegistrationService.unifiedRegister(registerVo));
    }

    /**
     * POST /memberReg/registerRetry takes a UnifiedRegisterRetryVo and returns the same
     * success-wrapped response type as /register.
     */
    @PostMapping("/registerRetry")
    ResponseData<UnifiedRegisterMemberVo> unifiedRegisterRetry(@RequestBody @Valid UnifiedRegisterRetryVo registerVo) {
        return ResponseUtil.getSuccessData(memberChannelRegistrationService.unifiedRegisterRetry(registerVo));
    }

}
