package com.android.dx.e;

/**
 * A method under work: its blocks and the instructions that define and use each register.
 */
public class Q {
}
