// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models.po;

import lombok.Data;

/**
 * The WeChat electronic card of a brand.
 * displayEquity lists the card's custom fields, comma separated.
 */
@Data
public class MbrElectCardPO {

    private String cardId;

    private String displayEquity;
}
