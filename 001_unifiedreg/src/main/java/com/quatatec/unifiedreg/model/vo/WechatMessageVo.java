/*
 * Describes a templated message for one member card: brand, card number, template code, an
 * optional link and app id, plus a leading item, a closing item and a list of content items.
 */
package com.quatatec.unifiedreg.model.vo;

import java.util.List;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WechatMessageVo {
    /**
     * Bean Validation rejects a missing brand id or one below 1, such as 0.
     */
    @NotNull(message = "品牌id不能为空")
    @Min(value = 1L, message = "请输入正整数")
    private Long brandId ;
    @NotNull(message = "会员卡号不可为空")
    private String cardNo; //所有消息都必填

    @NotNull(message = "消息模板不可为空")
    private String templateCode ; //所有消息都需要

    private String pushUrl ; //不必填

    private String appId ;
    private MessageItemVo first;
    private MessageItemVo remark;

    private List<MessageItemVo> contentList;
}
