package com.android.dx.code;

import java.util.Comparator;

/**
 * Orders {@link OrderNode}s by ascending depth, so that every node comes
 * after the nodes it refers to.
 */
final class NodeComparator implements Comparator<OrderNode> {
    /** {@inheritDoc} */
    @Override
    public int compare(OrderNode a, OrderNode b) {
        return Integer.compare(a.depth, b.depth);
    }
}
