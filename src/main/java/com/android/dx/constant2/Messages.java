package com.android.dx.constant2;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Messages {
    static String text(String text) {
        return text;
    }

    static String decryptString(String text) {
        return text;
    }
}
