package com.lannotec.callsite;

/** A value of a data block (a MarkupNode or IndexedEntries), its flag and its slot in the written table. */
public class TaggedValue {
    public Object value;
    public boolean flag;
    public int slot;
}
