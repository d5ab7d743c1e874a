package com.android.dx.command.dexer;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Messages {
    static String text(String text) {
        return text;
    }
}
