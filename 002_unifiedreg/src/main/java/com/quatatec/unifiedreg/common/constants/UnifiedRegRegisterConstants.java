/*
 * Holds two Integer constants for registration: an effective-year value and a retry ceiling.
 */
package com.quatatec.unifiedreg.common.constants;

public class UnifiedRegRegisterConstants {

    public static final Integer UNIFIED_REG_REGISTER_EFFECTIVE_YEAR = 3;
    public static final Integer UNIFIED_REG_REGISTER_RETRY_MAX_COUNT = 5;

}
