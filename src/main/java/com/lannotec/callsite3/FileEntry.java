package com.lannotec.callsite3;

import java.io.File;

/** A file of a file list, keyed by its path and by its name. */
public class FileEntry {
    public final File file;
    public final String primaryKey;
    public final String secondaryKey;

    public FileEntry(File file) {
        this.file = file;
        this.primaryKey = file.getPath();
        this.secondaryKey = file.getName();
    }
}
