package com.android.dx.e.a;

import com.android.dx.e.D;
import com.android.dx.e.F;
import com.android.dx.e.K;

import java.util.ArrayList;

/**
 * Visitor of the phi instructions of a block for {@link p}, over the blocks of the method.
 */
class s implements F {
    /** {@code non-null;} the blocks of the method, by index */
    final ArrayList<K> a;

    s(ArrayList<K> blocks) {
        this.a = blocks;
    }

    @Override
    public void a(D insn) {
    }
}
