package com.android.dx.command.annotool;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Strings {
    static String resolve(String text) {
        return text;
    }
}
