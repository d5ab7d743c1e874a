package com.android.dx.e;

import com.android.dx.d.b.u;

/**
 * Maps the registers of an instruction or method onto new ones.
 */
public abstract class H {
    /**
     * Gets the number of registers after the mapping.
     *
     * @return {@code >= 0;} the new register count
     */
    public abstract int a();

    /**
     * Maps one register.
     *
     * @param register {@code null-ok;} the register to map
     * @return {@code null-ok;} the mapped register
     */
    public abstract u a(u register);
}
