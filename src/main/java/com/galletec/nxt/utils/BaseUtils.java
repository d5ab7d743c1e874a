package com.galletec.nxt.utils;

public class BaseUtils {

    /** The folder the program runs in. */
    public static String getWorkDirS() {
        return System.getProperty("user.dir");
    }
}
