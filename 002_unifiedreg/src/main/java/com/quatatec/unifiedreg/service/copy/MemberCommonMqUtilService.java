/*
 * Publishes a birthday activity message built from a pushed member model.
 */
package com.quatatec.unifiedreg.service.copy;

import com.quatatec.members.facade.service.card.response.PushMbrModel;

public interface MemberCommonMqUtilService {

    void pushBirthdayActivityMsg(PushMbrModel pushMbrModel);
}
