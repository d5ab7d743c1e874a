package com.lannotec.callsite3;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class KindStrings {
    static String decode(String text) {
        return text;
    }
}
