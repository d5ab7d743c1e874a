package com.android.dx.b.c;

/**
 * An item that is placed at an offset within a section, with an alignment
 * and a write size that may be fixed only when it is placed.
 */
public abstract class T extends H implements Comparable {
    /** alignment of the item, a power of two */
    private final int alignment;

    /** size of the item when written, or {@code -1} if not yet known */
    private int writeSize;

    /** {@code null-ok;} the section the item is placed in */
    private X addedTo;

    /** offset within the section, or {@code -1} if not yet placed */
    private int offset;

    public T(int alignment, int writeSize) {
        X.a(alignment);
        this.alignment = alignment;
        this.writeSize = writeSize;
        this.addedTo = null;
        this.offset = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return a((T) other) == 0;
    }

    @Override
    public final int compareTo(Object other) {
        T item = (T) other;
        if (this == item) {
            return 0;
        }
        I type = a();
        I otherType = item.a();
        if (type != otherType) {
            return type.compareTo(otherType);
        }
        return a(item);
    }

    /**
     * Compares this item with another of the same class.
     */
    protected int a(T other) {
        throw new UnsupportedOperationException("unsupported");
    }

    /**
     * Sets the write size, once.
     */
    public final void a(int writeSize) {
        if (writeSize < 0) {
            throw new IllegalArgumentException("writeSize < 0");
        }
        if (this.writeSize >= 0) {
            throw new UnsupportedOperationException("writeSize already set");
        }
        this.writeSize = writeSize;
    }

    @Override
    public final int d_() {
        if (writeSize < 0) {
            throw new UnsupportedOperationException("writeSize is unknown");
        }
        return writeSize;
    }

    @Override
    public final void a(v file, com.android.dx.util.AnnotatedOutput out) {
        out.alignTo(alignment);
        if (offset < 0 || addedTo.c(offset) != out.size()) {
            throw new RuntimeException("not placed at its offset");
        }
        a_(file, out);
    }

    /** Gets the alignment of this item. */
    public final int h() {
        return alignment;
    }

    /** Gets the absolute offset of this item. */
    public final int absoluteOffset() {
        if (addedTo == null) {
            throw new RuntimeException("not yet placed");
        }
        return addedTo.c(offset);
    }

    /** Gets the absolute offset of this item as human-oriented text. */
    public final String i() {
        return "[" + Integer.toHexString(absoluteOffset()) + ']';
    }

    /**
     * Places this item in the given section at the given offset (aligned up), and returns the offset.
     */
    public final int b(X section, int offset) {
        int mask = alignment - 1;
        offset = (offset + mask) & ~mask;
        this.addedTo = section;
        this.offset = offset;
        a(section, offset);
        return offset;
    }

    /**
     * Does whatever is needed once the item is placed; by default nothing.
     */
    protected void a(X section, int offset) {
    }

    /** Gets the human-oriented form of the contents of this item. */
    public abstract String b();

    /** Writes the contents of this item; its alignment has been written. */
    protected abstract void a_(v file, com.android.dx.util.AnnotatedOutput out);
}
