package com.android.dx.constant2;

/** A constant that an item of the dex file links to: a field in an encoded value, a call site in a call-site item. */
public abstract class TypeLinker extends Constant {
}
