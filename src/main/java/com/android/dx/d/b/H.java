package com.android.dx.d.b;

public abstract class H extends k {
}
