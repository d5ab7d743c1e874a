package com.android.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class j$m {
    public static String K(String text) {
        return text;
    }
}
