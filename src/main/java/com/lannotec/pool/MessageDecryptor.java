package com.lannotec.pool;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class MessageDecryptor {

    static String decrypt(String text) {
        return text;
    }
}
