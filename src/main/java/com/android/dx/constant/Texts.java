package com.android.dx.constant;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Texts {
    static String get(String text) {
        return text;
    }
}
