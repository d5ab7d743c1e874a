package com.android.dx.a.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class Texts {
    public static String decode(String text) {
        return text;
    }
}
