package com.android.dx.constant2;

/** A constant that names a class or a type. */
public abstract class ClassPool extends Constant {
}
