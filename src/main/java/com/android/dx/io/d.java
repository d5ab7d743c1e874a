package com.android.dx.io;

/** The kind of index that an instruction carries; InstructionDispatcher picks its handler by it. */
public enum d {
}
