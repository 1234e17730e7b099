package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.members.facade.models.MbrGroupModel;

import java.util.List;

public interface MemberGroupService {

    /**
     * Looks up the groups whose ids are listed in childMbrGroupDefIds, separated by "|" or ",".
     */
    List<MbrGroupModel> formatConditions(String childMbrGroupDefIds);

}
