package com.android.dx.a.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class v$F {
    public static String S(String text) {
        return text;
    }
}
