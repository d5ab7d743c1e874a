package com.android.dx.liveness;

/**
 * The owner of the blocks that an {@link InsnAdapter} visits, kept with the
 * adapter while it collects the blocks' labels.
 */
class Label {
}
