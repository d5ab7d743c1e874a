package com.android.dx.d.d;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class b$d {
    public static String q(String text) {
        return text;
    }
}
