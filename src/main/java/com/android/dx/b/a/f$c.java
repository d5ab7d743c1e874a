package com.android.dx.b.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class f$c {
    public static String k(String text) {
        return text;
    }
}
