package com.android.dx.a.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class h$B {
    public static String w(String text) {
        return text;
    }
}
