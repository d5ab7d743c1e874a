package com.android.dx.util;

import java.io.DataInputStream;

/**
 * A {@link DataInputStream} reading from a {@link SourceInputStream}.
 */
public class ByteSliceInputStream extends DataInputStream {

    private final SourceInputStream stream;

    public ByteSliceInputStream(SourceInputStream stream) {
        super(stream);
        this.stream = stream;
    }
}
