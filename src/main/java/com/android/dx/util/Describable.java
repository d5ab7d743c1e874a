package com.android.dx.util;

/** Something that describes itself in text for a reader. */
public interface Describable {
    String describe();
}
