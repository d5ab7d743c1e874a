/*
 * A callback that receives current and total progress counts; DEFAULT ignores every update.
 */
package com.lannotec.callsite3;

public interface ProgressListener {

    ProgressListener DEFAULT = new NoOpProgressListener();

    /**
     * Receives a progress update.
     */
    void onProgress(long curr, long total);
}
