/*
 * Holds two public int values, both set by its constructor.
 */
package com.android.dx.b.c;

class q {
  public int a;
  public int b;

  public q(int first, int second) {
    this.a = first;
    this.b = second;
  }
}
