package com.android.dx.command.dump;

public class CodeDumper extends DumpWriter {
    protected boolean verbose2;

    private static String stringOf(java.lang.Object k) {
        int j = 101;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static com.android.dx.access.Insn insnAt(java.lang.Object k, int n) {
        int j = 102;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectIntToInsnType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (com.android.dx.access.Insn) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairA(java.lang.Object k, java.lang.Object n) {
        int j = 103;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static com.android.dx.util.IntList listOf(java.lang.Object k) {
        int j = 104;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToListType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int intOf(java.lang.Object k) {
        int j = 105;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairB(java.lang.Object k, java.lang.Object n) {
        int j = 106;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int intOfB(java.lang.Object k) {
        int j = 107;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int sumInt(java.lang.Object k, int n) {
        int j = 108;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectIntToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairC(java.lang.Object k, java.lang.Object n) {
        int j = 109;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairD(java.lang.Object k, java.lang.Object n) {
        int j = 110;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.String stringOfInt(int n) {
        int j = 111;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      intToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairE(java.lang.Object k, java.lang.Object n) {
        int j = 112;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPairF(java.lang.Object k, java.lang.Object n) {
        int j = 113;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int intOfC(java.lang.Object k) {
        int j = 114;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.String stringOf2(java.lang.Object k) {
        int j = 115;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    /** A lazily linked call site, or the linkage error raised while linking it. */
    private static final class CallSiteCell {
        static final java.util.concurrent.atomic.AtomicReferenceArray<CodeDumper.CallSiteCell> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(116);
        final java.lang.Object value;
        final java.lang.LinkageError error;
        CallSiteCell(java.lang.Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CodeDumper.CallSiteCell keep(int i, java.lang.Object value, java.lang.LinkageError error) {
            cells.compareAndSet(i, null, new CodeDumper.CallSiteCell(value, error));
            return cells.get(i);
        }
        java.lang.Object get() {
            if (error != null)
                throw error;
            else
                return value;
        }
        static java.lang.Object site(java.lang.invoke.MethodHandle b, java.lang.Object... a) {
            try {
                java.lang.Object r = b.invokeWithArguments(a);
                if (!(r instanceof java.lang.invoke.CallSite))
                    throw new java.lang.ClassCastException();
                if (!((java.lang.invoke.CallSite) r).getTarget().type().equals(a[2]))
                    throw new java.lang.invoke.WrongMethodTypeException();
                return r;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable u) {
                throw new java.lang.BootstrapMethodError(u);
            }
        }
        static java.lang.Object constant(java.lang.invoke.MethodHandle b, java.lang.Object... a) {
            try {
                if (b.type().parameterCount() < 2
                    || b.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
                    throw new java.lang.BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) a[2])
                    .invoke(b.invokeWithArguments(a));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable u) {
                throw new java.lang.BootstrapMethodError(u);
            }
        }
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) e.getCause();
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(e.getMessage());
            if (e instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(e.getMessage());
            if (e instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /** Rethrows any throwable without declaring it. */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable u) throws T {
            throw (T) u;
        }
    }
}
