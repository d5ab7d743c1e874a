package com.android.dx.b.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class a$d {
    public static String D(String text) {
        return text;
    }
}
