package com.android.dx.e;

/**
 * A pass over one method whose registers it rewrites through {@link n}.
 */
class m {
    /** {@code non-null;} the method under work */
    final Q a;

    m(Q graph) {
        this.a = graph;
    }
}
