// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.enumutils;

/**
 * Response codes of ResponseData. SUCCESS is 0; FAILED is -1.
 */
public enum SysResponseEnum {
    SUCCESS(0, "操作成功"),
    FAILED(-1, "操作失败");

    private final int code;
    private final String message;

    SysResponseEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
