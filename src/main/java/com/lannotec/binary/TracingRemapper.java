package com.lannotec.binary;

import com.lannotec.cache.StyledText;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Wraps another EntryHandle. Each override first emits text through the static helpers below,
 * using System.out as the first argument, and then forwards the same event to BaseWriter. Output
 * for an event therefore comes before the delegated handling.
 */
public class TracingRemapper extends BaseWriter {
	
	public TracingRemapper() {
		// Passes null as the next handle, so the instance starts at depth 0 with its own empty
		// HashMap of mappings.
		this(null);
	}
	
	public TracingRemapper(EntryHandle next) {
		// Each remapper built here owns a fresh map, which every nested remapper created by
		// openScope then shares.
		this(next, 0, new HashMap<>());
	}
	
	/**
	 * The map reference is stored as given, not copied, so parent and child remappers see each
	 * other's recorded mappings. mapName accepts a null map, but recordMapping calls put on it
	 * directly, so recording requires a non-null map.
	 */
	public TracingRemapper(EntryHandle next, int depth, Map<String, String> mappings) {
		super(next);
		this.depth = depth;
		this.mappings = mappings;
	}
	
	/**
	 * Number of indent helper calls emitted before each visit or scope line; entries use depth
	 * plus one.
	 */
	protected int depth;
	/**
	 * Keyed by old name with the new name as value, as filled by recordMapping and read by
	 * mapName.
	 */
	protected Map<String, String> mappings;
	
	@Override
	public void traceVisit(String path, String name, int entryIndex, StyledText entry) {
		// One indent unit per nesting level: depth 0 emits none, depth 2 emits two. A negative
		// depth also emits none.
		for (int i = 0; i < depth; i++) {
			printIndent(System.out, StringSource.resolve(""));
		}
		// The path goes through mapName before formatting, so a renamed path shows its new name; a
		// null path skips the label entirely.
		if (path != null) printLabel(System.out, formatLabel(StringSource.resolve(""), new Object[]{mapName(path)}));
		printName(System.out, name);
		// Only -1 means no index; any other value, including other negatives, is boxed through
		// boxIndex and formatted.
		if (entryIndex != -1) printIndex(System.out, formatIndex(StringSource.resolve(""), new Object[]{boxIndex(entryIndex)}));
		printSeparator(System.out, StringSource.resolve(""));
		printValue(System.out, entry);
		// Delegation happens only after all output for this visit has been emitted.
		super.traceVisit(path, name, entryIndex, entry);
	}
	
	@Override
	public EntryHandle openScope(String path, String name) {
		// Scope lines use their own indent helper, not the one traceVisit uses.
		for (int i = 0; i < depth; i++) {
			printMessageIndent(System.out, StringStore.resolve(""));
		}
		printMessage(System.out, StringStore.resolve(""));
		// The nested calls run from the inside out: appendLabel adds the mapped path to a fresh
		// StringBuilder, appendMessage appends to that result, and builderToString turns it into
		// the line that is printed.
		if (path != null) printLine(System.out, builderToString(appendMessage(appendLabel(new StringBuilder(), mapName(path)), StringStore.resolve(""))));
		printKey(System.out, name);
		// The parent's handle is obtained first, so the returned child wraps it.
		EntryHandle handler = super.openScope(path, name);
		// The child is one level deeper and shares this map, so events inside the scope indent
		// further and still see renames recorded anywhere in the tree. The handler is wrapped
		// without a null check.
		return new TracingRemapper(handler, depth + 1, mappings);
	}
	
	/**
	 * Returns the mapped name, or the input unchanged when there is no map or no entry. A null
	 * stored value counts as no entry. Example: after recordMapping("b", "a", 0), mapName("a")
	 * gives "b" and mapName("c") gives "c".
	 */
	protected String mapName(String name) {
		if (mappings != null) {
			String newName = mappings.get(name);
			if (newName != null) return newName;
		}
		return name;
	}
	
	@Override
	public void recordMapping(String newName, String oldName, int offset) {
		// The parameters arrive as new name then old name, and the text is built in that same
		// order before it is printed.
		printMapping(System.out, mappingToString(appendName(appendSeparator(appendMapped(new StringBuilder(), newName), StringStore.resolve("")), oldName)));
		// The key is oldName, so a second mapping for the same old name overwrites the first.
		mappings.put(oldName, newName);
		super.recordMapping(newName, oldName, offset);
	}
	
	@Override
	public void traceEntry(int index, String name, StyledText entry) {
		// Entries sit one level deeper than the visit lines at the same depth: at depth 0 one
		// indent unit is emitted, at depth 1 two.
		for (int i = 0; i < depth + 1; i++) {
			printIndentDeep(System.out, StringSource.resolve(""));
		}
		printPrefix(System.out, StringSource.resolve(""));
		printEntry(System.out, name);
		super.traceEntry(index, name, entry);
	}
	
	// Resolves a call-site target from an encoded descriptor string, using the call-site name as the key
	private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
		try {
			// Mixing state and key taken from the first eight characters of the name
			int h0 = 0;
			int h1 = 0;
			int h2 = 0;
			int h3 = 0;
			int[] key = new int[4];
			// The name must hold at least eight characters. A shorter name raises an index
			// exception, which the catch below turns into BootstrapMethodError.
			char[] nameChars = name.toCharArray();
			// Each key word packs two characters, with the higher-index one in the upper 16 bits.
			// For example, 'A' (0x41) at index 0 and 'B' (0x42) at index 1 give 0x00420041.
			key[0] = nameChars[1] << 16 | nameChars[0];
			key[1] = nameChars[3] << 16 | nameChars[2];
			key[2] = nameChars[5] << 16 | nameChars[4];
			key[3] = nameChars[7] << 16 | nameChars[6];
			
			// Decode the info string; the state is remixed every eight characters
			char[] infoChars = info.toCharArray();
			for (int i = 0, infoCharsLength = infoChars.length; i < infoCharsLength; i++) {
				// The state is remixed before positions 0, 8, 16 and so on. Each of the 48 rounds
				// adds the round number and key[round % 4]. Int arithmetic wraps on overflow, and
				// the >> shift copies the sign bit.
				if (i % 8 == 0) {
					for (int round = 0; round <= 47; round++) {
						int sum = round;
						sum += key[round % 4];
						h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + sum;
						h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + sum;
						h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + sum;
						h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + sum;
					}
				}
				// Positions 0 and 4 use the upper half of h0, and positions 2 and 6 the upper half
				// of h2. Positions 1, 5, 3 and 7 use h1 or h3 truncated to their low 16 bits by
				// the char cast, so each state value serves two positions per block.
				switch (i % 8) {
				case 0:
					infoChars[i] = (char) (infoChars[i] ^ (h0 >> 16));
					break;
				case 1:
					infoChars[i] = (char) (infoChars[i] ^ h1);
					break;
				case 2:
					infoChars[i] = (char) (infoChars[i] ^ (h2 >> 16));
					break;
				case 3:
					infoChars[i] = (char) (infoChars[i] ^ h3);
					break;
				case 4:
					infoChars[i] = (char) (infoChars[i] ^ (h0 >> 16));
					break;
				case 5:
					infoChars[i] = (char) (infoChars[i] ^ h1);
					break;
				case 6:
					infoChars[i] = (char) (infoChars[i] ^ (h2 >> 16));
					break;
				case 7:
					infoChars[i] = (char) (infoChars[i] ^ h3);
					break;
				}
			}
			
			// Layout: [kind][owner length][owner][?][name length][name][descriptor]
			Class<?> cls = Class.forName(new String(infoChars, 2, infoChars[1]));
			MethodHandle handle;
			// A kind of 184 selects findStatic; every other kind selects findVirtual.
			switch (infoChars[0]) {
			case 184:
				// With owner length L, the method name length sits at index L + 2 and the name
				// starts at L + 3. The descriptor is everything after the name. Example: L = 5 and
				// name length 4 put the owner at 2 to 6, the name length at 7, the name at 8 to
				// 11, and the descriptor from 12 to the end.
				handle = caller.findStatic(cls, new String(infoChars, infoChars[1] + 3, infoChars[infoChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(infoChars, infoChars[1] + infoChars[infoChars[1] + 2] + 3, infoChars.length - (infoChars[1] + infoChars[infoChars[1] + 2] + 3)), TracingRemapper.class.getClassLoader()));
				break;
			default:
				handle = caller.findVirtual(cls, new String(infoChars, infoChars[1] + 3, infoChars[infoChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(infoChars, infoChars[1] + infoChars[infoChars[1] + 2] + 3, infoChars.length - (infoChars[1] + infoChars[infoChars[1] + 2] + 3)), TracingRemapper.class.getClassLoader()));
				break;
			}
			// asType adapts the found handle to the call-site type. ConstantCallSite fixes that
			// target permanently once linked.
			return new ConstantCallSite(handle.asType(type));
		} catch (Exception ex) {
			// Any Exception, whether a missing class, a bad index or a failed lookup, becomes a
			// BootstrapMethodError with no cause attached.
			throw new BootstrapMethodError();
		}
	}
	
	// Caches each linked call site (or its linkage failure) in a fixed cell
	private static final class CallSiteLinker {
		/**
		 * There are 25 cells, indices 0 to 24. Cell 1 holds the bootstrap handle and each other
		 * cell belongs to exactly one helper method.
		 */
		static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(25);
		static CallSiteLinker keep(int cell, Object value, LinkageError error) {
			// compareAndSet installs only into an empty cell. When threads race, every caller
			// reads back the winner's record and losers' results are dropped. A stored failure is
			// permanent.
			cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
			return cells.get(cell);
		}
		final LinkageError error;
		final Object value;
		private CallSiteLinker(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		
		Object get() {
			// A stored error is rethrown on every call, so a link that failed once fails the same
			// way each time without retrying.
			if (error != null) throw error;
			return value;
		}
		
		static Object site(MethodHandle maker, Object... args) {
			try {
				Object site = maker.invokeWithArguments(args);
		        if (!(site instanceof CallSite))  throw new ClassCastException();
		        // args[2] must be the MethodType passed by the caller. The target's type must
		        // equal it exactly, which the invokeExact calls in the helpers rely on.
		        if (!(((CallSite) site).getTarget().type().equals(args[2])))  throw new WrongMethodTypeException();
		        return site;
			} catch (Error e) {
				// Errors pass through unchanged, so a BootstrapMethodError from bootstrap is not
				// wrapped twice.
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		
		static Object constant(MethodHandle maker, Object... args) {
			try {
				// The maker must take a Lookup first and at least two parameters. Its result is
				// then adapted through an identity handle on the Class in args[2].
				if (maker.type().parameterCount() < 2 || maker.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
		        return MethodHandles.identity((Class<?>) args[2]).invoke(maker.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		
		static LinkageError failure(ReflectiveOperationException ex) {
			// A cause that is already a LinkageError is returned as is. Otherwise the default
			// IncompatibleClassChangeError is replaced by the matching specific error; the three
			// exception types are disjoint, so at most one replacement applies.
			if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
			LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
			if (ex instanceof IllegalAccessException) err = new IllegalAccessError(ex.getMessage());
			if (ex instanceof NoSuchMethodException) err = new NoSuchMethodError(ex.getMessage());
			if (ex instanceof NoSuchFieldException) err = new NoSuchFieldError(ex.getMessage());
			// The error is chained to the original cause, or to the exception itself when it has
			// none.
			err.initCause(ex.getCause() == null ? ex : ex.getCause());
			return err;
		}
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}
	}
	
	private static MethodType bootstrapType() {
		// This matches bootstrap's parameters: the lookup, the call-site name, the expected
		// MethodType and the encoded info string.
		return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
	}
	
	private static MethodType printType() {
		// Two Object arguments and no result, the exact shape of every print helper's invokeExact
		// call.
		return MethodType.methodType(void.class, Object.class, Object.class);
	}
	
	private static void printIndent(Object arg0, Object arg1) {
		// An empty cell means this site has not been linked yet. The first caller links it and
		// later callers reuse the record.
		CallSiteLinker linker = CallSiteLinker.cells.get(0);
		if (linker == null) try {
			// Linking goes through bootstrapHandle, passing a fresh lookup, the name, the expected
			// type and the info string; site() then checks the target's type.
			linker = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			// BootstrapMethodError is a LinkageError, so bootstrap failures are stored too and
			// later calls rethrow them without linking again.
			linker = CallSiteLinker.keep(0, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			// invokeExact needs the static types (Object, Object) void to match the target
			// exactly. The asType in bootstrap and the check in site() ensure this.
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			// Whatever the target throws propagates unchanged through pass.
			throw CallSiteLinker.pass(e);
		}
	}
	
	private static MethodHandle bootstrapHandle() {
		// Cell 1 caches a handle to a static method of this class, found with bootstrapType. Every
		// helper shares this one handle.
		CallSiteLinker linker = CallSiteLinker.cells.get(1);
		if (linker == null) try {
			linker = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(TracingRemapper.class, "", bootstrapType()), null);
		} catch (ReflectiveOperationException ex) {
			// Reflective lookup failures are converted to the equivalent LinkageError before
			// caching.
			linker = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(1, null, e);
		}
        return (MethodHandle) linker.get();
	}
	
	/**
	 * Same lazy linking as printIndent, using cell 2 and printType.
	 */
	private static void printLabel(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(2);
		if (linker == null) try {
			linker = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(2, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	private static MethodType formatType() {
		// String result from an Object and an Object array, used by both format helpers.
		return MethodType.methodType(String.class, Object.class, Object[].class);
	}
	
	/**
	 * Cell 3 with formatType. The String cast matches the declared return type that invokeExact
	 * requires.
	 */
	private static String formatLabel(Object arg0, Object[] arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(3);
		if (linker == null) try {
			linker = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(3, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (String) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 4, printType; it receives the raw name argument from traceVisit.
	 */
	private static void printName(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(4);
		if (linker == null) try {
			linker = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(4, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 5, printType; it is called only when the index is not -1.
	 */
	private static void printIndex(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(5);
		if (linker == null) try {
			linker = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(5, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 6, formatType, formatting the boxed index.
	 */
	private static String formatIndex(Object arg0, Object[] arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(6);
		if (linker == null) try {
			linker = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(6, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (String) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	private static MethodType boxType() {
		// The primitive int parameter lets boxIndex pass its argument without boxing at the call
		// itself.
		return MethodType.methodType(Integer.class, int.class);
	}
	
	/**
	 * Cell 7. The returned Integer is wrapped into the Object array for formatIndex.
	 */
	private static Integer boxIndex(int arg0) {
		CallSiteLinker linker = CallSiteLinker.cells.get(7);
		if (linker == null) try {
			linker = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(7, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (Integer) target.invokeExact(arg0);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 8, printType, called between the index and the value.
	 */
	private static void printSeparator(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(8);
		if (linker == null) try {
			linker = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(8, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 9, printType; it receives the StyledText entry as a plain Object.
	 */
	private static void printValue(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(9);
		if (linker == null) try {
			linker = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(9, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 10, the per-level indent used by openScope.
	 */
	private static void printMessageIndent(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(10);
		if (linker == null) try {
			linker = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(10, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 11, called once per scope before the optional path line.
	 */
	private static void printMessage(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(11);
		if (linker == null) try {
			linker = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(11, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 12; it receives the string assembled by builderToString.
	 */
	private static void printLine(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(12);
		if (linker == null) try {
			linker = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(12, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	private static MethodType stringType() {
		// One Object in and a String out, shared by builderToString and mappingToString.
		return MethodType.methodType(String.class, Object.class);
	}
	
	/**
	 * Cell 13; its argument is the StringBuilder produced by appendMessage.
	 */
	private static String builderToString(Object arg0) {
		CallSiteLinker linker = CallSiteLinker.cells.get(13);
		if (linker == null) try {
			linker = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(13, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (String) target.invokeExact(arg0);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	private static MethodType appendType() {
		// The builder-style helpers all take two Objects and return a StringBuilder, so their
		// calls can be chained.
		return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
	}
	
	/**
	 * Cell 14, the outer append in openScope's label chain.
	 */
	private static StringBuilder appendMessage(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(14);
		if (linker == null) try {
			linker = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(14, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (StringBuilder) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 15, the innermost append, which receives the fresh StringBuilder and the mapped path.
	 */
	private static StringBuilder appendLabel(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(15);
		if (linker == null) try {
			linker = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(15, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (StringBuilder) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 16; it receives the scope name unmapped.
	 */
	private static void printKey(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(16);
		if (linker == null) try {
			linker = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(16, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 17; it receives the text built in recordMapping.
	 */
	private static void printMapping(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(17);
		if (linker == null) try {
			linker = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(17, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 18, the final conversion step in recordMapping's chain.
	 */
	private static String mappingToString(Object arg0) {
		CallSiteLinker linker = CallSiteLinker.cells.get(18);
		if (linker == null) try {
			linker = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(18, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (String) target.invokeExact(arg0);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 19, the outermost append in recordMapping, which adds the old name.
	 */
	private static StringBuilder appendName(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(19);
		if (linker == null) try {
			linker = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(19, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (StringBuilder) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 20; its result feeds appendName.
	 */
	private static StringBuilder appendSeparator(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(20);
		if (linker == null) try {
			linker = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(20, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (StringBuilder) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 21, the innermost append in recordMapping, which receives the new name.
	 */
	private static StringBuilder appendMapped(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(21);
		if (linker == null) try {
			linker = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(21, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			return (StringBuilder) target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 22, the indent used by traceEntry, emitted depth plus one times.
	 */
	private static void printIndentDeep(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(22);
		if (linker == null) try {
			linker = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(22, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 23, emitted once per entry after the indents.
	 */
	private static void printPrefix(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(23);
		if (linker == null) try {
			linker = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(23, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
	
	/**
	 * Cell 24, the last index, so the 25-cell table is exactly full.
	 */
	private static void printEntry(Object arg0, Object arg1) {
		CallSiteLinker linker = CallSiteLinker.cells.get(24);
		if (linker == null) try {
			linker = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""), null);
		} catch (LinkageError e) {
			linker = CallSiteLinker.keep(24, null, e);
		}
        MethodHandle target = ((CallSite) linker.get()).getTarget();
        try {
			target.invokeExact(arg0, arg1);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}
}
