package com.android.dx.catches;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class Texts {
    static String unpack(String text) {
        return text;
    }
}
