/*
 * Single test deciding whether a given name string is accepted.
 */
package com.android.dx.concat;

public interface NameFilter {
    boolean accept(String string);
}
