// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Baison (ERP) integral business codes and the quatatec business codes (BusinessTypeEnum) they
 * stand for.
 */
public enum QuatatecBaisonBusinessTypeEnum {
    GIVE_AWAY("1", BusinessTypeEnum.UR_GIVE_AWAY),
    CONSUME("2", BusinessTypeEnum.UR_CONSUME),
    SALES_RETURN("3", BusinessTypeEnum.UR_SALES_RETURN),
    ADJUST_DECREASE("4", BusinessTypeEnum.UR_ADJUST_DECREASE),
    ADJUST_INCREASE("5", BusinessTypeEnum.UR_ADJUST_INCREASE),
    EXCHANGE("6", BusinessTypeEnum.UR_EXCHANGE),
    CASH("7", BusinessTypeEnum.UR_CASH),
    CASH_RETURN("8", BusinessTypeEnum.UR_CASH_RETURN),
    ZERO("9", BusinessTypeEnum.UR_ZERO),
    RETURN("10", BusinessTypeEnum.UR_RETURN);

    private final String baisonCode;
    private final BusinessTypeEnum businessType;

    QuatatecBaisonBusinessTypeEnum(String baisonCode, BusinessTypeEnum businessType) {
        this.baisonCode = baisonCode;
        this.businessType = businessType;
    }

    /**
     * The quatatec business code for a Baison code, or null when the code is unknown.
     */
    public static String getQuatatecBusinessTypeByBaisonCode(String baisonCode) {
        for (QuatatecBaisonBusinessTypeEnum value : values()) {
            if (value.baisonCode.equals(baisonCode)) {
                return value.businessType.getCode();
            }
        }
        return null;
    }
}
