package com.android.dx.constant;

import com.android.dx.b.c.v;
import com.android.dx.constant2.Constant;
import java.util.Collection;

/** A section of the dex file: a named run of items, readable once its indices are assigned. */
public abstract class ItemSection {
    private final String name;
    private final v file;
    private final int alignment;
    private int fileOffset = -1;
    private boolean prepared;

    public ItemSection(String name, v file, int alignment) {
        this.name = name;
        this.file = file;
        this.alignment = alignment;
    }

    public abstract Collection<? extends Item> items();

    public abstract IndexedOperand get(Constant constant);

    protected abstract void assignIndices();

    /** Assigns the indices; from then on the section is read, not added to. */
    public final void prepare() {
        checkWritable();
        assignIndices();
        prepared = true;
    }

    /** Places the section at its offset in the file. */
    public final void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    protected final void checkReadable() {
        if (!prepared) {
            throw new IllegalStateException(name);
        }
    }

    protected final void checkWritable() {
        if (prepared) {
            throw new IllegalStateException(name);
        }
    }

    public final int getFileOffset() {
        if (fileOffset < 0) {
            throw new IllegalStateException(name);
        }
        return fileOffset;
    }
}
