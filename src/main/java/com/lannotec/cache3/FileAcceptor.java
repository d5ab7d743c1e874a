package com.lannotec.cache3;

import java.io.File;
import java.io.FileFilter;

/** Accepts the plug-in files of a folder: the jar files in it. */
public class FileAcceptor implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".jar");
    }
}
