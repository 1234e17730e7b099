// Stand-in for a model of the wechat service, which cannot be had here; written from its callers.
package com.quatatec.wechatfacade.models.po;

import java.io.Serializable;
import lombok.Data;

@Data
public class WxPublicPO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
}
