package com.android.dx.linkage;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class ErrorText {
    static String of(String text) {
        return text;
    }
}
