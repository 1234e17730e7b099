package com.quatatec.unifiedreg.service;

import com.quatatec.unifiedreg.model.vo.UnifiedRegisterMemberVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterRetryVo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;

/**
 * 渠道入会服务接口
 */
public interface MemberChannelRegistrationService {

    /**
     * 注册
     */
    UnifiedRegisterMemberVo unifiedRegister(UnifiedRegisterVo unifiedRegisterVo);

    /**
     * 重试
     */
    UnifiedRegisterMemberVo unifiedRegisterRetry(UnifiedRegisterRetryVo unifiedRegisterRetryVo);
}
