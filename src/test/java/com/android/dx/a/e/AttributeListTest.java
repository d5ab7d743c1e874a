package com.android.dx.a.e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The attribute list of a class file: lookups by name, and the fixed-size list rules it rests on. */
public class AttributeListTest {
    private static final com.android.dx.a.a.h LINES = new com.android.dx.a.a.h(com.android.dx.a.b.o.a);
    private static final com.android.dx.a.a.p SOURCE = new com.android.dx.a.a.p(null);
    private static final com.android.dx.a.a.h MORE_LINES = new com.android.dx.a.a.h(com.android.dx.a.b.o.a);

    private static l list() {
        l list = new l(3);
        list.a(0, LINES);
        list.a(1, SOURCE);
        list.a(2, MORE_LINES);
        return list;
    }

    @Test
    void findsAttributesByNameInOrder() {
        l list = list();
        assertSame(SOURCE, list.a("SourceFile"));
        assertSame(LINES, list.a("LineNumberTable"));
        assertSame(MORE_LINES, list.a(LINES));
        assertNull(list.a(MORE_LINES));
        assertNull(list.a("Code"));
        assertNull(list.a(new com.android.dx.a.a.h(com.android.dx.a.b.o.a)));
    }

    @Test
    void anImmutableListRefusesChanges() {
        l list = list();
        list.c_();
        assertThrows(com.android.dx.f.w.class, () -> list.a(0, SOURCE));
        assertTrue(new l(0).l());
    }

    @Test
    void anIndexOutsideTheListIsRefused() {
        assertThrows(IndexOutOfBoundsException.class, () -> list().a(3));
        assertThrows(IndexOutOfBoundsException.class, () -> list().a(-1));
    }

    @Test
    void shrinkingDropsTheHoles() {
        l list = new l(3);
        list.a(1, SOURCE);
        list.i();
        assertEquals(1, list.b());
        assertSame(SOURCE, list.a(0));

        l empty = new l(2);
        empty.i();
        assertEquals(0, empty.b());
        assertTrue(empty.l());
    }
}
