/*
 * Serializable value object grouping a company id, a brand id and a list of member codes, with
 * Lombok generating its constructors, builder and accessors.
 */
package com.quatatec.unifiedreg.model.vo.mq;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@Data
public class SurveyForHistoryMemberMqVo implements Serializable {
    /**
     * Fixed so that serialized instances still deserialize after the class is recompiled; changing
     * it rejects previously serialized data.
     */
    private static final long serialVersionUID = 740747836739092231L;

    /**
     * 集团id
     */
    private Long sysCompanyId;

    /**
     * 品牌id
     */
    private Long sysBrandId;

    /**
     * 会员编号
     */
    private List<String> memberCodeList;
}
