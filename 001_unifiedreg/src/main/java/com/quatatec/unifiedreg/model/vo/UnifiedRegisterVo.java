/*
 * Registration request holding brand, company, phone, source channel and channel-unique member
 * code on top of the attributes inherited from UnifiedRegisterAttributeVo. Bean validation
 * requires those five fields to be non-null, and both ids must be at least 1, so 0 or -5 fails.
 */
package com.quatatec.unifiedreg.model.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@NoArgsConstructor
@Data
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@Builder
public class UnifiedRegisterVo extends UnifiedRegisterAttributeVo{

    /**
     * 品牌id
     */
    @NotNull(message = "品牌id不能为空")
    @Min(value = 1, message = "请输入正整数")
    private Long sysBrandId;
    /**
     * 企业id
     */
    @NotNull(message = "企业id不能为空")
    @Min(value = 1, message = "请输入正整数")
    private Long sysCompanyId;
    /**
     * 手机号
     */
    @NotNull(message = "手机号不能为空")
    private String phone;
    /**
     * 来源渠道
     */
    @NotNull(message = "渠道code不能为空")
    private String channelCode;
    /**
     * 会员渠道唯一标识
     */
    @NotNull(message = "渠道唯一会员标识不能为空")
    private String channelUniqueMemberCode;

    /**
     * 品牌归属渠道:MemberBrandGeneralizeChannelEnum
     */
    private String generalizeChannelEnum;
}
