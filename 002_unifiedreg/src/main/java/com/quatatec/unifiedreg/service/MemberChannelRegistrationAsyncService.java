/*
 * Declares the asynchronous registration steps driven by MQ payloads: an offline register message,
 * its success message and a foreign register message, each handled with no return value.
 */
package com.quatatec.unifiedreg.service;

import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterSuccessMqVo;

public interface MemberChannelRegistrationAsyncService {
    void asyncOnlineUnifiedRegister(OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo);

    void asyncOnlineUnifiedRegisterSuccess(OfflineUnifiedRegisterSuccessMqVo offlineUnifiedRegisterSuccessMqVo);

    /** mq详情 */
    void unifiedRegister(ForeignRegisterMqVo foreignRegisterMqVo);
}
