package com.galletec.arsc;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class b$Main {

    static String H(String text) {
        return text;
    }
}
