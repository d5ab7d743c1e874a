package com.android.dx.io;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DexIndexPrinterTest {
    @TempDir
    Path dir;

    /** Runs the printer as the README does, on a dex file holding just its header. */
    @Test
    void readsTheDexFileAndRunsToItsFirstStub() throws IOException {
        ByteBuffer header = ByteBuffer.allocate(0x70).order(ByteOrder.LITTLE_ENDIAN);
        header.put("dex\n035\0".getBytes("US-ASCII"));
        header.putInt(0x20, 0x70).putInt(0x24, 0x70).putInt(0x28, 0x12345678);
        Path dex = Files.write(dir.resolve("classes.dex"), header.array());

        NoSuchMethodError error = assertThrows(NoSuchMethodError.class,
                () -> DexIndexPrinter.main(new String[] {dex.toString()}));
        assertTrue(Arrays.stream(error.getStackTrace())
                .anyMatch(e -> e.getClassName().equals(DexIndexPrinter.class.getName())));
    }

    @Test
    void aMissingFileFailsBeforeAnyStub() {
        assertThrows(IOException.class,
                () -> DexIndexPrinter.main(new String[] {new File(dir.toFile(), "none.dex").getPath()}));
    }
}
