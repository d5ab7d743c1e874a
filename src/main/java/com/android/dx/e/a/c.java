/*
 * Collects a result for each visited instruction or handler list, grouped in a map under a key
 * derived from that result, and files the items into lists held by the owner given to the
 * constructor. The three visitor callbacks all lead into one private method. That method reaches
 * every accessor, map and list operation through call sites that are linked lazily instead of
 * through direct calls. Each helper links its site on first use through the class's own bootstrap
 * method. It caches either the site or the linkage error in a shared array of eighteen slots, then
 * invokes the site's target exactly. The bootstrap method decodes its data string into an owner
 * class, a method name and a descriptor, and binds the found method to the requested call type.
 */
package com.android.dx.e.a;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.b.I;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.e.A;
import com.android.dx.e.D;
import com.android.dx.e.O;
import com.android.dx.e.P;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor that groups the result of each visited item under the key derived
 * from it, and files instructions and handler lists into the owner's lists.
 */
class c implements P {
    /**
     * the owner whose maps and lists receive the collected entries
     */
    final b a;

    /**
     * Constructs an instance.
     *
     * @param context the owner whose maps and lists receive the collected entries
     */
    c(b context) {
        a = context;
    }

    /**
     * The argument is cast to O so the call goes to the private a(O) overload and does not call
     * this method again. An instruction takes the same path whether it arrives here or through
     * b(A).
     */
    @Override
    public void a(A insn) {
        a((O) insn);
    }

    /**
     * A handler list follows the same path as an instruction. The D branch of a(O) is what files
     * it separately.
     */
    @Override
    public void a(D list) {
        a((O) list);
    }

    /**
     * Same forwarding as a(A), so instructions from either callback are treated identically.
     */
    @Override
    public void b(A insn) {
        a((O) insn);
    }

    /**
     * Records the result of the given item, if any, under its key, then adds
     * the item to one of the owner's lists depending on its kind.
     *
     * @param o the object to examine
     */
    private void a(O o) {
        // The result may be null. In that case nothing is grouped, and only the filing by kind
        // below runs.
        u result = resultOf(o);

        if (result != null) {
            // Results whose keys are equal by the map's own equality share one list. Results are
            // appended in visit order, so duplicates are kept.
            com.android.dx.access.TypePair key = typePairOf(result);
            // The lookup goes through slot 3 and a new list is stored through slot 4; both take
            // the owner and return a Map. The first item with a given key creates the list, and
            // later items with that key find it here.
            ArrayList uses = (ArrayList) getUsesMap(a).get(key);

            if (uses == null) {
                uses = new ArrayList();
                getOrCreateUsesMap(a).put(key, uses);
            }
            addUse(uses, result);
        }

        // An instruction goes into at most one of two lists. If its reference yields opcode 56, it
        // goes to the movesOf list without the rule check. Any other opcode goes to the usagesOf
        // list only when the rule predicate accepts its reference and constant.
        if (o instanceof A) {
            if (opcodeOf(insnRefOf(o)) == 56) {
                addMove(movesOf(a), (A) o);
            } else {
                if (rules().a(insnRefOfInsn(insnOf(o)), constantOf(o))) {
                    addUsage(usagesOf(a), (A) o);
                }
            }
        } else if (o instanceof D) {
            // Handler lists are filed unconditionally. An item that is neither A nor D contributes
            // only the result grouping above.
            addHandlerUse(handlerUsesOf(a), (D) o);
        }
    }

    /**
     * Decodes the target class, name and descriptor from the call site data,
     * keyed by the call site name, and binds the found method to the requested type.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String keyText, MethodType type, String dataText) {
        // Only one attempt is made. The state is set to 2 before any work, so if anything throws,
        // the continue re-tests the loop condition and the loop ends. A BootstrapMethodError with
        // no cause is then thrown. On success the method returns from inside the loop.
        int flag = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                // Four 32-bit words start at zero and are remixed at each block of eight
                // characters. The values XORed into the data therefore depend only on keyText and
                // on the position in dataText.
                int w0 = 0;
                int w1 = 0;
                int w2 = 0;
                int w3 = 0;
                // The first eight characters of keyText are packed two per int, with the
                // odd-indexed character in the high 16 bits. For example, chars of value 0x41 and
                // 0x42 at positions 0 and 1 give keyWords[0] = 0x00420041. A keyText shorter than
                // eight characters throws ArrayIndexOutOfBoundsException, which ends in the
                // BootstrapMethodError.
                int[] keyWords = new int[4];
                char[] keyChars = keyText.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] dataChars = dataText.toCharArray();
                int dataLength = dataChars.length;
                for (int idx = 0; idx < dataLength; idx++) {
                    if (idx % 8 == 0) {
                        // Each round adds shifted and XORed copies of one word into its partner
                        // and adds key word round % 4 plus the round number. There are 48 rounds
                        // per block, and int addition wraps silently.
                        for (int round = 0; round <= 47; round++) {
                            w1 += w0 + (w0 << 6 ^ w0 >> 8) + (keyWords[round % 4] + round);
                            w0 += w1 + (w1 << 6 ^ w1 >> 8) + (keyWords[round % 4] + round);
                            w3 += w2 + (w2 << 6 ^ w2 >> 8) + (keyWords[round % 4] + round);
                            w2 += w3 + (w3 << 6 ^ w3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    // Within a block of eight, positions 0 to 7 use w0, w1, w2, w3 and then the
                    // same four again. Even positions take a word's high 16 bits and odd positions
                    // its low 16 bits. The char cast keeps the low 16 bits of the XOR.
                    switch (idx % 8) {
                        case 0:
                            dataChars[idx] = (char) (w0 >> 16 ^ dataChars[idx]);
                            break;
                        case 1:
                            dataChars[idx] = (char) (w1 ^ dataChars[idx]);
                            break;
                        case 2:
                            dataChars[idx] = (char) (w2 >> 16 ^ dataChars[idx]);
                            break;
                        case 3:
                            dataChars[idx] = (char) (w3 ^ dataChars[idx]);
                            break;
                        case 4:
                            dataChars[idx] = (char) (w0 >> 16 ^ dataChars[idx]);
                            break;
                        case 5:
                            dataChars[idx] = (char) (w1 ^ dataChars[idx]);
                            break;
                        case 6:
                            dataChars[idx] = (char) (w2 >> 16 ^ dataChars[idx]);
                            break;
                        case 7:
                            dataChars[idx] = (char) (w3 ^ dataChars[idx]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 selects the lookup kind, and char 1 gives the owner name
                // length L, with the name in chars 2 to L+1. Char L+2 gives the method name length
                // N, with the name in chars L+3 to L+N+2. The descriptor is the rest. With L = 5
                // and N = 3, the owner occupies 2 to 6, N sits at 7, the name occupies 8 to 10,
                // and the descriptor starts at 11.
                Class owner = Class.forName(new String(dataChars, 2, dataChars[1]));
                MethodHandle resolved;
                // A char 0 of 184 resolves a static method. Any other value resolves a virtual
                // method, whose handle takes the receiver as its first parameter.
                switch (dataChars[0]) {
                    case 184:
                        // The descriptor is parsed with c's class loader, so its types must be
                        // visible to that loader. The lookup passed in decides which members are
                        // accessible.
                        resolved = lookup.findStatic(owner, new String(dataChars, dataChars[1] + 3, dataChars[dataChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(dataChars, dataChars[1] + dataChars[dataChars[1] + 2] + 3, dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(dataChars, dataChars[1] + 3, dataChars[dataChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(dataChars, dataChars[1] + dataChars[dataChars[1] + 2] + 3, dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type by casting or boxing as
                // needed. It throws WrongMethodTypeException when no conversion exists, and that
                // exception ends in the BootstrapMethodError.
                target = resolved.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // The target of a ConstantCallSite cannot be changed, so each site stays bound to one
            // method for as long as its slot holds it.
            return new ConstantCallSite(target);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Uses slot 0. Because the argument is declared Object and the result is cast to u, the
     * symbolic type of invokeExact is (Object)u, matching resultType(). Changing either the
     * declared argument type or the cast would throw WrongMethodTypeException. A LinkageError
     * during linking is cached, so every later call rethrows it. Anything thrown by the target is
     * rethrown unchecked through pass.
     */
    private static u resultOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", resultType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 1 holds a handle to a static method of c whose type is bootstrapType(), the signature
     * of bootstrap. Reflective failures are turned into LinkageError subclasses by failure and
     * cached. Every site-linking helper calls this first.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(c.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's parameters and Object return exactly, or findStatic fails with
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The call type for slot 0. CallSiteCell.site checks the linked target against it.
     */
    private static MethodType resultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Uses slot 2 and follows the same link-once, invoke-exactly pattern as resultOf, with the
     * call type (Object)TypePair.
     */
    private static com.android.dx.access.TypePair typePairOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typePairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType typePairType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.access.TypePair.class, parameters);
    }

    /**
     * Uses slot 3. It receives the owner object and returns a Map; a(O) reads the existing list
     * for a key through it.
     */
    private static Map getUsesMap(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", mapType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shared by slots 3 and 4. Each slot is still linked separately, so each can bind a different
     * method.
     */
    private static MethodType mapType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Map.class, parameters);
    }

    /**
     * Uses slot 4. Same type as slot 3, but its own site; a(O) stores newly created lists in the
     * map this returns.
     */
    private static Map getOrCreateUsesMap(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", mapType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 5 with type (Object, Object)boolean. a(O) ignores the boolean it returns.
     */
    private static boolean addUse(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shared by slots 5, 8, 14 and 16, the four helpers that add one object to another.
     */
    private static MethodType booleanPairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Uses slot 6. The (int) cast makes the exact call's return type the primitive int, matching
     * intType(); casting to Integer would fail the exact type check.
     */
    private static int opcodeOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Uses slot 7. Its result is the argument a(O) passes to opcodeOf.
     */
    private static MethodHandleRef insnRefOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", insnRefType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType insnRefType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(MethodHandleRef.class, parameters);
    }

    /**
     * Uses slot 8, which receives the list from movesOf and the instruction.
     */
    private static boolean addMove(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 9. It receives the owner and returns the list that opcode-56 instructions are
     * added to.
     */
    private static ArrayList movesOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shared by slots 9, 15 and 17.
     */
    private static MethodType listType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Uses slot 10. It has the same type as slot 7 but links its own site; a(O) applies it to the
     * result of insnOf.
     */
    private static MethodHandleRef insnRefOfInsn(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", insnRefType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 11. It receives the visited item and returns the k value passed to insnRefOfInsn.
     */
    private static com.android.dx.d.b.k insnOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", insnType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType insnType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    /**
     * Uses slot 12. It returns the constant that the rule predicate checks together with the
     * reference.
     */
    private static x constantOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType constantType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(x.class, parameters);
    }

    /**
     * Uses slot 13 with no arguments, so the exact call has type ()I. It runs for each instruction
     * whose opcode is not 56.
     */
    private static I rules() {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", rulesType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (I) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType rulesType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(I.class, parameters);
    }

    /**
     * Uses slot 14. It adds an instruction to the usagesOf list only after the rule predicate has
     * accepted it.
     */
    private static boolean addUsage(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 15. It receives the owner and returns the list filled by addUsage.
     */
    private static ArrayList usagesOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 16. It adds a handler list to the list from handlerUsesOf.
     */
    private static boolean addHandlerUse(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Uses slot 17, the last slot, for the owner's list of handler lists.
     */
    private static ArrayList handlerUsesOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Caches the outcome of linking each call site, either its value or the linkage error.
     */
    private static final class CallSiteCell {

        /**
         * One slot per helper, indexed 0 to 17. A slot stays null until its first link attempt and
         * never changes after that.
         */
        static final AtomicReferenceArray<CallSiteCell> cells =
                new AtomicReferenceArray<CallSiteCell>(18);

        /**
         * In the shown uses, exactly one of value and error is non-null, because site and
         * findStatic return a non-null object or throw.
         */
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            // compareAndSet installs the new cell only while the slot is still null. When threads
            // race to link, the first stored cell wins, every caller gets that same cell back, and
            // the loser's newly made site is discarded.
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The cached error is rethrown on each call, so a failed link fails every later use in
            // the same way instead of being retried.
            if (error != null) throw error;
            return value;
        }

        /**
         * The arguments are the lookup, name, type and data, so arguments[2] is the requested
         * MethodType. The result must be a CallSite whose target type equals that MethodType.
         * Otherwise a ClassCastException or WrongMethodTypeException is wrapped in a
         * BootstrapMethodError. Errors, including a BootstrapMethodError from bootstrap, pass
         * through unwrapped.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            Object made;
            CallSite callSite;
            try {
                made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                callSite = (CallSite) made;
                if (!callSite.getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
            return made;
        }

        /**
         * The bootstrap must take at least two parameters, the first a Lookup. Its result goes
         * through an identity handle for the class in arguments[2], whose generic invoke casts or
         * unboxes the result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            Object made;
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                made = MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
            return made;
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the checks run in order, so a
         * matching specific type replaces the default IncompatibleClassChangeError. The original
         * cause, or the exception itself if it has none, becomes the new error's cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            LinkageError error;
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T erases to Throwable, so the unchecked cast lets this rethrow any throwable, checked
         * ones included, without wrapping. It never returns normally; callers write throw
         * pass(...) only so the compiler sees the branch end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T { throw (T) thrown; }
    }
}
