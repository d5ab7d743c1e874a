package com.android.dx.a.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class p$j {
    public static String a(String text) {
        return text;
    }
}
