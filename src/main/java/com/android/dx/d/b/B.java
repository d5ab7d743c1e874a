package com.android.dx.d.b;

public final class B {
}
