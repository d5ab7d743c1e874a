package com.android.dx.a.b;

/**
 * Visitor that the simulator {@code J} hands each instruction of a block to.
 */
final class K {
    private final J a;

    K(J simulator) {
        this.a = simulator;
    }
}
