/*
 * Turns a string of group definition ids into the matching member group rows. formatConditions
 * splits the input on "|" and then on ",", removes repeated ids, and passes the ids as one
 * comma-joined string to MemberGroupMapper.selectByGroupIdList.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import com.quatatec.members.facade.models.MbrGroupModel;
import com.quatatec.unifiedreg.service.copy.inner.MemberGroupService;
import com.quatatec.unifiedreg.service.copy.mapper.MemberGroupMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.common.inject.internal.Join;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MemberGroupServiceImpl implements MemberGroupService {

    private static final Logger log = LoggerFactory.getLogger(MemberGroupServiceImpl.class);

    @Autowired
    private MemberGroupMapper memberGroupMapper;

    /**
     * 获取分群
     * @return
     */
    @Override
    public List<MbrGroupModel> formatConditions(String childMbrGroupDefIds) {
        //查询会员所属分群
        List<MbrGroupModel> result = new ArrayList<>();
        // Null or empty input returns an empty list and skips the query.
        if (StringUtils.isEmpty(childMbrGroupDefIds)) {
            return result;
        }
        // Example: "1,2|2,3" first splits into the parts "1,2" and "2,3".
        List<String> idList = Arrays.asList(childMbrGroupDefIds.split("\\|"));
        List<String> ids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(idList)) {
            idList.forEach(part -> {
                // Each part is split again, so the example yields ids 1, 2, 2, 3. An empty
                // segment, as between the bars of "1||2", adds an empty id.
                ids.addAll(Arrays.asList(part.split(",")));
            });
        }
        // distinct keeps the first-seen order, so the example becomes 1, 2, 3 and is sent as
        // "1,2,3".
        List<String> listAllDistinct = ids.stream().distinct().collect(Collectors.toList());
        result.addAll(memberGroupMapper.selectByGroupIdList(Join.join(",",listAllDistinct)));
        return result;
    }
}
