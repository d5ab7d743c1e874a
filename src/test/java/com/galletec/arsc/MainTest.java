package com.galletec.arsc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    @TempDir
    Path dir;

    @Test
    void packerRunsToItsFirstStubBeforeWritingTheOutput() throws IOException {
        Path work = Files.createDirectories(dir.resolve("work/res/values"));
        Files.write(work.resolve("strings.xml"), "<resources/>".getBytes(StandardCharsets.UTF_8));
        Path input = dir.resolve("in.zip");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(input))) {
            zip.putNextEntry(new ZipEntry("package"));
            zip.write("com.example.app".getBytes(StandardCharsets.UTF_8));
        }
        Path output = dir.resolve("out.zip");
        String[] args = {dir.resolve("work").toString(), output.toString(), input.toString()};

        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, () -> Main.main(args));

        assertTrue(Arrays.stream(error.getStackTrace()).anyMatch(e -> e.getClassName().equals(Main.class.getName())),
                () -> "Main is not on the stack of " + error);
        assertFalse(Files.exists(output));
    }
}
