/*
 * OrderNode gives each node a depth one greater than what it combines from the nodes its position
 * item refers to, and reports false from computeDepth while any referenced node still lacks a
 * depth, so a caller can call it again later. Every read of the position item (flag, reference,
 * index list) and both depth-combining steps go through lazily linked call sites. Each site is
 * resolved once through the bootstrap method and kept in its own slot of a shared seven-slot
 * LinkCell array, together with any linkage error. All later calls reuse that slot.
 */
package com.android.dx.code;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Node that can be given a depth, computed from the depths of the nodes
 * that its associated item refers to.
 */
final class OrderNode {
    /** {@code non-null;} comparator used for ordering nodes */
    public static final Comparator<OrderNode> COMPARATOR =
            new NodeComparator();

    /** underlying item */
    private final com.android.codec.DexFile insn;

    /** item whose references determine the depth of this node */
    private com.android.a.e position;

    /** &gt;= -1; the depth of this node, or -1 if not yet assigned */
    int depth;

    /**
     * Constructs an instance.
     *
     * @param insn the underlying item
     * @param position the item whose references determine the depth
     */
    public OrderNode(com.android.codec.DexFile insn, com.android.a.e position) {
        // -1 is the "no depth yet" marker that hasDepth and computeDepth test; a computed depth is
        // never below 1 when the combining calls return non-negative values.
        this.depth = -1;
        this.insn = insn;
        this.position = position;
    }

    /**
     * Returns the underlying item.
     *
     * @return the item
     */
    public com.android.codec.DexFile getInsn() {
        return insn;
    }

    /**
     * Returns the item whose references determine the depth.
     *
     * @return the item
     */
    public com.android.a.e getPosition() {
        return position;
    }

    /**
     * Returns the index reported by the associated {@code position}.
     *
     * @return the index
     */
    public int getPositionIndex() {
        // Resolved through call-site slot 0; see callIndex.
        return OrderNode.callIndex(position);
    }

    /**
     * Attempts to calculate the depth for this node from the depths of the
     * nodes it refers to.
     *
     * @param nodes array of all nodes, indexed by the referenced indices
     * @return {@code false} if a referenced node has no depth yet,
     * {@code true} once the depth has been set
     */
    public boolean computeDepth(OrderNode[] nodes) {
        int maxDepth;
        int index;
        // A flag of -1 means there is no primary reference, so the combination starts from 0;
        // otherwise it starts from the depth of the node that callRef points to.
        if (OrderNode.callFlag(position) == -1) {
            maxDepth = 0;
        } else {
            index = callRef(position);
            // The caller must supply an array large enough for every referenced index, or this
            // throws ArrayIndexOutOfBoundsException. A null entry counts as depth 1 rather than
            // blocking.
            OrderNode succ = nodes[index];
            if (succ == null) {
                maxDepth = 1;
            } else if (succ.depth == -1) {
                // Returning before any write leaves depth at -1, so a failed attempt leaves no
                // partial state and the call can simply be repeated once the referenced node has
                // its depth.
                return false;
            } else {
                maxDepth = succ.depth;
            }
        }
        // An empty array skips the loop. Example: flag -1 and no indices gives maxDepth 0, so the
        // depth becomes 1.
        short[] indices = OrderNode.callShorts(position);
        int count = indices.length;

        for (int i = 0; i < count; ++i) {
            // The short is sign-extended, so a stored value above 32767 becomes a negative index
            // and throws.
            index = indices[i];
            OrderNode succ = nodes[index];
            if (succ == null) {
                // A null slot contributes 1, the same value a null primary reference uses above.
                maxDepth = OrderNode.combineDepthA(maxDepth, 1);
            } else {
                if (succ.depth == -1) {
                    return false;
                }

                maxDepth = OrderNode.combineDepthB(maxDepth, succ.depth);
            }
        }

        // Adding 1 keeps this node deeper than whatever was combined from its references.
        depth = maxDepth + 1;
        return true;
    }

    /**
     * Returns whether or not this instance has been given a depth yet.
     *
     * @return {@code true} if this instance has had its depth set, or
     * {@code false} if not
     */
    public boolean hasDepth() {
        return depth != -1;
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, member
     * name and descriptor from {@code spec} with a key taken from
     * {@code name}, and binds a static or virtual method accordingly.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        // The key packs the first eight characters of name two per int, high char second. A
        // shorter name throws, and that exception becomes a BootstrapMethodError below.
        MethodHandle handle;
        try {
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] data = spec.toCharArray();
            int length = data.length;
            // Before every eighth character, 48 mixing rounds advance the four state words. Each
            // character is then XORed with the high 16 bits of state0 or state2, or the low bits
            // of state1 or state3, chosen by its position modulo 8.
            for (int i = 0; i < length; i++) {
                if (i % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                        state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                        state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                        state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                    }
                }
                switch (i % 8) {
                    case 0:
                        data[i] = (char) (state0 >> 16 ^ data[i]);
                        break;
                    case 1:
                        data[i] = (char) (state1 ^ data[i]);
                        break;
                    case 2:
                        data[i] = (char) (state2 >> 16 ^ data[i]);
                        break;
                    case 3:
                        data[i] = (char) (state3 ^ data[i]);
                        break;
                    case 4:
                        data[i] = (char) (state0 >> 16 ^ data[i]);
                        break;
                    case 5:
                        data[i] = (char) (state1 ^ data[i]);
                        break;
                    case 6:
                        data[i] = (char) (state2 >> 16 ^ data[i]);
                        break;
                    case 7:
                        data[i] = (char) (state3 ^ data[i]);
                        break;
                    default:
                        break;
                }
            }
            // The decoded layout is as follows. data[0] is the kind and data[1] the class-name
            // length, with the name starting at index 2. The char after the class name holds the
            // member-name length, then comes the member name, and the rest is the descriptor.
            // Example: data[1]=5 puts the class at 2..6, the member length n at 7, the member at
            // 8..7+n, and the descriptor from 8+n to the end.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            MethodHandle found;
            // Only kind 184 binds a static method; any other value binds a virtual one, whose
            // receiver becomes the first parameter.
            switch (data[0]) {
                case 184:
                    found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), OrderNode.class.getClassLoader()));
                    break;
                default:
                    found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), OrderNode.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's exact type; an incompatible type
            // throws and is reported like any other failure.
            handle = found.asType(type);
        } catch (Exception cause) {
            // Every checked or runtime exception in decoding or lookup is collapsed into one
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite's target can never change, so caching it in a LinkCell is enough.
        return new ConstantCallSite(handle);
    }

    /**
     * Slot 0 is linked on first use with type (Object)int. A linkage failure is stored in the
     * slot, so every later call rethrows the same error instead of retrying.
     */
    private static int callIndex(Object target) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(0);
        if (cell == null) {
            try {
                cell = LinkCell.keep(0, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(0, null, cause);
            }
        }
        try {
            // invokeExact needs the call's exact type; the Object parameter and the int cast match
            // intObjectType. Any throwable, checked ones included, is rethrown unchanged through
            // pass.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    /**
     * Slot 1 holds the handle to the bootstrap method shared by every call site. A reflective
     * failure is converted to the matching LinkageError so it can be cached like the others.
     */
    private static MethodHandle linkHandle() {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(1);
        if (cell == null) {
            try {
                cell = LinkCell.keep(1, MethodHandles.lookup().findStatic(OrderNode.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException cause) {
                cell = LinkCell.keep(1, null, LinkCell.failure(cause));
            } catch (LinkageError cause) {
                cell = LinkCell.keep(1, null, cause);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // These parameter types and the Object return must match bootstrap exactly, or findStatic
        // fails.
        final Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType intObjectType() {
        final Class<?>[] args = {Object.class};
        return MethodType.methodType(int.class, args);
    }

    /**
     * Same pattern as callIndex, using slot 2.
     */
    private static int callFlag(Object target) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(2);
        if (cell == null) {
            try {
                cell = LinkCell.keep(2, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(2, null, cause);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    /**
     * Same pattern as callIndex, using slot 3.
     */
    private static int callRef(Object target) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(3);
        if (cell == null) {
            try {
                cell = LinkCell.keep(3, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(3, null, cause);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    /**
     * Slot 4, typed (Object)short[] so the array comes back without a cast from Object.
     */
    private static short[] callShorts(Object target) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(4);
        if (cell == null) {
            try {
                cell = LinkCell.keep(4, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", shortsType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(4, null, cause);
            }
        }
        try {
            return (short[]) ((CallSite) cell.get()).getTarget().invokeExact(target);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    private static MethodType shortsType() {
        final Class<?>[] args = {Object.class};
        return MethodType.methodType(short[].class, args);
    }

    /**
     * Slot 5, typed (int,int)int.
     */
    private static int combineDepthA(int lowDepth, int highDepth) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(5);
        if (cell == null) {
            try {
                cell = LinkCell.keep(5, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", intPairType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(5, null, cause);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(lowDepth, highDepth);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    private static MethodType intPairType() {
        final Class<?>[] args = {int.class, int.class};
        return MethodType.methodType(int.class, args);
    }

    /**
     * Slot 6, with the same (int,int)int type as slot 5 but its own separately linked site.
     */
    private static int combineDepthB(int lowDepth, int highDepth) {
        AtomicReferenceArray<LinkCell> cells = LinkCell.cells;
        LinkCell cell = cells.get(6);
        if (cell == null) {
            try {
                cell = LinkCell.keep(6, LinkCell.site(linkHandle(), MethodHandles.lookup(), "", intPairType(), ""), null);
            } catch (LinkageError cause) {
                cell = LinkCell.keep(6, null, cause);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(lowDepth, highDepth);
        } catch (Throwable cause) {
            throw LinkCell.pass(cause);
        }
    }

    /**
     * One-shot cache for call-site targets. Each slot is written at most once
     * with a cell that either holds the resolved value or the linkage error
     * that prevented resolution.
     */
    private static final class LinkCell {
        /**
         * Seven slots, 0 through 6, each owned by exactly one of the static call helpers above.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(7);
        private final Object value;
        private final LinkageError error;

        private LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell keep(int slot, Object value, LinkageError error) {
            // compareAndSet lets only the first writer win a race. Reading the slot back makes a
            // losing thread use the winner's cell, so all threads see one result.
            cells.compareAndSet(slot, null, new LinkCell(value, error));
            return cells.get(slot);
        }

        /**
         * A cell that recorded a failure rethrows that same error object on every access.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * a[2] is the MethodType passed to the bootstrap; the linked target must have exactly that
         * type. Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle h, Object... a) {
            try {
                Object cs = h.invokeWithArguments(a);
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) cs).getTarget().type().equals(a[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... a) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first. The result
                // is then converted through an identity handle for the class in a[2].
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)a[2])
                        .invoke(bootstrap.invokeWithArguments(a));
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError already carried as the cause is returned as is.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            // The checks run in order, so the most specific matching type replaces the generic
            // IncompatibleClassChangeError, keeping the original message.
            LinkageError err = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                err = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(cause.getMessage());
            }
            err.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return err;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
