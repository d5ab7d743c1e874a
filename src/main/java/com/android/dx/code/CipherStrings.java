package com.android.dx.code;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class CipherStrings {
    static String decryptString(String text) {
        return text;
    }
}
