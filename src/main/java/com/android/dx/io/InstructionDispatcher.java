/*
 * Routes each entry of an instruction array to one of five handler slots. decodeAndDispatch turns
 * a short[] into an array through linkDecode, and dispatchAll hands each non-null entry to
 * dispatch. dispatch feeds the entry through kindOf, tableOf and slotOf, then reads b.a at the
 * resulting index to pick primary, secondary, tertiary or quaternary, or fallback when that slot
 * is null. Each of the four static helpers links a call site on first use through
 * bootstrapCallSite and caches the site, or its linkage error, in a static LinkageCell array
 * shared by every instance. Later calls reuse that first outcome, while handler fields belong to
 * each instance.
 */
package com.android.dx.io;

import com.android.dx.io.intmap.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class InstructionDispatcher {

	/**
	 * All five handlers start null, so dispatch ignores every instruction until at least one
	 * setter is called.
	 */
	private c fallback = null, primary = null, secondary = null, tertiary = null, quaternary = null;

	/**
	 * Bootstrap for the dynamic call sites: decodes the descriptor string with a key taken from the
	 * name and binds the resolved static or virtual method to the requested type.
	 */
	private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String n, MethodType m, String str) {
		Exception toThrow = null;
		// The try body runs at most once: main is set to true inside it, so a caught exception
		// brings the loop back to the check, which throws BootstrapMethodError.
		for (boolean main = false;;) {
			if (main) {
				throw new BootstrapMethodError();
			}
			try {
				main = !main;
				// Each key word packs two characters of n, with the higher-index one in the upper
				// 16 bits; for example 'a' (0x61) and 'b' (0x62) give key[0] = 0x00620061. At
				// least eight characters are read.
				int key[] = new int[4], c = 0, v0 = 0, v1 = 0, v2 = 0, v3 = 0;
				char nd[] = n.toCharArray();
				{
					key[0] |=
							(int) nd[1] << 16 |
									(int) nd[0];
					key[1] |=
							(int) nd[3] << 16 |
									(int) nd[2];
					key[2] |=
							(int) nd[5] << 16 |
									(int) nd[4];
					key[3] |=
							(int) nd[7] << 16 |
									(int) nd[6];
				}
				char st[] = str.toCharArray();
				// Before characters 0, 8, 16 and so on, 48 mixing rounds advance v0..v3 using the
				// key words in turn. Each character is then XORed with 16 bits of one state word,
				// chosen by its position mod 8.
				for (int i = 0, is = st.length; i < is; ++i) {
					if (i % 8 == 0) {
						for (int k = 0; k <= 47; ++k) {
							v1 += v0 + ((v0 << 6 & 0xFFFFFFFF) ^ (v0 >> 8 & 0xFFFFFFFF)) + (key[k % 4] + k);
							v0 += v1 + ((v1 << 6 & 0xFFFFFFFF) ^ (v1 >> 8 & 0xFFFFFFFF)) + (key[k % 4] + k);
							v3 += v2 + ((v2 << 6 & 0xFFFFFFFF) ^ (v2 >> 8 & 0xFFFFFFFF)) + (key[k % 4] + k);
							v2 += v3 + ((v3 << 6 & 0xFFFFFFFF) ^ (v3 >> 8 & 0xFFFFFFFF)) + (key[k % 4] + k);
						}
					}
					switch (i % 8) {
						case 0:
							st[i] ^= (char) (v0 >> 16);
							break;
						case 1:
							st[i] ^= (char) v1;
							break;
						case 2:
							st[i] ^= (char) (v2 >> 16);
							break;
						case 3:
							st[i] ^= (char) v3;
							break;
						case 4:
							st[i] ^= (char) (v0 >> 16);
							break;
						case 5:
							st[i] ^= (char) v1;
							break;
						case 6:
							st[i] ^= (char) (v2 >> 16);
							break;
						case 7:
							st[i] ^= (char) v3;
							break;
					}
				}
				// The transformed characters are laid out as follows: st[1] is the class-name
				// length and the name starts at index 2; st[st[1]+2] is the method-name length and
				// that name follows; the rest is the method descriptor. With st[1]=5 and a name
				// length of 3, the descriptor starts at index 11.
				Class<?> cl = Class.forName(new String(st, 2, (int) st[1]));
				MethodHandle handle;
				// c stays 0, so st[0] selects the lookup: 184 gives a static method, any other
				// value a virtual one.
				switch ((int) st[c]) {
					case 184:
						handle = lookup.findStatic(cl, new String(st, st[1] + 3, (int) st[st[1] + 2]), MethodType.fromMethodDescriptorString(new String(st, st[1] + st[st[1] + 2] + 3, st.length - (st[1] + st[st[1] + 2] + 3)), InstructionDispatcher.class.getClassLoader()));
						break;
					default:
						handle = lookup.findVirtual(cl, new String(st, st[1] + 3, (int) st[st[1] + 2]), MethodType.fromMethodDescriptorString(new String(st, st[1] + st[st[1] + 2] + 3, st.length - (st[1] + st[st[1] + 2] + 3)), InstructionDispatcher.class.getClassLoader()));
						break;
				}
				// asType adapts the found handle to the requested type m. The constant site keeps
				// that target for good.
				return new ConstantCallSite(handle.asType(m));
			} catch (Exception e) {
				toThrow = e;
			}
		}
	}

	public void setAll(final c handler) {
		fallback = primary = secondary = tertiary = quaternary = handler;
	}

	/**
	 * The fallback also covers slot codes outside 1 to 4 and slots whose handler is null.
	 */
	public void setFallback(final c fallback) {
		this.fallback = fallback;
	}

	public void setPrimary(final c handler) {
		this.primary = handler;
	}

	public void setSecondary(final c handler) {
		this.secondary = handler;
	}

	public void setTertiary(final c handler) {
		this.tertiary = handler;
	}

	public void setQuaternary(final c handler) {
		this.quaternary = handler;
	}

	/**
	 * Each non-null instruction is passed along with the whole array, so a handler can look at its
	 * neighbours.
	 */
	public void dispatchAll(final f[] all) {
		for (final f instruction : all) {
			if (instruction != null) {
				dispatch(all, instruction);
			}
		}
	}

	public void decodeAndDispatch(final short[] unit) {
		dispatchAll(linkDecode(unit));
	}

	private void dispatch(final f[] all, final f instruction) {
		c toUse = null;
		// The three linked helpers run innermost first, and their result indexes b.a. The value
		// read there chooses the handler slot.
		switch (b.a[slotOf(tableOf(kindOf(instruction)))]) {
			case 1:
				toUse = primary;
				break;
			case 2:
				toUse = secondary;
				break;
			case 3:
				toUse = tertiary;
				break;
			case 4:
				toUse = quaternary;
		}
		if (toUse == null) {
			toUse = fallback;
		}
		// When both the chosen slot and fallback are null, the instruction is skipped without
		// error.
		if (toUse != null) {
			toUse.a(all, instruction);
		}
	}

	/**
	 * Resolves and caches the handle of the bootstrap method.
	 */
	private static final MethodHandle bootstrapHandle() {
		// Slot 1 of the shared cells holds the bootstrap handle that the other four helpers use to
		// link their sites.
		final int LINK_CELL_INDEX = 0x1;
		LinkageCell cell = LinkageCell.cells.get(LINK_CELL_INDEX);
		if (cell == null) {
			try {
				MethodHandle bH = MethodHandles.lookup().findStatic(InstructionDispatcher.class, "", bootstrapHandleType());
				cell = LinkageCell.keep(LINK_CELL_INDEX, bH, null);
			} catch (ReflectiveOperationException roe) {
				// Reflective failures are turned into a LinkageError so the cell can store them.
				// Every later call then rethrows the same error from get.
				cell = LinkageCell.keep(LINK_CELL_INDEX, null, LinkageCell.failure(roe));
			} catch (LinkageError le) {
				cell = LinkageCell.keep(LINK_CELL_INDEX, null, le);
			}
		}
		return (MethodHandle) cell.get();
	}

	/**
	 * This type matches bootstrapCallSite's parameter list exactly, which findStatic needs.
	 */
	private static final MethodType bootstrapHandleType() {
		return MethodType.methodType(Object.class,
				new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
	}

	private static final f[] linkDecode(final short[] unit) {
		final int LINK_CELL_INDEX = 0x0;
		final MethodHandles.Lookup lookup = MethodHandles.lookup();
		final String n = "";
		final MethodType m = decodeType();
		final String s = "";
		LinkageCell cell = LinkageCell.cells.get(LINK_CELL_INDEX);
		// Only callers that find the cell empty try to link. If two threads race, keep stores one
		// result and both use it.
		if (cell == null) try {
			final Object site = LinkageCell.site(bootstrapHandle(), lookup, n, m, s);
			cell = LinkageCell.keep(LINK_CELL_INDEX, site, null);
		}

		catch (final LinkageError linkageError) {
			cell = LinkageCell.keep(LINK_CELL_INDEX, null, linkageError);
		}
		final Object site = cell.get();
		try {
			// invokeExact needs the call's static types to match the target type exactly. site has
			// already checked that the target type equals decodeType.
			return (f[]) ((CallSite) site).getTarget().invokeExact(unit);
		} catch (final Throwable invokeException) {
			// pass rethrows any throwable unchanged, even a checked one, without wrapping it.
			throw LinkageCell.pass(invokeException);
		}
	}

	private static final MethodType decodeType() {
		return MethodType.methodType(f[].class,
				new Class<?>[] { short[].class });
	}

	private static final MethodType slotOfType() {
		return MethodType.methodType(int.class,
				new Class<?>[] { Object.class });
	}

	/**
	 * Links through cell 2 and maps any Object to an int.
	 */
	private static final int slotOf(final Object raw) {
		final int LINK_CELL_INDEX = 0x2;
		final MethodHandles.Lookup lookup = MethodHandles.lookup();
		final String n = "";
		final MethodType m = slotOfType();
		final String s = "";
		LinkageCell cell = LinkageCell.cells.get(LINK_CELL_INDEX);
		if (cell == null) try {
			final Object site = LinkageCell.site(bootstrapHandle(), lookup, n, m, s);
			cell = LinkageCell.keep(LINK_CELL_INDEX, site, null);
		}

		catch (final LinkageError linkageError) {
			cell = LinkageCell.keep(LINK_CELL_INDEX, null, linkageError);
		}
		final Object site = cell.get();
		try {
			return (int) ((CallSite) site).getTarget().invokeExact(raw);
		} catch (final Throwable invokeException) {
			throw LinkageCell.pass(invokeException);
		}
	}

	private static final MethodType tableOfType() {
		return MethodType.methodType(d.class,
				new Class<?>[] { int.class });
	}

	/**
	 * Links through cell 3 and maps an int to a d.
	 */
	private static final d tableOf(final int opcode) {
		final int LINK_CELL_INDEX = 0x3;
		final MethodHandles.Lookup lookup = MethodHandles.lookup();
		final String n = "";
		final MethodType m = tableOfType();
		final String s = "";
		LinkageCell cell = LinkageCell.cells.get(LINK_CELL_INDEX);
		if (cell == null) try {
			final Object site = LinkageCell.site(bootstrapHandle(), lookup, n, m, s);
			cell = LinkageCell.keep(LINK_CELL_INDEX, site, null);
		}

		catch (final LinkageError linkageError) {
			cell = LinkageCell.keep(LINK_CELL_INDEX, null, linkageError);
		}
		final Object site = cell.get();
		try {
			return (d) ((CallSite) site).getTarget().invokeExact(opcode);
		} catch (final Throwable invokeException) {
			throw LinkageCell.pass(invokeException);
		}
	}

	/**
	 * Links through cell 4 and reuses slotOfType, since it has the same Object-to-int shape.
	 */
	private static final int kindOf(final Object tool) {
		final int LINK_CELL_INDEX = 0x4;
		final MethodHandles.Lookup lookup = MethodHandles.lookup();
		final String n = "";
		final MethodType m = slotOfType();
		final String s = "";
		LinkageCell cell = LinkageCell.cells.get(LINK_CELL_INDEX);
		if (cell == null) try {
			final Object site = LinkageCell.site(bootstrapHandle(), lookup, n, m, s);
			cell = LinkageCell.keep(LINK_CELL_INDEX, site, null);
		}

		catch (final LinkageError linkageError) {
			cell = LinkageCell.keep(LINK_CELL_INDEX, null, linkageError);
		}
		final Object site = cell.get();
		try {
			return (int) ((CallSite) site).getTarget().invokeExact(tool);
		} catch (final Throwable invokeException) {
			throw LinkageCell.pass(invokeException);
		}
	}

	/**
	 * Per-slot cache of a linked call site or handle, or of the linkage error that occurred.
	 */
	private static final class LinkageCell {

		/**
		 * Five slots, indexes 0 to 4, one per linking helper above.
		 */
		private static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(5);
		private final Object value;
		private final LinkageError error;

		private LinkageCell(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		private static final LinkageCell keep(final int index, final Object value, final LinkageError error) {
			// compareAndSet lets only the first cell stored at an index stay. A caller that loses
			// the race gets the winner's cell back, not its own.
			cells.compareAndSet(index, null, new LinkageCell(value, error));
			return cells.get(index);
		}

		/**
		 * A cell that stored an error throws that same error instance on every call.
		 */
		private final Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * args[2] is the expected MethodType. The result must be a CallSite whose target has
		 * exactly that type. Errors pass through unchanged, and any other throwable is wrapped in
		 * BootstrapMethodError.
		 */
		private static final Object site(final MethodHandle bootstrapper, final Object... args) {
			try {
				Object site = bootstrapper.invokeWithArguments(args);
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) site).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		private static final Object constant(final MethodHandle bootstrapper, final Object... args) {
			try {
				if (bootstrapper.type().parameterCount() < 2 || bootstrapper.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapper.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable e) {
				throw new BootstrapMethodError(e);
			}
		}

		/**
		 * A LinkageError cause is returned as is. Otherwise the error type follows the exception
		 * type, with IncompatibleClassChangeError as the default, and the original cause, or the
		 * exception itself, is attached.
		 */
		private static LinkageError failure(final ReflectiveOperationException ex) {
			if (ex.getCause() instanceof LinkageError) {
				return (LinkageError) ex.getCause();
			} else {
				LinkageError ret = new IncompatibleClassChangeError(ex.getMessage());
				if (ex instanceof IllegalAccessException) {
					ret = new IllegalAccessError(ex.getMessage());
				}
				if (ex instanceof NoSuchMethodException) {
					ret = new NoSuchMethodError(ex.getMessage());
				}
				if (ex instanceof NoSuchFieldException) {
					ret = new NoSuchFieldError(ex.getMessage());
				}
				ret.initCause(ex.getCause() != null ? ex.getCause() : ex);
				return ret;
			}
		}

		/**
		 * Rethrows any throwable without declaring it.
		 */
		@SuppressWarnings("unchecked")
		private static final <T extends Throwable> RuntimeException pass(final Throwable unknown) throws T {
			// Because of erasure the cast to T is unchecked and never fails. The RuntimeException
			// return type lets callers write throw pass(...) so the compiler sees the path ends.
			throw (T) unknown;
		}
	}
}
