/*
 * Models a spell-check request as a JAXB root element: a required text element plus four flag
 * attributes written through BooleanIntegerAdapter. Each flag's default comes from a static init
 * method. On first use, that method links a call site through the private bootstrap via
 * CallSiteLinker.site and stores it, or the LinkageError, in a fixed slot of CallSiteLinker.cells.
 * It then invokes the site's target with the literal passed in. Slot 1 holds the bootstrap handle
 * shared by all four init methods; slots 0, 2, 3 and 4 each hold one flag's call site.
 */
package com.lannotec.http.adapter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Root element of a spell checking request.
 */
@XmlRootElement(name = "spellrequest")
public class SpellRequest {
	
	/**
	 * Whether the text is already clipped; written as the {@code textalreadyclipped} attribute.
	 */
	protected Boolean textAlreadyClipped = initTextAlreadyClipped(false);

	/**
	 * Written as the {@code ignoredups} attribute.
	 */
	protected Boolean ignoreDups = initIgnoreDups(false);

	/**
	 * Written as the {@code ignoredigits} attribute.
	 */
	protected Boolean ignoreDigits = initIgnoreDigits(true);

	/**
	 * Written as the {@code ignoreallcaps} attribute.
	 */
	protected Boolean ignoreAllCaps = initIgnoreAllCaps(true);

	/**
	 * The text to check; written as the required {@code text} element.
	 */
	protected String text;

	/**
	 * JAXB needs this no-arg constructor to unmarshal; text stays null until set.
	 */
	public SpellRequest() {
	}

	/**
	 * The four flags keep the defaults produced by their field initializers.
	 */
	public SpellRequest(String text) {
		this.text = text;
	}

	@XmlElement(name = "text", required = true)
	public String getText() {
		return text;
	}

	public void setText(final String text) {
		this.text = text;
	}

	/**
	 * The attribute value is produced and parsed by BooleanIntegerAdapter instead of JAXB's
	 * default Boolean mapping.
	 */
	@XmlAttribute(name = "textalreadyclipped")
	@XmlJavaTypeAdapter(BooleanIntegerAdapter.class)
	public Boolean getTextAlreadyClipped() {
		return textAlreadyClipped;
	}

	@XmlAttribute(name = "ignoredups")
	@XmlJavaTypeAdapter(BooleanIntegerAdapter.class)
	public Boolean getIgnoreDups() {
		return ignoreDups;
	}

	@XmlAttribute(name = "ignoredigits")
	@XmlJavaTypeAdapter(BooleanIntegerAdapter.class)
	public Boolean getIgnoreDigits() {
		return ignoreDigits;
	}

	@XmlAttribute(name = "ignoreallcaps")
	@XmlJavaTypeAdapter(BooleanIntegerAdapter.class)
	public Boolean getIgnoreAllCaps() {
		return ignoreAllCaps;
	}

	/**
	 * A null value is stored as given, so the attribute is omitted when marshalled.
	 */
	public void setTextAlreadyClipped(Boolean value) {
		this.textAlreadyClipped = value;
	}

	public void setIgnoreDups(Boolean value) {
		this.ignoreDups = value;
	}

	public void setIgnoreDigits(Boolean value) {
		this.ignoreDigits = value;
	}

	public void setIgnoreAllCaps(Boolean value) {
		this.ignoreAllCaps = value;
	}

	/**
	 * Decodes the call-site descriptor in {@code data} with a key taken from {@code name}
	 * and links it to the described static or virtual method.
	 */
	private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup caller,
			String name,
			java.lang.invoke.MethodType type,
			String data) {
		java.lang.invoke.MethodHandle r;
		try {
			int jml = 0, aml = 0, bml = 0, cml = 0, x1 = 0;
			int[] dml = new int[4];
			char[] ed = name.toCharArray();
			// Packs the first eight chars of name into four key ints, two chars per int with the
			// odd-indexed char in the high half; for example 'a','b' gives 0x00620061.
			dml[0] = ed[1] << 16 | ed[0];
			dml[1] = ed[3] << 16 | ed[2];
			dml[2] = ed[5] << 16 | ed[4];
			dml[3] = ed[7] << 16 | ed[6];
			char[] d = data.toCharArray();
			x1 = d.length;
			// At the start of every block of eight chars, the four state words are stirred through
			// 48 rounds that mix in the key; the state carries over, so each block gets new
			// keystream.
			for (int I = 0; I < x1; I++) {
				if (I % 8 == 0) {
					for (int i = 0; i <= 47; i++) {
						bml += aml + (aml << 6 ^ aml >> 8) + (dml[i % 4] + i);
						aml += bml + (bml << 6 ^ bml >> 8) + (dml[i % 4] + i);
						cml += jml + (jml << 6 ^ jml >> 8) + (dml[i % 4] + i);
						jml += cml + (cml << 6 ^ cml >> 8) + (dml[i % 4] + i);
					}
				}
				// Position in the block picks the word XORed in: the high half of aml or jml, or
				// the low 16 bits of bml or cml after the char cast; positions 4 to 7 reuse the
				// words of 0 to 3.
				switch (I % 8) {
				case 0:
					d[I] = (char) (aml >> 16 ^ d[I]);
					break;
				case 1:
					d[I] = (char) (bml ^ d[I]);
					break;
				case 2:
					d[I] = (char) (jml >> 16 ^ d[I]);
					break;
				case 3:
					d[I] = (char) (cml ^ d[I]);
					break;
				case 4:
					d[I] = (char) (aml >> 16 ^ d[I]);
					break;
				case 5:
					d[I] = (char) (bml ^ d[I]);
					break;
				case 6:
					d[I] = (char) (jml >> 16 ^ d[I]);
					break;
				case 7:
					d[I] = (char) (cml ^ d[I]);
					break;
				// Unreachable, since I % 8 is 0 to 7 for the non-negative I.
				default:
					break;
				}
			}
			// Decoded layout: d[0] picks the lookup kind, d[1] is the class-name length with the
			// name starting at index 2, the following char is the method-name length, and the rest
			// is the method descriptor. For example, with d[1] = 5 the class name spans indices 2
			// to 6, d[7] holds the method-name length, and the method name starts at index 8.
			Class<?> c = Class.forName(new String(d, 2, d[1]));
			switch (d[0]) {
			// A value of 184 selects findStatic; any other value selects findVirtual, whose handle
			// takes the receiver as its first parameter.
			case 184:
				r = caller.findStatic(c,
						new String(d, d[1] + 3, d[d[1] + 2]),
						java.lang.invoke.MethodType.fromMethodDescriptorString(new String(d, d[1] + d[d[1] + 2] + 3, d.length - (d[1] + d[d[1] + 2] + 3)),
								SpellRequest.class.getClassLoader()));
				break;
			default:
				r = caller.findVirtual(c,
						new String(d, d[1] + 3, d[d[1] + 2]),
						java.lang.invoke.MethodType.fromMethodDescriptorString(new String(d, d[1] + d[d[1] + 2] + 3, d.length - (d[1] + d[d[1] + 2] + 3)),
								SpellRequest.class.getClassLoader()));
				break;
			}
			// Adapts the handle to the requested type, so the init methods' invokeExact with
			// (boolean)Boolean matches it.
			r = r.asType(type);
		} catch (Exception e) {
			// Any Exception, from decoding index errors to failed lookups, becomes a
			// BootstrapMethodError with no cause.
			throw new BootstrapMethodError();
		}
		// The target of a ConstantCallSite never changes, so the site cached in CallSiteLinker
		// stays valid.
		return new java.lang.invoke.ConstantCallSite(r);
	}

	/**
	 * Runs in every instance's field initialization; only the first call links slot 0. If linking
	 * failed, get rethrows the stored LinkageError on every later call, so construction keeps
	 * failing the same way.
	 */
	private static Boolean initTextAlreadyClipped(boolean val) {
		CallSiteLinker linked = CallSiteLinker.cells.get(0);
		if (linked == null) {
			try {
				// booleanType is passed as arg[2], so site can reject a target whose type is not
				// (boolean)Boolean.
				linked = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanType(), ""), null);
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(0, null, e);
			}
		}
		try {
			// invokeExact needs the exact (boolean)Boolean type, which the Boolean cast and the
			// boolean argument supply.
			return (Boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(val);
		} catch (Throwable e) {
			// Rethrows the throwable unchanged, checked ones included, with no wrapping.
			throw CallSiteLinker.pass(e);
		}
	}

	/**
	 * All init methods share slot 1, so bootstrap is looked up at most once. A
	 * ReflectiveOperationException is turned by failure into a LinkageError that can be cached and
	 * rethrown.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {
		CallSiteLinker linked = CallSiteLinker.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(SpellRequest.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException e) {
				linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(1, null, e);
			}
		}
		return (java.lang.invoke.MethodHandle) linked.get();
	}

	/**
	 * Mirrors bootstrap's signature; any difference makes findStatic fail.
	 */
	private static java.lang.invoke.MethodType bootstrapType() {
		Class<?> userClass[] = new Class[]{
				java.lang.invoke.MethodHandles.Lookup.class,
				String.class,
				java.lang.invoke.MethodType.class,
				String.class
		};
		return java.lang.invoke.MethodType.methodType(Object.class, userClass);
	}

	private static java.lang.invoke.MethodType booleanType() {
		Class<?> userClass[] = new Class[]{
				boolean.class
		};
		return java.lang.invoke.MethodType.methodType(Boolean.class, userClass);
	}

	/**
	 * Same scheme as initTextAlreadyClipped, using slot 2.
	 */
	private static Boolean initIgnoreDups(boolean val) {
		CallSiteLinker linked = CallSiteLinker.cells.get(2);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanType(), ""), null);
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(2, null, e);
			}
		}
		try {
			return (Boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(val);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}

	/**
	 * Same scheme as initTextAlreadyClipped, using slot 3.
	 */
	private static Boolean initIgnoreDigits(boolean val) {
		CallSiteLinker linked = CallSiteLinker.cells.get(3);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanType(), ""), null);
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(3, null, e);
			}
		}
		try {
			return (Boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(val);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}

	/**
	 * Same scheme as initTextAlreadyClipped, using slot 4.
	 */
	private static Boolean initIgnoreAllCaps(boolean val) {
		CallSiteLinker linked = CallSiteLinker.cells.get(4);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanType(), ""), null);
			} catch (LinkageError e) {
				linked = CallSiteLinker.keep(4, null, e);
			}
		}
		try {
			return (Boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(val);
		} catch (Throwable e) {
			throw CallSiteLinker.pass(e);
		}
	}

	/**
	 * Keeps the first linked value or linkage error for each cell.
	 */
	private static final class CallSiteLinker {

		/**
		 * Five slots, indexed 0 to 4 by the init methods and bootstrapHandle.
		 */
		static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinker> cells = new java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinker>(5);
		final Object value;
		final LinkageError error;

		CallSiteLinker(Object val, LinkageError e) {
			value = val;
			error = e;
		}

		/**
		 * compareAndSet installs an entry only into an empty slot. A thread that loses the race
		 * gets the winner's entry back, so every caller sees one value per slot.
		 */
		static CallSiteLinker keep(int cell, Object val, LinkageError error) {
			cells.compareAndSet(cell, null, new CallSiteLinker(val, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}

			return value;
		}

		/**
		 * Invokes bootstrap with (lookup, name, type, data) and rejects a result that is not a
		 * CallSite or whose target type differs from arg[2]. Errors pass through; anything else is
		 * wrapped in BootstrapMethodError.
		 */
		static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arg) {
			try {
				Object val = bootstrap.invokeWithArguments(arg);
				if (!(val instanceof java.lang.invoke.CallSite)) {
					throw new ClassCastException();
				}

				if (!((java.lang.invoke.CallSite) val).getTarget().type().equals(arg[2])) {
					throw new java.lang.invoke.WrongMethodTypeException();
				}

				return val;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Requires a bootstrap taking at least two parameters with a Lookup first. It invokes the
		 * bootstrap and converts the result to the class given in arg[2] through an identity
		 * handle.
		 */
		static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arg) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}

				return java.lang.invoke.MethodHandles.identity((Class<?>) arg[2]).invoke(bootstrap.invokeWithArguments(arg));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * A NoSuchMethodException from findStatic becomes a NoSuchMethodError with the same
		 * message and the exception as cause. The checked types are disjoint, so at most one
		 * override applies; anything else becomes an IncompatibleClassChangeError.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}

			LinkageError error = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				error = new IllegalAccessError(e.getMessage());
			}

			if (e instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(e.getMessage());
			}

			if (e instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(e.getMessage());
			}

			error.initCause(e.getCause() == null ? e : e.getCause());
			return error;
		}

		/**
		 * T is inferred as RuntimeException at the call sites, so checked throwables escape
		 * undeclared; the return type lets callers write throw.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
			throw (T) e;
		}
	}

}
