package com.android.dx.command.findusages;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class TextUtil {
    static String decode(String text) {
        return text;
    }
}
