/*
 * Indexed table of h entries on superclass storage, casting on read and widening on write.
 */
package com.android.dx.a.e;

public final class q extends com.android.dx.f.k implements i {
  public q(int size) {
    super(size);
  }

  @Override
  public h a(int hidden) {
    return (h) f(hidden);
  }

  public void a(int hidden, h cpe) {
    a(hidden, (Object) cpe);
  }
}
