package com.android.dx.util;

import java.io.InputStream;

/**
 * An {@link InputStream} that reads the bytes of a {@link ByteSlice}, from
 * its start to its end.
 */
public class SourceInputStream extends InputStream {
    /** {@code non-null;} the slice read from */
    private final ByteSlice slice;

    /** {@code >= 0;} the offset of the next byte to read */
    private int cursor;

    /**
     * Constructs an instance.
     *
     * @param slice {@code non-null;} the slice to read from
     */
    public SourceInputStream(ByteSlice slice) {
        this.slice = slice;
        this.cursor = 0;
    }

    /** {@inheritDoc} */
    @Override
    public int read() {
        if (cursor >= slice.length()) {
            return -1;
        }
        return slice.readUnsignedByte(cursor++);
    }
}
