package com.lannotec.binary;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class StringStore {

    static String resolve(String text) {
        return text;
    }
}
