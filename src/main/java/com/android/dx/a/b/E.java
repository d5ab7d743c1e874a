package com.android.dx.a.b;

/**
 * The register allocator that {@code G} remaps blocks for.
 */
final class E {
}
