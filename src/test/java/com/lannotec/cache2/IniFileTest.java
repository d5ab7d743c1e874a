package com.lannotec.cache2;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.android.dx.command.MainTest;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IniFileTest {
    @TempDir
    Path dir;

    /** The class's logger is looked up through its own stub when the class loads, before any section is read. */
    @Test
    void parsingSectionsRunsToItsFirstStub() throws Exception {
        Path ini = Files.writeString(dir.resolve("settings.ini"), "[main]\nname = demo\nsize=3\n\n[other]\nkey=value\n");

        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, () -> new IniFile(ini.toFile()).parseSections());
        MainTest.assertStopsAtStub(IniFile.class, error);
    }
}
