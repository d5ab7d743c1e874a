package com.android.dx.a.d;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class k$m {
    public static String W(String text) {
        return text;
    }
}
