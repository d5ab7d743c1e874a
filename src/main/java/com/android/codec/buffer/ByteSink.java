package com.android.codec.buffer;

import com.android.dx.util.ByteSlice;

/** A growing sequence of bytes that values are written to in the dex byte order. */
public interface ByteSink {
    int size();

    void checkSize(int expectedSize);

    void writeByte(int value);

    void writeShort(int value);

    void writeInt(int value);

    void writeLong(long value);

    int writeUleb128(int value);

    int writeSleb128(int value);

    void write(ByteSlice data);

    void write(byte[] data, int offset, int length);

    void write(byte[] data);

    void writeZeros(int count);

    void alignTo(int alignment);
}
