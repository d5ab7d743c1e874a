package com.android.dx.io.intmap;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Y$J {
    static String x(String text) {
        return text;
    }
}
