package com.android.multidex;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
class MainDexListBuilder$StringDecoder {
    static String decode(String text) {
        return text;
    }
}
