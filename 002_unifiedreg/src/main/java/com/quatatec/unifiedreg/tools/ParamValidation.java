package com.quatatec.unifiedreg.tools;

import com.quatatec.unifiedreg.common.exception.UnifiedRegException;

/**
 * Checks required request parameters.
 */
public class ParamValidation {

    /**
     * Throws UnifiedRegException for the first parameter that is null or a blank String.
     */
    public static void paramsValidate(Object... params) {
        if (params == null) {
            throw new UnifiedRegException("参数不能为空");
        }
        for (Object param : params) {
            if (param == null || (param instanceof String && ((String) param).trim().isEmpty())) {
                throw new UnifiedRegException("参数不能为空");
            }
        }
    }
}
