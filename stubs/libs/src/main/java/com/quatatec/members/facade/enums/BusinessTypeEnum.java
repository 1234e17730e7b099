// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.enums;

/**
 * Integral business types, by the code stored as business way (the business-type table holds them
 * as "quatatec-" + code). UR_GIVE_AWAY to UR_RETURN are the UR integral types 1 to 10.
 */
public enum BusinessTypeEnum {
    OFFLINE_HAND_TYPE("1", "线下手工调整"),
    INTEGER_ADJUST_INCOME("2", "积分调整增加"),
    INTEGER_REST("3", "积分清零"),
    YOUZAN_API_EXCHANGE("4", "有赞积分兑换"),
    UR_GIVE_AWAY("21", "赠送"),
    UR_CONSUME("22", "消费"),
    UR_SALES_RETURN("23", "销售退货"),
    UR_ADJUST_DECREASE("24", "调整减少"),
    UR_ADJUST_INCREASE("25", "调整增加"),
    UR_EXCHANGE("26", "兑换"),
    UR_CASH("27", "抵现"),
    UR_CASH_RETURN("28", "抵现退回"),
    UR_ZERO("29", "清零"),
    UR_RETURN("30", "退货"),
    UR_OTHER("31", "其他");

    private final String code;
    private final String msg;

    BusinessTypeEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The constant with this code, or null.
     */
    public static BusinessTypeEnum getBusinessTypeEnum(String code) {
        for (BusinessTypeEnum value : values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }
}
