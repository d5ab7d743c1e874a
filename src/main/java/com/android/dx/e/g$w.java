package com.android.dx.e;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class g$w {
    public static String t(String text) {
        return text;
    }
}
