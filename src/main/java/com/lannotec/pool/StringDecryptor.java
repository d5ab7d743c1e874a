package com.lannotec.pool;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class StringDecryptor {

    static String decryptString(String text) {
        return text;
    }
}
