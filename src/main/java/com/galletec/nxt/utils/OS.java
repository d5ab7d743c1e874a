package com.galletec.nxt.utils;

import java.io.IOException;
import java.io.UncheckedIOException;

public class OS {

    /** Runs the command with this process's input and output, and waits for it; returns its exit code. */
    public static int exec(String[] command) {
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
