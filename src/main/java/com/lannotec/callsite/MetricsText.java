package com.lannotec.callsite;

/** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
final class MetricsText {
    static String decode(String text) {
        return text;
    }
}
