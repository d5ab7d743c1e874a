package com.android.dx.b.b;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CatchRangeTest {
    @Test
    void rangeRefusesANegativeStartAndAnEmptySpan() {
        assertThrows(IllegalArgumentException.class, () -> new g(-1, 4, d.a));
        assertThrows(IllegalArgumentException.class, () -> new g(4, 4, d.a));
    }
}
