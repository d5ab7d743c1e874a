/*
 * Returns an int for a constant; j.a passes the implementation onward.
 */
package com.android.dx.b.b;

public interface k {

    int a(com.android.dx.d.c.a_2 constant);
}
