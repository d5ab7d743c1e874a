package com.android.dx.d.c;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class u$l {
    public static String m(String text) {
        return text;
    }
}
