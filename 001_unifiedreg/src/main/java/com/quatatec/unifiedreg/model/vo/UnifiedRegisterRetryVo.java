/*
 * Request to retry registration for one member, identified by member code, optionally with its
 * source channel.
 */
package com.quatatec.unifiedreg.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.validation.constraints.NotNull;

@NoArgsConstructor
@Data
@AllArgsConstructor
@Builder
public class UnifiedRegisterRetryVo {

    /**
     * Only null is rejected here; an empty code passes.
     */
    @NotNull(message = "会员code不能为空")
    private String memberCode; // member_code
    private String channelCode; // 会员来源渠道
}
