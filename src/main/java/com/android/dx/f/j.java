package com.android.dx.f;

class j {
    private final int a;
    private int b;
    private final String c;

    /**
     * Constructs an instance.
     *
     * @param start start of the range
     * @param end   end of the range
     * @param label label for the range
     */
    public j(int start, int end, String label) {
        this.a = start;
        this.b = end;
        this.c = label;
    }

    /**
     * Constructs an instance.
     *
     * @param start start of the range
     * @param label label for the range
     */
    public j(int start, String label) {
        this(start, Integer.MAX_VALUE, label);
    }

    /**
     * Sets the end only if it has not been set yet.
     *
     * @param end end of the range
     */
    public void a(int end) {
        if (this.b == Integer.MAX_VALUE) {
            this.b = end;
        }
    }

    /**
     * Forcibly sets the end.
     *
     * @param end end of the range
     */
    public void b(int end) {
        this.b = end;
    }

    /* Getters */

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }

    public String c() {
        return c;
    }
}
