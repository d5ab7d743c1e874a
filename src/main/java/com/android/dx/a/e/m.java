package com.android.dx.a.e;

import com.android.dx.d.c.B;
import com.android.dx.d.c.w;
import com.android.dx.d.c.z;

/**
 * A field read from a class file.
 */
public final class m extends o implements d {
    public m(z definingClass, int accessFlags, w nat, b attributes) {
        super(definingClass, accessFlags, nat, attributes);
    }

    /**
     * {@inheritDoc}
     *
     * <p>No attribute class of this program carries a constant value, so a
     * field read here has none.</p>
     */
    @Override
    public B g() {
        return null;
    }
}
