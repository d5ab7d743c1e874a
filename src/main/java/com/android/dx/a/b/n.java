/*
 * Holds two objects, of types s and m, and an IntList in final fields, with methods that copy,
 * merge and fork such triples. The merge methods return the same instance when nothing changes, so
 * callers can compare results with == to find a fixed point. Every operation on the held objects
 * goes through a private static site method. On first use that method links a call site by running
 * a bootstrap handle with a per-site string, and caches the site, or its LinkageError, in a shared
 * AtomicReferenceArray cell. It then invokes the site's target with invokeExact. Failed list
 * checks in the merge paths surface as RuntimeException.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * No method reassigns the three fields. Methods that need a different result build a new n, which
 * is why a(n) can return this and a caller can test the result with ==.
 */
public final class n {
    /**
     * First constructor argument, rejected when null. c() returns it, and a(int, int) and a(s,
     * IntList) test it for being a t.
     */
    private final s a;

    /**
     * Second constructor argument, rejected when null. a(int, int) and b(int, int) share it by
     * reference with the n they build instead of passing it through a site call.
     */
    private final m b;

    /**
     * The two-argument constructor sets this to IntList.EMPTY. a(n) and a(n, int, int) compare it
     * to their merged lists by reference, so its identity matters as well as its contents.
     */
    private final com.android.dx.util.IntList c;

    /**
     * Pairs the two objects with IntList.EMPTY, so an instance built this way starts with the
     * shared empty list.
     */
    private n(s stack, m locals) {
        this(stack, locals,
				com.android.dx.util.IntList.EMPTY);
    }

    private n(s stack, m locals,
			com.android.dx.util.IntList registers) {
        // Both objects are checked here, so a null fails at construction rather than later inside
        // a site call.
        if (stack == null) {
            throw new NullPointerException(j$g.y(""));
        }

        if (locals == null) {
            throw new NullPointerException(j$g.y(""));
        }

        // registers goes through site$0 before any field is set. If that call throws, the
        // exception leaves the constructor and no instance exists.
        site$0(registers);

        this.a = stack;
        this.b = locals;
        this.c = registers;
    }

    /**
     * Builds a w from regSize and an m from stackSize and hands them, in that order, to the
     * two-argument constructor, so the list starts as IntList.EMPTY.
     */
    public n(int regSize, int stackSize) {
        this(new w(regSize), new m(stackSize));
    }

    /**
     * The two objects are each passed through a site call, while c is handed to the new instance
     * by reference.
     */
    public n a() {
        return new n(site$1(
				a), site$2(b),
				c);
    }

    /**
     * Applies one site call to a and then one to b, in that order. If the first throws, the second
     * never runs.
     */
    public void b() {
        site$3(a);
        site$4(b);
    }

    /**
     * The same constant goes first to a site call on a, then to one on b.
     */
    public void a(com.android.dx.d.d.c constant) {
        site$5(a, constant);
        site$6(b, constant);
    }

    /**
     * The merge methods compare this result with == against merged values, so it must return the
     * field itself.
     */
    public s c() {
        return a;
    }

    public m d() {
        return b;
    }

    public com.android.dx.util.IntList e() {
        return c;
    }

    /**
     * at is not the loop index: it grows by the value site$10 gives for each item. For example,
     * items giving 1, 2 and 1 are placed at 0, 1 and 3. With a size of 0 from site$7, the loop
     * body never runs.
     */
    public void a(com.android.dx.d.d.b params) {
        int at = 0;
        int sz = site$7(params);

        for (int i = 0; i < sz; i++) {
            com.android.dx.d.d.c item = site$8(params, i);

            site$9(a, at, item);
            at += site$10(item);
        }
    }

    /**
     * Returns null unless a is a t, yet the list steps still run first, so a mismatch throws even
     * then. On success, the new n pairs the s from site$11 with the existing b and the list from
     * site$12.
     */
    public n a(int want, int cst) {
        s newStack = null;

        // The instanceof test guards the cast. For any other s, newStack stays null.
        if (a instanceof t) {
            newStack = site$11((t) a, cst);
        }

        com.android.dx.util.IntList regs;

        try {
            regs = site$12(c);
            // The value from site$13 must equal want exactly. Any other value, larger or smaller,
            // ends in a RuntimeException.
            if (site$13(regs) != want) {
                throw new RuntimeException(v$F.S(""));
            }
            // Runs only after the check passes, so a failed check leaves regs without this step.
            site$14(regs);
        } catch (IndexOutOfBoundsException ex) {
            throw new RuntimeException(v$F.S(""));
        } catch (NullPointerException ex) {
            throw new NullPointerException(v$F.S(""));
        }

        // b is shared with the new instance rather than rebuilt.
        return (newStack == null) ? null :
            new n(newStack, b, regs);
    }

    /**
     * Merges this with other. The s objects go through site$15, the m objects through site$16 and
     * the lists through the private a(IntList). The merged s and list are then passed to a(s,
     * IntList).
     */
    public n a(n other) {
        s newStack = site$15(c(), other.c());

        m newLocals = site$16(d(), other.d());

        // Reads other.c directly. It is the same field that other.e() returns.
        com.android.dx.util.IntList newReg = a(other.c);
        // This has to follow the list merge, because a(s, IntList) decides on the merged list.
        newStack = a(newStack, newReg);
        // Identity is tested, not equality, so an equal but distinct object still yields a new n.
        if ((newStack == c()) &&
				(newLocals == d()) &&
				(c == newReg)) {
            return this;
        }

        return new n(newStack, newLocals, newReg);
    }

    /**
     * Returns this instance's list when the check passes; otherwise builds a
     * new list from the leading indices at which both lists agree.
     */
    private com.android.dx.util.IntList a(com.android.dx.util.IntList other) {
        // Returning c itself keeps the reference identity that lets a(n) hand back this.
        if (site$17(c, other)) {
            return c;
        }

        com.android.dx.util.IntList resultList = new com.android.dx.util.IntList();
        int thisSz = site$18(c);
        int otherSz = site$19(other);

        // Runs only up to the shorter size and breaks at the first index where site$20 and site$21
        // differ. For example, with sizes 3 and 5 and agreement at indices 0 and 1 but not 2,
        // site$22 gets 0 and then 1 and nothing more.
        for (int i = 0;
				(i < thisSz) && (i < otherSz); i++) {
            if (site$20(c, i) == site$21(other, i)) {
                site$22(resultList, i);
            } else {
                break;
            }
        }

        // Applied once, after the loop, before the list is returned. An empty result still passes
        // through it.
        site$23(resultList);
        return resultList;
    }

    /**
     * Only a t can be replaced. Any other s is returned as it came in, whatever newReg holds.
     */
    private static s a(s stateList,
								com.android.dx.util.IntList newReg) {
        if (!(stateList instanceof t)) {
            return stateList;
        }

        t stackList = (t) stateList;

        // A value of 0 from site$24 swaps the t for whatever site$25 returns. Any other value
        // keeps the t as it is.
        if (site$24(newReg) == 0) {
            return site$25(stackList);
        }

        return stackList;
    }

    /**
     * Merge variant that also takes reg and address. The s objects are merged by site$26 with
     * address, and the m objects by site$27. The list from site$28(other.c) receives reg through
     * site$29 and then site$30. It returns this only when both merged objects are this instance's
     * own and site$31 holds for c and that list.
     */
    public n a(n other, int reg,
					int address) {
        t newStack = site$26(c(), other.c(), address);

        m newLocals = site$27(d(), other.d());

        com.android.dx.util.IntList mergedreg = site$28(other.c);
        // site$29 must come before site$30, and both before the checks below, which compare
        // against the finished list.
        site$29(mergedreg, reg);
        site$30(mergedreg);

        if ((newStack == c()) &&
			(newLocals == d()) &&
			site$31(c, mergedreg)) {
            return this;
        }

        com.android.dx.util.IntList result = null;

        // If site$32 holds, c becomes the result. Otherwise one list must match the tail of the
        // other, or the merge throws.
        if (site$32(c, mergedreg)) {
            result = c;
        } else {

            com.android.dx.util.IntList smaller;
            com.android.dx.util.IntList larger;

            // Sizes are compared strictly, so on a tie c becomes the smaller list.
            if (site$33(c)
					> site$34(mergedreg)) {
                smaller = mergedreg;
                larger = c;
            } else {
                smaller = c;
                larger = mergedreg;
            }

            int largeSz = site$35(larger);
            int smallSz = site$36(smaller);

            // The shorter list is checked against the tail of the longer one.
            for (int i = smallSz - 1 ; i >= 0;  i--) {
                // Example: with larger of size 5 and smaller of size 2, the offset is 3, so
                // smaller index 1 is compared with larger index 4, then 0 with 3. Any difference
                // throws a RuntimeException before a result is chosen.
                if (site$37(smaller, i) !=
                   site$38(larger, i + (largeSz - smallSz))) {
                    throw new RuntimeException(v$F.S(""));
                }
            }

            // The longer list is kept whole, so its extra leading entries survive the merge.
            result = larger;
        }

        // Always a new n at this point, even when result is c.
        return new n(newStack, newLocals, result);
    }

    /**
     * Applies reg through site$39 to the list site$40 gives for c. It then builds a temporary n
     * from site$41(a), b and site$42(reg), and merges this into that temporary with a(n, int,
     * int). The result is the temporary merged with this, not this merged with the temporary.
     */
    public n b(int reg, int address) {
        // Runs before the temporary n is built. Whether c is affected depends on site$40 and
        // site$39.
        site$39(site$40(c), reg);
        s newStack = site$41(a);
        // In the merge call, the temporary is the receiver and this is the other argument. So if
        // the merge changes nothing, the temporary itself is returned.
        n forked =
			new n(newStack, b,
					site$42(reg)).a(this, reg, address);
        return forked;
    }

    public n a(com.android.dx.d.c.z constants) {
        // The m from site$43 gets site$44 and then site$45 with constants before it is stored. The
        // original b is never passed to those two calls.
        m localMarked = site$43(d());
        site$44(localMarked);
        site$45(localMarked, constants);

        // a and c are shared by reference with the new instance; only b is replaced.
        return new n(c(), localMarked, c);
    }

    /**
     * fail goes to a site call on a first and on b second. If the first throws, the second never
     * runs.
     */
    public void a(com.android.a.a.d fail) {
        site$46(a, fail);
        site$47(b, fail);
    }

	/**
	 * Bootstrap for the call sites below: decodes the descriptor string with a
	 * key taken from the site name and resolves a static or virtual target.
	 */
	private static Object CL(
			final MethodHandles.Lookup caller,
			final String name,
			final MethodType type,
			final String access) {
		// Any Exception thrown below is replaced by a BootstrapMethodError with no cause attached.
		try {
			// Packs the first eight chars of name into four ints, two chars each, with the
			// higher-index char in the upper 16 bits. A name shorter than eight chars throws here,
			// and the catch turns that into BootstrapMethodError.
			final int key[] = new int[] {
					name.toCharArray()[1] << 16 | name.toCharArray()[0],
					name.toCharArray()[3] << 16 | name.toCharArray()[2],
					name.toCharArray()[5] << 16 | name.toCharArray()[4],
					name.toCharArray()[7] << 16 | name.toCharArray()[6],
			};
			// The decoding works in place on this char array, which is then read for the lookup
			// kind, class name, method name and descriptor.
			final char data[] = access.toCharArray();
			int word_0 = 0, word_1 = 0, word_2 = 0, word_3 = 0;
			// At each index divisible by 8, starting at 0, the four words are stirred through 48
			// rounds before that block of eight chars is XORed. The words carry over between
			// blocks, so each block depends on every earlier one.
			for (int i = 0, limit = data.length; i < limit; i++) {
				if (i % 8 == 0)
					for (int j_ = 0; j_ <= 47; ++j_) {
						// These additions wrap on overflow as Java int arithmetic does, and the
						// key word used cycles with j_ % 4.
						word_1 += word_0 + (word_0 << 6 ^ word_0 >> 8) + (key[j_ % 4] + j_);
						word_0 += word_1 + (word_1 << 6 ^ word_1 >> 8) + (key[j_ % 4] + j_);
						word_3 += word_2 + (word_2 << 6 ^ word_2 >> 8) + (key[j_ % 4] + j_);
						word_2 += word_3 + (word_3 << 6 ^ word_3 >> 8) + (key[j_ % 4] + j_);
					}
				// Cases 4 to 7 repeat cases 0 to 3, so within a block chars i and i + 4 are XORed
				// with the same 16 bits.
				switch (i % 8) {
				case 0:
					data[i] ^= (char) (word_0 >> 16);
					break;
				case 1:
					data[i] ^= (char) word_1;
					break;
				case 2:
					data[i] ^= (char) (word_2 >> 16);
					break;
				case 3:
					data[i] ^= (char) word_3;
					break;
				case 4:
					data[i] ^= (char) (word_0 >> 16);
					break;
				case 5:
					data[i] ^= (char) word_1;
					break;
				case 6:
					data[i] ^= (char) (word_2 >> 16);
					break;
				case 7:
					data[i] ^= (char) word_3;
					break;
				}
			}
			// Char 0 picks the lookup kind, and char 1 gives the length L of the class name
			// starting at index 2. Char L + 2 gives the length N of the method name that follows,
			// and the rest is the descriptor. Example with L = 3 and N = 4: class name at 2 to 4,
			// method name at 6 to 9, descriptor from 10.
			final Class<?> owner = Class.forName(new String(data, 2, data[1]));
			MethodHandle handle = null;
			// Only the one case value selects findStatic. Every other value of char 0 goes to
			// findVirtual.
			switch (data[0]) {
			case '\u00b8':
				// Descriptor types are resolved with n's class loader, not the caller's.
				handle = caller.findStatic(
						owner,
						new String(data, data[1] + 2 + 1, data[data[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(data, data[1] + data[data[1] + 2] + 2 + 1, data.length - (data[1] + data[data[1] + 2] + 2 + 1)),
								n.class.getClassLoader()));
				break;
			default:
				handle = caller.findVirtual(
						owner,
						new String(data, data[1] + 2 + 1, data[data[1] + 2]),
						MethodType.fromMethodDescriptorString(
								new String(data, data[1] + data[data[1] + 2] + 2 + 1, data.length - (data[1] + data[data[1] + 2] + 2 + 1)),
								n.class.getClassLoader()));
				break;
			}
			// asType adapts the handle to the site's declared type, whose receivers are Object, so
			// the site methods can call it with invokeExact. A ConstantCallSite never changes its
			// target after linking.
			return new ConstantCallSite(handle.asType(type));
		} catch (final Exception deferred) {
			throw new BootstrapMethodError();
		}
	}

	/**
	 * Links cell 0 on first use and caches either the site or its LinkageError. Because get()
	 * rethrows a cached error, a failed link repeats on every call instead of being retried.
	 */
	private static void site$0(final Object arg0) {
		// The null test is not atomic with keep, so two threads can both link. keep's
		// compareAndSet makes the first stored result win, and both threads then read that one.
		if (Linkage$.cells.get(0) == null)
			try {
				Linkage$.keep(0,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(0, null, deferred);
			}
		// invokeExact needs the static call type to match the site type exactly, here one Object
		// argument and a void result, or it throws WrongMethodTypeException.
		try {
			((CallSite) Linkage$.cells.get(0).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			// pass rethrows the target's exception unchanged, checked ones included, instead of
			// wrapping it.
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Finds a static method of n with the bootstrap shape (Lookup, String, MethodType, String)
	 * returning Object, and caches the handle in cell 1. Every site method uses that one handle.
	 */
	private static MethodHandle handle$0() {
		if (Linkage$.cells.get(1) == null)
			try {
				Linkage$.keep(1,
						MethodHandles.lookup().findStatic(
								n.class,
								"",
								MethodType.methodType(
										java.lang.Object.class,
										new Class<?>[] {
												java.lang.invoke.MethodHandles.Lookup.class,
												java.lang.String.class,
												java.lang.invoke.MethodType.class,
												java.lang.String.class,
										})), null);
			} catch (ReflectiveOperationException deferred) {
				// The checked ReflectiveOperationException is turned into a LinkageError before
				// being cached, because a cell stores only LinkageError.
				Linkage$.keep(1, null, Linkage$.failure(deferred));
			} catch (LinkageError deferred) {
				Linkage$.keep(1, null, deferred);
			}
		return (MethodHandle) Linkage$.cells.get(1).get();
	}

	/**
	 * Same pattern as site$0 on cell 2. From site$1 on, site$N uses cell N + 1, because cell 1
	 * holds the bootstrap handle.
	 */
	private static s site$1(final Object arg0) {
		if (Linkage$.cells.get(2) == null)
			try {
				Linkage$.keep(2,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										s.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(2, null, deferred);
			}
		try {
			// The (s) cast fixes the return type that invokeExact expects, so it must stay
			// identical to the s.class in the site type above.
			return (s) ((CallSite) Linkage$.cells.get(2).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 3 caches this site. Its m return type has to match both the MethodType above and the
	 * cast below.
	 */
	private static m site$2(final Object arg0) {
		if (Linkage$.cells.get(3) == null)
			try {
				Linkage$.keep(3,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										m.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(3, null, deferred);
			}
		try {
			return (m) ((CallSite) Linkage$.cells.get(3).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 4, used by b() for its call on a. Its Object-to-void shape matches site$0, but it links
	 * and caches separately.
	 */
	private static void site$3(final Object arg0) {
		if (Linkage$.cells.get(4) == null)
			try {
				Linkage$.keep(4,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(4, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(4).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$4(final Object arg0) {
		if (Linkage$.cells.get(5) == null)
			try {
				Linkage$.keep(5,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(5, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(5).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 6, two Object arguments and void. a(constant) calls it with a and then the constant.
	 */
	private static void site$5(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(6) == null)
			try {
				Linkage$.keep(6,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(6, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(6).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$6(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(7) == null)
			try {
				Linkage$.keep(7,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(7, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(7).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 8. The int return stays primitive in both the site type and the cast, so no boxing
	 * happens.
	 */
	private static int site$7(final Object arg0) {
		if (Linkage$.cells.get(8) == null)
			try {
				Linkage$.keep(8,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(8, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(8).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 9. The int index parameter is declared as int.class so that the call passes a primitive
	 * through invokeExact.
	 */
	private static com.android.dx.d.d.c site$8(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(9) == null)
			try {
				Linkage$.keep(9,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										com.android.dx.d.d.c.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(9, null, deferred);
			}
		try {
			return (com.android.dx.d.d.c) ((CallSite) Linkage$.cells.get(9).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 10, with three parameters in the order Object, int, Object. The call below must pass
	 * them in exactly that order.
	 */
	private static void site$9(final Object arg0, final int arg1, final Object arg2) {
		if (Linkage$.cells.get(10) == null)
			try {
				Linkage$.keep(10,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(10, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(10).get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$10(final Object arg0) {
		if (Linkage$.cells.get(11) == null)
			try {
				Linkage$.keep(11,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(11, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(11).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 12, used by a(int, int) after the instanceof check, so its first argument is always a t
	 * at that call.
	 */
	private static s site$11(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(12) == null)
			try {
				Linkage$.keep(12,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										s.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(12, null, deferred);
			}
		try {
			return (s) ((CallSite) Linkage$.cells.get(12).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 13. a(int, int) calls it inside the try, so an IndexOutOfBoundsException or
	 * NullPointerException from its target is converted there.
	 */
	private static com.android.dx.util.IntList site$12(final Object arg0) {
		if (Linkage$.cells.get(13) == null)
			try {
				Linkage$.keep(13,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										com.android.dx.util.IntList.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(13, null, deferred);
			}
		try {
			return (com.android.dx.util.IntList) ((CallSite) Linkage$.cells.get(13).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$13(final Object arg0) {
		if (Linkage$.cells.get(14) == null)
			try {
				Linkage$.keep(14,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(14, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(14).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$14(final Object arg0) {
		if (Linkage$.cells.get(15) == null)
			try {
				Linkage$.keep(15,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(15, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(15).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 16, the merge of the s objects in a(n). Its result is compared by identity with c().
	 */
	private static s site$15(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(16) == null)
			try {
				Linkage$.keep(16,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										s.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(16, null, deferred);
			}
		try {
			return (s) ((CallSite) Linkage$.cells.get(16).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static m site$16(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(17) == null)
			try {
				Linkage$.keep(17,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										m.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(17, null, deferred);
			}
		try {
			return (m) ((CallSite) Linkage$.cells.get(17).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 18, the boolean test that lets the private a(IntList) return c unchanged.
	 */
	private static boolean site$17(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(18) == null)
			try {
				Linkage$.keep(18,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										boolean.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(18, null, deferred);
			}
		try {
			return (boolean) ((CallSite) Linkage$.cells.get(18).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$18(final Object arg0) {
		if (Linkage$.cells.get(19) == null)
			try {
				Linkage$.keep(19,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(19, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(19).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$19(final Object arg0) {
		if (Linkage$.cells.get(20) == null)
			try {
				Linkage$.keep(20,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(20, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(20).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 21, read with the same index as cell 22 in the prefix loop of a(IntList).
	 */
	private static int site$20(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(21) == null)
			try {
				Linkage$.keep(21,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(21, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(21).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$21(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(22) == null)
			try {
				Linkage$.keep(22,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(22, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(22).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 23, called once per matching index in that prefix loop.
	 */
	private static void site$22(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(23) == null)
			try {
				Linkage$.keep(23,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(23, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(23).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$23(final Object arg0) {
		if (Linkage$.cells.get(24) == null)
			try {
				Linkage$.keep(24,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(24, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(24).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 25, the size check in a(s, IntList). Only a result of 0 leads to the site$25 call.
	 */
	private static int site$24(final Object arg0) {
		if (Linkage$.cells.get(25) == null)
			try {
				Linkage$.keep(25,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(25, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(25).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static w site$25(final Object arg0) {
		if (Linkage$.cells.get(26) == null)
			try {
				Linkage$.keep(26,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										w.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(26, null, deferred);
			}
		try {
			return (w) ((CallSite) Linkage$.cells.get(26).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 27, the only site taking two Objects and an int. a(n, int, int) passes address as the
	 * int.
	 */
	private static t site$26(final Object arg0, final Object arg1, final int arg2) {
		if (Linkage$.cells.get(27) == null)
			try {
				Linkage$.keep(27,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										t.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(27, null, deferred);
			}
		try {
			return (t) ((CallSite) Linkage$.cells.get(27).get()).getTarget().invokeExact(arg0, arg1, arg2);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static m site$27(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(28) == null)
			try {
				Linkage$.keep(28,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										m.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(28, null, deferred);
			}
		try {
			return (m) ((CallSite) Linkage$.cells.get(28).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 29. Its result receives reg and the later list checks, and may become the merged list.
	 */
	private static com.android.dx.util.IntList site$28(final Object arg0) {
		if (Linkage$.cells.get(29) == null)
			try {
				Linkage$.keep(29,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										com.android.dx.util.IntList.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(29, null, deferred);
			}
		try {
			return (com.android.dx.util.IntList) ((CallSite) Linkage$.cells.get(29).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$29(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(30) == null)
			try {
				Linkage$.keep(30,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(30, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(30).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$30(final Object arg0) {
		if (Linkage$.cells.get(31) == null)
			try {
				Linkage$.keep(31,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(31, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(31).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 32 and cell 33 have the same type but are separate sites, each with its own cache slot.
	 */
	private static boolean site$31(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(32) == null)
			try {
				Linkage$.keep(32,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										boolean.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(32, null, deferred);
			}
		try {
			return (boolean) ((CallSite) Linkage$.cells.get(32).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static boolean site$32(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(33) == null)
			try {
				Linkage$.keep(33,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										boolean.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(33, null, deferred);
			}
		try {
			return (boolean) ((CallSite) Linkage$.cells.get(33).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cells 34 and 35 size the two lists that decide which one counts as larger.
	 */
	private static int site$33(final Object arg0) {
		if (Linkage$.cells.get(34) == null)
			try {
				Linkage$.keep(34,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(34, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(34).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$34(final Object arg0) {
		if (Linkage$.cells.get(35) == null)
			try {
				Linkage$.keep(35,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(35, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(35).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$35(final Object arg0) {
		if (Linkage$.cells.get(36) == null)
			try {
				Linkage$.keep(36,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(36, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(36).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$36(final Object arg0) {
		if (Linkage$.cells.get(37) == null)
			try {
				Linkage$.keep(37,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(37, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(37).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cells 38 and 39 give the values compared in the tail check, which throws on any difference.
	 */
	private static int site$37(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(38) == null)
			try {
				Linkage$.keep(38,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(38, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(38).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static int site$38(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(39) == null)
			try {
				Linkage$.keep(39,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										int.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(39, null, deferred);
			}
		try {
			return (int) ((CallSite) Linkage$.cells.get(39).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 40, called by b(int, int) before the temporary n is built.
	 */
	private static void site$39(final Object arg0, final int arg1) {
		if (Linkage$.cells.get(40) == null)
			try {
				Linkage$.keep(40,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(40, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(40).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static com.android.dx.util.IntList site$40(final Object arg0) {
		if (Linkage$.cells.get(41) == null)
			try {
				Linkage$.keep(41,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										com.android.dx.util.IntList.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(41, null, deferred);
			}
		try {
			return (com.android.dx.util.IntList) ((CallSite) Linkage$.cells.get(41).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static w site$41(final Object arg0) {
		if (Linkage$.cells.get(42) == null)
			try {
				Linkage$.keep(42,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										w.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(42, null, deferred);
			}
		try {
			return (w) ((CallSite) Linkage$.cells.get(42).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 43 is the only site whose sole parameter is a primitive int, with no receiver.
	 */
	private static com.android.dx.util.IntList site$42(final int arg0) {
		if (Linkage$.cells.get(43) == null)
			try {
				Linkage$.keep(43,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										com.android.dx.util.IntList.class,
										new Class<?>[] {
												int.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(43, null, deferred);
			}
		try {
			return (com.android.dx.util.IntList) ((CallSite) Linkage$.cells.get(43).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 44 produces the m that a(constants) marks and then stores as the new b.
	 */
	private static m site$43(final Object arg0) {
		if (Linkage$.cells.get(44) == null)
			try {
				Linkage$.keep(44,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										m.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(44, null, deferred);
			}
		try {
			return (m) ((CallSite) Linkage$.cells.get(44).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$44(final Object arg0) {
		if (Linkage$.cells.get(45) == null)
			try {
				Linkage$.keep(45,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(45, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(45).get()).getTarget().invokeExact(arg0);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	private static void site$45(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(46) == null)
			try {
				Linkage$.keep(46,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(46, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(46).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cells 47 and 48 carry fail to a and then to b. Both sites are linked before either is
	 * invoked only if a's call returns normally.
	 */
	private static void site$46(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(47) == null)
			try {
				Linkage$.keep(47,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(47, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(47).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Cell 48 is the last slot, so the array size of 49 covers cells 0 through 48.
	 */
	private static void site$47(final Object arg0, final Object arg1) {
		if (Linkage$.cells.get(48) == null)
			try {
				Linkage$.keep(48,
						Linkage$.site(handle$0(),
								MethodHandles.lookup(),
								"",
								MethodType.methodType(
										void.class,
										new Class<?>[] {
												java.lang.Object.class,
												java.lang.Object.class,
										}),
								""), null);
			} catch (final LinkageError deferred) {
				Linkage$.keep(48, null, deferred);
			}
		try {
			((CallSite) Linkage$.cells.get(48).get()).getTarget().invokeExact(arg0, arg1);
		} catch (final Throwable deferred) {
			throw Linkage$.pass(deferred);
		}
	}

	/**
	 * Per-slot cache of linked call sites and handles, or of the linkage
	 * error that occurred while linking them.
	 */
	private static final class Linkage$ {
		/**
		 * Cell 0 is for site$0, cell 1 for the bootstrap handle, and cells 2 to 48 for site$1 to
		 * site$47. A filled slot is never cleared, because keep only replaces null.
		 */
		static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(49);

		/**
		 * Each keep call passes either a result with a null error or a null value with an error,
		 * so get() needs to test only error.
		 */
		final Object value;
		final LinkageError error;

		Linkage$(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/** Stores the first result for a slot and returns whatever the slot holds. */
		static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
			// A racer that loses the compareAndSet has its object dropped, and every caller then
			// reads the winner.
			cells.compareAndSet(cell, null, new Linkage$(value, error));
			return cells.get(cell);
		}

		/**
		 * Throws the same cached LinkageError object on every call, so a link failure repeats
		 * identically.
		 */
		Object get() {
			if (error != null)
				throw error;
			return value;
		}

		/**
		 * Runs the bootstrap with lookup, name, type and the extra string. The result must be a
		 * CallSite whose target type equals arguments[2], the requested MethodType. Errors pass
		 * through, and any other throwable is wrapped in BootstrapMethodError.
		 */
		static Object site(final MethodHandle bootstrap, Object... arguments) {
			try {
				Object result = bootstrap.invokeWithArguments(arguments);
				if (!(result instanceof CallSite))
					throw new ClassCastException();
				// Checking the type here makes a mismatched site fail at link time rather than at
				// the first invokeExact.
				if (!((CallSite) result).getTarget().type().equals(arguments[2]))
					throw new WrongMethodTypeException();
				return result;
			} catch (final Error deferred) {
				throw deferred;
			} catch (final Throwable deferred) {
				throw new BootstrapMethodError(deferred);
			}
		}

		static Object constant(final MethodHandle bootstrap, Object... arguments) {
			try {
				// Rejects a bootstrap with fewer than two parameters or without a Lookup first.
				// Otherwise the bootstrap's result goes through an identity handle for the class
				// in arguments[2], which converts it to that type.
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (final Error deferred) {
				throw deferred;
			} catch (final Throwable deferred) {
				throw new BootstrapMethodError(deferred);
			}
		}

		/** Maps a reflective lookup failure to the matching linkage error. */
		static LinkageError failure(ReflectiveOperationException e) {
			// A LinkageError cause is returned directly. Otherwise the exception type picks the
			// error, defaulting to IncompatibleClassChangeError; a NoSuchMethodException, for
			// example, becomes a NoSuchMethodError with the same message.
			if (e.getCause() instanceof LinkageError)
				return (LinkageError) e.getCause();
			LinkageError deferred = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException)
				deferred = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException)
				deferred = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException)
				deferred = new NoSuchFieldError(e.getMessage());
			// The cause is the original exception's own cause when there is one, otherwise the
			// exception itself.
			deferred.initCause(e.getCause() == null ? e : e.getCause());
			return deferred;
		}

		/** Rethrows any throwable unchanged, checked or not. */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
			// The cast to T is unchecked and erased, so any throwable is thrown as it is. The
			// RuntimeException return type lets callers write throw pass(x), and no value is ever
			// returned.
			throw (T) cause;
		}
	}
}
