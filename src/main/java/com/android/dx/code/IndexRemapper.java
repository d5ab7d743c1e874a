package com.android.dx.code;

/**
 * Maps the indices of the items of one input dex file to their indices in
 * the merged output.
 */
class IndexRemapper {
    /** {@code non-null;} new index of each item that fits in 16 bits, by old index */
    short[] shortValues;
}
