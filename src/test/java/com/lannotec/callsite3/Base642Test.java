package com.lannotec.callsite3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Base642Test {
    /** A full block and the two padded tails. */
    @Test
    void bytesAreEncodedAsBase64() {
        assertEquals("TWFu", Base642.encodeToString(new byte[] {'M', 'a', 'n'}));
        assertEquals("TWE=", Base642.encodeToString(new byte[] {'M', 'a'}));
        assertEquals("TQ==", Base642.encodeToString(new byte[] {'M'}));
    }
}
