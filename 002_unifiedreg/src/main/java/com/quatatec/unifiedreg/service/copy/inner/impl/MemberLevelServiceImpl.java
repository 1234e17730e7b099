/*
 * Builds a lookup from member level id to level name for one brand. It reads the level list
 * through MemberLevelMapper.queryLevelList and collects it into a map.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import com.quatatec.members.facade.models.MbrLevelModel;
import com.quatatec.unifiedreg.service.copy.inner.MemberLevelService;
import com.quatatec.unifiedreg.service.copy.mapper.MemberLevelMapper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员等级表 服务实现类
 * </p>
 */
@Service
public class MemberLevelServiceImpl implements MemberLevelService {
    private static final Logger log = LoggerFactory.getLogger(MemberLevelServiceImpl.class);

    @Autowired
    private MemberLevelMapper memberLevelMapper;

    @Override
    public Map<Long, String> queryLevelMap(Long brandId) {
        log.info("enter memberLevel queryLevelMap method !");

        // The second filter argument is passed as null, so the brand id is the only value
        // supplied.
        List<MbrLevelModel> mbrLevelModels = memberLevelMapper.queryLevelList(brandId, null);
        // Collectors.toMap throws IllegalStateException if two levels share an id and
        // NullPointerException if a level name is null. The map's iteration order is unspecified.
        return mbrLevelModels.stream().collect(Collectors.toMap(MbrLevelModel::getMbrLevelId, MbrLevelModel::getLevelName));
    }
}
