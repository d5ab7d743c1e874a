package com.android.dx.d.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class d$d {
    public static String X(String text) {
        return text;
    }
}
