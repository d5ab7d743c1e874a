package com.android.dx.b.b;

/**
 * The moves that put the registers of an instruction into the low registers, in order, before it runs.
 */
public final class q extends M {
    /** {@code null-ok;} the moves, made on first use */
    private l[] moves;

    public q(com.android.dx.access.SourcePosition position, com.android.dx.d.b.x registers) {
        super(position, registers);
    }

    private l[] moves() {
        if (moves == null) {
            com.android.dx.d.b.x registers = l();
            int size = registers.b();
            moves = new l[size];
            int low = 0;
            for (int i = 0; i < size; i++) {
                com.android.dx.d.b.u source = registers.c(i);
                moves[i] = a(k(), source.b(low), source);
                low += source.k();
            }
        }
        return moves;
    }

    @Override
    public int a() {
        int size = 0;
        for (l move : moves()) {
            size += move.a();
        }
        return size;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out) {
        for (l move : moves()) {
            move.a(out);
        }
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new q(k(), registers);
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean includeAddress) {
        StringBuilder sb = new StringBuilder(100);
        for (l move : moves()) {
            if (sb.length() != 0) {
                sb.append('\n');
            }
            sb.append(move.a("", 0, includeAddress));
        }
        return sb.toString();
    }
}
