package com.android.dx.access;

public interface Matcher {
  boolean matches(MethodHandleRef method, Register from, Register to);
  boolean matches(MethodHandleRef method, RegisterList registers);
  int size();
}
