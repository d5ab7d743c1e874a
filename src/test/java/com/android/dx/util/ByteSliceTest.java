package com.android.dx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class ByteSliceTest {
    private static final byte[] DATA = {0x01, (byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe, 0x00, (byte) 0xff, 0x7f};

    @Test
    void readsBigEndianValuesRelativeToTheSubSlice() {
        ByteSlice slice = new ByteSlice(DATA).subSlice(1, 8);

        assertEquals(7, slice.length());
        assertEquals(0xcafebabe, slice.readInt(0));
        assertEquals(0xbabe, slice.readUnsignedShort(2));
        assertEquals(0xff, slice.readUnsignedByte(5));
        assertEquals(-1, slice.readByte(5));
        assertEquals(1, slice.absoluteOffset(0, DATA));
    }

    @Test
    void streamReadsTheSliceAndEndsAtItsEnd() throws IOException {
        DataInputStream in = new ByteSlice(DATA, 1, 6).newInputStream();

        assertEquals(0xcafebabe, in.readInt());
        assertEquals(0, in.read());
        assertEquals(-1, in.read());
    }
}
