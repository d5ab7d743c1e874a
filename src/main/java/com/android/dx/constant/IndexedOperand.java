package com.android.dx.constant;

/** An item that a section gives an index to. */
public abstract class IndexedOperand extends Item {
}
