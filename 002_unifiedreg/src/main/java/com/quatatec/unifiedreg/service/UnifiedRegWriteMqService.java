package com.quatatec.unifiedreg.service;

import com.quatatec.connectorservice.entity.common.MemberOpenCardResponseVO;
import com.quatatec.members.facade.service.card.response.PushMbrModel;
import com.quatatec.unifiedreg.model.po.MbrMembersPo;
import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignCallBackPointVo;
import com.quatatec.unifiedreg.model.vo.mq.ForeignRegisterMqVo;

/**
 * Producer side of registration. Every method publishes a message and returns void, so callers get
 * no delivery result from this interface. The retry variant carries retryCount and errMsg with the
 * request and member, so the consumer can tell which retry applies and why.
 */
public interface UnifiedRegWriteMqService {
    /** 写入线下卡注册请求mq详情 */
    void writeOfflineUnifiedRegisterMq(UnifiedRegisterVo unifiedRegisterVo,
                                              MbrMembersPo membersPo);

    /** 写入线下卡注册重试并发mq详情 */
    void writeOfflineUnifiedRegisterRetryMq(UnifiedRegisterVo unifiedRegisterVo,
                                               MbrMembersPo membersPo,
                                               Integer retryCount,
                                               String errMsg);

    /** 写入线下会员同步升级等级mq详情 */
    void writeOfflineUnifiedRegisterSuccessMq(UnifiedRegisterVo unifiedRegisterVo,
                                                     MemberOpenCardResponseVO memberOpenCardResponseVO,
                                                     MbrMembersPo membersPo);

    /** 写入线上入会mq详情 */
    void writeOnlineUnifiedRegisterMq(UnifiedRegisterVo unifiedRegisterVo, MbrMembersPo membersPo);

    /** 写入线上老会员入会后绑卡同步mq */
    void writeOnlineUnifiedBindMq(UnifiedRegisterVo unifiedRegisterVo, MbrMembersPo membersPo);

    /** MQ写入营销活动注册请求 */
    void writeOnRegisterActivityMq(PushMbrModel pushMbrModel);

    /** MQ写入推送已入会成功信息给外部 */
    void writeForeignMessageMq(ForeignRegisterMqVo foreignRegisterMqVo);

    /** MQ写入推送积分给外部 */
    void writeTianmaoMq(ForeignCallBackPointVo foreignCallBackPointVo);
}
