/*
 * Does nothing for each m callback, so a subclass overrides only the node kinds it handles.
 */
package com.android.dx.d.b;

public class l implements m {
  @Override
  public void a(s operandNode) {}

  @Override
  public void a(r indexedRef) {}

  @Override
  public void a(F c) {}

  @Override
  public void a(com.android.dx.access.GroupNode groupNode) {}

  @Override
  public void a(H handlerNode) {}

  @Override
  public void a(j itemList) {}
}
