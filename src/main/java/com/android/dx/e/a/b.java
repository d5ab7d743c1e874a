package com.android.dx.e.a;

import com.android.dx.d.b.u;
import com.android.dx.e.A;
import com.android.dx.e.D;
import com.android.dx.e.H;
import com.android.dx.e.Q;
import com.android.dx.e.editor.InterferenceGraph;
import com.android.dx.linkage.IntervalTable;
import com.android.dx.util.Indentable;
import com.android.dx.util.IntBitSet;
import com.android.dx.util.IntSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The register allocator that {@link p} runs: its visitor {@link c} files the results of the
 * method's instructions by type, and the moves, the other instructions and the phi instructions
 * into its lists.
 */
public class b extends o {
    /** {@code non-null;} the results of the instructions, by type */
    final HashMap<com.android.dx.access.TypePair, ArrayList<u>> c = new HashMap<>();

    /** {@code non-null;} the move instructions */
    final ArrayList<A> d = new ArrayList<>();

    /** {@code non-null;} the other instructions that the target's checker accepts */
    final ArrayList<A> e = new ArrayList<>();

    /** {@code non-null;} the phi instructions */
    final ArrayList<D> f = new ArrayList<>();

    /** whether the parameters are to be moved to the highest registers */
    private final boolean g;

    public b(Q code, InterferenceGraph registers, boolean paramsHigh) {
        super(code, registers);
        this.g = paramsHigh;
    }

    @Override
    public boolean a() {
        return g;
    }

    /**
     * Gives each result register the lowest new register that no register interfering with it
     * holds, in the order of the old register numbers.
     */
    @Override
    public H b() {
        TreeMap<Integer, Integer> widths = new TreeMap<>();
        for (ArrayList<u> results : c.values()) {
            for (u result : results) {
                widths.put(result.g(), result.k());
            }
        }
        int count = widths.isEmpty() ? 0 : widths.lastKey() + 1;
        IntervalTable mapping = new IntervalTable(count);
        for (Map.Entry<Integer, Integer> entry : widths.entrySet()) {
            int register = entry.getKey();
            int width = entry.getValue();
            IntSet neighbors = new IntBitSet(count);
            this.b.applyToNeighbor(register, neighbors);
            int target = 0;
            for (boolean free = false; !free; ) {
                free = true;
                for (Indentable it = neighbors.iterator(); it.hasContent(); ) {
                    int neighbor = it.depth();
                    int start = mapping.valueAt(neighbor);
                    Integer neighborWidth = widths.get(neighbor);
                    if (start >= 0 && neighborWidth != null
                            && start < target + width && target < start + neighborWidth) {
                        target = start + neighborWidth;
                        free = false;
                    }
                }
            }
            mapping.setRange(register, target, width);
        }
        return mapping;
    }
}
