// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import lombok.Data;

/**
 * The card data and current level of a member shown by the mini program.
 */
@Data
public class MemberCardLevelModel {

    private String cardNo;

    private String barCode;

    private Long levelId;

    private String levelName;
}
