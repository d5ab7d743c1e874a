package com.android.dx.d.d;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class d$c {
    public static String g(String text) {
        return text;
    }
}
