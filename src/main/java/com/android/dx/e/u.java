/*
 * Rewrites one instruction at a time: b derives an operation and an operand list from the
 * instruction and, depending on the operation kind, the register tests and the result of field a's
 * method, replaces the instruction, marks it, or stores reversed operands and marks it, while the
 * two a overloads do nothing. Every static helper reaches its target through a lazily linked call
 * site. On first use the private bootstrap derives a key from the site name, unmasks a descriptor
 * string and looks up a static or virtual method. The resulting CallSite, or the LinkageError
 * raised while linking, is cached in one of 29 shared slots. Slot 1 caches the bootstrap handle
 * itself, which every other slot needs before it can link.
 */
package com.android.dx.e;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.b.I;
import com.android.dx.d.b.k;
import com.android.dx.d.b.x;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances carry only the two final fields set in the constructor; all linkage state lives in
 * CallLinker's static slots, so it is shared by every instance and every thread.
 */
class u implements P {

    /**
     * checker to use
     */
    final I a;

    /**
     * context to use
     */
    final RewriteContext b;

    /**
     * Constructs an instance.
     *
     * @param context context to use
     * @param checker checker to use
     */
    u(RewriteContext context, I checker) {
        // Both arguments are stored as given; field a is dereferenced in b only when the operation
        // kind is not 4, while field b is passed to isDone and the replace helpers.
        this.b = context;
        this.a = checker;
    }

    @Override
    public void b(A insn) {
        // operation comes from feeding insnOf's result into refOf, and operands comes from insn
        // directly; both are computed before the early returns below, so slots 0, 2 and 3 are
        // linked on the first call even when nothing is rewritten.
        MethodHandleRef operation = refOf(insnOf(insn));
        x operands = specOf(insn);
        // Stops when isDone reports true; if its call site throws, the error leaves b instead of
        // producing false, because pass rethrows it.
        if (isDone(this.b, insn)) return;
        // Only an operand list reporting exactly two sources continues; any other count leaves the
        // instruction untouched.
        if (sourceCount(operands) != 2) return;
        // Kind 4 never consults field a: it tests register 0 first and register 1 only when the
        // first test is false, so at most one replacement happens, and if neither test holds b
        // does nothing.
        if (kindOf(operation) == 4) {
            if (isWide(firstRegister(operands, 0))) {
                // The operation's opcode goes through translateOpcode before being passed, the
                // operand-derived value comes from constantOf, and the trailing null fills the
                // fifth Object parameter that replaceType declares.
                replaceWith(this.b, insn, constantOf(operands),
                    translateOpcode(opcodeOf(operation)),
                    null);
            } else if (isWideSecond(secondRegister(operands, 1))) {
                // This replacement uses specOfOther and opcodeOfOther, with the opcode passed
                // untranslated, and links through slot 15 rather than slot 9, although both share
                // replaceType.
                replaceWithOther(this.b, insn,
                    specOfOther(operands),
                    opcodeOfOther(operation), null
                );
            }
        } else if (this.a.a(operation,
            firstOperand(operands, 0), secondOperand(operands, 1))) {

            // Reached when the kind is not 4 and field a's method accepts the operation with
            // operand 0 first and operand 1 second; insn is only marked on this path.
            markRewritten(insn);
        } else if (isCommutative(operation) && this.a.a(
            operation, swappedSecond(operands, 1),
            swappedFirst(operands, 0))) {

            // Second attempt in the opposite order, made only when isCommutative is true: field
            // a's method is asked with operand 1 first and operand 0 second, and on acceptance the
            // value combined from the operands in that reversed order is stored on insn.
            setConstant(insn, combineOperands(
                reversedSecond(operands, 1),
                reversedFirst(operands, 0)));
            // markSwapped runs after setConstant, so insn is marked only once its new value is
            // set; if setConstant throws, the mark is skipped.
            markSwapped(insn);
        }
    }

    /**
     * The instruction overload of a leaves the instruction unchanged; only b acts on instructions.
     */
    @Override
    public void a(A insn) {
        // no-op
    }

    @Override
    public void a(D catches) {
        // no-op
    }

    // Decrypts the call-site descriptor with a key taken from the site name and links the method it names.
    private static Object bootstrap(MethodHandles.Lookup caller,
                                    String bridge, MethodType factory,
                                    String args) {
        // attempt starts at 0 so the body runs once; it becomes 2 as the first step inside try, so
        // a caught exception's continue re-tests the condition, finds 2 and leaves the loop, which
        // means the body never runs twice.
        int attempt = 0;
        while (attempt == 0) {
            try {
                attempt = 2;
                // Packs the first eight chars of the site name into four 32-bit key words, the
                // even char as the low half and the odd char as the high half: chars 0x0001 and
                // 0x0002 at positions 0 and 1 give keys[0] = 0x00020001. A name shorter than eight
                // chars throws here and ends in BootstrapMethodError.
                int[] keys = new int[4];
                char[] key = bridge.toCharArray();
                keys[0] = key[1] << 16 | key[0];
                keys[1] = key[3] << 16 | key[2];
                keys[2] = key[5] << 16 | key[4];
                keys[3] = key[7] << 16 | key[6];
                // The text is transformed in place, so cyphertext holds the plain layout after the
                // loop; the state words start at zero on every call, so the same name and text
                // always give the same result.
                char[] cyphertext = args.toCharArray();
                int v0 = 0, v1 = 0, v2 = 0, v3 = 0;
                int length = cyphertext.length;
                for (int pass = 0; pass < length; pass++) {
                    // At every eighth position, starting at 0, the state advances by 48 mixing
                    // rounds that cycle through the key words via counter % 4 and add the round
                    // number; state is never reset between blocks, so each block's keystream
                    // depends on all earlier rounds, and the int arithmetic wraps on overflow.
                    if (pass % 8 == 0) {
                        for (int counter = 0; counter <= 47; counter++) {
                            v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (keys[counter % 4] + counter);
                            v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (keys[counter % 4] + counter);
                            v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (keys[counter % 4] + counter);
                            v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (keys[counter % 4] + counter);
                        }
                    }
                    // Even positions of a block XOR with bits 16 to 31 of v0 or v2 (shift, then
                    // the char cast), odd positions with the low 16 bits of v1 or v3, which the
                    // cast alone keeps; positions 0 and 4 therefore use the same mask, as do 2 and
                    // 6, since the state changes only at block starts.
                    switch (pass % 8) {
                        case 0:
                            cyphertext[pass] = (char) ((v0 >> 16) ^ cyphertext[pass]);
                            break;
                        case 1:
                            cyphertext[pass] = (char) ((v1) ^ cyphertext[pass]);
                            break;
                        case 2:
                            cyphertext[pass] = (char) ((v2 >> 16) ^ cyphertext[pass]);
                            break;
                        case 3:
                            cyphertext[pass] = (char) ((v3) ^ cyphertext[pass]);
                            break;
                        case 4:
                            cyphertext[pass] = (char) ((v0 >> 16) ^ cyphertext[pass]);
                            break;
                        case 5:
                            cyphertext[pass] = (char) ((v1) ^ cyphertext[pass]);
                            break;
                        case 6:
                            cyphertext[pass] = (char) ((v2 >> 16) ^ cyphertext[pass]);
                            break;
                        case 7:
                            cyphertext[pass] = (char) ((v3) ^ cyphertext[pass]);
                            break;
                    }
                }
                // Plain layout: char 0 selects the lookup kind, char 1 is the class-name length L,
                // chars 2 to L+1 hold the class name, char L+2 is the method-name length M, the
                // next M chars hold the method name and the rest is the method descriptor. With L
                // = 5 and M = 3, the class name is chars 2 to 6, the method name chars 8 to 10,
                // and the descriptor starts at 11.
                Class<?> target = Class.forName(new String(cyphertext, 2, cyphertext[1]));
                MethodHandle impl;
                // Only 0xb8 in char 0 selects findStatic; any other value goes to findVirtual,
                // whose handle takes the receiver as an extra leading parameter.
                switch (cyphertext[0]) {
                    case 0xb8:
                        impl = caller.findStatic(
                            target,
                            new String(cyphertext, cyphertext[1] + 3, cyphertext[cyphertext[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    cyphertext, cyphertext[1] + cyphertext[cyphertext[1] + 2] + 3,
                                    cyphertext.length - (cyphertext[1] + cyphertext[cyphertext[1] + 2] + 3)
                                ), u.class.getClassLoader()
                            )
                        );
                        break;
                    default:
                        impl = caller.findVirtual(
                            target,
                            new String(cyphertext, cyphertext[1] + 3, cyphertext[cyphertext[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    cyphertext, cyphertext[1] + cyphertext[cyphertext[1] + 2] + 3,
                                    cyphertext.length - (cyphertext[1] + cyphertext[cyphertext[1] + 2] + 3)
                                ), u.class.getClassLoader()
                            )
                        );
                }
                // asType adapts the found handle to the type the call site asked for; an
                // incompatible type throws WrongMethodTypeException, which the catch turns into
                // the final error. A ConstantCallSite never changes target, so each slot links
                // once.
                return new ConstantCallSite(impl.asType(factory));
            } catch (Exception e) {
                continue;
            }
        }
        // Reached only after an exception in the body; the original exception is not attached as a
        // cause.
        throw new BootstrapMethodError();
    }

    /**
     * Calls slot 0's target with one Object; the static argument type and the cast together must
     * equal bootstrapTypeRef exactly, or invokeExact throws WrongMethodTypeException.
     */
    private static MethodHandleRef refOf(Object index) {
        CallLinker c = CallLinker.cells.get(0);
        // The first caller links the site; if two threads race, both link, but keep installs only
        // the first result and hands that one to both, so all callers share one CallSite.
        if (c == null) {
            try {
                c = CallLinker.keep(
                    0, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", bootstrapTypeRef(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                // A LinkageError raised while linking is cached, so every later call rethrows the
                // same error from get without trying to link again.
                c = CallLinker.keep(0, null, _x);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            // pass rethrows the throwable unchecked, so the return after it is never executed and
            // exists only for the compiler; the same holds in every helper below.
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * Slot 1 caches a MethodHandle rather than a CallSite; every other helper calls this before
     * linking, so the lookup runs once and the handle is reused.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinker c = CallLinker.cells.get(1);
        if (c == null) {
            try {
                c =
                    CallLinker.keep(
                        1, MethodHandles
                            .lookup()
                            .findStatic(u.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException _x) {
                // A reflective failure is converted by failure into the matching LinkageError
                // before being cached.
                c = CallLinker.keep(1, null, CallLinker.failure(_x));
            } catch (LinkageError _x) {
                c = CallLinker.keep(1, null, _x);
            }
        }
        // If the lookup failed, get throws the cached error here instead of returning a handle.
        return (MethodHandle) c.get();
    }

    /**
     * Must match bootstrap's (Lookup, String, MethodType, String) parameters and Object return,
     * because findStatic resolves by exact type.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
            Object.class,
            new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String
                .class}
        );
    }

    /**
     * Call type of slot 0: one Object in, a MethodHandleRef out.
     */
    private static MethodType bootstrapTypeRef() {
        return MethodType.methodType(
            MethodHandleRef.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * Same lazy link and invoke steps as refOf, on slot 2 with call type (Object)k.
     */
    private static k insnOf(Object index) {
        CallLinker c = CallLinker.cells.get(2);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    2, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", insnOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(2, null, _x);
            }
        }
        try {
            return (k) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static MethodType insnOfType() {
        return MethodType.methodType(
            k.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * Slot 3 uses constantOfType, the (Object)x type also used by slots 10 and 16.
     */
    private static x specOf(Object index) {
        CallLinker c = CallLinker.cells.get(3);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    3, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", constantOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(3, null, _x);
            }
        }
        try {
            return (x) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static MethodType constantOfType() {
        return MethodType.methodType(
            x.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * Two-argument predicate on slot 4; config and index are passed in the order isDoneType
     * declares.
     */
    private static boolean isDone(Object config, Object index) {
        CallLinker c = CallLinker.cells.get(4);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    4, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", isDoneType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(4, null, _x);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(config, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return false;
        }
    }

    private static MethodType isDoneType() {
        return MethodType.methodType(
            boolean.class,
            new Class<?>[]{Object.class, Object.class}
        );
    }

    /**
     * intOfType, (Object)int, is the call type of slots 5, 6, 12 and 17.
     */
    private static int sourceCount(Object index) {
        CallLinker c = CallLinker.cells.get(5);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    5, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(5, null, _x);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return 0;
        }
    }

    private static MethodType intOfType() {
        return MethodType.methodType(
            int.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * b compares this result with 4 to choose its first branch.
     */
    private static int kindOf(Object index) {
        CallLinker c = CallLinker.cells.get(6);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    6, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(6, null, _x);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return 0;
        }
    }

    /**
     * booleanOfType, (Object)boolean, is the call type of slots 7, 13 and 21.
     */
    private static boolean isWide(Object index) {
        CallLinker c = CallLinker.cells.get(7);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    7, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", booleanOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(7, null, _x);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return false;
        }
    }

    private static MethodType booleanOfType() {
        return MethodType.methodType(
            boolean.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * registerType, (Object, int) returning com.android.dx.d.b.u, serves slots 8, 14, 18, 19, 22,
     * 23, 26 and 27; b passes 0 or 1 as the int.
     */
    private static com.android.dx.d.b.u firstRegister(Object index, int s) {
        CallLinker c = CallLinker.cells.get(8);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    8, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(8, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(index, s);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static MethodType registerType() {
        return MethodType.methodType(
            com.android.dx.d.b.u.class,
            new Class<?>[]{Object.class, int.class}
        );
    }

    /**
     * Five-argument void site on slot 9; the fourth parameter must stay a primitive int both here
     * and in replaceType, or invokeExact fails.
     */
    private static void replaceWith(Object index, Object ref, Object s, int s2,
                                    Object index2) {
        CallLinker c = CallLinker.cells.get(9);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    9, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", replaceType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(9, null, _x);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(index, ref, s, s2, index2);
            return;
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return;
        }
    }

    private static MethodType replaceType() {
        return MethodType.methodType(
            void.class,
            new Class<?>[]{Object.class, Object.class, Object.class, int.class, Object.class}
        );
    }

    /**
     * Same (Object)x type as specOf but a separate slot, so the two may link to different targets.
     */
    private static x constantOf(Object index) {
        CallLinker c = CallLinker.cells.get(10);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    10, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", constantOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(10, null, _x);
            }
        }
        try {
            return (x) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * The only helper taking a primitive int argument; intToIntType declares (int)int, so a boxed
     * Integer would not match invokeExact.
     */
    private static int translateOpcode(int index) {
        CallLinker c = CallLinker.cells.get(11);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    11, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intToIntType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(11, null, _x);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return 0;
        }
    }

    private static MethodType intToIntType() {
        return MethodType.methodType(
            int.class,
            new Class<?>[]{int.class}
        );
    }

    /**
     * b passes this result straight into translateOpcode.
     */
    private static int opcodeOf(Object index) {
        CallLinker c = CallLinker.cells.get(12);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    12, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(12, null, _x);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return 0;
        }
    }

    /**
     * b calls this only after isWide returned false for register 0.
     */
    private static boolean isWideSecond(Object index) {
        CallLinker c = CallLinker.cells.get(13);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    13, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", booleanOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(13, null, _x);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return false;
        }
    }

    /**
     * b passes position 1 here, where firstRegister gets position 0.
     */
    private static com.android.dx.d.b.u secondRegister(Object index, int s) {
        CallLinker c = CallLinker.cells.get(14);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    14, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(14, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(index, s);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * Slot 15 shares replaceType with slot 9 but links separately.
     */
    private static void replaceWithOther(Object index, Object ref, Object s, int s2,
                                         Object index2) {
        CallLinker c = CallLinker.cells.get(15);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    15, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", replaceType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(15, null, _x);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(index, ref, s, s2, index2);
            return;
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return;
        }
    }

    /**
     * Supplies the value replaceWithOther receives as its third argument.
     */
    private static x specOfOther(Object index) {
        CallLinker c = CallLinker.cells.get(16);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    16, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", constantOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(16, null, _x);
            }
        }
        try {
            return (x) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * Its result reaches replaceWithOther without translation.
     */
    private static int opcodeOfOther(Object index) {
        CallLinker c = CallLinker.cells.get(17);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    17, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(17, null, _x);
            }
        }
        try {
            return (int) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return 0;
        }
    }

    /**
     * b passes position 0 here and position 1 to secondOperand, in the order field a's method
     * receives them.
     */
    private static com.android.dx.d.b.u firstOperand(Object p, int index) {
        CallLinker c = CallLinker.cells.get(18);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    18, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(18, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static com.android.dx.d.b.u secondOperand(Object p, int index) {
        CallLinker c = CallLinker.cells.get(19);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    19, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(19, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * voidOfType, (Object)void, is the call type of slots 20 and 28.
     */
    private static void markRewritten(Object index) {
        CallLinker c = CallLinker.cells.get(20);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    20, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", voidOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(20, null, _x);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(index);
            return;
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return;
        }
    }

    private static MethodType voidOfType() {
        return MethodType.methodType(
            void.class,
            new Class<?>[]{Object.class}
        );
    }

    /**
     * A false result skips the reversed-order attempt in b entirely.
     */
    private static boolean isCommutative(Object index) {
        CallLinker c = CallLinker.cells.get(21);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    21, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", booleanOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(21, null, _x);
            }
        }
        try {
            return (boolean) ((CallSite) c.get()).getTarget().invokeExact(index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return false;
        }
    }

    /**
     * b passes position 1 here and position 0 to swappedFirst, giving field a's method the
     * operands in reversed order.
     */
    private static com.android.dx.d.b.u swappedSecond(Object p, int index) {
        CallLinker c = CallLinker.cells.get(22);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    22, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(22, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static com.android.dx.d.b.u swappedFirst(Object p, int index) {
        CallLinker c = CallLinker.cells.get(23);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    23, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(23, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * Two-argument void site on slot 24; b passes combineOperands' result as the second argument.
     */
    private static void setConstant(Object index, Object s) {
        CallLinker c = CallLinker.cells.get(24);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    24, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", setConstantType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(24, null, _x);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(index, s);
            return;
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return;
        }
    }

    private static MethodType setConstantType() {
        return MethodType.methodType(
            void.class,
            new Class<?>[]{Object.class, Object.class}
        );
    }

    /**
     * Slot 25 builds an x from two values; b gives it reversedSecond's result first and
     * reversedFirst's second.
     */
    private static x combineOperands(Object l, Object index) {
        CallLinker c = CallLinker.cells.get(25);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    25, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", combineType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(25, null, _x);
            }
        }
        try {
            return (x) ((CallSite) c.get()).getTarget().invokeExact(l, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static MethodType combineType() {
        return MethodType.methodType(
            x.class,
            new Class<?>[]{Object.class, Object.class}
        );
    }

    /**
     * Slots 26 and 27 are separate from slots 22 and 23, so the reversed operands are fetched
     * again through their own call sites.
     */
    private static com.android.dx.d.b.u reversedSecond(Object p, int index) {
        CallLinker c = CallLinker.cells.get(26);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    26, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(26, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    private static com.android.dx.d.b.u reversedFirst(Object p, int index) {
        CallLinker c = CallLinker.cells.get(27);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    27, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", registerType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(27, null, _x);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) c.get()).getTarget().invokeExact(p, index);
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return null;
        }
    }

    /**
     * Last slot, 28; the array size of 29 covers slots 0 to 28.
     */
    private static void markSwapped(Object index) {
        CallLinker c = CallLinker.cells.get(28);
        if (c == null) {
            try {
                c = CallLinker.keep(
                    28, CallLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", voidOfType(), ""
                    ), null
                );
            } catch (LinkageError _x) {
                c = CallLinker.keep(28, null, _x);
            }
        }
        try {
            ((CallSite) c.get()).getTarget().invokeExact(index);
            return;
        } catch (Throwable _x) {
            CallLinker.pass(_x);
            return;
        }
    }

    /**
     * Static cache shared by all instances: a slot is null until its first use and, once filled,
     * never changes.
     */
    private static final class CallLinker {
        static final AtomicReferenceArray<CallLinker> cells =
            new AtomicReferenceArray<CallLinker>(29);

        /**
         * keep is given either a linked object with a null error or null with an error, so exactly
         * one of the two fields is used.
         */
        final Object value;

        final LinkageError error;

        CallLinker(Object _v, LinkageError _x) {
            this.value = _v;
            this.error = _x;
        }

        /**
         * compareAndSet fills the slot only while it is still null, so the first stored result
         * wins, and the read-back returns that winner even when this call lost the race.
         */
        static CallLinker keep(int axis, Object _v, LinkageError _x) {
            cells.compareAndSet(axis, null, new CallLinker(_v, _x));
            return cells.get(axis);
        }

        /**
         * Rethrows the same cached error object on every call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, requested type, descriptor) and requires a
         * CallSite whose target type equals args[2] exactly; Errors pass through unchanged and any
         * other throwable is wrapped in BootstrapMethodError, so callers see only Errors.
         */
        static Object site(MethodHandle target, Object... args) {
            try {
                Object _s = target.invokeWithArguments(args);
                if (!(_s instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) _s).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return _s;
            } catch (Error _x) {
                throw _x;
            } catch (Throwable _x) {
                throw new BootstrapMethodError(_x);
            }
        }

        /**
         * Links a bootstrap that returns a plain value: it needs at least two parameters with
         * Lookup first, and the result passes through identity of the class in args[2], which
         * casts it to that class.
         */
        static Object constant(MethodHandle target, Object... args) {
            try {
                if (target.type().parameterCount() < 2 ||
                    target.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles
                    .identity((Class<?>) args[2])
                    .invoke(target.invokeWithArguments(args));
            } catch (Error _x) {
                throw _x;
            } catch (Throwable _x) {
                throw new BootstrapMethodError(_x);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the exception type picks
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for anything else, keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException _x) {
            if (_x.getCause() instanceof LinkageError) {
                return (LinkageError) _x.getCause();
            }
            LinkageError _e =
                new IncompatibleClassChangeError(_x.getMessage());
            if (_x instanceof IllegalAccessException) {
                _e = new IllegalAccessError(_x.getMessage());
            }
            if (_x instanceof NoSuchMethodException) {
                _e = new NoSuchMethodError(_x.getMessage());
            }
            if (_x instanceof NoSuchFieldException) {
                _e = new NoSuchFieldError(_x.getMessage());
            }
            // The new error's cause is the original's cause when there is one, else the exception
            // itself.
            _e.initCause(_x.getCause() == null ? _x : _x.getCause());
            return _e;
        }

        /**
         * X is inferred as an unchecked type at each call, so any Throwable, checked or not,
         * leaves the helper without a throws clause; this method never returns normally.
         */
        static <X extends Throwable> RuntimeException pass(Throwable _x) throws X {
            throw (X)_x;
        }
    }
}
