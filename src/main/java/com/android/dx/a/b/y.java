package com.android.dx.a.b;

/**
 * A block of code whose registers and instructions the bit sets of {@code F}
 * and the remapper {@code G} are sized from.
 */
final class y {
}
