package com.lannotec.pool;

/** An entry of a {@link Pool}: its text, its resource id (0 for none) and its index in the written pool. */
public class Symbol {
    public String data;
    public int id;
    public int index;
}
