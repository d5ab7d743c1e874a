/*
 * Keeps a register number and an ordered list of E entries, each constructed from a member
 * reference and two ints obtained from a basic block, and exposes the entries' a fields as a
 * sealed com.android.dx.d.b.x that b() builds lazily and that every mutating method discards by
 * nulling typeList. The queries scan the entries: b(int) and a(int, Q) match an int derived from
 * each entry, o() checks that all entries agree on such an int, and a(String) renders the
 * register, the optional reference and one piece per entry. Calls such as list access, iteration
 * and string appending go through private static helpers, each of which links a call site on first
 * use through the bootstrap method nd and caches it, or the LinkageError it failed with, in its
 * own CallSiteLinkage.cells slot. nd derives a key from the first eight characters of the site
 * name, decodes the encoded descriptor with it, and binds a ConstantCallSite to the static or
 * virtual method the descriptor names.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class D extends O {
	/**
	 * Set once in either constructor and read only by h(). In the first constructor it is whatever
	 * getIndex returns for the member reference; in the second it is the int passed in.
	 */
	private final int register;
	/**
	 * Ordered list that every query iterates. a(u, K) and a(u) change its membership, while a(Q)
	 * and a(H) rewrite the a fields of its entries in place, so each of those four clears typeList
	 * afterwards.
	 */
	private final ArrayList<E> entries;
	/**
	 * Cache for b(): null means stale or not yet built. Only b() assigns it, and only when entries
	 * is non-empty; a(String) reads it directly after calling b().
	 */
	private com.android.dx.d.b.x typeList;

	/**
	 * The register comes from the reference through getIndex. entries starts empty, so b() returns
	 * com.android.dx.d.b.x.a until an entry is added.
	 */
	public D(com.android.dx.d.b.u memberRef, K basicBlock) {
		super(memberRef, basicBlock);
		this.entries = new ArrayList();
		this.register = getIndex(memberRef);
	}

	/**
	 * The reference for the superclass is built from the given register and the constant
	 * com.android.dx.d.d.c.u through memberOf, which is static and so may run inside the super
	 * call before this object's fields exist.
	 */
	public D(int register, K basicBlock) {
		super(memberOf(register, com.android.dx.d.d.c.u), basicBlock);
		this.entries = new ArrayList();
		this.register = register;
	}

	/**
	 * Always throws, so n() and clone(), which both delegate here, end in the same
	 * UnsupportedOperationException; the message comes from O$a.g.
	 */
	public D a() {
		throw new UnsupportedOperationException(O$a.g(""));
	}

	/**
	 * Rewrites every entry's a field in place: the entry's value is mapped to an int, that int
	 * selects an item of graph through itemAt, the item yields a reference through referenceOf,
	 * and that reference's prototype is combined with the old value by withPrototype.
	 */
	public void a(Q graph) {
		Iterator iterator = entriesIterator(entries);

		while (iterator.hasNext()) {
			E handlerEntry = (E) iterator.next();
			com.android.dx.d.b.u memberRef = referenceOf(itemAt(graph, getIndexOfReference(handlerEntry.a)));
			handlerEntry.a = withPrototype(handlerEntry.a, getPrototype(memberRef));
		}

		// Entry values have changed, so the list b() built from them is dropped here and rebuilt
		// on the next call.
		this.typeList = null;
	}

	/**
	 * Derives an int from the reference returned by p(), combines it with both arguments through
	 * internMember, and hands the result to the inherited one-argument b. The entries and the
	 * typeList cache are left untouched.
	 */
	public void a(com.android.dx.d.d.d annotationTool, com.android.dx.access.TypePair typePair) {
		b(internMember(getIndex2(p()), annotationTool, typePair));
	}

	public int h() {
		return this.register;
	}

	/**
	 * Appends one entry at the end, so entry order is the order of these calls and a(int) indexes
	 * by it. Nothing rejects a block or reference already present, so duplicates are kept.
	 */
	public void a(com.android.dx.d.b.u memberRef, K basicBlock) {
		addToEntries(this.entries,
				new E(memberRef, getBlockLabel(basicBlock), getBlockIndex(basicBlock)));
		this.typeList = null;
	}

	/**
	 * Keeps only the entries whose getIndex4 value equals the getIndex5 value of memberRef,
	 * preserving their order. Example: entry values 2, 7, 2 against 2 keep the first and third
	 * entries. The kept list is complete before replaceEntries runs, so this.entries is never
	 * changed while the loop iterates it.
	 */
	public void a(com.android.dx.d.b.u memberRef) {
		ArrayList entries = new ArrayList();
		Iterator iterator = entriesIterator2(this.entries);

		while (iterator.hasNext()) {
			E handlerEntry = (E) iterator.next();
			if (getIndex4(handlerEntry.a) == getIndex5(memberRef)) {
				addToList(entries, handlerEntry);
			}
		}

		replaceEntries(this.entries, entries);
		this.typeList = null;
	}

	/**
	 * Returns the b field of the entry at position i, counting in the order entries were added or
	 * kept by a(u).
	 */
	public int a(int i) {
		return ((E) entryAt(this.entries, i)).b;
	}

	@Override
	public com.android.dx.access.MethodHandleRef d() {
		return null;
	}

	@Override
	public com.android.dx.d.b.k f() {
		return null;
	}

	@Override
	public boolean k() {
		return false;
	}

	/**
	 * Builds the list from each entry's a field in entry order, seals it and caches it. An empty
	 * entry list returns the shared com.android.dx.d.b.x.a without caching, so later calls take
	 * that branch again until an entry is added.
	 */
	@Override
	public com.android.dx.d.b.x b() {
		if (this.typeList != null) {
			return this.typeList;
		} else if (sizeOfEntries(this.entries) == 0) {
			return com.android.dx.d.b.x.a;
		} else {
			// The emptiness test above and this allocation size come from two separately linked
			// call sites over the same list.
			int sizeOfEntries = sizeOfEntries2(this.entries);
			this.typeList = new com.android.dx.d.b.x(sizeOfEntries);

			for (int i = 0; i < sizeOfEntries; ++i) {
				E handlerEntry = (E) entryAt2(this.entries, i);
				setTypeAt(this.typeList, i, handlerEntry.a);
			}

			// Sealed before it is cached and returned, so every caller receives this same instance
			// until a mutation clears typeList.
			seal(this.typeList);
			return this.typeList;
		}
	}

	/**
	 * Returns true as soon as one entry's getIndex6 value equals i and false once the iterator is
	 * exhausted, so an empty list gives false. The do-while tests hasNext before every next, so no
	 * entry is read past the end.
	 */
	@Override
	public boolean b(int i) {
		Iterator iterator = entriesIterator3(this.entries);

		do {
			if (!iterator.hasNext()) {
				return false;
			}
		} while (getIndex6(((E) iterator.next()).a) != i);

		return true;
	}

	/**
	 * True when entries is empty or every entry yields the same getIndex8 value as getIndex7
	 * yields for the first entry. The iterator starts over at the first entry, which matches
	 * itself. Example: values 4, 4, 9 return false on reaching the third entry; values 4, 4 return
	 * true.
	 */
	public boolean o() {
		if (sizeOfEntries3(this.entries) == 0) {
			return true;
		} else {
			int index = getIndex7(((E) entryAt3(this.entries, 0)).a);
			Iterator iterator = entriesIterator4(this.entries);

			int current;
			do {
				if (!iterator.hasNext()) {
					return true;
				}

				current = getIndex8(((E) iterator.next()).a);
			} while (index == current);

			return false;
		}
	}

	/**
	 * Replaces each entry's a with withSource(item, a). notifyChanged is called with the graph
	 * from q(), this, the old value and the new value only when the returned object is a different
	 * instance, compared by identity, so an equal but distinct object still triggers the
	 * notification.
	 */
	@Override
	public final void a(H item) {
		Iterator iterator = entriesIterator5(this.entries);

		while (iterator.hasNext()) {
			E handlerEntry = (E) iterator.next();
			com.android.dx.d.b.u memberRef = handlerEntry.a;
			handlerEntry.a = withSource(item, memberRef);
			if (memberRef != handlerEntry.a) {
				notifyChanged(graphOf(q()), this, memberRef, handlerEntry.a);
			}
		}

		// Cleared even when no entry changed, so the next b() always rebuilds.
		this.typeList = null;
	}

	/**
	 * Unconditionally throws IllegalArgumentException with a message from O$a.g, so callers must
	 * not ask this type for c().
	 */
	@Override
	public com.android.dx.d.b.k c() {
		throw new IllegalArgumentException(O$a.g(""));
	}

	/**
	 * Collects, in entry order, the element of blocksOf(graph) at the b position of each entry
	 * whose getIndex9 value equals i. A new list is returned on every call, empty when nothing
	 * matches; two matching entries with the same b add that block twice.
	 */
	public List<K> a(int i, Q graph) {
		ArrayList handlers = new ArrayList();
		Iterator iterator = entriesIterator6(this.entries);

		while (iterator.hasNext()) {
			E handlerEntry = (E) iterator.next();
			if (getIndex9(handlerEntry.a) == i) {
				addToList2(handlers, blockAt(blocksOf(graph), handlerEntry.b));
			}
		}

		return handlers;
	}

	@Override
	public boolean l() {
		return true;
	}

	/**
	 * True only when the static isValid call site returns true and the inherited g() is non-null;
	 * isValid runs first and g() is skipped when it returns false.
	 */
	@Override
	public boolean m() {
		return isValid() && g() != null;
	}

	/**
	 * The call resolves against the static type D, so the visitor's overload for this type handles
	 * it.
	 */
	@Override
	public void a(P visitor) {
		visitor.a(this);
	}

	/**
	 * Renders without the optional extra section by passing null to a(String).
	 */
	@Override
	public String e() {
		return a((String) null);
	}

	/**
	 * Builds the text in an 80-character StringBuffer: a fixed start, the extra section only when
	 * extra is non-null, one of two branches depending on whether p() is null, a header, and
	 * finally either a fixed piece for an empty list or one piece per element of b().
	 */
	protected final String a(String extra) {
		StringBuffer stringBuffer = new StringBuffer(80);
		appendTo(stringBuffer, com.android.dx.access.SourcePosition.NO_POSITION);
		appendTo2(stringBuffer, g$w.t(""));
		if (extra != null) {
			appendTo3(stringBuffer, g$w.t(""));
			appendTo4(stringBuffer, extra);
			appendTo5(stringBuffer, g$w.t(""));
		}

		com.android.dx.d.b.u memberRef = p();
		if (memberRef == null) {
			appendTo6(stringBuffer, g$w.t(""));
		} else {
			appendTo7(stringBuffer, g$w.t(""));
			appendTo8(stringBuffer, toStringOf(memberRef));
		}

		appendTo9(stringBuffer, g$w.t(""));
		// b() runs here so that typeList is populated before the loop reads it through memberAt;
		// since b() caches only on the non-empty path, the loop relies on constantSize reporting
		// zero for com.android.dx.d.b.x.a.
		int constantSize = constantSize(b());
		if (constantSize == 0) {
			appendTo10(stringBuffer, g$w.t(""));
		} else {
			for (int i = 0; i < constantSize; ++i) {
				// Each element piece pairs the string form of element i of typeList with the
				// getBlockIndexString text for the c field of entry i, so typeList and entries
				// must keep the same length and order.
				appendTo11(stringBuffer, g$w.t(""));
				appendTo12(stringBuffer,
						toStringOf2(appendBuilder(
								appendBuilder2(appendBuilder3(appendBuilder4(new StringBuilder(),
										toStringOf3(memberAt(this.typeList, i))), g$w.t("")),
								getBlockIndexString(((E) entryAt4(this.entries, i)).c)),
								g$w.t(""))));
			}
		}

		return toStringOf4(stringBuffer);
	}

	/**
	 * Delegates to a(), which always throws.
	 */
	@Override
	public O n() {
		return a();
	}

	/**
	 * Does not call Object.clone; like n(), it ends in the exception a() throws.
	 */
	@Override
	public Object clone() {
		return a();
	}

	// Bootstrap method: decodes the call site descriptor and links it to the target method.
	private static Object nd(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
		int unusedCount = 0;
		Object unusedValue = null;
		// state becomes 2 as the try starts, so the loop condition fails after one pass: a
		// successful pass returns, and a failing pass records the exception and continues straight
		// to the exit, giving exactly one attempt.
		int state = 0;
		Exception failure = null;
		while (state == 0) {
			MethodHandle handle;
			try {
				state = 2;
				int first = 0;
				int second = 0;
				int third = 0;
				int fourth = 0;
				// The key is four ints taken from the first eight characters of the site name,
				// each packing the character at the odd position into the high 16 bits and the one
				// before it into the low 16 bits. A name shorter than eight characters throws
				// inside the try and so ends in BootstrapMethodError.
				int[] seeds = new int[4];
				char[] nameChars = name.toCharArray();
				seeds[0] = nameChars[1] << 16 | nameChars[0];
				seeds[1] = nameChars[3] << 16 | nameChars[2];
				seeds[2] = nameChars[5] << 16 | nameChars[4];
				seeds[3] = nameChars[7] << 16 | nameChars[6];
				// Decoded in place, since toCharArray returns a new array. The four accumulators
				// start at zero and are never reset between blocks, so each block's key stream
				// depends on every block before it.
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				for (int i = 0; i < length; ++i) {
					// Before characters 0, 8, 16 and so on, all four accumulators are stirred by
					// 48 rounds mixing shifts, xors, key word round % 4 and the round number, with
					// int addition wrapping on overflow.
					if (i % 8 == 0) {
						for (int round = 0; round <= 47; ++round) {
							second += first + (first << 6 ^ first >> 8) + (seeds[round % 4] + round);
							first += second + (second << 6 ^ second >> 8) + (seeds[round % 4] + round);
							fourth += third + (third << 6 ^ third >> 8) + (seeds[round % 4] + round);
							third += fourth + (fourth << 6 ^ fourth >> 8) + (seeds[round % 4] + round);
						}
					}
					// Positions 0 and 4 of each block use the high half of first, 1 and 5 the low
					// half of second, 2 and 6 the high half of third, 3 and 7 the low half of
					// fourth; the char cast keeps only the low 16 bits of each xor.
					switch (i % 8) {
						case 0: {
							chars[i] = (char)(chars[i] ^ first >> 16);
							break;
						}
						case 1: {
							chars[i] = (char)(chars[i] ^ second);
							break;
						}
						case 2: {
							chars[i] = (char)(chars[i] ^ third >> 16);
							break;
						}
						case 3: {
							chars[i] = (char)(chars[i] ^ fourth);
							break;
						}
						case 4: {
							chars[i] = (char)(chars[i] ^ first >> 16);
							break;
						}
						case 5: {
							chars[i] = (char)(chars[i] ^ second);
							break;
						}
						case 6: {
							chars[i] = (char)(chars[i] ^ third >> 16);
							break;
						}
						case 7: {
							chars[i] = (char)(chars[i] ^ fourth);
						}
					}
				}
				// The decoded layout is a kind character, a class-name length L, the class name, a
				// method-name length M, the method name, then the method descriptor to the end.
				// Example: L = 5 and M = 3 put the class name at 2 to 6, M at 7, the name at 8 to
				// 10 and the descriptor from 11.
				Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
				MethodHandle resolved;
				// Only the exact kind character in the case label selects findStatic; every other
				// value is looked up as a virtual method, whose handle takes the receiver as an
				// extra first parameter.
				switch (chars[0]) {
					case '\u00b8': {
						// The descriptor is parsed against D's class loader, so every type it
						// names must be visible there.
						resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
						break;
					}
					default: {
						resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
					}
				}
				// asType adapts the handle to the call-site type, which CallSiteLinkage.site later
				// checks for exact equality; a type that cannot be adapted throws and ends the
				// single attempt.
				handle = resolved.asType(type);
			}
			catch (Exception exception) {
				failure = exception;
				continue;
			}
			// ConstantCallSite fixes the target permanently, so each site is decoded and looked up
			// once and every later call reuses the same handle.
			return new ConstantCallSite(handle);
		}
		Exception lastFailure = failure;
		// Reached only when the single attempt failed; the error carries no cause, and
		// CallSiteLinkage.site rethrows it unchanged because it is an Error, after which the
		// calling helper caches it as a LinkageError.
		throw new BootstrapMethodError();
	}

	/**
	 * Pattern shared by every call-site helper below: read the helper's own slot, link it on first
	 * use, store the CallSite or the LinkageError, then invoke the target with invokeExact. This
	 * one uses slot 0 and serves the first constructor.
	 */
	private static int getIndex(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
		if (linked == null) {
			try {
				// Linking runs nd through bootstrapHandle with a fresh lookup of D, so the
				// resolved method must be accessible from D.
				linked = CallSiteLinkage.keep(0,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				// A linkage failure is cached too, so every later call rethrows the same error
				// instead of retrying.
				linked = CallSiteLinkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact requires the static argument and result types here to match siteType1
			// exactly, which is why the parameter is declared Object and the result cast to int;
			// changing either fails with WrongMethodTypeException.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			// pass rethrows the original throwable unchanged, checked exceptions included, rather
			// than wrapping it.
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Resolves the handle to nd once, in slot 1, by its static type. Every helper links through
	 * it, and since it is called inside each helper's try, a failure cached here is caught and
	 * cached again in the slot of every helper that links afterwards.
	 */
	private static MethodHandle bootstrapHandle() {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(D.class, "", bootstrapType()), null);
			}
			catch (ReflectiveOperationException error) {
				// Reflective failures are converted by failure into the matching LinkageError
				// subtype, so callers only ever catch LinkageError.
				linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	/**
	 * Matches nd's parameters (Lookup, String, MethodType, String) and Object result, which
	 * findStatic needs to locate it.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Shape (Object)int, shared by every helper that maps one object to an int.
	 */
	private static MethodType siteType1() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(Integer.TYPE, parameters);
	}

	/**
	 * Slot 2, shape (int, Object) returning com.android.dx.d.b.u; called by the second constructor
	 * inside its super call.
	 */
	private static com.android.dx.d.b.u memberOf(int first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(2,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(2, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Shape (int, Object) returning com.android.dx.d.b.u, used only by memberOf.
	 */
	private static MethodType siteType2() {
		Class<?>[] parameters = new Class<?>[]{Integer.TYPE, Object.class};
		return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
	}

	/**
	 * Slot 3; returns the iterator that a(Q) walks. Each method that iterates entries has its own
	 * iterator helper and slot, so they link independently.
	 */
	private static Iterator entriesIterator(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(3,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(3, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Shape (Object)Iterator, reused by all six iterator helpers.
	 */
	private static MethodType siteType3() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(Iterator.class, parameters);
	}

	/**
	 * Slot 4; in a(Q) it turns the item selected from the graph into the reference whose prototype
	 * is taken.
	 */
	private static com.android.dx.d.b.u referenceOf(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(4,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(4, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType4() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
	}

	/**
	 * Slot 5, shape (Object, int) returning O; a(Q) passes the graph and the int derived from an
	 * entry.
	 */
	private static O itemAt(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(5,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(5, null, error);
			}
		}
		try {
			return (O) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType5() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
		return MethodType.methodType(O.class, parameters);
	}

	/**
	 * Slot 6; supplies the int a(Q) uses to pick an item from the graph. It reuses siteType1 but
	 * links its own site.
	 */
	private static int getIndexOfReference(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(6,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(6, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 7; its result replaces an entry's a field in a(Q).
	 */
	private static com.android.dx.d.b.u withPrototype(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(7,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(7, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Shape (Object, Object) returning com.android.dx.d.b.u, shared by withPrototype and
	 * withSource.
	 */
	private static MethodType siteType6() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
		return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
	}

	/**
	 * Slot 8; its result is typed com.android.dx.d.d.c and fed straight into withPrototype.
	 */
	private static com.android.dx.d.d.c getPrototype(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(8,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(8, null, error);
			}
		}
		try {
			return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType7() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
	}

	/**
	 * Slot 9, the only three-argument helper returning a reference; used by a(d, TypePair).
	 */
	private static com.android.dx.d.b.u internMember(int first, Object second, Object third) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(9,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(9, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType8() {
		Class<?>[] parameters = new Class<?>[]{Integer.TYPE, Object.class, Object.class};
		return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
	}

	/**
	 * Slot 10; produces the int passed first to internMember.
	 */
	private static int getIndex2(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(10,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(10, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 11; a(u, K) ignores its boolean result.
	 */
	private static boolean addToEntries(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(11,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(11, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Shape (Object, Object)boolean, shared by addToEntries, addToList, replaceEntries and
	 * addToList2.
	 */
	private static MethodType siteType9() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
		return MethodType.methodType(Boolean.TYPE, parameters);
	}

	/**
	 * Slot 12; supplies the second constructor argument of the new entry in a(u, K).
	 */
	private static int getBlockLabel(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(12,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(12, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 13; supplies the third constructor argument of the new entry in a(u, K).
	 */
	private static int getBlockIndex(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(13,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(13, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 14; iterator for the filtering loop in a(u).
	 */
	private static Iterator entriesIterator2(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(14,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(14, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 15; applied to each entry's a in a(u).
	 */
	private static int getIndex4(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(15,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(15, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 16; applied to the argument of a(u) once per entry, because the comparison calls it
	 * inside the loop.
	 */
	private static int getIndex5(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(16,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(16, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 17; appends a kept entry in a(u), result ignored.
	 */
	private static boolean addToList(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(17,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(17, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 18; receives this.entries and the kept list after the filtering loop ends.
	 */
	private static boolean replaceEntries(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(18,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(18, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 19, shape (Object, int)Object; returns an untyped element that a(int) casts to E.
	 */
	private static Object entryAt(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(19,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(19, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Shape (Object, int)Object, shared by the four entryAt helpers and blockAt.
	 */
	private static MethodType siteType10() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Slot 20; the emptiness test in b().
	 */
	private static int sizeOfEntries(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(20,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(20, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 21; the allocation size and loop bound in b().
	 */
	private static int sizeOfEntries2(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(21,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(21, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 22; the element read at each position while b() fills the list.
	 */
	private static Object entryAt2(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(22,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(22, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 23, shape (Object, int, Object)void; stores an entry's a at position i of the new list.
	 */
	private static void setTypeAt(Object first, int second, Object third) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(23,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(23, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType11() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE, Object.class};
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Slot 24, shape (Object)void; called once on the finished list before it is cached.
	 */
	private static void seal(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(24,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(24, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType12() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Slot 25; iterator for b(int).
	 */
	private static Iterator entriesIterator3(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(25,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(25, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 26; the value b(int) compares with its argument.
	 */
	private static int getIndex6(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(26,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(26, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 27; the emptiness test in o().
	 */
	private static int sizeOfEntries3(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(27,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(27, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 28; the reference value o() takes from the first entry.
	 */
	private static int getIndex7(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(28,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(28, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 29; fetches the first entry for o().
	 */
	private static Object entryAt3(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(29,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(29, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 30; iterator for o(), which starts again at the first entry.
	 */
	private static Iterator entriesIterator4(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(30,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(30, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 31; the per-entry value o() compares with the reference value.
	 */
	private static int getIndex8(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(31,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(31, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 32; iterator for a(H).
	 */
	private static Iterator entriesIterator5(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(32,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(32, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 33; takes item first and the entry's old value second.
	 */
	private static com.android.dx.d.b.u withSource(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(33,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(33, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 34, the only four-argument helper; a(H) passes the graph, this, the old value and the
	 * new value.
	 */
	private static void notifyChanged(Object first, Object second, Object third, Object fourth) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(34,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(34, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(first, second, third, fourth);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType13() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class, Object.class};
		return MethodType.methodType(Void.TYPE, parameters);
	}

	/**
	 * Slot 35, shape (Object)Q; maps q() to the graph that a(H) passes to notifyChanged.
	 */
	private static Q graphOf(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(35,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(35, null, error);
			}
		}
		try {
			return (Q) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType14() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(Q.class, parameters);
	}

	/**
	 * Slot 36; iterator for a(int, Q).
	 */
	private static Iterator entriesIterator6(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(36,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(36, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 37; the per-entry value a(int, Q) matches against i.
	 */
	private static int getIndex9(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(37,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(37, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 38; adds a found block to the result of a(int, Q).
	 */
	private static boolean addToList2(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(38,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(38, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 39; picks the element at an entry's b position from the list blocksOf returns.
	 */
	private static Object blockAt(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(39,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(39, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 40, shape (Object)ArrayList; called again for every matching entry, since a(int, Q)
	 * calls it inside the loop.
	 */
	private static ArrayList blocksOf(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(40,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(40, null, error);
			}
		}
		try {
			return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType15() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(ArrayList.class, parameters);
	}

	/**
	 * Slot 41, the only helper with no arguments, so invokeExact is called with none.
	 */
	private static boolean isValid() {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(41,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(41, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType16() {
		Class<?>[] parameters = new Class<?>[]{};
		return MethodType.methodType(Boolean.TYPE, parameters);
	}

	/**
	 * Slot 42, shape (Object, Object)StringBuffer like every appendTo helper; appends the first
	 * piece in a(String).
	 */
	private static StringBuffer appendTo(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(42,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(42, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType17() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
		return MethodType.methodType(StringBuffer.class, parameters);
	}

	/**
	 * Slot 43; appends the fixed piece after the opening one.
	 */
	private static StringBuffer appendTo2(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(43,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(43, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 44; opens the extra section, used only when extra is non-null.
	 */
	private static StringBuffer appendTo3(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(44,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(44, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 45; appends the extra text itself.
	 */
	private static StringBuffer appendTo4(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(45,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(45, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 46; closes the extra section.
	 */
	private static StringBuffer appendTo5(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(46,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(46, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 47; the piece appended when p() returns null.
	 */
	private static StringBuffer appendTo6(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(47,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(47, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 48; the piece appended before the rendered reference when p() is non-null.
	 */
	private static StringBuffer appendTo7(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(48,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(48, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 49; appends the text toStringOf produced for the reference.
	 */
	private static StringBuffer appendTo8(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(49,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(49, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 50, shape (Object)String; renders the reference from p().
	 */
	private static String toStringOf(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(50,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(50, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType18() {
		Class<?>[] parameters = new Class<?>[]{Object.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Slot 51; appends the header before the element pieces.
	 */
	private static StringBuffer appendTo9(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(51,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(51, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 52; size of the list b() returns, used as the loop bound in a(String).
	 */
	private static int constantSize(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(52,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(52, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 53; the piece appended when that size is zero.
	 */
	private static StringBuffer appendTo10(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(53,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(53, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 54; the piece appended before each element.
	 */
	private static StringBuffer appendTo11(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(54,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(54, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 55; appends each element's finished text.
	 */
	private static StringBuffer appendTo12(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(55,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(55, null, error);
			}
		}
		try {
			return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 56; turns one element's finished StringBuilder into the string appendTo12 appends.
	 */
	private static String toStringOf2(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(56,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(56, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 57, shape (Object, Object)StringBuilder; the outermost of the four builder calls,
	 * adding the closing piece of an element.
	 */
	private static StringBuilder appendBuilder(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(57,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(57, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType19() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Slot 58; adds the getBlockIndexString text to an element's builder.
	 */
	private static StringBuilder appendBuilder2(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(58,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(58, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 59; adds the separator between the element text and the index text.
	 */
	private static StringBuilder appendBuilder3(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(59,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(59, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 60; the innermost builder call, adding the element text to the new StringBuilder.
	 */
	private static StringBuilder appendBuilder4(Object first, Object second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(60,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(60, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 61; string form of the typeList element, the first part of each element's text.
	 */
	private static String toStringOf3(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(61,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(61, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 62, shape (Object, int) returning com.android.dx.d.b.u; reads position i of the cached
	 * typeList.
	 */
	private static com.android.dx.d.b.u memberAt(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(62,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(62, null, error);
			}
		}
		try {
			return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType20() {
		Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
		return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
	}

	/**
	 * Slot 63, the only helper whose sole argument is a primitive int.
	 */
	private static String getBlockIndexString(int first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(63,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType21(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(63, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	private static MethodType siteType21() {
		Class<?>[] parameters = new Class<?>[]{Integer.TYPE};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Slot 64; fetches the entry whose c field is rendered next to element i.
	 */
	private static Object entryAt4(Object first, int second) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(64,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(64, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	/**
	 * Slot 65, the highest index, so the 66-slot cells array holds exactly one slot per helper.
	 */
	private static String toStringOf4(Object first) {
		CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
		if (linked == null) {
			try {
				linked = CallSiteLinkage.keep(65,
						CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""),
						null);
			}
			catch (LinkageError error) {
				linked = CallSiteLinkage.keep(65, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
		}
		catch (Throwable thrown) {
			throw CallSiteLinkage.pass(thrown);
		}
	}

	// Caches each linked call site, or the linkage error it failed with, by site index.
	private static final class CallSiteLinkage {
		/**
		 * One slot per call-site helper, indices 0 to 65; a null slot means not yet linked.
		 * AtomicReferenceArray lets threads link concurrently without locks.
		 */
		static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(66);
		/**
		 * The linked CallSite, or for slot 1 the handle to nd; null when error is set.
		 */
		final Object value;
		final LinkageError error;

		CallSiteLinkage(Object object, LinkageError linkageError) {
			this.value = object;
			this.error = linkageError;
		}

		/**
		 * Publishes only the first result stored for slot n. A thread that loses the race gets the
		 * winner's value, success or failure, so every caller sees one outcome per slot.
		 */
		static CallSiteLinkage keep(int n, Object object, LinkageError linkageError) {
			cells.compareAndSet(n, null, new CallSiteLinkage(object, linkageError));
			return cells.get(n);
		}

		/**
		 * Throws the stored error, the same instance on every call, or returns the value.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * Runs the bootstrap with lookup, name, type and encoded string, then requires a CallSite
		 * whose target type equals arguments[2], the call-site type. Errors pass through
		 * unchanged; any other throwable, including the two check exceptions, becomes a
		 * BootstrapMethodError with it as cause.
		 */
		static Object site(MethodHandle methodHandle, Object ... arguments) {
			try {
				Object object = methodHandle.invokeWithArguments(arguments);
				if (!(object instanceof CallSite)) {
					throw new ClassCastException();
				}
				MethodHandle target = ((CallSite) object).getTarget();
				if (!target.type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return object;
			} catch (Error error) {
				throw error;
			} catch (Throwable error) {
				throw new BootstrapMethodError(error);
			}
		}

		static Object constant(MethodHandle methodHandle, Object ... arguments) {
			try {
				if (methodHandle.type().parameterCount() >= 2
						&& methodHandle.type().parameterType(0) == MethodHandles.Lookup.class) {
					return MethodHandles.identity((Class<?>) arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
				} else {
					throw new BootstrapMethodError();
				}
			} catch (Error error) {
				throw error;
			} catch (Throwable error) {
				throw new BootstrapMethodError(error);
			}
		}

		/**
		 * Maps a reflective failure to a LinkageError: its cause if that is one, otherwise an
		 * IncompatibleClassChangeError narrowed to the matching error for access, missing method
		 * or missing field. These exception classes are distinct, so at most one narrowing
		 * applies.
		 */
		static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
			if (reflectiveOperationException.getCause() instanceof LinkageError) {
				return (LinkageError) reflectiveOperationException.getCause();
			} else {
				IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(
						reflectiveOperationException.getMessage());
				if (reflectiveOperationException instanceof IllegalAccessException) {
					incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
				}
				if (reflectiveOperationException instanceof NoSuchMethodException) {
					incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
				}
				if (reflectiveOperationException instanceof NoSuchFieldException) {
					incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
				}
				// The cause is the original exception's cause when it has one, otherwise the
				// exception itself.
				incompatibleClassChangeError
						.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException
								: reflectiveOperationException.getCause());
				return incompatibleClassChangeError;
			}
		}

		/**
		 * The unchecked cast to T is erased, so the throwable leaves unchanged even if checked;
		 * the RuntimeException return type only lets callers write throw pass(...), and the method
		 * never returns.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
			throw (T) throwable;
		}
	}
}
