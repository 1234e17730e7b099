/*
 * Keeps one trace row per member registration attempt through a MyBatis-style mapper, stamping
 * each write with the current thread's MDC trace id. A row is created at GO_TO_OFFLINE_REGISTER
 * with the whole register request stored as JSON. modifyErrorMsg and modifyRegStatus change it
 * through selective updates that skip null fields, while modifyRegSuccess loads and rewrites the
 * full row so the error can be cleared. findByMemberCode gives the newest valid row that has not
 * reached OFFLINE_AND_ONLINE_REGISTER_SUCCESS.
 */
package com.quatatec.unifiedreg.service.po.impl;

import com.alibaba.fastjson.JSON;
import com.quatatec.unifiedreg.common.constants.CommonConstants;
import com.quatatec.unifiedreg.common.enums.RegStatusEnum;
import com.quatatec.unifiedreg.common.exception.UnifiedRegException;
import com.quatatec.unifiedreg.mapper.MbrMembersRegTraceRecordPoMapper;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoExample;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoWithBLOBs;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.service.po.MbrMembersRegTraceRecordPoService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * @desc    会员开卡记录表Service实现
 */
@Service
public class MbrMembersRegTraceRecordPoServiceImpl implements MbrMembersRegTraceRecordPoService {

    private final static Logger log = LoggerFactory.getLogger(MbrMembersRegTraceRecordPoServiceImpl.class);

    @Resource
    private MbrMembersRegTraceRecordPoMapper mbrMembersRegTraceRecordPoMapper ;

    @Override
    public MbrMembersRegTraceRecordPoWithBLOBs insertMbrMembersRegTraceRecord(UnifiedRegisterVo registerVo, String memberCode) {
        MbrMembersRegTraceRecordPoWithBLOBs mbrMembersRegTraceRecordPoWithBLOBs = new MbrMembersRegTraceRecordPoWithBLOBs();
        mbrMembersRegTraceRecordPoWithBLOBs.setMemberCode(memberCode);
        // The full request is serialized with fastjson into the trace value column.
        mbrMembersRegTraceRecordPoWithBLOBs.setTraceValue(JSON.toJSONString(registerVo));
        mbrMembersRegTraceRecordPoWithBLOBs.setRegStatus(RegStatusEnum.GO_TO_OFFLINE_REGISTER.getCode());
        // Reads the trace id from the logging MDC of the current thread; it is null if nothing put
        // it there.
        mbrMembersRegTraceRecordPoWithBLOBs.setLastTrace(MDC.get(CommonConstants.TRACE_NAME));
        // Zero affected rows is treated as failure and raised as UnifiedRegException.
        if (mbrMembersRegTraceRecordPoMapper.insertSelective(mbrMembersRegTraceRecordPoWithBLOBs) == 0) {
            throw new UnifiedRegException("新增会员开卡记录表失败!");
        }
        return mbrMembersRegTraceRecordPoWithBLOBs;
    }

    /**
     * In a transaction of its own, so that the error stays when the caller's transaction rolls back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void modifyErrorMsg(Long mbrRegTraceRecordId, String errorMsg, Integer regStatus) {
        // A null id is logged and the method returns without an exception, so an error-recording
        // call never throws for this case.
        if (mbrRegTraceRecordId == null) {
            log.error("更新会员开卡记录表失败,主键id为空");
            return;
        }
        // A fresh object carries only id, errorMsg, regStatus and trace; a selective update writes
        // only the non-null ones, so a null errorMsg or regStatus leaves that column as it was.
        MbrMembersRegTraceRecordPoWithBLOBs mbrMembersRegTraceRecordPoWithBLOBs = new MbrMembersRegTraceRecordPoWithBLOBs();
        mbrMembersRegTraceRecordPoWithBLOBs.setMbrRegTraceRecordId(mbrRegTraceRecordId);
        mbrMembersRegTraceRecordPoWithBLOBs.setErrorMsg(errorMsg);
        mbrMembersRegTraceRecordPoWithBLOBs.setRegStatus(regStatus);
        mbrMembersRegTraceRecordPoWithBLOBs.setLastTrace(MDC.get(CommonConstants.TRACE_NAME));
        // The affected-row count is not checked, so an id with no row changes nothing and raises
        // nothing.
        mbrMembersRegTraceRecordPoMapper.updateByPrimaryKeySelective(mbrMembersRegTraceRecordPoWithBLOBs);
    }

    /**
     * This call goes to modifyErrorMsg on this instance, not through the Spring proxy, so with
     * proxy-based transactions its REQUIRES_NEW setting does not apply here and the update joins
     * the caller's transaction.
     */
    @Override
    public void modifyRegStatus(Long mbrRegTraceRecordId, Integer regStatus) {
        // Because the update is selective, any earlier errorMsg stays on the record.
        modifyErrorMsg(mbrRegTraceRecordId, null, regStatus);
    }

    /**
     * Loads the whole row and rewrites every column, BLOBs included. This is how errorMsg is
     * really cleared to null, which the selective update in modifyErrorMsg cannot do.
     */
    @Override
    public void modifyRegSuccess(Long mbrRegTraceRecordId, Integer regStatus) {
        MbrMembersRegTraceRecordPoWithBLOBs mbrMembersRegTraceRecordPoWithBLOBs = mbrMembersRegTraceRecordPoMapper.selectByPrimaryKey(mbrRegTraceRecordId);
        mbrMembersRegTraceRecordPoWithBLOBs.setLastTrace(MDC.get(CommonConstants.TRACE_NAME));
        mbrMembersRegTraceRecordPoWithBLOBs.setRegStatus(regStatus);
        mbrMembersRegTraceRecordPoWithBLOBs.setErrorMsg(null);
        // Every column is written from the loaded row, so columns other than status, trace and
        // errorMsg keep the values just read.
        mbrMembersRegTraceRecordPoMapper.updateByPrimaryKeyWithBLOBs(mbrMembersRegTraceRecordPoWithBLOBs);
    }

    @Override
    public MbrMembersRegTraceRecordPoWithBLOBs findByMemberCode(String memberCode, String channelCode) {
        MbrMembersRegTraceRecordPoExample mbrMembersRegTraceRecordPoExample = new MbrMembersRegTraceRecordPoExample();
        // Descending id order makes get(0) the newest record. Records already at
        // OFFLINE_AND_ONLINE_REGISTER_SUCCESS are excluded, and matching is by member code only.
        mbrMembersRegTraceRecordPoExample.setOrderByClause("mbr_reg_trace_record_id desc");
        mbrMembersRegTraceRecordPoExample.createCriteria().andMemberCodeEqualTo(memberCode).andValidEqualTo(true).andRegStatusNotEqualTo(RegStatusEnum.OFFLINE_AND_ONLINE_REGISTER_SUCCESS.getCode());
        List<MbrMembersRegTraceRecordPoWithBLOBs> mbrMembersRegTraceRecordPoWithBLOBs = mbrMembersRegTraceRecordPoMapper.selectByExampleWithBLOBs(mbrMembersRegTraceRecordPoExample);
        // No matching row gives null rather than an exception.
        if (CollectionUtils.isEmpty(mbrMembersRegTraceRecordPoWithBLOBs)) {
            return null;
        }
        return mbrMembersRegTraceRecordPoWithBLOBs.get(0);
    }
}
