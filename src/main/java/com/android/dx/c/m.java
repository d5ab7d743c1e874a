package com.android.dx.c;

/**
 * The index map that the instruction re-encoder {@code o} is given: it tells
 * the new index of each string, type, field and method of a merged file.
 */
final class m {
}
