package com.android.dx.b.b.dispatch;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class s$t {
    public static String K(String text) {
        return text;
    }
}
