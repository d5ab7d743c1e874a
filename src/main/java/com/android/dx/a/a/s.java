package com.android.dx.a.a;

import com.android.dx.a.e.a_2;

/**
 * Base class for the instruction formats, holding their name.
 */
public abstract class s
    implements a_2 {
    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} name of the instruction
     */
    public s(String name) {
      if (name == null) {
        throw new NullPointerException(x$b.w(""));
      }
      this.a = name;
    }

    private final String a;
  /** {@inheritDoc} */
    @Override
    public String g() {
        return a;
    }
}
