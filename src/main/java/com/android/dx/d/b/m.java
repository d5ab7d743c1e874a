/*
 * Visitor with one callback per node kind; j.a(m) calls the a(j) one.
 */
package com.android.dx.d.b;

public interface m {
  void a(s operandNode);

  void a(r indexedRef);

  void a(F c);

  void a(com.android.dx.access.GroupNode groupNode);

  void a(H handlerNode);

  void a(j itemList);
}
