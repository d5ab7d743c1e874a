package com.android.dx.e.a;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class s$j {
    public static String f(String text) {
        return text;
    }
}
