package com.android.dx.a.e;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public final class e$j {
    public static String C(String text) {
        return text;
    }
}
