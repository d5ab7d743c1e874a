package com.android.dx.util;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class ErrorMessages {
    static String get(String text) {
        return text;
    }
}
