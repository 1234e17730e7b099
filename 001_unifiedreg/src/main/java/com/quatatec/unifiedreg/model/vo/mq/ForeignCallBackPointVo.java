/*
 * Lombok data holder for a callback message carrying a member's brand, identifiers, points, level,
 * nickname, extension text, version and company.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ForeignCallBackPointVo {
    //品牌id
    private Integer brandId;
    //会员唯一标识
    private String memberCode;
    //手机号
    private String mobile;
    //返回的积分
    private Integer point;
    //返回的等级
    private Long level;
    //返回的昵称
    private String nick;
    //返回的拓展信息
    private String extend;
    //返回的版本号
    private Long version;
    //企业id
    private Long sysCompanyId;
}
