package com.android.dx.c;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class d$r {
    public static String y(String text) {
        return text;
    }
}
