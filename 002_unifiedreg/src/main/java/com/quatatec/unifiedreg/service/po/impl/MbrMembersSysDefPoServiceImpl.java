/*
 * Fetches a brand's member system settings row through the generated mapper, keeping only rows
 * whose valid flag is true.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.quatatec.unifiedreg.mapper.MbrMembersSysDefPoMapper;
import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPo;
import com.quatatec.unifiedreg.model.po.MbrMembersSysDefPoExample;
import com.quatatec.unifiedreg.service.po.MbrMembersSysDefPoService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @desc    会员系统设置表Po-Service实现
 */
@Service
public class MbrMembersSysDefPoServiceImpl implements MbrMembersSysDefPoService {

    @Resource
    private MbrMembersSysDefPoMapper mbrMembersSysDefPoMapper;

    @Override
    public MbrMembersSysDefPo findMemberSysDefByBrandId(Long sysBrandId) {
        MbrMembersSysDefPoExample mbrMembersSysDefPoExample = new MbrMembersSysDefPoExample();
        // Filters on brand and valid flag only, with no company criterion.
        mbrMembersSysDefPoExample.createCriteria().andBrandIdEqualTo(sysBrandId).andValidEqualTo(true);
        List<MbrMembersSysDefPo> mbrMembersSysDefPos = mbrMembersSysDefPoMapper.selectByExample(mbrMembersSysDefPoExample);
        // With no valid settings row for the brand the result is null. When several exist, the
        // first row the mapper returns wins, so row order decides the result.
        if (CollectionUtils.isEmpty(mbrMembersSysDefPos)) {
            return null;
        }
        return mbrMembersSysDefPos.get(0);
    }
}
