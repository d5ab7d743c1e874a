package com.android.dx.a.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class x$b {
    public static String w(String text) {
        return text;
    }
}
