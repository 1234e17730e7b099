/*
 * Holds the shared key name "traceId" for trace identifiers.
 */
package com.quatatec.unifiedreg.common.constants;

public class CommonConstants {

    public static final String TRACE_NAME = "traceId";
}
