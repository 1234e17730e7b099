/*
 * A Spring component that passes a member code straight to the member-info mapper and returns its
 * FetchMessagePo as is, with no checks or caching of its own.
 */
package com.quatatec.unifiedreg.service.copy.datafetch.util;

import com.quatatec.members.facade.models.query.FetchMessagePo;
import com.quatatec.unifiedreg.service.copy.mapper.MemberInfoMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询消息推送所需的会员数据
 */
@Component
public class FetchUtil {

    @Autowired
    private MemberInfoMapper memberInfoMapper;

    public FetchMessagePo queryMessagePo(String memberCode) {
        return memberInfoMapper.queryMessagePo(memberCode);
    }
}
