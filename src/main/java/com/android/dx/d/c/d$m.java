package com.android.dx.d.c;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class d$m {
    public static String Y(String text) {
        return text;
    }
}
