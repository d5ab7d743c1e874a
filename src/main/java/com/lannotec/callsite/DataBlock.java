package com.lannotec.callsite;

import java.util.Map;
import java.util.TreeMap;

/** A sized byte buffer with a sorted value map. */
public class DataBlock {

    public final int length;
    public final byte[] data;
    public Map<Token, TaggedValue> lookup = new TreeMap<>();
    int offset;
    int limit;
    int marker;

    public DataBlock(final int length, final byte[] data) {
        this.length = length;
        this.data = data;
    }

}
