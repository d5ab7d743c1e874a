/*
 * Checks, over the instructions this visitor is handed, that each one whose handle gives opcode 3
 * carries a constant offset that matches its member's index once shifted by the stored start and
 * end offsets, folding the answer into a shared flag. Every call into the instruction model goes
 * through a private helper that links a call site on first use, caches it in its own slot of a
 * shared atomic array, and then invokes the cached target. Linking runs a static method of this
 * class with the bootstrap signature. That method mixes one string into a keystream, XORs the
 * keystream over the second string, and reads a kind tag, owner class, method name and descriptor
 * from the result to find a static or virtual handle. Linking failures are cached as well, so
 * every later call on that slot rethrows the same error.
 */
package com.android.dx.b.b;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.b.l;
import com.android.dx.d.b.r;
import com.android.dx.d.b.u;
import com.android.dx.d.c.a_2;
import com.android.dx.d.c.n;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor that keeps {@code a[0]} true only while every visited instruction with
 * opcode 3 satisfies {@code b - c + constant == index}.
 */
final class F extends l {
    /**
     * Only element 0 is read or written. Each update ANDs with the old value, so once the flag
     * turns false it stays false.
     */
    final boolean[] a;
    /**
     * Only the difference b - c enters the check. With b=10 and c=4, an instruction passes when
     * offset + 6 equals its index.
     */
    final int b;
    final int c;

    /**
     * The array reference itself is stored, so writes through a[0] are seen by whoever passed the
     * array in.
     */
    F(boolean[] results, int startOffset, int endOffset) {
        this.a = results;
        this.b = startOffset;
        this.c = endOffset;
    }

    @Override
    public void a(r ref) {
        // References whose handle gives any opcode other than 3 leave a[0] untouched.
        if (getOpcode(getMethodHandle(ref)) == 3) {
            // The constant is cast to n before its int value is read, so a constant of another
            // type throws ClassCastException here.
            final int offset = getIntValue((n) getConstant(ref));
            // Because && short-circuits, once a[0] is false the member and its index are no longer
            // fetched. For example, with a[0] true, b=10, c=4, offset=3 and index 9, the test 9 ==
            // 9 keeps it true; an index of 8 makes it false.
            a[0] = a[0] && b - c + offset == getIndex(getMember(ref));
        }
    }

    /**
     * Resolves a call site from an encoded method reference; the key string seeds
     * the mixing state that decodes the reference.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String artifact, MethodType type, String catcher) {
        int state = 0;
        Exception lastFailure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                // a single attempt: any failure ends the loop
                state = 2;
                // The four mixing words start at zero on every call, so the same first string
                // always gives the same keystream.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                // Packs the first eight chars into four 32-bit words, two chars each, with the
                // higher-indexed char in the upper half; 'A','B' give 0x00420041. A string shorter
                // than eight chars throws ArrayIndexOutOfBoundsException, which the catch below
                // absorbs.
                int[] keyWords = new int[4];
                char[] keyChars = artifact.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                // The second string is decoded in place in its own char array, and its length sets
                // how many chars are decoded.
                char[] chars = catcher.toCharArray();
                int length = chars.length;
                for (int position = 0; position < length; position++) {
                    // The words are remixed before each block of eight chars, starting at position
                    // 0, so each block uses fresh values.
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds to one word a shift-and-XOR of its partner plus a
                            // key word picked by round % 4 and offset by the round number; int
                            // overflow simply wraps.
                            second += first + (first << 6 ^ first >> 8) + (keyWords[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (keyWords[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (keyWords[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 take the upper 16 bits of first, 1 and 5 the low bits of
                    // second, 2 and 6 the upper bits of third, and 3 and 7 the low bits of fourth.
                    // The (char) cast keeps the low 16 bits of each XOR.
                    switch (position % 8) {
                        case 0:
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 1:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 2:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 3:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        case 4:
                            chars[position] = (char) (first >> 16 ^ chars[position]);
                            break;
                        case 5:
                            chars[position] = (char) (second ^ chars[position]);
                            break;
                        case 6:
                            chars[position] = (char) (third >> 16 ^ chars[position]);
                            break;
                        case 7:
                            chars[position] = (char) (fourth ^ chars[position]);
                            break;
                        // Never taken, because position is non-negative and so position % 8 is
                        // always 0 to 7.
                        default:
                            break;
                    }
                }
                // decoded layout: kind, owner length, owner, name length, name, descriptor
                Class target = Class.forName(new String(chars, 2, chars[1]));
                // If chars[1] holds owner length L, the owner spans chars 2..L+1, the name length
                // sits at chars[L+2], and the name starts at L+3. The descriptor runs from
                // L+3+nameLength to the end; L=5 with name length 3 puts the name at 8..10 and the
                // descriptor from 11.
                MethodHandle found;
                switch (chars[0]) {
                    case '\u00b8':
                        found = caller.findStatic(
                                target,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        F.class.getClassLoader()));
                        break;
                    default:
                        found = caller.findVirtual(
                                target,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        F.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the type the call site requested; a type that cannot
                // be adapted throws WrongMethodTypeException and is caught like any other failure.
                handle = found.asType(type);
            } catch (Exception exception) {
                lastFailure = exception;
                continue;
            }
            // A ConstantCallSite's target cannot change, so a slot once linked is never relinked.
            return new ConstantCallSite(handle);
        }
        // Reached only after the single attempt has failed; the error is thrown without a cause
        // attached.
        throw new BootstrapMethodError();
    }

    /**
     * The accessors below share this pattern, each owning a fixed slot of LinkCell.cells, here
     * slot 0. invokeExact needs the cast and argument types to match the call-site type exactly.
     */
    private static int getOpcode(Object target) {
        int index = 0;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                // Two threads may both link here. keep stores only the first cell and returns the
                // winner, so all callers share one call site.
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                // The failure is cached, so later calls rethrow it from get() instead of linking
                // again.
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unchecked, so checked exceptions from the target leave
            // this method unwrapped.
            throw LinkCell.pass(thrown);
        }
    }

    /**
     * Looks up the static bootstrap-shaped handle once and caches it in slot 1. failure turns
     * reflective lookup errors into the matching LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        int index = 1;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, MethodHandles.lookup().findStatic(
                        F.class,
                        "",
                        bootstrapType()
                ), null);
            } catch (ReflectiveOperationException exception) {
                cell = LinkCell.keep(index, null, LinkCell.failure(exception));
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Lookup, name string, requested MethodType and key string, returning Object: the parameter
     * list bootstrap declares.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
                Object.class,
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
        );
    }

    /**
     * Slot 2. link rejects a call site whose target type is not exactly (Object)MethodHandleRef.
     */
    private static MethodHandleRef getMethodHandle(Object target) {
        int index = 2;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToMethodHandleRefType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    /**
     * Shared by slots 0, 3 and 5, each of which returns an int.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    private static MethodType objectToMethodHandleRefType() {
        return MethodType.methodType(MethodHandleRef.class, Object.class);
    }

    /**
     * Slot 3, which reads the int value of a constant.
     */
    private static int getIntValue(Object target) {
        int index = 3;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    /**
     * Slot 4. The call site must return a_2, which the caller then casts further.
     */
    private static a_2 getConstant(Object target) {
        int index = 4;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToConstantType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (a_2) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    private static MethodType objectToConstantType() {
        return MethodType.methodType(a_2.class, Object.class);
    }

    /**
     * Slot 5, which reads the index of a member.
     */
    private static int getIndex(Object target) {
        int index = 5;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    /**
     * Slot 6, which returns a member reference of type u.
     */
    private static u getMember(Object target) {
        int index = 6;
        LinkCell cell = LinkCell.cells.get(index);
        if (cell == null) {
            try {
                cell = LinkCell.keep(index, LinkCell.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectToMemberRefType(),
                        ""
                ), null);
            } catch (LinkageError error) {
                cell = LinkCell.keep(index, null, error);
            }
        }
        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw LinkCell.pass(thrown);
        }
    }

    private static MethodType objectToMemberRefType() {
        return MethodType.methodType(u.class, Object.class);
    }

    /**
     * Holds either the linked value or the LinkageError that linking raised, so a slot's outcome
     * is fixed once stored.
     */
    private static final class LinkCell {
        /**
         * Seven slots, indexes 0 to 6, one per accessor, shared by all threads.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so a later result is discarded. The read-back
         * returns whichever cell won, which may not be the new one.
         */
        static LinkCell keep(int index, Object arg, LinkageError err) {
            cells.compareAndSet(index, null, new LinkCell(arg, err));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the handle with lookup, name, requested type and key. The result must be a CallSite
         * whose target type equals args[2]; Errors pass through unchanged and any other Throwable
         * is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires at least two parameters with Lookup first. The handle's result is passed
         * through identity on args[2], taken as a Class, which converts it to that type.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception's class picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, defaulting to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The new error's cause is the original cause, or the exception itself when it has
            // none.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked Throwable be thrown undeclared. The
         * RuntimeException return type only lets callers write throw pass(...), since the method
         * never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
            throw (T) exception;
        }
    }
}
