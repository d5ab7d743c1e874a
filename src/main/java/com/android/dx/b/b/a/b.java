package com.android.dx.b.b.a;

import com.android.dx.b.b.I;
import com.android.dx.b.b.l;
import com.android.dx.catches.InstructionFormat;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class b extends InstructionFormat {
    /**
     * non-null; instance of this format.
     */
    public static final InstructionFormat b = new b();

    /**
     * Constructor.
     */
    private b() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String a(l insn) {
        // Both text forms are always the empty string; insn is not read.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String b(l insn, boolean annotate) {
        // annotate has no effect; the result is the same empty string as a(l).
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int a() {
        // Constant 1 for every instruction.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean b(l insn) {
        return insn instanceof I &&
                kindOf(constantOf(insn)) == 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, l insn) {
        // The second argument is fixed at 0, so the written unit depends only on insn; the short
        // from a(insn, 0) is written through a(out, value1).
        short value1 = a(insn, 0);
        a(out, value1);
    }


    /**
     * Builds the call site target: eight chars of name become a four-int key, the key drives a
     * keystream XORed over encodedTarget, and the result names a class, a method and a descriptor.
     * Because attempt is set to 2 before any work, an exception ends the loop after one pass and
     * BootstrapMethodError is thrown without the cause.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType methodType, java.lang.String encodedTarget) {
        Object unusedValue = null;
        int attempt = 0;
        int unusedCount = 0;
        Exception e = null;
        while (attempt == 0) {
            MethodHandle methodHandleStatic;
            try {
                attempt = 2;
                int randNumLo = 0;
                int randNumHi = 0;
                int randNumLoInc = 0;
                int randNumHiInc = 0;
                int[] keys = new int[4];

                // The key comes from the call site name; the decoded payload holds the
                // invoke kind, the owner class name, the method name and its descriptor.
                char[] ash = name.toCharArray();
                for (int keyi = 0; keyi < keys.length; ++keyi) {
                    // Chars at odd indices fill the high 16 bits and even ones the low; a name
                    // under eight chars fails here and ends in BootstrapMethodError.
                    keys[keyi] = ash[keyi * 2 + 1] << 16 | ash[keyi * 2];
                }
                ash = encodedTarget.toCharArray();
                for (int offset = 0, n = ash.length; offset < n; ++offset) {
                    // Every eighth char triggers 48 mixing rounds over the four state words,
                    // giving the next block of eight its stream values.
                    if ((offset % 8) == 0) {
                        for (int i = 0; i <= 47; ++i) {
                            randNumHi += randNumLoInc + (randNumLoInc << 6 ^ randNumLoInc >> 8) + (keys[i % 4] + i);
                            randNumLoInc += randNumHi + (randNumHi << 6 ^ randNumHi >> 8) + (keys[i % 4] + i);
                            randNumHiInc += randNumLo + (randNumLo << 6 ^ randNumLo >> 8) + (keys[i % 4] + i);
                            randNumLo += randNumHiInc + (randNumHiInc << 6 ^ randNumHiInc >> 8) + (keys[i % 4] + i);
                        }
                    }
                    // Positions repeat their word choice every four chars; narrowing back to char
                    // keeps only the low 16 bits of each word.
                    switch (offset % 8) {
                        case 0:
                            ash[offset] ^= randNumLoInc >> 16;
                            break;
                        case 1:
                            ash[offset] ^= randNumHi;
                            break;
                        case 2:
                            ash[offset] ^= randNumLo >> 16;
                            break;
                        case 3:
                            ash[offset] ^= randNumHiInc;
                            break;
                        case 4:
                            ash[offset] ^= randNumLoInc >> 16;
                            break;
                        case 5:
                            ash[offset] ^= randNumHi;
                            break;
                        case 6:
                            ash[offset] ^= randNumLo >> 16;
                            break;
                        case 7:
                            ash[offset] ^= randNumHiInc;
                            break;
                    }
                }
                // ash[1] is the class name length and the name starts at 2; with ash[1] = 4 the
                // method name length is read at index 6 and the name begins at 7.
                Class<?> cls = Class.forName(new String(ash, 2, ash[1]));
                switch (ash[0]) {
                    // Only the value 184 uses findStatic; any other first char resolves a virtual
                    // method.
                    case 184:
                        methodHandleStatic = lookup.findStatic(cls,
                                new String(ash, (ash[1] + 3), ash[(ash[1] + 2)]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ash, (ash[1] + ash[(ash[1] + 2)] + 3), ash.length - (ash[1] + ash[(ash[1] + 2)] + 3)),
                                        b.class.getClassLoader()));
                        break;
                    default:
                        methodHandleStatic = lookup.findVirtual(cls,
                                new String(ash, (ash[1] + 3), ash[(ash[1] + 2)]),
                                MethodType.fromMethodDescriptorString(
                                        new String(ash, (ash[1] + ash[(ash[1] + 2)] + 3), ash.length - (ash[1] + ash[(ash[1] + 2)] + 3)),
                                        b.class.getClassLoader()));
                        break;
                }
                // Adapting to methodType lets the ConstantCallSite match the exact type requested
                // by the caller; a failed adaptation is caught and leads to BootstrapMethodError.
                methodHandleStatic = methodHandleStatic.asType(methodType);
            } catch (Exception caught) {
                e = caught;
                continue;
            }
            return new ConstantCallSite(methodHandleStatic);
        }
        Exception lastError = e;
        throw new BootstrapMethodError();
    }

    private static int kindOf(final java.lang.Object argument) {
        // Cell 0 caches the site for kindOf; null means it has not been linked yet.
        BootstrapCellLinkage linked = BootstrapCellLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Either a linked site or the LinkageError from linking is stored, so the outcome
                // is decided once.
                linked = BootstrapCellLinkage.keep(0, BootstrapCellLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = BootstrapCellLinkage.keep(0, null, error);
            }
        }
        try {
            // The exact (Object)int shape was verified against objectToIntType when the site was
            // linked.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unwrapped through the generic cast in pass.
            throw BootstrapCellLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle used to link both cell 0 and cell 2.
     */
    private static MethodHandle bootstrapHandle() {
        BootstrapCellLinkage linked = BootstrapCellLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = BootstrapCellLinkage.keep(1, MethodHandles.lookup().findStatic(b.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure maps the reflective exception to a LinkageError so it can be cached like
                // any other linking error.
                linked = BootstrapCellLinkage.keep(1, null, BootstrapCellLinkage.failure(error));
            } catch (LinkageError error) {
                linked = BootstrapCellLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the parameter list of bootstrapCallSite.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[]{Object.class});
    }

    private static com.android.dx.d.b.x constantOf(final java.lang.Object argument) {
        // Cell 2 backs constantOf with a site typed (Object)x.
        BootstrapCellLinkage linked = BootstrapCellLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = BootstrapCellLinkage.keep(2, BootstrapCellLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstantType(), ""), null);
            } catch (LinkageError error) {
                linked = BootstrapCellLinkage.keep(2, null, error);
            }
        }

        try {
            // invokeExact requires the cast to x to match the site's return type exactly.
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw BootstrapCellLinkage.pass(thrown);
        }
    }

    private static MethodType objectToConstantType() {
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[]{Object.class});
    }

    /**
     * Cached link result per helper; cells has three slots, 0 for kindOf, 1 for the bootstrap
     * handle and 2 for constantOf.
     */
    private static final class BootstrapCellLinkage {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<BootstrapCellLinkage> cells = new AtomicReferenceArray<>(3);

        BootstrapCellLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static BootstrapCellLinkage keep(final int cell, final Object value, final LinkageError error) {
            // Only the first entry stored for a slot survives; later callers get that entry back
            // from cells.get.
            cells.compareAndSet(cell, null, new BootstrapCellLinkage(value, error));
            final BootstrapCellLinkage kept = cells.get(cell);
            return kept;
        }

        Object get() {
            // An error entry throws the stored LinkageError again on each call.
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        /**
         * Accepts only a CallSite whose target type equals arguments[2]; Errors propagate as they
         * are and other Throwables become BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Needs a bootstrap of at least two parameters starting with Lookup, and casts its result
         * through an identity handle for the class in arguments[2].
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause directly; otherwise picks IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError by exception type, falling back to
         * IncompatibleClassChangeError, and attaches the cause or the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * Casting to the type parameter E hides checked exceptions from the compiler, so any
         * Throwable leaves unchanged.
         */
        static <E extends Throwable> RuntimeException pass(Throwable thrown) throws E {
            Throwable rethrown = thrown;
            throw (E) rethrown;
        }
    }

}
