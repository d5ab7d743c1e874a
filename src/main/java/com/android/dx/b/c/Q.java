package com.android.dx.b.c;

import java.util.Comparator;

/**
 * Orders items by their type, then by their human-oriented form.
 */
final class Q implements Comparator<T> {
    @Override
    public int compare(T one, T two) {
        int result = one.a().compareTo(two.a());
        if (result != 0) {
            return result;
        }
        return one.b().compareTo(two.b());
    }
}
