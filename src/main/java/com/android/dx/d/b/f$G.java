package com.android.dx.d.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class f$G {
    public static String E(String text) {
        return text;
    }
}
