/*
 * Output stream that accepts writes and discards every byte.
 */
package com.android.dx.command;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public void write(int i) {
    }
}
