/*
 * Reads one member's consumption-behavior model for a company, brand and member code straight from
 * the mapper and returns it wrapped in a ResponseData, with no logic of its own between the
 * request and the query.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import com.quatatec.unifiedreg.model.vo.MbrConsumeBehaviorVo;
import com.quatatec.unifiedreg.rpc.MemberBehaviorApiService;
import com.quatatec.unifiedreg.service.copy.mapper.MbrConsumeBehaviorMapper;
import com.quatatec.utils.responseinfo.ResponseData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会员消费行为接口实现类
 */
@RestController
public class MemberBehaviorApiServiceImpl implements MemberBehaviorApiService {

    private static final Logger log = LoggerFactory.getLogger(MemberBehaviorApiServiceImpl.class);

    @Autowired
    private MbrConsumeBehaviorMapper mbrConsumeBehaviorMapper;

    @Override
    public ResponseData<MbrConsumeBehaviorVo> selectModelByMemberCode(Long sysCompanyId, Long brandId, String memberCode) {

        // The mapper result goes into the response as is, so whatever it returns for an unknown
        // member becomes the payload without any check here.
        return new ResponseData<>(mbrConsumeBehaviorMapper.selectModelByMemberCode(sysCompanyId, brandId, memberCode));
    }
}
