package com.android.dx.f;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class q$a {
    public static String g(String text) {
        return text;
    }
}
