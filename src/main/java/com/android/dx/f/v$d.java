package com.android.dx.f;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class v$d {
    public static String q(String text) {
        return text;
    }
}
