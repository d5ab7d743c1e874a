package com.galletec.nxt.utils;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ErrorUtils {

    /** The throwable's stack trace, as printed. */
    public static String getStackTrace(Throwable throwable) {
        return ExceptionUtils.getStackTrace(throwable);
    }
}
