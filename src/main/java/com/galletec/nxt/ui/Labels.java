package com.galletec.nxt.ui;

/** Decoder stand-in: decodes nothing; it hands back the text it is given. */
final class Labels {

    static String get(String text) {
        return text;
    }
}
