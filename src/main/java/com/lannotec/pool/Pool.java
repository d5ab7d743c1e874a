package com.lannotec.pool;

import java.util.List;

/** The string pool of a binary document: its strings, the style spans of each and the resource ids. */
public class Pool {
    public String[] strings;
    public List<Key>[] lists;
    public int[] offsets;
    public int count;
}
