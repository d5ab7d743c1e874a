package com.android.dx.d.c;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ATest {

    @Test
    void wideEntryHoldsTwoSlots() {
        A pool = new A(4);
        pool.a(2, n.a(7));
        pool.a(1, t.a(5L));
        assertEquals(t.a(5L), pool.c(1));
        assertNull(pool.c(2));

        pool.a(2, n.a(9));
        assertNull(pool.c(1));
        assertEquals(n.a(9), pool.c(2));
    }

    @Test
    void rejectsSlotZeroAndWideEntryInLastSlot() {
        A pool = new A(3);
        assertThrows(IllegalArgumentException.class, () -> pool.a(0, n.a(1)));
        assertThrows(IllegalArgumentException.class, () -> pool.a(2, t.a(1L)));
        assertNull(pool.b(0));
    }
}
