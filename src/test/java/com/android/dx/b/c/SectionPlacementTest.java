package com.android.dx.b.c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SectionPlacementTest {
    @Test
    void sectionStartsAtTheNextAlignedOffsetAndIsPlacedOnce() {
        v file = new v(new com.android.dx.b.a_2());
        X typeIds = file.k();

        assertEquals(8, typeIds.b(5));
        assertEquals(8, typeIds.h());
        assertEquals(12, typeIds.c(4));
        assertThrows(RuntimeException.class, () -> typeIds.b(12));
        assertThrows(IllegalArgumentException.class, () -> file.m().b(-1));
    }

    @Test
    void alignmentMustBeAPowerOfTwo() {
        X.a(16);
        assertThrows(IllegalArgumentException.class, () -> X.a(3));
        assertThrows(IllegalArgumentException.class, () -> X.a(0));
    }

    @Test
    void annotationWidthBelowFortyIsRefused() {
        v file = new v(new com.android.dx.b.a_2());
        file.a(40);
        assertThrows(IllegalArgumentException.class, () -> file.a(39));
    }
}
