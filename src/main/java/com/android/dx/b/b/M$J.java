package com.android.dx.b.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class M$J {
    public static String R(String text) {
        return text;
    }
}
