package com.android.dx.a.e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The attribute list of a class file: lookups by name, and the fixed-size list rules it rests on. */
public class AttributeListTest {
    private static final a_2 LINES = raw("lines");
    private static final a_2 SOURCE = raw("source");
    private static final a_2 MORE_LINES = raw("lines");

    /** An attribute as the factory keeps it: raw, under the name the class file gives. */
    private static a_2 raw(String name) {
        return new com.android.dx.a.a.x(name, new com.android.dx.util.ByteSlice(new byte[6]), 0, 0, null);
    }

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
        assertSame(SOURCE, list.a("source"));
        assertSame(LINES, list.a("lines"));
        assertSame(MORE_LINES, list.a(LINES));
        assertNull(list.a(MORE_LINES));
        assertNull(list.a("code"));
        assertNull(list.a(raw("lines")));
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
