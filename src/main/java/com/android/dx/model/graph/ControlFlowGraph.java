package com.android.dx.model.graph;

/** The blocks of a method's code and the edges between them, as the call sites hand them back. */
public final class ControlFlowGraph {
}
