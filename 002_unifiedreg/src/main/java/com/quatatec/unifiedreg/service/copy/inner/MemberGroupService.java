package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.members.facade.models.MbrGroupModel;

import java.util.List;

public interface MemberGroupService {

    /**
     * Parses one JSON condition string, which can yield several group models.
     */
    List<MbrGroupModel> formatConditions(String json);

}
