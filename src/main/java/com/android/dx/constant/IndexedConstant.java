package com.android.dx.constant;

import com.android.dx.b.c.v;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;
import java.io.PrintWriter;

/** An entry of the dex file that holds an index of its own. */
public abstract class IndexedConstant extends IndexedOperand {
    private final int index;

    public IndexedConstant(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public abstract void writeTo(v writer);

    public abstract Utf8Constant getType();

    public abstract String describe();

    public abstract void dump(PrintWriter out, boolean verbose);

    public abstract int encode(v writer, AnnotatedOutput out, int insnIndex, int addressCount);
}
