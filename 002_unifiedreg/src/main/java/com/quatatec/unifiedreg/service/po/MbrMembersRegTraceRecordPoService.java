package com.quatatec.unifiedreg.service.po;

import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoWithBLOBs;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;

/**
 * @desc    会员开卡记录表Po-Service
 */
public interface MbrMembersRegTraceRecordPoService {

    /**
     * 新增会员开卡记录表信息
     *
     * @param registerVo
     * @param memberCode
     * @return
     */
    MbrMembersRegTraceRecordPoWithBLOBs insertMbrMembersRegTraceRecord(UnifiedRegisterVo registerVo, String memberCode);

    /**
     * 会员开卡过程中,修改会员开卡记录表错误信息
     *
     * @param mbrRegTraceRecordId
     * @param errorMsg
     * @param regStatus
     */
    void modifyErrorMsg(Long mbrRegTraceRecordId, String errorMsg, Integer regStatus);

    /**
     * 会员开卡过程中,修改会员开卡状态
     *
     * @param mbrRegTraceRecordId
     * @param regStatus
     */
    void modifyRegStatus(Long mbrRegTraceRecordId, Integer regStatus);

    /**
     * 修改会员开卡成功信息
     *
     * @param mbrRegTraceRecordId
     * @param regStatus
     */
    void modifyRegSuccess(Long mbrRegTraceRecordId, Integer regStatus);

    /**
     * 根据会员编号查询最新的未完成开卡记录
     *
     * @param memberCode
     * @param channelCode
     * @return
     */
    MbrMembersRegTraceRecordPoWithBLOBs findByMemberCode(String memberCode, String channelCode);
}
