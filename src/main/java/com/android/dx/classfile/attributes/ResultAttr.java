package com.android.dx.classfile.attributes;

import com.android.dx.a.e.a_2;

/** An attribute of a class file that the annotation translation reads, as the call sites hand it back. */
public abstract class ResultAttr implements a_2 {
}
