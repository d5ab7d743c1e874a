/*
 * Subclass of f that forwards pool and value and overrides h().
 */
package com.android.dx.d.c;

public final class v extends f {

    public v(z pool, w value) {
        super(pool, value);
    }

    @Override
    public String h() {
        return d$m.Y("");
    }
}
