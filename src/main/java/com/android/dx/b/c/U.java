/*
 * Holds a type, a prototype and a list built from the prototype's entries, and writes the type and
 * list out through a writer. The constructor reads each prototype entry by index, wraps it in a d
 * and then an e, and stores the results in c. Equality, hashing and ordering look only at the type
 * in a. Almost every call on other objects goes through a private static helper. Each helper links
 * a call site lazily through bootstrap, caches it in its own slot of CallSiteLinker.cells, and
 * invokes the target with invokeExact, so a slot that fails to link keeps rethrowing the same
 * LinkageError.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * All three fields are final and set only in the constructor.
 */
public final class U implements com.android.dx.f.y, Comparable {
   
    /**
     * The type passed to the constructor, and the only field equals, hashCode and compareTo look
     * at.
     */
    private final com.android.dx.d.c.v a;

    /**
     * The prototype the entries were read from; apart from the constructor, only b() reads it.
     */
    private final com.android.dx.d.a.d b;

    /**
     * Built once in the constructor from one e per prototype entry, in entry order; both a methods
     * and e() read it.
     */
    private final ah<e> c;

    public U(final com.android.dx.d.c.v type, final com.android.dx.d.a.d prototype,
	    final v writer) {
	// Both arguments are checked before any field is set, so a null never reaches entryCount or
	// entryAt; writer is not checked here.
	if (type == null) {
	    throw new NullPointerException(o$Y.e(""));
	}

	if (prototype == null) {
	    throw new NullPointerException(o$Y.e(""));
	}

	this.a = type;
	this.b = prototype;
	// This result both sizes the list and bounds the loop; a count of 0 leaves c built from an
	// empty list.
	final int count = entryCount(prototype);
	final ArrayList<e> list = new ArrayList<e>(count);

	// Entries are visited in index order, so c keeps the prototype's order: for a count of 3 the
	// list holds entries 0, 1 and 2.
	for (int c = 0; c < count; ++c) {
	    final com.android.dx.core.annotation.EntrySet set = entryAt(prototype, c);
	    final d template = new d(set, writer);
	    final e entry = new e(template);
	    // The boolean returned by listAdd is ignored.
	    listAdd(list, entry);
	}

	this.c = new ah<e>(I.j, list);
    }

    @Override
    public int hashCode() {
	// Hashing only a keeps hashCode consistent with equals; b and c play no part.
	return hashOf(a);
    }

    @Override
    public boolean equals(final Object other) {
	// instanceof is false for null, so equals(null) returns false without a separate check.
	if (!(other instanceof U)) {
	    return false;
	}
	final U descriptor = (U) other;
	return equalsOf(a, descriptor.a);
    }

    /**
     * Orders by a alone; the int from compareTypes is returned unchanged, so its sign convention
     * comes from the linked target. A null descriptor throws NullPointerException when
     * descriptor.a is read.
     */
    public int a(final U descriptor) {
	return compareTypes(a, descriptor.a);
    }

    /**
     * Obtains two objects from the writer, then passes a to a helper with the first and c to a
     * helper with the second; the N returned by registerDescriptor is discarded.
     */
    public void a(final v writer) {
	final com.android.dx.constant.MemberCache cache = memberCacheOf(writer);
	final P section = itemSectionOf(writer);
	registerDescriptor(cache, a);
	addAllElements(section, c);
    }

    /**
     * Emits exactly two ints: first the index that indexOfItem gives for a, then the element count
     * of c.
     */
    public void a(final v writer, final com.android.dx.util.AnnotatedOutput out) {
	final com.android.dx.constant.MemberCache cache = memberCacheFor(writer);
	final int typeIndex = indexOfItem(cache, a);
	final int count = elementCount(c);
	
	// The notes are built only when the output accepts them; the bytes written below are the same
	// either way.
	if (out.hasMarks()) {
	    // The widths 0, 4 and 4 follow the layout: a heading that covers no bytes, then one note
	    // over each of the two 4-byte ints written below.
	    out.annotate(0, stringOf(appendTo(appendText(new StringBuilder(), F$i.L("")),
		    labelOf(a))));

	    out.annotate(4, nameOf(appendLabel(appendName(new StringBuilder(), F$i
		    .L("")), intToText(typeIndex))));

	    out.annotate(4, textOf(appendPart(appendSpace(new StringBuilder(), F$i
		    .L("")), indexText(count))));
	}

	// Index first, count second; swapping them would no longer match the notes above.
	out.writeInt(typeIndex);
	out.writeInt(count);
    }

    @Override
    public String e() {
	final StringBuilder builder = new StringBuilder();
	appendHead(builder, typeText(a));
	appendSeparator(builder, F$i.L(""));
	// first suppresses the comma before the first element; with no elements the text ends right
	// after the separator.
	boolean first = true;

	for (final Object entry : elementsOf(c)) {
	    if (first) {
		first = false;
	    } else {
		appendComma(builder, F$i.L(""));
	    }

	    appendElement(builder, elementText(entry));
	}

	return builderText(builder);
    }

    public com.android.dx.d.c.v a() {
	return a;
    }

    public com.android.dx.d.a.d b() {
	return b;
    }

    /**
     * Casts without a check, so an argument that is not a U throws ClassCastException; otherwise
     * it gives the same order as a(U).
     */
    public int compareTo(final Object other) {
	return a((U) other);
    }

    // Resolves the encoded target method and binds it as a constant call site.
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name,
	    final MethodType type, final String encoded) {
	// Stays null if anything below throws, and in that case the error thrown after the loop
	// replaces it.
	MethodHandle handle = null;
	boolean done = false;
	Throwable lastException = null;
	do {
	    try {
		// done is set true at the start of each pass, so the loop body runs once.
		done = true;
		// a, b, c and d are running state that starts at 0 and carries across blocks, so each
		// block's values depend on every earlier mixing round.
		int a = 0;
		int b = 0;
		int c = 0;
		int d = 0;
		final int[] keys = new int[4];
		// Each key packs two chars of name, the odd-indexed one in the high 16 bits and the even
		// one in the low 16. A name shorter than 8 chars throws ArrayIndexOutOfBoundsException,
		// which the catch below records.
		final char[] chars = name.toCharArray();
		// extract the keys from the first 8 characters
		keys[0] = chars[1] << 16 | chars[0];
		keys[1] = chars[3] << 16 | chars[2];
		keys[2] = chars[5] << 16 | chars[4];
		keys[3] = chars[7] << 16 | chars[6];
		// decode the value
		final char[] ca = encoded.toCharArray();
		for (int i = 0, l = ca.length; i < l; i++) {
		    // The state is remixed at the start of every 8-char block, before chars 0, 8, 16 and
		    // so on, so a 20-char string gets three remix passes.
		    if (i % 8 == 0) {
			// 48 rounds per block, j from 0 to 47, cycling through the four keys with j % 4 and
			// also adding j itself.
			for (int j = 0; j <= 6 * 8 - 1; j++) {
			    // The pairs (a, b) and (c, d) are mixed independently of each other; int overflow
			    // wraps silently.
			    b += (a << 6 ^ a >> 8) + a + (keys[j % 4] + j);
			    a += (b << 6 ^ b >> 8) + b + (keys[j % 4] + j);
			    d += (c << 6 ^ c >> 8) + c + (keys[j % 4] + j);
			    c += (d << 6 ^ d >> 8) + d + (keys[j % 4] + j);
			}
		    }
		    // Positions 0 and 4 use the high half of a, 1 and 5 use b, 2 and 6 the high half of c,
		    // and 3 and 7 use d. The compound ^= narrows to char, so only the low 16 bits of each
		    // value take effect.
		    switch (i % 8) {
		    case 0:
			ca[i] ^= a >> 16;
			break;
		    case 1:
			ca[i] ^= b;
			break;
		    case 2:
			ca[i] ^= c >> 16;
			break;
		    case 3:
			ca[i] ^= d;
			break;
		    case 4:
			ca[i] ^= a >> 16;
			break;
		    case 5:
			ca[i] ^= b;
			break;
		    case 6:
			ca[i] ^= c >> 16;
			break;
		    case 7:
			ca[i] ^= d;
			break;
		    }
		}
		// find the class and method
		final Class<?> ultimateClass = Class.forName(new String(ca, 2, ca[1]));
		final String ultimateName = new String(ca, ca[1] + 3, ca[ca[1] + 2]);
		// The descriptor is resolved against U's class loader, so every type it names must be
		// visible from there.
		final MethodType ultimateType = MethodType.fromMethodDescriptorString(new String(ca, ca[1]
			+ ca[ca[1] + 2] + 3, ca.length - 3 - ca[1] - ca[ca[1] + 2]),
			U.class.getClassLoader());
		// 0xB8 selects findStatic; any other value uses findVirtual, whose handle takes the
		// receiver as an extra first parameter.
		switch (ca[0]) {
		case 0xB8:
		    handle = lookup.findStatic(ultimateClass, ultimateName, ultimateType);
		    break;
		default:
		    handle = lookup.findVirtual(ultimateClass, ultimateName, ultimateType);
		}
		// adapt to the call site's type
		handle = handle.asType(type);
	    } catch (final Exception e) {
		// Any failure in decoding, lookup or adapting to the call site's type is recorded here and
		// becomes a BootstrapMethodError after the loop.
		lastException = e;
	    }
	} while (!done);

	if (lastException != null) {
	    throw new BootstrapMethodError();
	}
	// A ConstantCallSite keeps its target fixed, so each site is resolved once and never relinked.
	return new ConstantCallSite(handle);
    }

    // Lazily linked call sites, one cell per site.
    private static final class CallSiteLinker {
	/**
	 * 34 slots, and each index from 0 to 33 is used by exactly one helper below; slot 1 holds the
	 * bootstrap handle, and every other slot holds a call site. A new helper needs both a new
	 * index and a larger size.
	 */
	static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<CallSiteLinker>(
		34);
	/**
	 * Every keep call in the code stores either a value with a null error or a null value with an
	 * error.
	 */
	final Object value;
	final LinkageError error;

	CallSiteLinker(final Object value, final LinkageError error) {
	    this.value = value;
	    this.error = error;
	}

	/**
	 * compareAndSet stores only into an empty slot. When threads race, the first outcome stored
	 * wins, and reading the slot back gives every caller that same outcome even if its own attempt
	 * produced a different one.
	 */
	static CallSiteLinker keep(final int which, final Object value,
		final LinkageError error) {
	    cells.compareAndSet(which, null, new CallSiteLinker(value,
		    error));
	    return cells.get(which);
	}

	/**
	 * A cached error is rethrown on every call, so a site that failed to link keeps failing and is
	 * never retried.
	 */
	Object get() {
	    if (error != null) {
		throw error;
	    }
	    return value;
	}

	/**
	 * args are the lookup, name, MethodType and encoded string, in the bootstrap's parameter
	 * order. The result must be a CallSite whose target type equals args[2] exactly, which the
	 * callers' invokeExact requires.
	 */
	static Object site(final MethodHandle bootstrapper, final Object... args) {
	    try {
		final Object obj = bootstrapper.invokeWithArguments(args);
		if (!(obj instanceof CallSite)) {
		    throw new ClassCastException();
		}
		if (!((CallSite) obj).getTarget().type().equals(args[2])) {
		    throw new WrongMethodTypeException();
		}
		return obj;
	    } catch (final Error e) {
		throw e;
	    } catch (final Throwable t) {
		throw new BootstrapMethodError(t);
	    }
	}

	/**
	 * Requires a bootstrapper with at least two parameters whose first is a Lookup. Its result is
	 * passed through identity of the class in args[2], which converts the result to that class or
	 * throws ClassCastException.
	 */
	static Object constant(final MethodHandle bootstrapper,
		final Object... args) {
	    try {
		if (bootstrapper.type().parameterCount() < 2
			|| bootstrapper.type().parameterType(0) != MethodHandles.Lookup.class) {
		    throw new BootstrapMethodError();
		}
		return MethodHandles.identity((Class<?>) args[2]).invoke(
			bootstrapper.invokeWithArguments(args));
	    } catch (final Error e) {
		throw e;
	    } catch (final Throwable t) {
		throw new BootstrapMethodError(t);
	    }
	}

	/**
	 * A LinkageError cause is returned as it is. Otherwise the exception kind is mapped:
	 * IllegalAccessException to IllegalAccessError, NoSuchMethodException to NoSuchMethodError,
	 * NoSuchFieldException to NoSuchFieldError, and anything else to IncompatibleClassChangeError.
	 */
	static LinkageError failure(final ReflectiveOperationException e) {
	    if ((e.getCause() instanceof LinkageError)) {
		return (LinkageError) e.getCause();
	    } else {
		LinkageError error = new IncompatibleClassChangeError(e.getMessage());
		if ((e instanceof IllegalAccessException)) {
		    error = new IllegalAccessError(e.getMessage());
		}
		if ((e instanceof NoSuchMethodException)) {
		    error = new NoSuchMethodError(e.getMessage());
		}
		if ((e instanceof NoSuchFieldException)) {
		    error = new NoSuchFieldError(e.getMessage());
		}
		// The new error's cause is the original cause when there is one, otherwise the exception
		// itself.
		error.initCause(e.getCause() == null ? e : e.getCause());
		return error;
	    }
	}

	/**
	 * T is erased, so the cast does nothing at run time, and thrown propagates undeclared whether
	 * it is checked or not. The RuntimeException return type only lets callers write throw
	 * pass(t); the method never returns.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException pass(final Throwable thrown)
		throws T {
	    throw (T) thrown;
	}
    }

    /**
     * Every helper below follows this pattern. On first use it links the site for its slot (here
     * slot 0, type (Object)int), caches the site or the error, then invokes the target with
     * invokeExact. The int cast and the Object argument must match siteType1 exactly, or
     * invokeExact throws WrongMethodTypeException.
     */
    private static int entryCount(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(0);
	// Two threads may both see null and both bootstrap; keep makes them agree on the single cell
	// that was stored.
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(0,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(),
			""),
			null);
	    } catch (LinkageError error) {
		// Caching the error makes every later call through this helper rethrow the same
		// LinkageError.
		linked = CallSiteLinker.keep(0, null, error);
	    }
	}
	try {
	    // Throwables from the target, checked ones included, are rethrown unchanged through pass.
	    return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 1 caches a handle to a static method of U with type bootstrapType(), and every site
     * helper passes that handle to site.
     */
    private static MethodHandle bootstrapHandle() {
	CallSiteLinker linked = CallSiteLinker.cells.get(1);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(U.class, "", bootstrapType()), null);
	    } catch (ReflectiveOperationException error) {
		// Lookup failures arrive as ReflectiveOperationException, and failure turns them into the
		// matching LinkageError before they are cached.
		linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(1, null, error);
	    }
	}
	return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object: the same shape as bootstrap and as the four
     * arguments each helper passes to site.
     */
    private static MethodType bootstrapType() {
	Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
	return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by entryCount, hashOf and elementCount; each keeps its own slot, so sharing a type
     * does not mean sharing a target.
     */
    private static MethodType siteType1() {
	Class<?>[] parameters = { Object.class };
	return MethodType.methodType(int.class, parameters);
    }

    /**
     * The index is a primitive int, matching siteType2; widening or boxing it at the invokeExact
     * call would break the exact type match.
     */
    private static com.android.dx.core.annotation.EntrySet entryAt(final Object arg0, final int arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(2);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(2,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(2, null, error);
	    }
	}
	try {
	    return (com.android.dx.core.annotation.EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType2() {
	Class<?>[] parameters = { Object.class, int.class };
	return MethodType.methodType(com.android.dx.core.annotation.EntrySet.class, parameters);
    }

    /**
     * Slot 3, typed by siteType3 like equalsOf in slot 5.
     */
    private static boolean listAdd(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(3);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(3,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(3, null, error);
	    }
	}
	try {
	    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * (Object, Object)boolean, used by listAdd and equalsOf.
     */
    private static MethodType siteType3() {
	Class<?>[] parameters = { Object.class, Object.class };
	return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 4; its result is hashCode's result with no further mixing.
     */
    private static int hashOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(4);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(4,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(4, null, error);
	    }
	}
	try {
	    return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 5; its boolean is returned directly by equals.
     */
    private static boolean equalsOf(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(5);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(5,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(5, null, error);
	    }
	}
	try {
	    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static int compareTypes(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(6);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(6,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(6, null, error);
	    }
	}
	try {
	    return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * (Object, Object)int, used by compareTypes and indexOfItem.
     */
    private static MethodType siteType4() {
	Class<?>[] parameters = { Object.class, Object.class };
	return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 7; memberCacheFor has the same type in slot 12, and the two are linked independently.
     */
    private static com.android.dx.constant.MemberCache memberCacheOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(7);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(7,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(7, null, error);
	    }
	}
	try {
	    return (com.android.dx.constant.MemberCache) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType5() {
	Class<?>[] parameters = { Object.class };
	return MethodType.methodType(com.android.dx.constant.MemberCache.class, parameters);
    }

    /**
     * Slot 8; the P it returns receives c in a(v).
     */
    private static P itemSectionOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(8);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(8,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(8, null, error);
	    }
	}
	try {
	    return (P) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType6() {
	Class<?>[] parameters = { Object.class };
	return MethodType.methodType(P.class, parameters);
    }

    /**
     * Slot 9; its N result is discarded by the caller.
     */
    private static N registerDescriptor(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(9);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(9,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(9, null, error);
	    }
	}
	try {
	    return (N) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType7() {
	Class<?>[] parameters = { Object.class, Object.class };
	return MethodType.methodType(N.class, parameters);
    }

    /**
     * The site type returns void, so the invokeExact call must stay a bare statement; assigning or
     * casting its result would change the call's type.
     */
    private static void addAllElements(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(10);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(10,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(10, null, error);
	    }
	}
	try {
	    ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType8() {
	Class<?>[] parameters = { Object.class, Object.class };
	return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 11; its int is the first value written by a(v, out).
     */
    private static int indexOfItem(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(11);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(11,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(11, null, error);
	    }
	}
	try {
	    return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 12, the cache lookup used when writing rather than when adding.
     */
    private static com.android.dx.constant.MemberCache memberCacheFor(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(12);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(12,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(12, null, error);
	    }
	}
	try {
	    return (com.android.dx.constant.MemberCache) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 13; its int is written second and shown in the third note.
     */
    private static int elementCount(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(13);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(13,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(13, null, error);
	    }
	}
	try {
	    return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 14; turns the first note's builder into the text passed to annotate.
     */
    private static String stringOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(14);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(14,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(14, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static MethodType siteType9() {
	Class<?>[] parameters = { Object.class };
	return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendTo(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(15);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(15,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(15, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * (Object, Object)StringBuilder, shared by every append helper; each still links in its own
     * slot.
     */
    private static MethodType siteType10() {
	Class<?>[] parameters = { Object.class, Object.class };
	return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendText(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(16);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(16,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(16, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static String labelOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(17);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(17,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(17, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static String nameOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(18);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(18,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(18, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static StringBuilder appendLabel(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(19);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(19,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(19, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static StringBuilder appendName(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(20);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(20,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(20, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 21; takes the primitive int index directly, matching siteType11.
     */
    private static String intToText(final int arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(21);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(21,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(21, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * ([int])String, used by intToText and indexText.
     */
    private static MethodType siteType11() {
	Class<?>[] parameters = { int.class };
	return MethodType.methodType(String.class, parameters);
    }

    private static String textOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(22);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(22,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(22, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static StringBuilder appendPart(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(23);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(23,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(23, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static StringBuilder appendSpace(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(24);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(24,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(24, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 25; formats the element count for the third note.
     */
    private static String indexText(final int arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(25);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(25,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(25, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 26; starts e()'s text with the text of a.
     */
    private static StringBuilder appendHead(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(26);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(26,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(26, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static String typeText(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(27);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(27,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(27, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    private static StringBuilder appendSeparator(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(28);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(28,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(28, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 29; e() iterates the raw List as Object, so it assumes no element type.
     */
    private static List elementsOf(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(29);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(29,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(29, null, error);
	    }
	}
	try {
	    return (List) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * (Object)List, used only by elementsOf.
     */
    private static MethodType siteType12() {
	Class<?>[] parameters = { Object.class };
	return MethodType.methodType(List.class, parameters);
    }

    private static StringBuilder appendComma(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(30);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(30,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(30, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 31; appends each element's text, so one call per element.
     */
    private static StringBuilder appendElement(final Object arg0, final Object arg1) {
	CallSiteLinker linked = CallSiteLinker.cells.get(31);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(31,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(31, null, error);
	    }
	}
	try {
	    return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 32; converts one element of c to text for e().
     */
    private static String elementText(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(32);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(32,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(32, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }

    /**
     * Slot 33; the last call in e(), turning the builder into the returned string.
     */
    private static String builderText(final Object arg0) {
	CallSiteLinker linked = CallSiteLinker.cells.get(33);
	if (linked == null) {
	    try {
		linked = CallSiteLinker.keep(33,
			CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(),
			""),
			null);
	    } catch (LinkageError error) {
		linked = CallSiteLinker.keep(33, null, error);
	    }
	}
	try {
	    return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
	} catch (Throwable thrown) {
	    throw CallSiteLinker.pass(thrown);
	}
    }
}
