/*
 * Spring service that reads the member channel table through the injected mapper. It returns every
 * row whose valid flag is true, in whatever order the mapper yields them.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.quatatec.unifiedreg.mapper.MbrChannelPoMapper;
import com.quatatec.unifiedreg.model.po.MbrChannelPo;
import com.quatatec.unifiedreg.model.po.MbrChannelPoExample;
import com.quatatec.unifiedreg.service.po.MbrChannelPoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @desc    会员渠道基础表Po-Service实现
 */
@Service
public class MbrChannelPoServiceImpl implements MbrChannelPoService {

    @Resource
    private MbrChannelPoMapper mbrChannelPoMapper;

    @Override
    public List<MbrChannelPo> findAllChannel() {
        MbrChannelPoExample mbrChannelPoExample = new MbrChannelPoExample() ;
        // Without this criterion, channels flagged invalid would be listed as well.
        mbrChannelPoExample.createCriteria().andValidEqualTo(true);
        return mbrChannelPoMapper.selectByExample(mbrChannelPoExample) ;
    }
}
