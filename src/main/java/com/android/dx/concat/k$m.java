package com.android.dx.concat;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class k$m {
    static String W(String text) {
        return text;
    }
}
