package com.lannotec.cache3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginLoaderTest {
    @TempDir
    Path dir;

    @Test
    void missingJarEndsInLoadExceptionBeforeAnyStub() {
        File jar = dir.resolve("absent.jar").toFile();

        LoadException error = assertThrows(LoadException.class, () -> new PluginLoader(jar));

        assertTrue(error.getCause() instanceof IOException, () -> "cause is not an IOException: " + error.getCause());
        assertEquals(jar.getPath(), error.getCause().getMessage());
    }
}
