// Stand-in for a model of the thirddock service, which cannot be had here; written from its callers.
package com.quatatec.thirddock.model.vo;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NotifyYouzanLevelVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sysBrandId;
    private String phone;
    private String levelName;
}
