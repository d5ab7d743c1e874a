package com.android.dx.d.c;

/**
 * Constant that refers to a method of an interface.
 */
public final class o extends f {

    /**
     * Constructs an instance.
     *
     * @param definingClass {@code non-null;} the defining class
     * @param nat {@code non-null;} the name-and-type pair
     */
    public o(z definingClass, w nat) {
        super(definingClass, nat);
    }

    @Override
    public String h() {
        return f$A.Z("");
    }
}
