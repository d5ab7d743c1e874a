package com.android.dx.d.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class c$b {
    public static String e(String text) {
        return text;
    }
}
