/*
 * Callbacks for an entry (name, a long and bytes), for errors and for files.
 */
package com.android.dx.concat;

import java.io.File;

public interface EntryVisitor {
    boolean visitEntry(String string, long l, byte[] bs);
    
    void onError(Exception exception);
    
    void visitFile(File file);
}
