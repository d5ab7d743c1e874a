package com.android.dx.constant;

/** An item of the dex file, placed in one of its sections. */
public abstract class Item {
}
