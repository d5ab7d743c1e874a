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
    void itemIsPlacedAtItsAlignedOffsetAndWrittenThere() {
        v file = new v(new com.android.dx.b.a_2());
        X typeIds = file.k();
        typeIds.b(5);
        T item = new T(4, 4) {
            @Override
            public I a() {
                return null;
            }

            @Override
            public void a(v writer) {
            }

            @Override
            public String b() {
                return "";
            }

            @Override
            protected void a_(v writer, com.android.dx.util.AnnotatedOutput out) {
                out.writeInt(1);
            }
        };

        assertEquals(4, item.b(typeIds, 3));
        assertEquals("[c]", item.i());
        com.android.dx.util.AnnotatedByteOutput out = new com.android.dx.util.AnnotatedByteOutput();
        out.writeZeros(9);
        item.a(file, out);
        assertEquals(16, out.size());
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
