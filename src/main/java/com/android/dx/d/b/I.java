package com.android.dx.d.b;

public interface I {
}
