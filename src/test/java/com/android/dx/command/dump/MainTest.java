package com.android.dx.command.dump;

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

    /** Runs the class dumper as the README does, on a class file. */
    @Test
    void dumperRunsToItsFirstStub() throws IOException {
        Path classFile = Files.write(dir.resolve("A.class"),
                new byte[] {(byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe, 0, 0, 0, 50});
        LinkageError error = assertThrows(LinkageError.class, () -> Main.main(new String[] {classFile.toString()}));
        assertStopsAtStub(Main.class, error);
    }
}
