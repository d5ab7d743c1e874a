package com.android.dx.constant;

import com.android.dx.constant2.MemberRef;

/** The entry of a member reference in its section. */
public final class CallSiteDispatcher extends IndexedOperand {
    private final MemberRef ref;

    public CallSiteDispatcher(MemberRef ref) {
        this.ref = ref;
    }
}
