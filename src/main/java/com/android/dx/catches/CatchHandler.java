package com.android.dx.catches;

import com.android.dx.b.b.d$w;
import com.android.dx.d.b.E;

public class CatchHandler
{
  private final int index;
  private final E type;

  public CatchHandler(int index, E type)
  {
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

  public E getType()
  {
    return this.type;
  }
}
