package com.android.dx.e;

/**
 * The pass that {@link B} runs for {@link C#d}: it works over one method, whose registers it
 * rewrites through {@link d}.
 */
public class b {
    /** {@code non-null;} the method under work */
    final Q a;

    private b(Q graph) {
        this.a = graph;
    }

    /**
     * Runs the pass over a method.
     *
     * @param graph {@code non-null;} the method
     */
    public static void a(Q graph) {
        new b(graph);
    }
}
