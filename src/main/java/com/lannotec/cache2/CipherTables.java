package com.lannotec.cache2;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class CipherTables {

    static String decryptString(String text) {
        return text;
    }
}
