package com.galletec.nxt.utils;

import org.apache.commons.lang3.SystemUtils;

public class OSDetection {

    public static boolean isWindows() {
        return SystemUtils.IS_OS_WINDOWS;
    }
}
