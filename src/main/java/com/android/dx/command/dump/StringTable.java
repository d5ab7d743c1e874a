package com.android.dx.command.dump;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class StringTable {
    static String decode(String text) {
        return text;
    }

    static String get(String text) {
        return text;
    }
}
