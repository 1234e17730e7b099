/*
 * Builds registration messages and hands them to the RocketMQ producer for the offline open-card,
 * offline retry, offline success, online register and online bind flows, and forwards three
 * prebuilt events unchanged. The first-time offline message and the offline success message both
 * attach the member's registration trace record (id and trace value), looked up by member code
 * plus channel code. The first-time path creates that record when none exists, and the success
 * path later reads it back by the same keys. Retry messages are sent with a delay level chosen
 * from the retry count and are dropped once the count passes the maximum. The five write methods
 * marked @Async run off the caller's thread when called through the Spring proxy, so their
 * failures never reach the caller.
 */
package com.quatatec.unifiedreg.service.impl;

import com.alibaba.fastjson.JSON;
import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.models.bo.TraceRecordPOAdvised;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.unifiedreg.common.constants.UnifiedRegRegisterConstants;
import com.quatatec.unifiedreg.common.enums.UnifiedRegRegisterRetryEnum;
import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.po.MbrMembersRegTraceRecordPoWithBLOBs;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignCallBackPointVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OfflineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OnlineUnifiedRegisterSuccessBindMqVo;
import com.quatatec.unifiedreg.model.vo.mq.OnlineUnifiedRegisterSuccessMqVo;
import com.quatatec.unifiedreg.service.UnifiedRegWriteMqService;
import com.quatatec.unifiedreg.service.mq.producer.UnifiedRegRocketMqProducer;
import com.quatatec.unifiedreg.service.po.MbrMembersRegTraceRecordPoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class UnifiedRegWriteMqServiceImpl implements UnifiedRegWriteMqService {

    private static final Logger log = LoggerFactory.getLogger(UnifiedRegWriteMqServiceImpl.class);

    /**
     * Every message built here leaves through this producer, and each write method maps to exactly
     * one of its push methods.
     */
    @Autowired
    private UnifiedRegRocketMqProducer unifiedRegRocketMqProducer;

    /**
     * Reads and creates the registration trace records attached to offline messages.
     */
    @Autowired
    private MbrMembersRegTraceRecordPoService mbrMembersRegTraceRecordPoService;

    /**
     * 写入线下开卡队列
     *
     * @param registerVo
     */
    @Override
    @Async
    public void writeOfflineUnifiedRegisterMq(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        log.info("UnifiedRegWriteMqServiceImpl_writeOfflineUnifiedRegisterMq_success:{}", "写入线下开卡队列");
        // A retry goes on with the member's unfinished trace record; otherwise a new one is kept.
        MbrMembersRegTraceRecordPoWithBLOBs traceRecord = mbrMembersRegTraceRecordPoService.findByMemberCode(mbrMembersPo.getMemberCode(), registerVo.getChannelCode());
        // The lookup is keyed by member code and channel code together. The insert receives the
        // whole registerVo, and the record it returns supplies the trace id for the message.
        if (traceRecord == null) {
            traceRecord = mbrMembersRegTraceRecordPoService.insertMbrMembersRegTraceRecord(registerVo, mbrMembersPo.getMemberCode());
        }
        // Unlike the retry message, this one carries the trace record but no retry count or error
        // text.
        OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo = OfflineUnifiedRegisterMqVo.builder()
                .memberCode(mbrMembersPo.getMemberCode())
                .registerVo(registerVo)
                .traceRecordPoAdvised(toTraceRecordPoAdvised(traceRecord))
                .build();
        unifiedRegRocketMqProducer.pushGoToOfflineRegister(offlineUnifiedRegisterMqVo);
    }

    /**
     * 写入线下开卡重试队列
     *
     * @param registerVo
     * @param retryCount
     * @param errorMsg
     */
    @Override
    @Async
    public void writeOfflineUnifiedRegisterRetryMq(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo, Integer retryCount, String errorMsg) {
        // retryCount is unboxed here, so it must not be null. The check is strict, so a count
        // equal to the maximum is still sent and only a larger one is dropped, with nothing but a
        // warning logged.
        if (retryCount > UnifiedRegRegisterConstants.UNIFIED_REG_REGISTER_RETRY_MAX_COUNT) {
            log.warn("UnifiedRegWriteMqServiceImpl_writeOfflineUnifiedRegisterRetryMq_error:{}", "已经超过最大重试次数:{},取消投递mq", UnifiedRegRegisterConstants.UNIFIED_REG_REGISTER_RETRY_MAX_COUNT);
            return;
        }
        log.info("UnifiedRegWriteMqServiceImpl_writeOfflineUnifiedRegisterRetryMq_success:{}", "写入线下开卡重试队列");
        // No trace record is attached to a retry message; it carries only the member code, the
        // request, the count and the last error text.
        OfflineUnifiedRegisterMqVo offlineUnifiedRegisterMqVo = OfflineUnifiedRegisterMqVo.builder()
                .memberCode(mbrMembersPo.getMemberCode())
                .registerVo(registerVo)
                .retryCount(retryCount)
                .retryErrorMessage(errorMsg)
                .build();
        // The retry count selects the delay. A count with no matching enum entry yields null, and
        // the message built above is then discarded.
        UnifiedRegRegisterRetryEnum unifiedRegRegisterRetryEnum = UnifiedRegRegisterRetryEnum.getUnifiedRegRegisterRetryEnum(retryCount);
        if (unifiedRegRegisterRetryEnum == null) {
            log.warn("UnifiedRegWriteMqServiceImpl_writeOfflineUnifiedRegisterRetryMq_error:{}", "获取延迟推送信息为空!,取消投递mq");
            return;
        }
        // The enum's message delay level goes to the producer's delayed push, so a later retry
        // count can wait a different time.
        unifiedRegRocketMqProducer.pushGoToOfflineRegisterDelay(offlineUnifiedRegisterMqVo, unifiedRegRegisterRetryEnum.getMessageDelayLevel());
    }

    /**
     * 写入线下开卡成功队列
     *
     * @param registerVo
     * @param memberOpenCardResponseVO
     * @param mbrMembersPo
     */
    @Override
    @Async
    public void writeOfflineUnifiedRegisterSuccessMq(UnifiedRegisterVo registerVo, MemberOpenCardResponseVO memberOpenCardResponseVO, MbrMembersPo mbrMembersPo) {
        log.info("UnifiedRegWriteMqServiceImpl_writeOfflineUnifiedRegisterSuccessMq_success:{}", "写入线下开卡成功队列");
        // If no trace record is found for this member and channel, toTraceRecordPoAdvised returns
        // null and the success message is still sent, with an empty trace field.
        OfflineUnifiedRegisterSuccessMqVo offlineUnifiedRegisterSuccessMqVo = OfflineUnifiedRegisterSuccessMqVo.builder()
                .registerVo(registerVo)
                .memberCode(mbrMembersPo.getMemberCode())
                .memberOpenCardResponseVO(memberOpenCardResponseVO)
                .traceRecordPoAdvised(toTraceRecordPoAdvised(mbrMembersRegTraceRecordPoService.findByMemberCode(mbrMembersPo.getMemberCode(), registerVo.getChannelCode())))
                .build();
        unifiedRegRocketMqProducer.pushOfflineRegisterSuccessCallbackOnline(offlineUnifiedRegisterSuccessMqVo);
    }

    /**
     * Copies only the record id, as traceId, and the trace value into the message form. A null
     * record gives a null result, so callers need no separate check.
     */
    private TraceRecordPOAdvised toTraceRecordPoAdvised(MbrMembersRegTraceRecordPoWithBLOBs traceRecord) {
        if (traceRecord == null) {
            return null;
        }
        TraceRecordPOAdvised traceRecordPoAdvised = new TraceRecordPOAdvised();
        traceRecordPoAdvised.setTraceId(traceRecord.getMbrRegTraceRecordId());
        traceRecordPoAdvised.setTraceValue(traceRecord.getTraceValue());
        return traceRecordPoAdvised;
    }

    /**
     * 写入线上开卡队列
     *
     * @param registerVo
     */
    @Override
    @Async
    public void writeOnlineUnifiedRegisterMq(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        // registerVo is dereferenced here for its channel code, so it must not be null.
        log.info("UnifiedRegWriteMqServiceImpl_writeOnlineUnifiedRegisterMq_success:{}", "写入线上开卡成功队列");
        // The channel code is carried twice: inside registerVo and again as a top-level field of
        // the message.
        OnlineUnifiedRegisterSuccessMqVo onlineUnifiedRegisterSuccessMqVo = OnlineUnifiedRegisterSuccessMqVo.builder()
                .memberCode(mbrMembersPo.getMemberCode())
                .registerVo(registerVo)
                .channelCode(registerVo.getChannelCode())
                .build();
        unifiedRegRocketMqProducer.pushRegisterSuccessEvent(onlineUnifiedRegisterSuccessMqVo);
    }

    /**
     * 写入线上绑卡队列
     *
     * @param registerVo
     */
    @Override
    @Async
    public void writeOnlineUnifiedBindMq(UnifiedRegisterVo registerVo, MbrMembersPo mbrMembersPo) {
        log.info("UnifiedRegWriteMqServiceImpl_writeOnlineUnifiedBindMq_success:{}", "写入线上绑卡成功队列");
        // Built with the same fields as the online register message but sent as a bind event
        // through a separate push method.
        OnlineUnifiedRegisterSuccessBindMqVo onlineUnifiedRegisterSuccessBindMqVo = OnlineUnifiedRegisterSuccessBindMqVo.builder()
                .memberCode(mbrMembersPo.getMemberCode())
                .registerVo(registerVo)
                .channelCode(registerVo.getChannelCode())
                .build();
        unifiedRegRocketMqProducer.pushBindSuccessEvent(onlineUnifiedRegisterSuccessBindMqVo);
    }

    /**
     * 会员开卡营销
     *
     * @param pushMbrModel
     */
    @Override
    public void writeOnRegisterActivityMq(PushMbrModel pushMbrModel) {
          // This method and the two below carry no @Async, so the push runs on the caller's thread
          // and any exception reaches the caller.
          unifiedRegRocketMqProducer.pushOpenCardActivityEvent(pushMbrModel);
    }

    @Override
    public void writeForeignMessageMq(ForeignRegisterMqVo foreignRegisterMqVo) {
        // The whole message is serialized to JSON with fastjson only for this log line, before the
        // push.
        log.info("UnifiedRegWriteMqServiceImpl_writeForeignMessageMq:{}", JSON.toJSONString(foreignRegisterMqVo));
        unifiedRegRocketMqProducer.pushWriteForeignMessageEvent(foreignRegisterMqVo);
    }

    @Override
    public void writeTianmaoMq(ForeignCallBackPointVo foreignCallBackPointVo) {
          unifiedRegRocketMqProducer.pushWriteTianmaoMq(foreignCallBackPointVo);
    }
}
