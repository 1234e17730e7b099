/*
 * Takes a member info update request for the offline side and returns a
 * PerfectMemberDataResponseModel for it.
 */
package com.quatatec.unifiedreg.service.copy;

import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;

public interface MqAsyncSendDataToOfflineService {
    PerfectMemberDataResponseModel asyncSendDataToOffline(MemberInfoUpdateRequestVO memberInfoUpdateRequestVO);
}
