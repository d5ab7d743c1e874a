package com.android.dx.command.annotool;

import static com.android.dx.command.MainTest.assertStopsAtStub;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path dir;

    /** Runs the annotation tool as the README does, on a folder holding one class file. */
    @Test
    void scannerRunsToItsFirstStub() throws IOException {
        Files.write(dir.resolve("A.class"), new byte[] {(byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe});
        LinkageError error = assertThrows(LinkageError.class, () -> Main.main(new String[] {dir.toString()}));
        assertStopsAtStub(Main.class, error);
    }
}
