package com.android.dx.e;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class h$o {
    public static String T(String text) {
        return text;
    }
}
