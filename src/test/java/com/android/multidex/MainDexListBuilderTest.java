package com.android.multidex;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class MainDexListBuilderTest {
    @TempDir
    Path dir;

    /** Runs a program on a jar of roots and a class path made here, and asserts it stops at its own first stub. */
    private void assertRunsToItsFirstStub(Class<?> program, Executable start) {
        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, start);
        assertTrue(Arrays.stream(error.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(program.getName())),
                () -> program.getName() + " is not on the stack of " + error);
    }

    /** Writes a jar holding one class file, this test's own. */
    private String rootsJar() throws IOException {
        Path jar = dir.resolve("roots.jar");
        try (OutputStream out = Files.newOutputStream(jar);
                ZipOutputStream zip = new ZipOutputStream(out);
                InputStream in = getClass().getResourceAsStream("MainDexListBuilderTest.class")) {
            zip.putNextEntry(new ZipEntry("com/android/multidex/MainDexListBuilderTest.class"));
            in.transferTo(zip);
        }
        return jar.toString();
    }

    @Test
    void mainDexListBuilderRunsToItsFirstStub() throws IOException {
        String jar = rootsJar();
        String classPath = jar + java.io.File.pathSeparator + Files.createDirectory(dir.resolve("classes"));
        assertRunsToItsFirstStub(MainDexListBuilder.class, () -> MainDexListBuilder.main(new String[] {jar, classPath}));
    }

    @Test
    void classReferenceListBuilderRunsToItsFirstStub() throws IOException {
        String jar = rootsJar();
        assertRunsToItsFirstStub(ClassReferenceListBuilder.class,
                () -> ClassReferenceListBuilder.main(new String[] {jar, jar}));
    }
}
