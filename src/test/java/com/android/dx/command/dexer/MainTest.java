package com.android.dx.command.dexer;

import static com.android.dx.command.MainTest.assertStopsAtStub;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path dir;

    /** Runs the dexer as the README does: it stops while parsing its arguments, before any output. */
    @Test
    void dexerRunsToItsFirstStub() throws IOException {
        Files.write(dir.resolve("A.class"), new byte[] {(byte) 0xca, (byte) 0xfe, (byte) 0xba, (byte) 0xbe});
        Path dex = dir.resolve("classes.dex");
        LinkageError error = assertThrows(LinkageError.class,
                () -> Main.main(new String[] {"--output=" + dex, dir.toString()}));
        assertStopsAtStub(DexerArguments.class, error);
        assertStopsAtStub(Main.class, error);
        assertFalse(Files.exists(dex));
    }
}
