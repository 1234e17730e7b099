/*
 * Lombok data carrier that ties a member, channel, brand and company to a points count.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import lombok.Data;

@Data
public class MemberActivateIntegralVO {
    private Long sysBrandId;
    private Long sysCompanyId;
    private String memberCode;
    private String channelCode;
    private Integer tmallPoints;
}
