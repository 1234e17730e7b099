/*
 * Serializable holder for three values: the registration's member data, the member code that
 * performed the filing, and the online member number; Lombok generates accessors, builder and
 * constructors.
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
public class OnlineUnifiedRegisterSuccessBindMqVo implements Serializable {

    /**
     * Pinned serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6970827764005517057L;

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
