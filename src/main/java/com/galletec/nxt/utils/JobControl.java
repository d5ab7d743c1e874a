package com.galletec.nxt.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/** Marks the start and end of a named job and logs the time it took. */
public class JobControl {
    private static final Logger LOG = Logger.getLogger(JobControl.class.getName());
    private static final Map<String, Long> started = new ConcurrentHashMap<>();

    public static void startJob(String name) {
        started.put(name, System.nanoTime());
    }

    public static void endJob(String name) {
        Long start = started.remove(name);
        if (start != null) {
            LOG.info(name + ": " + (System.nanoTime() - start) / 1000000 + " ms");
        }
    }
}
