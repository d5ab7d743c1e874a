package com.android.dx.a.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class j$g {
    public static String y(String text) {
        return text;
    }
}
