package com.galletec.nxt.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/** File helpers, handed on to commons-io; a failed read throws an UncheckedIOException. */
public class FileUtils {

    public static List<String> readLines(File file) {
        try {
            return org.apache.commons.io.FileUtils.readLines(file, Charset.defaultCharset());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static List<String> readLines(InputStream in, String charsetName) {
        return org.apache.commons.io.IOUtils.readLines(in, Charset.forName(charsetName));
    }

    /** Gives the path this system's separators. */
    public static String fixSeparator(String path) {
        return FilenameUtils.separatorsToSystem(path);
    }
}
