/*
 * Dumps one class file: dump builds a single-use dumper, and dumpContents wraps the bytes in a
 * ByteSlice, builds a reader over them and runs three calls on it through lazily linked call
 * sites. Each site is linked once by a bootstrap method that turns an encoded string, keyed by the
 * call's name, into an owner class, member name and method descriptor, then looks up a static or
 * virtual handle. The outcome of each link, either a site or the LinkageError it raised, is kept
 * in a shared four-slot array, and every later call reuses it. Any bytes left after the reader's
 * reported column go to a final handler.
 */
package com.android.dx.command.dump;

import com.android.dx.util.ByteSlice;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Dumper for a single {@code .class} file.
 */
public final class ClassDumper extends DumpWriter {
    /**
     * Dumps a class file.
     *
     * @param bytes the bytes
     * @param out stream to write to
     * @param filePath the file path for the class, excluding any
     * base directory specification
     * @param args parsed command-line arguments
     */
    public static void dump(byte[] bytes, PrintStream out,
            String filePath, DumpOptions args) {
        new ClassDumper(bytes, out, filePath, args).dumpContents();
    }

    /**
     * Constructs an instance. This constructor is private. Use the static
     * convenience method {@link #dump}.
     *
     * @param bytes the bytes
     * @param out stream to write to
     * @param filePath the file path for the class, excluding any
     * base directory specification
     * @param args parsed command-line arguments
     */
    private ClassDumper(byte[] bytes, PrintStream out,
            String filePath, DumpOptions args) {
        super(bytes, out, filePath, args);
    }

    /**
     * Dumps the contents of the file.
     */
    public void dumpContents() {
        byte[] bytes = getBytes();
        ByteSlice slice = new ByteSlice(bytes);
        // The reader takes the slice, the dumper's name and the verbose flag, so everything it
        // reports is relative to the start of this file's bytes.
        com.android.dx.a.d.k reader = new com.android.dx.a.d.k(slice, getName(), isVerbose());
        // The three calls must run in this order. The first takes the reader and a constant, the
        // second takes this dumper as the writer, and the third acts on the reader alone. Its int
        // result is not used here.
        invokeFirst(reader, com.android.dx.a.d.p.f);
        invokeSecond(reader, this);
        invokeThird(reader);
        // getColumn is taken as the offset the reader reached. For a 100-byte file with at = 90,
        // the handler below gets offset 90 and length 10. If at equals the length, nothing is
        // reported.
        int at = getColumn();

        if (at != bytes.length) {
            a(slice, at, bytes.length - at, StringTable.get(""));
        }
    }

    /**
     * Resolves a call site from an encoded owner, member name and descriptor.
     */
    private static Object bootstrap48(MethodHandles.Lookup caller, String name, MethodType type, String encoded) {
        // The four state words start at zero and carry over across the whole encoded string, so
        // each character's mask depends on every block before it.
        int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
        Exception sceptre = null;
        // The body runs exactly once. Any Exception it raises is caught and ends in a
        // BootstrapMethodError with no cause attached.
        for (boolean ritual = false; !ritual; ritual = true) try {
            int[] key = new int[4];
            char[] value = name.toCharArray();
            // Pack the first eight characters of the name into the key.
            key[0] = value[1] << 16 | value[0];
            // Each key word packs two name characters, with the higher-index character in the
            // upper 16 bits. A name shorter than eight characters throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into the final error.
            key[1] = value[3] << 16 | value[2];
            key[2] = value[5] << 16 | value[4];
            key[3] = value[7] << 16 | value[6];
            value = encoded.toCharArray();
            for (int i = 0, l = value.length; i < l; ++i) {
                // At every eighth character the state is advanced by 48 mixing rounds, cycling
                // through the four key words.
                if (i % 8 == 0) {
                    for (int r = 0; r <= 47; ++r) {
                        k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[r % 4] + r);
                        k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[r % 4] + r);
                        k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[r % 4] + r);
                        k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[r % 4] + r);
                    }
                }
                // Each character is XORed with one state word, and assigning to a char keeps only
                // the low 16 bits. Positions 0, 2, 4 and 6 use the upper halves of k0 or k2, and
                // positions 1, 3, 5 and 7 use k1 or k3 directly.
                switch (i % 8) {
                    case 0:
                        value[i] ^= k0 >> 16;
                        break;
                    case 1:
                        value[i] ^= k1;
                        break;
                    case 2:
                        value[i] ^= k2 >> 16;
                        break;
                    case 3:
                        value[i] ^= k3;
                        break;
                    case 4:
                        value[i] ^= k0 >> 16;
                        break;
                    case 5:
                        value[i] ^= k1;
                        break;
                    case 6:
                        value[i] ^= k2 >> 16;
                        break;
                    case 7:
                        value[i] ^= k3;
                        break;
                }
            }
            // The decoded layout is value[0] as a kind tag, value[1] as the owner-name length n
            // with the name at 2..n+1, value[n+2] as the member-name length m with the name from
            // n+3, and the descriptor from n+m+3 to the end. For example, with n=5 and m=3 the
            // owner is at 2..6, the name at 8..10, and the descriptor starts at 11.
            Class<?> owner = Class.forName(new String(value, 2, value[1]));
            MethodHandle handle;
            switch (value[0]) {
                case '\u00b8':
                    handle = caller.findStatic(owner, new String(value, value[1] + 3, value[value[1] + 2]), MethodType.fromMethodDescriptorString(new String(value, value[1] + value[value[1] + 2] + 3, value.length - (value[1] + value[value[1] + 2] + 3)), ClassDumper.class.getClassLoader()));
                    break;
                default:
                    handle = caller.findVirtual(owner, new String(value, value[1] + 3, value[value[1] + 2]), MethodType.fromMethodDescriptorString(new String(value, value[1] + value[value[1] + 2] + 3, value.length - (value[1] + value[value[1] + 2] + 3)), ClassDumper.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the requested call type so that invokeExact at the call
            // point matches exactly. A ConstantCallSite never changes its target.
            return new ConstantCallSite(handle.asType(type));
        } catch (Exception farce) {
            sceptre = farce;
        }
        Exception party = sceptre;
        throw new BootstrapMethodError();
    }

    private static void invokeFirst(Object reader, Object writer) {
        // Slot 0 caches this call's link. It is linked with an empty name and an empty encoded
        // string, and the call type is (Object,Object)void.
        LinkCell cell = LinkCell.cells.get(0);
        if (cell == null) try {
            cell = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidTwoObjectType(), ""), null);
        } catch (LinkageError ramble) {
            // The LinkageError is stored, so this and every later call rethrow the same error
            // instead of retrying the link.
            cell = LinkCell.keep(0, null, ramble);
        }
        // invokeExact needs the static type here, (Object,Object)void, to equal the target's type,
        // which site checked when linking. Any throwable is rethrown unchanged through pass.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(reader, writer);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle that all three call paths share. Reflective lookup
        // failures are first converted into matching LinkageErrors.
        LinkCell gate = LinkCell.cells.get(1);
        if (gate == null) try {
            gate = LinkCell.keep(1, MethodHandles.lookup().findStatic(ClassDumper.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException thrown) {
            gate = LinkCell.keep(1, null, LinkCell.failure(thrown));
        } catch (LinkageError sully) {
            gate = LinkCell.keep(1, null, sully);
        }
        return (MethodHandle) gate.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] doublet = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, doublet);
    }

    private static MethodType voidTwoObjectType() {
        Class<?>[] doublet = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(void.class, doublet);
    }

    private static void invokeSecond(Object targ, Object writer) {
        // Slot 2 follows the same link-once pattern as slot 0 and uses the same call type.
        LinkCell cell = LinkCell.cells.get(2);
        if (cell == null) try {
            cell = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", voidTwoObjectType(), ""), null);
        } catch (LinkageError ramble) {
            cell = LinkCell.keep(2, null, ramble);
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(targ, writer);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    /**
     * Slot 3 is linked with type (Object)int, and the cast to int keeps invokeExact's static
     * return type exact.
     */
    private static int invokeThird(Object reader) {
        LinkCell cell = LinkCell.cells.get(3);
        if (cell == null) try {
            cell = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
        } catch (LinkageError ramble) {
            cell = LinkCell.keep(3, null, ramble);
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    private static MethodType intObjectType() {
        Class<?>[] doublet = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, doublet);
    }

    private static final class LinkCell {
        /**
         * Slots 0, 2 and 3 hold call sites and slot 1 holds the bootstrap handle. An empty slot
         * means no link has been attempted yet.
         */
        static final AtomicReferenceArray<LinkCell> cells;

        static {
            cells = new AtomicReferenceArray<>(4);
        }

        final Object value;
        final LinkageError error;

        LinkCell(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet lets only the first stored cell win. A thread that loses the race
            // returns the winner's cell, so all threads see one outcome.
            LinkCell.cells.compareAndSet(cell, null, new LinkCell(value, error));
            return LinkCell.cells.get(cell);
        }

        Object get() {
            // A failed link is rethrown on every access rather than cleared.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object blood = bootstrap.invokeWithArguments(arguments);
                // The bootstrap result must be a CallSite whose target type equals arguments[2],
                // the requested call type. Errors pass through unchanged, and any other throwable
                // is wrapped in a BootstrapMethodError.
                if (!(blood instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) blood).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return blood;
            } catch (Error err) {
                throw err;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(final MethodHandle decimation, final Object... clue) {
            try {
                // The handle must take at least two parameters with a Lookup first. Its result is
                // passed through an identity handle for the class in clue[2], which casts it to
                // that class.
                if (decimation.type().parameterCount() < 2 || decimation.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) clue[2]).invoke(decimation.invokeWithArguments(clue));
            } catch (Error err) {
                throw err;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(final ReflectiveOperationException refop) {
            // A cause that is already a LinkageError is returned as is. Otherwise the error
            // defaults to IncompatibleClassChangeError, is narrowed for access, method and field
            // failures, and takes the underlying cause, or the exception itself, as its cause.
            if (refop.getCause() instanceof LinkageError) {
                return (LinkageError) refop.getCause();
            }
            LinkageError le = new IncompatibleClassChangeError(refop.getMessage());
            if (refop instanceof IllegalAccessException) {
                le = new IllegalAccessError(refop.getMessage());
            }
            if (refop instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(refop.getMessage());
            }
            if (refop instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(refop.getMessage());
            }
            le.initCause(refop.getCause() == null ? refop : refop.getCause());
            return le;
        }

        static <Er extends Throwable> RuntimeException pass(final Throwable thrown) throws Er {
            // The unchecked cast to the type variable lets checked throwables escape without being
            // declared. The method never returns, and its RuntimeException return type lets
            // callers write throw pass(...).
            throw (Er) thrown;
        }
    }
}
