/*
 * Holds a handler's index and SourcePosition; the constructor checks both values before either
 * field is assigned, and neither field changes afterwards.
 */
package com.android.dx.catches;

import com.android.dx.b.b.d$w;
import com.android.dx.access.SourcePosition;

public class CatchHandler
{
  private final int index;
  private final SourcePosition type;

  public CatchHandler(int index, SourcePosition type)
  {
    // A negative index and a null position are both rejected here, so every built handler has
    // index zero or more and a non-null position.
    if (index < 0)
      throw new IllegalArgumentException(d$w.K(""));
    if (type == null)
      throw new NullPointerException(d$w.K(""));
    this.index = index;
    this.type = type;
  }

  public int getIndex()
  {
    return this.index;
  }

  public SourcePosition getType()
  {
    return this.type;
  }
}
