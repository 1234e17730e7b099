/*
 * Serializable holder of one member's shopping count and shopping amount totals; Lombok generates
 * accessors, equals, hashCode and toString, and Swagger annotations describe each field.
 */
package com.quatatec.unifiedreg.model.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class MbrConsumeBehaviorVo implements Serializable {
    private static final long serialVersionUID = 9063101224467667634L;
    @ApiModelProperty(value = "memberCode")
    private String memberCode;

    @ApiModelProperty(value = "会员购物次数")
    private Integer consumeNumberAll;

    @ApiModelProperty(value = "会员购物金额")
    private BigDecimal consumeAmountAll;

}
