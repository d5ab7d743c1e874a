package com.android.dx.constant;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Messages {
    static String get(String text) {
        return text;
    }

    static String text(String text) {
        return text;
    }

    static String decode(String text) {
        return text;
    }
}
