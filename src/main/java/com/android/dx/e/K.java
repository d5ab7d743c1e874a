package com.android.dx.e;

/**
 * A basic block of a method under work.
 */
public class K {
}
