/*
 * Implements a single-instance instruction format whose text, fit check, register bit set and
 * output each start from a constant read off the instruction and its first member. Every helper
 * call below goes through a lazily linked call site held in one of 22 shared cache slots. Each
 * slot is filled once, by compare-and-set, with either the linked target or the linkage error.
 * Slot 1 holds the bootstrap handle that all other slots link through. That bootstrap decodes its
 * string argument with a key taken from the call name, then looks up the real static or virtual
 * method.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.b.b.L;
import com.android.dx.b.b.l;
import com.android.dx.catches.InstructionFormat;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Has no instance state, so the one shared instance in b serves every caller.
 */
public final class j extends InstructionFormat {
    /** {@code non-null;} unique instance of this class */
    public static final InstructionFormat b = new j();

    /**
     * This class is not intended to be instantiated.
     */
    private j() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(l insn) {
        x cst = resolveConstant(insn);
        // Builds the text in three appends onto a fresh builder: the first member's description,
        // then the value from s$t.K, then the result of d on the instruction; toStringValue turns
        // the builder into the returned String.
        return toStringValue(appendThird(
                appendSecond(appendFirst(new StringBuilder(),
                        memberDescription(memberAt(cst, 0))),
                        s$t.K(""))
        ,d(insn)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(l insn, boolean guard) {
        // The guard flag is not used; the result is whatever e gives for the instruction.
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(l insn) {
        x cst = constantOfInsn(insn);
        // Accepts only an L whose constant reports exactly one operand and whose first member's
        // index passes d; any other instruction, including a non-L, gives false.
        if (insn instanceof L && operandCount(cst) == 1
                && d(memberIndex(memberAtB(cst, 0)))) {
            L target = (L) insn;
            // When requiresFixup is false the instruction fits as is; otherwise the answer rests
            // on a(L) and its nonzero check.
            return requiresFixup(target) ? a(target) : true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(l insn) {
        x cst = constantForRegisters(insn);
        // Only bit 0 is ever set or cleared, so a one-bit set is enough.
        BitSet bits = new BitSet(1);
        setFlag(bits, 0, d(memberKind(memberAtC(cst, 0))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(L insn) {
        int value = fixupIndex(insn);

        // A zero index gives false straight away, and e is not called.
        return (value != 0) && e(value);
    }

    /** {@inheritDoc} */
    @Override
    public void a(AnnotatedOutput out, l insn) {
        x cst = constantForWrite(insn);
        // The cast throws ClassCastException unless the instruction is an L, so callers must pass
        // one.
        int value = literalIndex((L) insn);
        // The cast to short keeps only the low 16 bits, so an index of 65537 (0x10001) is written
        // as 1.
        a(out, a(insn, memberOperand(memberAtD(cst, 0))), (short) value);
    }

/**
 * Links one call site from an encoded argument; the first eight characters of the call name form
 * the key, so a shorter name throws, and that fails the link.
 */
private static Object bootstrap14(MethodHandles.Lookup lookup, String name, MethodType methodType, String arg) {
int tried = 0;
Exception e = null;
// tried is set to 2 before any work, so a failure jumps back here, the test fails and the loop
// ends; there is exactly one attempt.
while (tried == 0) {
MethodHandle h;
try {
tried = 2;
int r1 = 0;
int r2 = 0;
int r3 = 0;
int r4 = 0;
int[] p = new int[4];
char[] key = name.toCharArray();
// Packs two 16-bit characters per key word, the higher index in the upper half: chars 0x0041 at
// index 0 and 0x0042 at index 1 give 0x00420041.
p[0] = key[1] << 16 | key[0];
p[1] = key[3] << 16 | key[2];
p[2] = key[5] << 16 | key[4];
p[3] = key[7] << 16 | key[6];
char[] m = arg.toCharArray();
int len = m.length;
for (int r = 0; r < len; r++) {
// The key stream is stirred again before every block of eight characters.
if (r % 8 == 0) {
// Runs 48 mixing rounds; r1 to r4 carry over from block to block and are never reset, so the
// keystream for block two depends on block one.
for (int i = 0; i <= 47; i++) {
r2 += r1 + (r1 << 6 ^ r1 >> 8) + (p[i % 4] + i);
r1 += r2 + (r2 << 6 ^ r2 >> 8) + (p[i % 4] + i);
r4 += r3 + (r3 << 6 ^ r3 >> 8) + (p[i % 4] + i);
r3 += r4 + (r4 << 6 ^ r4 >> 8) + (p[i % 4] + i);
}
}
// Positions 0 and 4 in a block use the high 16 bits of r1, 1 and 5 the low 16 bits of r2, 2 and 6
// the high bits of r3, 3 and 7 the low bits of r4; the char cast drops the rest.
switch (r % 8) {
case 0:
m[r] = (char) (r1 >> 16 ^ m[r]);
break;
case 1:
m[r] = (char) (r2 ^ m[r]);
break;
case 2:
m[r] = (char) (r3 >> 16 ^ m[r]);
break;
case 3:
m[r] = (char) (r4 ^ m[r]);
break;
case 4:
m[r] = (char) (r1 >> 16 ^ m[r]);
break;
case 5:
m[r] = (char) (r2 ^ m[r]);
break;
case 6:
m[r] = (char) (r3 >> 16 ^ m[r]);
break;
case 7:
m[r] = (char) (r4 ^ m[r]);
break;
default:
break;
}
}
// Decoded layout: kind, owner length, owner, name length, name, method descriptor.
Class klass = Class.forName(new String(m, 2, m[1]));
MethodHandle found;
// One marker value in the first decoded character selects findStatic; every other value selects
// findVirtual.
switch (m[0]) {
case '\u00b8':
// With owner length L in m[1] and name length N in m[L+2], the name starts at L+3 and the
// descriptor at L+N+3; for L=5 and N=3, the name is chars 8 to 10 and the descriptor runs from 11
// to the end.
found = lookup.findStatic(klass, new String(m, m[1] + 3, m[m[1] + 2]),
MethodType.fromMethodDescriptorString(new String(m, m[1] + m[m[1] + 2] + 3,
m.length - (m[1] + m[m[1] + 2] + 3)), j.class.getClassLoader()));
break;
default:
found = lookup.findVirtual(klass, new String(m, m[1] + 3, m[m[1] + 2]),
MethodType.fromMethodDescriptorString(new String(m, m[1] + m[m[1] + 2] + 3,
m.length - (m[1] + m[m[1] + 2] + 3)), j.class.getClassLoader()));
break;
}
// Adapts the found handle to the exact type the call site asked for, or throws if the two cannot
// be converted.
h = found.asType(methodType);
} catch (Exception failure) {
e = failure;
continue;
}
// A constant call site keeps its target, so each slot resolves the method only once.
return new ConstantCallSite(h);
}
// Reached only after the one attempt failed; the cause is not attached.
throw new BootstrapMethodError();
}

/** Caches, per slot, the linked call site or the error raised while linking it. */
private static final class CallSiteCache {
/**
 * Slots 0 to 21 are each used by exactly one helper below, slot 1 for the bootstrap handle itself.
 */
static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(22);
final Object value;
final LinkageError error;
CallSiteCache(Object value, LinkageError error) {
this.value = value;
this.error = error;
}
static CallSiteCache keep(int index, Object value, LinkageError error) {
// Only the first value stored in a slot survives; a thread that loses the race returns the
// winner's entry, so all callers see the same site or error.
cells.compareAndSet(index, null, new CallSiteCache(value, error));
return cells.get(index);
}
Object get() {
// A cached failure is thrown again on every later call instead of retrying the link.
if (error != null) {
throw error;
}
return value;
}
/**
 * args are lookup, name, type and encoded string, in the order the bootstrap method takes them.
 */
static Object site(MethodHandle bootstrap, Object... args) {
try {
Object callSite = bootstrap.invokeWithArguments(args);
if (!(callSite instanceof CallSite)) {
throw new ClassCastException();
}
// Compares the linked target's type with the requested type in args[2], so a site with a
// mismatched target is rejected here rather than when invokeExact runs.
if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
throw new WrongMethodTypeException();
}
return callSite;
} catch (Error e) {
throw e;
} catch (Throwable t) {
throw new BootstrapMethodError(t);
}
}
static Object constant(MethodHandle bootstrap, Object... args) {
try {
if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
throw new BootstrapMethodError();
}
return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
} catch (Error e) {
throw e;
} catch (Throwable t) {
throw new BootstrapMethodError(t);
}
}
/**
 * Maps a reflective failure to the matching linkage error, reusing a LinkageError cause if one is
 * already present.
 */
static LinkageError failure(ReflectiveOperationException failure) {
if (failure.getCause() instanceof LinkageError) {
return (LinkageError) failure.getCause();
}
// IncompatibleClassChangeError is the fallback for exception types not matched below.
LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
if (failure instanceof IllegalAccessException) {
error = new IllegalAccessError(failure.getMessage());
}
if (failure instanceof NoSuchMethodException) {
error = new NoSuchMethodError(failure.getMessage());
}
if (failure instanceof NoSuchFieldException) {
error = new NoSuchFieldError(failure.getMessage());
}
// Chains the underlying cause when there is one, otherwise the reflective exception itself.
error.initCause(failure.getCause() == null ? failure : failure.getCause());
return error;
}
/**
 * The unchecked generic cast lets a checked throwable escape without a throws clause; the return
 * type only lets callers write throw pass(t).
 */
static <T extends Throwable> RuntimeException pass(Throwable t) throws T {throw (T) t;
}
}

private static x resolveConstant(Object r) {
// Slot 0 is linked on first use; the calls after it reuse the cached site.
CallSiteCache cached = CallSiteCache.cells.get(0);
if (cached == null) {
try {
cached = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(0, null, failure);
}
}
try {
// invokeExact needs the exact static type, so the argument stays Object and the result is cast to
// x to match constantType.
return (x) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

/**
 * Resolves the bootstrap in this class with the four-parameter type from bootstrapType, converting
 * reflective failures through failure.
 */
private static MethodHandle bootstrapHandle() {
CallSiteCache cached = CallSiteCache.cells.get(1);
if (cached == null) {
try {
cached = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(j.class, "", bootstrapType())
, null);
} catch (ReflectiveOperationException e) {
cached = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
} catch (LinkageError failure) {
cached = CallSiteCache.keep(1, null, failure);
}
}
return (MethodHandle) cached.get();
}

private static MethodType bootstrapType() {
// Lookup, name, type and string, returning Object, match the signature of bootstrap14.
Class<?>[] types = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
return MethodType.methodType(Object.class, types);
}

private static MethodType constantType() {
Class<?>[] types = new Class<?>[] { Object.class };
return MethodType.methodType(x.class, types);
}

private static String toStringValue(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(2);
if (cached == null) {
try {
cached = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(2, null, failure);
}
}
try {
return (String) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType stringType() {
Class<?>[] types = new Class<?>[] { Object.class };
return MethodType.methodType(String.class, types);
}

/**
 * Each append helper has its own slot (3, 4 and 5), so the three appends in a(l) can link to
 * different targets.
 */
private static StringBuilder appendThird(Object sb, Object r) {
CallSiteCache cached = CallSiteCache.cells.get(3);
if (cached == null) {
try {
cached = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(3, null, failure);
}
}
try {
return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(sb, r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType appendType() {
Class<?>[] types = new Class<?>[] { Object.class, Object.class };
return MethodType.methodType(StringBuilder.class, types);
}

private static StringBuilder appendSecond(Object sb, Object r) {
CallSiteCache cached = CallSiteCache.cells.get(4);
if (cached == null) {
try {
cached = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(4, null, failure);
}
}
try {
return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(sb, r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static StringBuilder appendFirst(Object sb, Object r) {
CallSiteCache cached = CallSiteCache.cells.get(5);
if (cached == null) {
try {
cached = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(5, null, failure);
}
}
try {
return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(sb, r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static String memberDescription(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(6);
if (cached == null) {
try {
cached = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(6, null, failure);
}
}
try {
return (String) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

/**
 * Takes the member position as a primitive int so it matches memberType and invokeExact adds no
 * boxing.
 */
private static u memberAt(Object r, int i) {
CallSiteCache cached = CallSiteCache.cells.get(7);
if (cached == null) {
try {
cached = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(7, null, failure);
}
}
try {
return (u) ((CallSite) cached.get()).getTarget().invokeExact(r, i);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType memberType() {
Class<?>[] types = new Class<?>[] { Object.class, int.class };
return MethodType.methodType(u.class, types);
}

private static x constantOfInsn(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(8);
if (cached == null) {
try {
cached = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(8, null, failure);
}
}
try {
return (x) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static int operandCount(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(9);
if (cached == null) {
try {
cached = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(9, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType intType() {
Class<?>[] types = new Class<?>[] { Object.class };
return MethodType.methodType(int.class, types);
}

private static int memberIndex(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(10);
if (cached == null) {
try {
cached = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(10, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static u memberAtB(Object r, int i) {
CallSiteCache cached = CallSiteCache.cells.get(11);
if (cached == null) {
try {
cached = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(11, null, failure);
}
}
try {
return (u) ((CallSite) cached.get()).getTarget().invokeExact(r, i);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static boolean requiresFixup(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(12);
if (cached == null) {
try {
cached = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(12, null, failure);
}
}
try {
return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType booleanType() {
Class<?>[] types = new Class<?>[] { Object.class };
return MethodType.methodType(boolean.class, types);
}

private static x constantForRegisters(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(13);
if (cached == null) {
try {
cached = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(13, null, failure);
}
}
try {
return (x) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

/**
 * Has no result, so the invokeExact call is not cast, and its type must be void to match voidType.
 */
private static void setFlag(Object r, int i, boolean z) {
CallSiteCache cached = CallSiteCache.cells.get(14);
if (cached == null) {
try {
cached = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(14, null, failure);
}
}
try {
((CallSite) cached.get()).getTarget().invokeExact(r, i, z);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static MethodType voidType() {
Class<?>[] types = new Class<?>[] { Object.class, int.class, boolean.class };
return MethodType.methodType(void.class, types);
}

private static int memberKind(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(15);
if (cached == null) {
try {
cached = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(15, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static u memberAtC(Object r, int i) {
CallSiteCache cached = CallSiteCache.cells.get(16);
if (cached == null) {
try {
cached = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(16, null, failure);
}
}
try {
return (u) ((CallSite) cached.get()).getTarget().invokeExact(r, i);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static int fixupIndex(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(17);
if (cached == null) {
try {
cached = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(17, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static x constantForWrite(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(18);
if (cached == null) {
try {
cached = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(18, null, failure);
}
}
try {
return (x) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

private static int literalIndex(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(19);
if (cached == null) {
try {
cached = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(19, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

/**
 * Uses slot 21 while memberOperand below uses slot 20; each number must stay unique to its helper,
 * or two helpers would share one linked target.
 */
private static u memberAtD(Object r, int i) {
CallSiteCache cached = CallSiteCache.cells.get(21);
if (cached == null) {
try {
cached = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(21, null, failure);
}
}
try {
return (u) ((CallSite) cached.get()).getTarget().invokeExact(r, i);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}

/**
 * Its result becomes the operand passed, with the short index, to the inherited a(insn, ...) call
 * in the write method.
 */
private static int memberOperand(Object r) {
CallSiteCache cached = CallSiteCache.cells.get(20);
if (cached == null) {
try {
cached = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intType()
, ""), null);
} catch (LinkageError failure) {
cached = CallSiteCache.keep(20, null, failure);
}
}
try {
return (int) ((CallSite) cached.get()).getTarget().invokeExact(r);
} catch (Throwable t) {
throw CallSiteCache.pass(t);
}
}
}
