// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * A member's Taobao binding.
 */
@Data
public class MbrTaoBaoPO {

    private String taobaoMobile;

    private String taobaoNick;
}
