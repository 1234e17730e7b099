/*
 * Declares the two entry points that push a member's change to outside channels: one runs
 * asynchronously, the other in the caller's thread.
 */
package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.vo.SyncChangeRequestVo;

public interface AsyncToRemoteService {

    void asyncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException;

    /**
     * 数据同步（电子会员卡，淘宝，有赞等）
     */
    void syncInfoChange(SyncChangeRequestVo integralChangeRequestVo) throws MemberException;
}
