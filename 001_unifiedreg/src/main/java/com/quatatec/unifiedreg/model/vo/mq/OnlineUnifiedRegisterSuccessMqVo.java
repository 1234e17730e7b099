/*
 * Serializable value object with the same three fields as its Bind counterpart; Lombok supplies
 * getters, setters, equality, builder and both constructors.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import com.quatatec.unifiedreg.model.vo.UnifiedRegisterVo;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OnlineUnifiedRegisterSuccessMqVo implements Serializable {

    /**
     * Changing this value breaks deserialization of instances written under it.
     */
    private static final long serialVersionUID = 1275471512277211508L;

    /**
     * 会员信息参数
     */
    private UnifiedRegisterVo registerVo;

    /**
     * 建档操作的会员编号
     */
    private String memberCode;

    /**
     * 线上会员号
     */
    private String channelCode;
}
