package com.lannotec.binary;

import static com.android.dx.command.MainTest.assertStopsAtStub;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class BinaryReaderTest {
    @Test
    void parsingADocumentRunsToItsFirstStub() {
        // A document chunk holding a string pool with the one UTF-8 string "a".
        byte[] document = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 3).putShort((short) 8).putInt(44)
                .putShort((short) 1).putShort((short) 28).putInt(36)
                .putInt(1).putInt(0).putInt(1 << 8).putInt(32).putInt(0)
                .putInt(0).put(new byte[] {1, 1, 'a', 0})
                .array();
        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, () -> new BinaryReader(document).parse());
        assertStopsAtStub(BinaryReader.class, error);
    }
}
