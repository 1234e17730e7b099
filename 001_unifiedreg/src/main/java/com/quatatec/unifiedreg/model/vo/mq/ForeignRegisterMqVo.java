/*
 * Queue message for a registration request, adding brand, phone, channel, company, JSON payload
 * and member codes to the inherited registration attributes.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import com.quatatec.unifiedreg.model.vo.UnifiedRegisterAttributeVo;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The builder sets only the fields declared here, not the inherited ones.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ForeignRegisterMqVo extends UnifiedRegisterAttributeVo {

    @NotNull( message = "品牌id不能为空")
    @Min(value = 1,message = "请输入正整数")
    private Long sysBrandId;

    @NotNull( message = "手机号不能为空")
    private String phone;

    @NotNull( message = "渠道code不能为空")
    private String channelCode;

    @NotNull( message = "企业id不能为空")
    @Min(value = 1,message = "请输入正整数")
    private Long sysCompanyId;

    @NotNull( message = "业务参数")
    private String jsonData;

    @NotNull( message = "渠道唯一会员标识不能为空")
    private String channelUniqueMemberCode;

    /**
     * Has no constraint, so it may be null.
     */
    private String memberCode;

}
