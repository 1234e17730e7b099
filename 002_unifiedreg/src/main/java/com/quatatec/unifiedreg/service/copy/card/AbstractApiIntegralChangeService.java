package com.quatatec.unifiedreg.service.copy.card;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.members.facade.models.MemberInfoModel;
import com.quatatec.members.facade.service.card.request.IntegralChangeRequestModel;
import com.quatatec.members.facade.service.card.response.IntegralChangeResponseModel;
import com.quatatec.utils.enumutils.SysResponseEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 积分变更模板: validate the request, change the points offline, sync the change online, then
 * notify the member. A failed offline change is returned as it is, and nothing changes online.
 */
public abstract class AbstractApiIntegralChangeService {
    private static final Logger log = LoggerFactory.getLogger(AbstractApiIntegralChangeService.class);

    public IntegralChangeResponseModel integralChange(IntegralChangeRequestModel integralChangeRequestModel) {
        validationData(integralChangeRequestModel);
        IntegralChangeResponseModel integralChangeResponseModel = invokeOfflineChange(integralChangeRequestModel);
        if (!isSuccess(integralChangeResponseModel)) {
            return integralChangeResponseModel;
        }
        // The online sync reads the company before it loads the member into this model.
        MemberInfoModel memberInfoModel = new MemberInfoModel();
        memberInfoModel.setSysCompanyId(integralChangeRequestModel.getSysCompanyId());
        memberInfoModel.setBrandId(integralChangeRequestModel.getBrandId());
        memberInfoModel.setMemberCode(integralChangeRequestModel.getMemberCode());
        integralChangeResponseModel = invokeOnlineSyncData(integralChangeRequestModel, integralChangeResponseModel, memberInfoModel);
        if (isSuccess(integralChangeResponseModel)) {
            try {
                notifySendMessage(integralChangeResponseModel, memberInfoModel);
            } catch (Exception e) {
                // The points have changed on both sides: a failed notification does not undo that.
                log.error("积分变更通知失败:{}", integralChangeRequestModel.getMemberCode(), e);
            }
        }
        return integralChangeResponseModel;
    }

    private boolean isSuccess(IntegralChangeResponseModel integralChangeResponseModel) {
        return integralChangeResponseModel != null && Integer.valueOf(SysResponseEnum.SUCCESS.getCode()).equals(integralChangeResponseModel.getCode());
    }

    public abstract void validationData(IntegralChangeRequestModel integralChangeRequestModel);

    public abstract IntegralChangeResponseModel invokeOfflineChange(IntegralChangeRequestModel integralChangeRequestModel);

    public abstract IntegralChangeResponseModel invokeOnlineSyncData(IntegralChangeRequestModel integralChangeRequestModel, IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel);

    protected abstract void notifySendMessage(IntegralChangeResponseModel integralChangeResponseModel, MemberInfoModel memberInfoModel) throws MemberException;
}
