package com.android.dx.e;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class j$B {
    public static String d(String text) {
        return text;
    }
}
