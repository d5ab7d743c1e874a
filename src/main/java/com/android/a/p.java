package com.android.a;

/** The output that {@link B#a(p)} writes an entry's three indices to, through blank call-site stubs. */
public final class p {
}
