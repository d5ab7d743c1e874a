package com.android.dx.b.c;

import java.util.Comparator;

/**
 * Orders annotation items in their natural order.
 */
final class c implements Comparator<a_2> {
    @Override
    public int compare(a_2 one, a_2 two) {
        return one.compareTo(two);
    }
}
