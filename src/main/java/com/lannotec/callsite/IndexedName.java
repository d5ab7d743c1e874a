/*
 * Pairs a fixed integer index with a text value that can be reassigned.
 */
package com.lannotec.callsite;

public class IndexedName {
    public final int index;
    public String text;

    public IndexedName(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
