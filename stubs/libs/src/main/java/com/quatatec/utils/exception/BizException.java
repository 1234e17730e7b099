// Stand-in for the maker's utils library, which cannot be had; written from its callers in this repo.
package com.quatatec.utils.exception;

import com.quatatec.utils.enumutils.SysResponseEnum;

import java.util.logging.Level;

import lombok.Getter;

/**
 * Unchecked business error with an error code, optional extra data and the java.util.logging level
 * the thrower chose. Without a code it carries SysResponseEnum.FAILED.
 */
@Getter
public class BizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int errCode;

    private final String data;

    private final Level level;

    public BizException(int errCode, String msg) {
        this(errCode, msg, null, null);
    }

    public BizException(int errCode, String msg, String data, Level level) {
        super(msg);
        this.errCode = errCode;
        this.data = data;
        this.level = level;
    }

    public BizException(String msg) {
        this(SysResponseEnum.FAILED.getCode(), msg, null, null);
    }

    public BizException(String msg, Level level) {
        this(SysResponseEnum.FAILED.getCode(), msg, null, level);
    }

    public BizException(String msg, String data, Level level) {
        this(SysResponseEnum.FAILED.getCode(), msg, data, level);
    }
}
