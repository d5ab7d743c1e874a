package com.android.dx.concat;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class c$j {
    static String m(String text) {
        return text;
    }
}
