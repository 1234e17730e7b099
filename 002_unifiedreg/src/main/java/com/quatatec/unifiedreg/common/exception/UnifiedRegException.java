/*
 * Business exception for this service that adds no behaviour of its own: every constructor passes
 * its arguments unchanged to BizException, in combinations of an int error code, a message, an
 * extra data string and a java.util.logging Level.
 */
package com.quatatec.unifiedreg.common.exception;

import com.quatatec.utils.exception.BizException;

import java.util.logging.Level;

public class UnifiedRegException extends BizException {
    public UnifiedRegException(int errCode, String msg) {
        super(errCode, msg);
    }

    public UnifiedRegException(int errCode, String msg, String data, Level specificLevel) {
        super(errCode, msg, data, specificLevel);
    }

    public UnifiedRegException(String msg) {
        super(msg);
    }

    public UnifiedRegException(String msg, Level specificLevel) {
        super(msg, specificLevel);
    }

    public UnifiedRegException(String msg, String data, Level specificLevel) {
        super(msg, data, specificLevel);
    }
}
