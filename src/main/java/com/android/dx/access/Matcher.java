/*
 * Declares two method-matching checks, by from/to values or by registers, plus a size count.
 */
package com.android.dx.access;

import com.android.dx.d.b.u;
import com.android.dx.d.b.x;

public interface Matcher {
  boolean matches(MethodHandleRef method, u from, u to);
  boolean matches(MethodHandleRef method, x registers);
  int size();
}
