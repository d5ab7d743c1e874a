package com.android.dx.command;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

public class MainTest {
    /** Asserts that a program ran from its start into its own first call-site stub. */
    public static void assertStopsAtStub(Class<?> program, Throwable error) {
        assertTrue(error instanceof LinkageError, () -> "not a LinkageError: " + error);
        assertTrue(Arrays.stream(error.getStackTrace()).anyMatch(e -> e.getClassName().startsWith(program.getName())),
                () -> program.getName() + " is not on the stack of " + error);
    }

    @Test
    void frontCommandRunsToItsFirstStub() {
        NoSuchMethodError error = assertThrows(NoSuchMethodError.class, () -> Main.main(new String[] {"--dex", "--help"}));
        assertStopsAtStub(Main.class, error);
    }
}
