package com.lannotec.callsite3;

final class NoOpProgressListener implements ProgressListener {

    @Override
    public void onProgress(long curr, long total) {
        // nothing to do here
    }
}
