package com.android.dx.access;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class StringLookup {
    static String decrypt(String text) {
        return text;
    }
}
