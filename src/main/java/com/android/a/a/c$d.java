package com.android.a.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class c$d {
    public static String M(String text) {
        return text;
    }
}
