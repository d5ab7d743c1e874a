/*
 * Interface requiring an f, a HashSet of com.android.dx.d.d.c values, and a boolean.
 */
package com.android.dx.b.b;

import java.util.HashSet;

public interface c {
    f a();

    HashSet<com.android.dx.d.d.c> c();

    boolean b();
}
