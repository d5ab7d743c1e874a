package com.android.dx.access;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Labels {
    static String get(String text) {
        return text;
    }
}
