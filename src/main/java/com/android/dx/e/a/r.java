package com.android.dx.e.a;

import com.android.dx.e.Q;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

class r implements Comparator {
    final p graph;

    r(p translator) {
        graph = translator;
    }

    public int compareSizes(Integer preds, Integer succs) {
        return successorsOf(graphOf(graph), indexOf(succs)).size()
                - successorsOf2(graphOf2(graph), indexOf2(preds)).size();
    }

    @Override
    public int compare(Object preds, Object succs) {
        return compareSizes((Integer) preds, (Integer) succs);
    }

    // Decodes the call target packed in params, keyed by the first eight chars of name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String params) {
        MethodHandle handle;
        try {
            int[] key = {
                    name.charAt(1) << 16 | name.charAt(0),
                    name.charAt(3) << 16 | name.charAt(2),
                    name.charAt(5) << 16 | name.charAt(4),
                    name.charAt(7) << 16 | name.charAt(6)
            };
            int p = 0, q = 0, t = 0, s = 0;
            final char[] chars2 = params.toCharArray();
            for (int i = 0, l = chars2.length; i < l; i++) {
                if ((i % 0x8) == 0) {
                    for (int k = 0; k <= 0x2f; k++) {
                        q += p + (p << 0x6 ^ p >> 0x8) + (key[k % 4] + k);
                        p += q + (q << 0x6 ^ q >> 0x8) + (key[k % 4] + k);
                        s += t + (t << 0x6 ^ t >> 0x8) + (key[k % 4] + k);
                        t += s + (s << 0x6 ^ s >> 0x8) + (key[k % 4] + k);
                    }
                }
                switch (i % 0x8) {
                    case 0x0: chars2[i] ^= p >> 0x10; break;
                    case 0x1: chars2[i] ^= q; break;
                    case 0x2: chars2[i] ^= t >> 0x10; break;
                    case 0x3: chars2[i] ^= s; break;
                    case 0x4: chars2[i] ^= p >> 0x10; break;
                    case 0x5: chars2[i] ^= q; break;
                    case 0x6: chars2[i] ^= t >> 0x10; break;
                    case 0x7: chars2[i] ^= s; break;
                }
            }
            MethodHandle found;
            Class c = Class.forName(new String(chars2, 2, chars2[1]));
            switch (chars2[0]) {
                case 0xb8: found = lookup.findStatic(c, new String(chars2, 3 + chars2[1], chars2[chars2[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars2, 3 + chars2[1] + chars2[chars2[1] + 2], chars2.length - 3 - chars2[1] - chars2[chars2[1] + 2]), r.class.getClassLoader())); break;
                default: found = lookup.findVirtual(c, new String(chars2, 3 + chars2[1], chars2[chars2[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars2, 3 + chars2[1] + chars2[chars2[1] + 2], chars2.length - 3 - chars2[1] - chars2[chars2[1] + 2]), r.class.getClassLoader())); break;
            }
            handle = found.asType(type);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(handle);
    }

    private static List successorsOf(Object owner, int index) {
        LinkCell linked = LinkCell.cells.get(0);
        if (linked == null) {
            try {
                linked = LinkCell.store(0, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", successorsType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(0, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(owner, index);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        LinkCell linked = LinkCell.cells.get(1);
        if (linked == null) {
            try {
                linked = LinkCell.store(1, MethodHandles.lookup().findStatic(r.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = LinkCell.store(1, null, LinkCell.toLinkageError(e));
            } catch (LinkageError error) {
                linked = LinkCell.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType successorsType() {
        return MethodType.methodType(List.class, Object.class, int.class);
    }

    private static Q graphOf(Object owner) {
        LinkCell linked = LinkCell.cells.get(2);
        if (linked == null) {
            try {
                linked = LinkCell.store(2, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(2, null, error);
            }
        }
        try {
            return (Q) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    private static MethodType graphType() {
        return MethodType.methodType(Q.class, Object.class);
    }

    private static int indexOf(Object value) {
        LinkCell linked = LinkCell.cells.get(3);
        if (linked == null) {
            try {
                linked = LinkCell.store(3, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    private static MethodType indexType() {
        return MethodType.methodType(int.class, Object.class);
    }

    private static List successorsOf2(Object owner, int index) {
        LinkCell linked = LinkCell.cells.get(4);
        if (linked == null) {
            try {
                linked = LinkCell.store(4, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", successorsType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(4, null, error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(owner, index);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    private static Q graphOf2(Object owner) {
        LinkCell linked = LinkCell.cells.get(5);
        if (linked == null) {
            try {
                linked = LinkCell.store(5, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(5, null, error);
            }
        }
        try {
            return (Q) ((CallSite) linked.get()).getTarget().invokeExact(owner);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    private static int indexOf2(Object value) {
        LinkCell linked = LinkCell.cells.get(6);
        if (linked == null) {
            try {
                linked = LinkCell.store(6, LinkCell.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError error) {
                linked = LinkCell.store(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw LinkCell.rethrow(thrown);
        }
    }

    // Caches each resolved call site, or the error that resolving it raised, by slot.
    private static final class LinkCell {
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(7);

        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell store(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object makeCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object makeConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError link = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) link = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) link = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) link = new NoSuchFieldError(e.getMessage());
            if (e.getCause() != null) link.initCause(e.getCause());
            else link.initCause(e);
            return link;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
