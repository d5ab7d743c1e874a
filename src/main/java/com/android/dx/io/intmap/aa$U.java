package com.android.dx.io.intmap;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class aa$U {
    static String J(String text) {
        return text;
    }
}
