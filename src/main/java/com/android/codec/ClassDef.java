package com.android.codec;

/** The class data (fields and methods) of a class definition. */
public final class ClassDef {
}
