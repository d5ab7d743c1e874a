package com.android.dx.e.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class h$l {
    public static String J(String text) {
        return text;
    }
}
