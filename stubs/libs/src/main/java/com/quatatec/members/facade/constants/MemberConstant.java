// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.constants;

/**
 * Members constants.
 */
public final class MemberConstant {

    /**
     * Result code of the offline (connector) login: the member does not exist offline, go on and
     * register. Differs from SysResponseEnum SUCCESS (0) and FAILED (-1).
     */
    public static final Integer REGISTER_CARD = 2;

    /**
     * Codes of the 361 brands, whose integral syncs update the balance but write no integral record.
     */
    public static final String[] C_361_BRAND = {"361", "361KIDS"};

    private MemberConstant() {
    }
}
