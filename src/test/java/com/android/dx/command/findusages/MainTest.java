package com.android.dx.command.findusages;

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

    /** Runs find-usages as the README does: it reads the dex file, then stops at the finder's first stub. */
    @Test
    void finderRunsToItsFirstStub() throws IOException {
        Path dex = Files.write(dir.resolve("classes.dex"), "dex\n035\0".getBytes("US-ASCII"));
        LinkageError error = assertThrows(LinkageError.class,
                () -> Main.main(new String[] {dex.toString(), "java.lang.Object", "toString"}));
        assertStopsAtStub(UsageFinder.class, error);
        assertStopsAtStub(Main.class, error);
    }
}
