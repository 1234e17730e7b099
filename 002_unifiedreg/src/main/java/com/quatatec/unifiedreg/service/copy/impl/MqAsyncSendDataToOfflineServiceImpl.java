/*
 * Publishes a member-info update as JSON to the configured member-perfect topic with a fixed tag.
 * It then writes one MQ record per attempt, holding the member UUID, topic, tag, body, time and a
 * success or failed state. It returns a response whose code and message report the outcome. A null
 * SendResult counts as failure.
 */
package com.quatatec.unifiedreg.service.copy.impl;

import com.aliyun.openservices.ons.api.SendResult;
import com.quatatec.connectorservice.entity.common.MemberInfoUpdateRequestVO;
import com.quatatec.members.facade.enums.MQStateEnum;
import com.quatatec.members.facade.models.MQRecordModel;
import com.quatatec.members.facade.service.card.response.PerfectMemberDataResponseModel;
import com.quatatec.unifiedreg.service.copy.MqAsyncSendDataToOfflineService;
import com.quatatec.unifiedreg.service.copy.config.RocketMQConfig;
import com.quatatec.unifiedreg.service.copy.mapper.MQRecordModelMapper;
import com.quatatec.utils.enumutils.SysResponseEnum;
import com.quatatec.utils.jacksonutils.JacksonUtil;
import com.quatatec.utils.rocketutils.RocketMQClient;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MqAsyncSendDataToOfflineServiceImpl implements MqAsyncSendDataToOfflineService {


    private static final Logger log = LoggerFactory.getLogger(MqAsyncSendDataToOfflineServiceImpl.class);


    @Autowired
    private RocketMQClient rocketMqClient;

    @Autowired
    private RocketMQConfig rocketMqConfig;

    @Autowired
    private MQRecordModelMapper mqRecordModelMapper;

    @Override
    public PerfectMemberDataResponseModel asyncSendDataToOffline(MemberInfoUpdateRequestVO memberInfoUpdateRequestVO) {
        PerfectMemberDataResponseModel perfectMemberDataResponseModel = new PerfectMemberDataResponseModel();

        // One JSON string is both sent and stored in the record, so the stored body is exactly
        // what was published.
        String messageBody = JacksonUtil.bean2Json(memberInfoUpdateRequestVO);
        log.info("mq入参会员数据:{}", messageBody);
        // mq 发送消息
        SendResult sendResult = rocketMqClient.sendMessage(messageBody, rocketMqConfig.memberPerfectTopic, "memberInfoRequestTag");
        log.info(JacksonUtil.bean2Json(sendResult));
        MQRecordModel mqRecordModel =
                new MQRecordModel();
        // The member UUID is the business key that ties the record back to the member whose data
        // was sent.
        mqRecordModel.setBusinessBill(memberInfoUpdateRequestVO.getMemberUUID());
        mqRecordModel.setRequestTopic(rocketMqConfig.memberPerfectTopic);
        mqRecordModel.setRequestTag("memberInfoRequestTag");
        mqRecordModel.setRequestMessageBody(messageBody);
        // The time is taken after the send has returned, so it marks when the result was known
        // rather than when sending began.
        mqRecordModel.setRequestTime(new Date());
        // On a null result the record is stored with the failed state and the caller gets the
        // FAILED code, so the failure is both persisted and reported.
        if (sendResult == null) {
            perfectMemberDataResponseModel.setCode(SysResponseEnum.FAILED.getCode());
            perfectMemberDataResponseModel.setMessage("消息发送失败");

            mqRecordModel.setState(MQStateEnum.REQUEST_FAILED.getCode());
            mqRecordModelMapper.insert(mqRecordModel);
            return perfectMemberDataResponseModel;
        }
        // The success record is inserted before the response is filled, so an insert error reaches
        // the caller even though the message went out.
        mqRecordModel.setState(MQStateEnum.REQUEST_SUCCESS.getCode());
        mqRecordModelMapper.insert(mqRecordModel);
        perfectMemberDataResponseModel.setCode(SysResponseEnum.SUCCESS.getCode());
        perfectMemberDataResponseModel.setMessage("消息发送成功");
        return perfectMemberDataResponseModel;
    }
}
