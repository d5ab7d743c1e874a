package com.android.dx.io;

import com.android.dx.io.intmap.f;

/** Handles one decoded instruction, given with all the instructions of its method. */
public interface c {
    void a(f[] all, f instruction);
}
