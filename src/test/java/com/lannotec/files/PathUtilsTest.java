package com.lannotec.files;

import static com.android.dx.command.MainTest.assertStopsAtStub;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathUtilsTest {
    @TempDir
    Path dir;

    @Test
    void copyRecursivelyRunsToItsFirstStubBeforeCopying() throws IOException {
        Path source = Files.createDirectories(dir.resolve("source/sub"));
        Files.write(source.resolve("a.txt"), "alpha".getBytes(StandardCharsets.UTF_8));
        Path target = dir.resolve("target");

        NoSuchMethodError error = assertThrows(NoSuchMethodError.class,
                () -> PathUtils.copyRecursively(dir.resolve("source"), target));

        assertStopsAtStub(PathUtils.class, error);
        assertFalse(Files.exists(target));
    }
}
