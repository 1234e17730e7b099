/*
 * Carrier for a registered member's brand id, mobile, source channel, channel-unique code, member
 * code and offline sync flag, built through Lombok's builder or setters.
 */
package com.quatatec.unifiedreg.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
public class UnifiedRegisterMemberVo {

    /**
     * 品牌id
     */
    private Long sysBrandId;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 来源渠道
     */
    private String channelCode;
    /**
     * 会员渠道唯一标识
     */
    private String channelUniqueMemberCode;
    /**
     * 会员编号
     */
    private String memberCode;

    /**
     * 线下同步上游状态
     */
    private Boolean offlineSynchronizationStatus;

}
