package com.android.dx.d.b;

public abstract class G extends k {
}
