package com.android.dx.access;

public interface Callback {

  void visit(BasicBlock block);

}
