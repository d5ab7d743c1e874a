package com.android.dx.command.dump;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class b$e {
    static String Z(String text) {
        return text;
    }
}
