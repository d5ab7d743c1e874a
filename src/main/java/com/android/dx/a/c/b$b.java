package com.android.dx.a.c;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class b$b {
    public static String j(String text) {
        return text;
    }
}
