package com.android.dx.e.editor;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
public class EncodedStrings {
    public static String decode(String text) {
        return text;
    }
}
