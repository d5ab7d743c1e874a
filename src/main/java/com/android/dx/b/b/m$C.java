package com.android.dx.b.b;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class m$C {
    public static String n(String text) {
        return text;
    }
}
