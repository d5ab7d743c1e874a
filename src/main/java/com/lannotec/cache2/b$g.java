package com.lannotec.cache2;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class b$g {

    static String G(String text) {
        return text;
    }
}
