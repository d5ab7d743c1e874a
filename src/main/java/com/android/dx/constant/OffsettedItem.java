package com.android.dx.constant;

import com.android.dx.util.AnnotatedOutput;

/** An item placed at an aligned offset within a section, whose write size may be known only once it is placed. */
public abstract class OffsettedItem extends Item {
    private final int alignment;
    private int writeSize;
    private int offset = -1;

    public OffsettedItem(int alignment, int writeSize) {
        this.alignment = alignment;
        this.writeSize = writeSize;
    }

    public abstract ItemType getResult();

    public abstract void visit(DexWriter writer);

    public abstract String typeName();

    /**
     * Places this item in the section at the given offset, aligned up.
     *
     * @return the aligned offset
     */
    public final int place(ItemSection section, int offset) {
        int mask = alignment - 1;
        this.offset = (offset + mask) & ~mask;
        onPlaced(section, this.offset);
        return this.offset;
    }

    protected abstract void onPlaced(ItemSection section, int offset);

    protected abstract void writeContents(DexWriter writer, AnnotatedOutput out);

    /** Sets the write size, once. */
    public final void setWriteSize(int writeSize) {
        if (this.writeSize >= 0) {
            throw new UnsupportedOperationException();
        }
        this.writeSize = writeSize;
    }

    /** The offset of this item, as hexadecimal text. */
    public final String toHumanString() {
        return Integer.toHexString(offset);
    }
}
