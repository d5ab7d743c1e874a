package com.android.dx.d.c;

/**
 * A pool of constants, indexed from 1.
 */
public interface b {

    /**
     * @return the number of slots, slot 0 included
     */
    int a();

    /**
     * @param n the index
     * @return {@code null-ok;} the entry there, null for an empty slot
     */
    a_2 c(int n);

    /**
     * @param n the index
     * @return {@code null-ok;} the entry there, null for index 0
     */
    a_2 b(int n);

    /**
     * @param n the index
     * @return {@code non-null;} the entry there; an empty slot is an error
     */
    a_2 a(int n);

    /**
     * @return {@code non-null;} all the entries, slot 0 included
     */
    a_2[] b();
}
