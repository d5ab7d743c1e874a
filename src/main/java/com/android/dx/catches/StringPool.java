package com.android.dx.catches;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class StringPool {
    static String unpack(String text) {
        return text;
    }

    static String intern(String text) {
        return text;
    }
}
