package com.lannotec.cache;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class Strings {

    static String decode(String text) {
        return text;
    }
}
