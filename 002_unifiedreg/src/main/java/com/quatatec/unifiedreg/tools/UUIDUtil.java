package com.quatatec.unifiedreg.tools;

import java.util.UUID;

/**
 * Random identifiers.
 */
public class UUIDUtil {

    /**
     * 16 lower-case hex characters (64 random bits), e.g. "3f2a9c01d4e5b6a7".
     */
    public static String getUuid16() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
