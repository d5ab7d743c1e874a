package com.android.codec;

/** A list of type indexes in a dex file; the lists are sorted. */
public interface TypeList extends Comparable<TypeList> {
}
