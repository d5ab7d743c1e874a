package com.galletec.nxt.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

/** Stream helpers, handed on to commons-io. */
public class IOUtils {

    /** Reads the stream to its end. */
    public static byte[] readIs(InputStream in) throws IOException {
        return org.apache.commons.io.IOUtils.toByteArray(in);
    }

    public static List<String> readLines(InputStream in, Charset charset) {
        return org.apache.commons.io.IOUtils.readLines(in, charset);
    }

    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }
}
