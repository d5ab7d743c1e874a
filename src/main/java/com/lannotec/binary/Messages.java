package com.lannotec.binary;

/** Decoder stand-in: decodes nothing; each method hands back the text it is given. */
final class Messages {

    static String get(String text) {
        return text;
    }

    static String decode(String text) {
        return text;
    }
}
