package com.android.multidex;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
class MainDexListBuilder$d {
    static String O(String text) {
        return text;
    }
}
