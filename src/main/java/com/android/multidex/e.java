/*
 * Declares opening a named entry as a stream, a no-argument action, and listing names.
 */
package com.android.multidex;

import java.io.FileNotFoundException;
import java.io.InputStream;

interface e {

    char a = '/';

    InputStream a(String entryName) throws d, FileNotFoundException;

    void a();

    Iterable<String> b();

}
