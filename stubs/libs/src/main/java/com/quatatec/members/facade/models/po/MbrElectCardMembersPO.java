// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * A member's WeChat electronic card.
 */
@Data
public class MbrElectCardMembersPO {

    private String wechatElectronicCardCode;
}
