package com.lannotec.cache2;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class StringCipher {

    static String decode(String text) {
        return text;
    }
}
