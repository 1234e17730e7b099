// Stand-in for a model of the channels service, which cannot be had here; written from its callers.
package com.quatatec.channelsservice.models.bo;

import java.io.Serializable;
import lombok.Data;

@Data
public class MemberInfoBo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long brandId;
    private String mobile;
    private String nick;
    private Long level;
    private Long point;
    private String version;
}
