package com.android.dx.a.d;

/** Holder of a stand-in decoder for the hidden strings. */
final class SwitchPayloadBuilder {
    /** Stand-in decoder: it decodes nothing and hands back the text it is given. */
    static final class StringDecryptor {
        static String decryptString(String text) {
            return text;
        }
    }
}
