package com.android.dx.b.c;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class F$i {
    public static String L(String text) {
        return text;
    }
}
