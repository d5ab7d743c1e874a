package com.lannotec.files;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class EncodedStrings {

    static String decode(String text) {
        return text;
    }
}
