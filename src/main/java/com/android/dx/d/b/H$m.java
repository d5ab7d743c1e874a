package com.android.dx.d.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class H$m {
    public static String l(String text) {
        return text;
    }
}
