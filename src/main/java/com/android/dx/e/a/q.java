/*
 * Runs on a pair of K blocks. If a count taken from the predecessor's list is 1, and the element
 * at index 0 yields D.s_2, it calls an operation for each index read from a bit set of the
 * predecessor. Every call on K, O, lists and bit sets goes through a private site$ helper. Each
 * helper links a call site on first use, caches it in the shared Linkage$ cell array, and invokes
 * its target with an exact type. Linking bootstraps through handle$0, a static method of q shaped
 * like Td. Td unscrambles its data string into a class, method name and descriptor and returns a
 * constant call site.
 */
package com.android.dx.e.a;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.b.D;
import com.android.dx.e.K;
import com.android.dx.e.M;
import com.android.dx.e.O;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

class q implements M {
    /**
     * Blocks that are looked up by the indices read from pred's bit set; supplied by the
     * constructor and handed to site$9.
     */
    final ArrayList a;

    final p b;

    q(p translator, ArrayList blocks) {
        this.b = translator;
        this.a = blocks;
    }

    /**
     * Handles an edge from pred to succ. Nothing happens unless site$1 on pred's list returns 1
     * and site$2 of element 0 is the same object as D.s_2; the test compares references, not
     * equals.
     */
    @Override
    public void a(K pred, K succ) {
        ArrayList insns = site$0(pred);
        if (site$1(insns) == 1) {
            Object insn = site$3(insns, 0);
            if (site$2((O) insn) == D.s_2) {
                // The value from site$4 is cast to BitSet, so any other result type throws
                // ClassCastException here.
                BitSet lins = (BitSet) site$4(site$5(pred));
                // Indices start from site$6(lins, 0) and continue from site$7(lins, i + 1); the
                // loop stops as soon as either returns a negative number, so a negative first
                // result skips the body entirely.
                for (int i = site$6(lins, 0); i >= 0; i = site$7(lins, i + 1)) {
                    // For each index i, the element at position i of a goes to site$8 together
                    // with two ints read from pred through site$10 and site$11.
                    site$8((K) site$9(a, i), site$10(pred), site$11(pred));
                }
            }
        }
    }

    // Decodes the method reference packed into data and links it as a constant call site.
    private static Object Td(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // done becomes 2 before any work, so the body runs once. On success it returns; on any
        // Exception the continue re-tests done, leaves the loop and reaches the
        // BootstrapMethodError below.
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                done = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The key is four ints built from the first eight chars of name, two per int, with
                // the odd-index char in the high 16 bits; chars 'a','b' give key[0] = 'b' << 16 |
                // 'a'. A name shorter than eight chars throws ArrayIndexOutOfBoundsException,
                // which ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                int index = 0;
                while (index < length) {
                    // Before every eighth char (index 0, 8, 16, ...) the four state words take 48
                    // more mixing rounds. The state is never reset, so each block depends on all
                    // earlier ones and chars must be processed strictly in order.
                    if (index % 8 == 0) {
                        int round = 0;
                        while (round <= 47) {
                            // Rounds pair state0 with state1 and state2 with state3, each adding
                            // the partner's shifted mix plus key[round % 4] + round; int overflow
                            // wraps silently.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                            ++round;
                        }

                    }

                    // Slots 0 and 4 of each block XOR with the high 16 bits of state0, slots 1 and
                    // 5 with the low 16 of state1, 2 and 6 with the high of state2, and 3 and 7
                    // with the low of state3. Index 13, for example, is slot 5 and uses state1;
                    // the char cast keeps 16 bits.
                    switch (index % 8) {
                        case 0: {
                            chars[index] = ((char) (chars[index] ^ state0 >> 16));
                            break;
                        }
                        case 1: {
                            chars[index] = ((char) (chars[index] ^ state1));
                            break;
                        }
                        case 2: {
                            chars[index] = ((char) (chars[index] ^ state2 >> 16));
                            break;
                        }
                        case 3: {
                            chars[index] = ((char) (chars[index] ^ state3));
                            break;
                        }
                        case 4: {
                            chars[index] = ((char) (chars[index] ^ state0 >> 16));
                            break;
                        }
                        case 5: {
                            chars[index] = ((char) (chars[index] ^ state1));
                            break;
                        }
                        case 6: {
                            chars[index] = ((char) (chars[index] ^ state2 >> 16));
                            break;
                        }
                        case 7: {
                            chars[index] = ((char) (chars[index] ^ state3));
                            break;
                        }
                    }

                    ++index;
                }

                // Chars are laid out as follows: chars[0] is a marker, chars[1] is the length n of
                // the class name stored from index 2, and chars[n + 2] is the length m of the
                // method name stored from n + 3. The rest, from n + m + 3, is the descriptor. With
                // n = 3 and m = 2: class name at 2..4, length at 5, name at 6..7, descriptor from
                // 8.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                handle = (chars[0] == '\u00b8' ? lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), q.class.getClassLoader())) : lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), q.class.getClassLoader()))).asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // ConstantCallSite fixes the target, so the resolved method stays bound for the life
            // of the call site.
            return new ConstantCallSite(handle);
        }

        // Reached after any caught exception; the caught exception is not attached as a cause.
        throw new BootstrapMethodError();
    }

    private static ArrayList site$0(Object receiver) {
        Object kept;
        // Cell 0 belongs to this site, and null means not yet linked. Two threads may both link,
        // but keep stores only the first result and returns what the cell holds, so all callers
        // see one CallSite or one error.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Bootstrap arguments are lookup, name, expected type and data; Linkage$.site
                // checks the returned target against type$1, which sits at args[2].
                kept = Linkage$.keep(0, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$1(), ""), null);
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(0, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            // invokeExact needs the call type to match (Object)ArrayList exactly, hence the cast
            // on the result; linked.get() rethrows a cached LinkageError before any invocation.
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            // pass rethrows any Throwable unchanged without declaring it; the throw keyword only
            // satisfies the compiler, since pass never returns normally.
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodHandle handle$0() {
        Object kept;
        // Cell 1 holds the bootstrap handle shared by every site$ helper: a static method of q
        // with type$0's shape, the same signature Td has.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                Class owner = q.class;
                kept = Linkage$.keep(1, MethodHandles.lookup().findStatic(owner, "", q.type$0()), null);
                linked = ((Linkage$) kept);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures become the matching LinkageError so the cell can
                // cache them like any other link error.
                kept = Linkage$.keep(1, null, Linkage$.failure(error));
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(1, null, error);
                linked = ((Linkage$) kept);
            }
        }

        return ((MethodHandle) linked.get());
    }

    private static MethodType type$0() {
        // Bootstrap shape: (Lookup, String, MethodType, String) returning Object.
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }

    private static int site$1(Object receiver) {
        Object kept;
        // Same pattern as site$0 with cell 2; type$2 declares an int return, so the cast must be
        // to int, not Integer.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                kept = Linkage$.keep(2, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$2(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(2, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$2() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static MethodHandleRef site$2(Object receiver) {
        Object kept;
        // Cell 3. The caller compares this result to D.s_2 by identity, so the target has to
        // return that very instance for the branch in a to run.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                kept = Linkage$.keep(3, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$3(), ""), null);
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(3, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$3() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(MethodHandleRef.class, parameters);
    }

    private static Object site$3(Object receiver, int first) {
        Object kept;
        // Cell 4, type (Object, int)Object; site$9 reuses type$4 but links its own cell 10, so the
        // two sites may get different targets.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                kept = Linkage$.keep(4, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$4(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(4, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, first);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$4() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Object.class, parameters);
    }

    private static Object site$4(Object receiver) {
        Object kept;
        // Cell 5; a feeds it the BitSet from site$5 and casts the result back to BitSet.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                kept = Linkage$.keep(5, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$5(), ""), null);
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(5, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$5() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static BitSet site$5(Object receiver) {
        Object kept;
        // Cell 6; the declared BitSet return is enforced by Linkage$.site matching the target type
        // to type$6.
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                kept = Linkage$.keep(6, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$6(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(6, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (BitSet) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$6() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(BitSet.class, parameters);
    }

    private static int site$6(Object receiver, int first) {
        Object kept;
        // Cell 7, type (Object, int)int; gives the first index of the loop in a.
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                kept = Linkage$.keep(7, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$7(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(7, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, first);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$7() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int site$7(Object receiver, int first) {
        Object kept;
        // Cell 8 reuses type$7 from site$6 but is linked and cached separately.
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                kept = Linkage$.keep(8, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$7(), ""), null);
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(8, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, first);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static void site$8(Object receiver, int first, int second) {
        Object kept;
        // Cell 9; type$8 returns void, so invokeExact is called as a statement with no cast.
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                kept = Linkage$.keep(9, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$8(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(9, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, first, second);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static MethodType type$8() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static Object site$9(Object receiver, int first) {
        Object kept;
        // Cell 10, reading the element of a at the index from the bit set.
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                kept = Linkage$.keep(10, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$4(), ""), null);
                linked = ((Linkage$) kept);
            } catch (LinkageError error) {
                kept = Linkage$.keep(10, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, first);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static int site$10(Object receiver) {
        Object kept;
        // Cell 11, with type$2's (Object)int shape shared by site$1 and site$11.
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                kept = Linkage$.keep(11, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$2(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(11, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    private static int site$11(Object receiver) {
        Object kept;
        // Cell 12, the highest id, which is why Linkage$ allocates thirteen cells.
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                kept = Linkage$.keep(12, Linkage$.site(q.handle$0(), MethodHandles.lookup(), "", q.type$2(), ""), null);
                linked = ((Linkage$) kept);
            }
            catch (LinkageError error) {
                kept = Linkage$.keep(12, null, error);
                linked = ((Linkage$) kept);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch (Throwable lgtm) {
            throw Linkage$.< Error > pass(lgtm);
        }
    }

    // Lazily linked call sites, one cell per site; a linking failure is kept and rethrown on each use.
    private static final class Linkage$ {
        /**
         * One slot per site id; a slot goes from null to a Linkage$ once and is never replaced,
         * because keep only sets it by compareAndSet.
         */
        final static AtomicReferenceArray<Linkage$> cells;

        /**
         * keep is called either with a value and a null error or with a null value and an error.
         */
        final Object value;

        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A thread that loses the compareAndSet race drops its own object and returns the
         * winner's, so it may report another thread's link error even if its own linking worked.
         */
        final static Linkage$ keep(int id, Object value, LinkageError error) {
            Linkage$.cells.compareAndSet(id, null, new Linkage$(value, error));
            return Linkage$.cells.get(id);
        }

        /**
         * Throws the same stored error instance on every call, so a failed site never tries to
         * link again.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] must be the MethodType the caller will invoke with. A result that is not a
         * CallSite, or whose target type differs, is rejected; Errors pass through and any other
         * Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrapHandle, Object... args) {
            try {
                Object correctType = bootstrapHandle.invokeWithArguments(args);
                if (!(correctType instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)correctType).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return correctType;
            }
            catch (Error lgtm) {
                throw lgtm;
            }
            catch (Throwable lgtm) {
                throw new BootstrapMethodError(lgtm);
            }
        }

        static Object constant(MethodHandle bootstrapHandle, Object... args) {
            try {
                // The bootstrap must take a Lookup first and at least two parameters. Its result
                // then goes through identity on the class at args[2], which converts the value to
                // that type or rejects it.
                if (bootstrapHandle.type().parameterCount() < 2 || bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(bootstrapHandle.invokeWithArguments(args));
            }
            catch (Error lgtm) {
                throw lgtm;
            }
            catch (Throwable lgtm) {
                throw new BootstrapMethodError(lgtm);
            }
        }

        final static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is returned as is; otherwise IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException map to their Error counterparts and
            // anything else to IncompatibleClassChangeError.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                result = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(exception.getMessage());
            }
            LinkageError error = result;
            Throwable cause;
            // The new error's cause is the exception's own cause when present, else the exception
            // itself.
            if (exception.getCause() != null) {
                cause = exception.getCause();
            }
            else {
                cause = exception;
            }
            error.initCause(cause);
            return (result);
        }

        static <T extends Throwable> RuntimeException pass(Throwable lgtm) throws T {
            // The cast to T is erased at run time, so the original throwable is thrown unchanged
            // whether checked or not.
            throw (T) lgtm;
        }

        static {
            cells = new AtomicReferenceArray(13);
        }
    }

}
