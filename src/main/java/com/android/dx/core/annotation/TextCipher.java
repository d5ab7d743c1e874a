package com.android.dx.core.annotation;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class TextCipher {
    static String decrypt(String text) {
        return text;
    }
}
