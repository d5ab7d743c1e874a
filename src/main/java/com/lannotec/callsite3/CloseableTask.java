package com.lannotec.callsite3;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.Callable;

/** A copy task: its result comes from value(), and the closeable is closed afterwards when asked to. */
abstract class CloseableTask implements Callable<Object> {
    final Closeable closeable;
    final boolean closeOnEnd;

    CloseableTask(Closeable closeable, boolean closeOnEnd) {
        this.closeable = closeable;
        this.closeOnEnd = closeOnEnd;
    }

    protected Object value() throws IOException {
        return null;
    }

    @Override
    public Object call() throws IOException {
        try {
            return value();
        } finally {
            if (closeOnEnd && closeable != null) {
                closeable.close();
            }
        }
    }
}
