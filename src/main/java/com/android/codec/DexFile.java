package com.android.codec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** A dex file, read whole into memory. */
public final class DexFile {
    private final byte[] data;

    public DexFile(File file) throws IOException {
        data = Files.readAllBytes(file.toPath());
    }
}
