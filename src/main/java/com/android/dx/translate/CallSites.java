/*
 * Links method-handle call sites by hand and caches them: each private wrapper method owns one
 * slot in a shared 111-slot atomic table, links its site on first use through one bootstrap method
 * found on this class, and then calls the site's target with invokeExact. CallLinkage holds either
 * the linked value or the LinkageError that linking raised, so a filled slot never changes and a
 * failed link is rethrown on each later call instead of being retried. Slot 0 caches the bootstrap
 * handle itself, and every wrapper hands it a lookup, a name, its own MethodType and an extra
 * string. CallLinkage.site checks that the bootstrap returned a CallSite whose target type equals
 * the requested type, which is what lets each wrapper's invokeExact, whose static shape comes from
 * its parameter types and result cast, match exactly.
 */
package com.android.dx.translate;

import com.android.dx.a.e.e;
import com.android.dx.d.c.z;
import com.android.dx.core.annotation.EntrySet;
import com.android.dx.model.graph.ControlFlowGraph;
import com.android.dx.constant.CallSiteVerifier;
import com.android.dx.constant2.CharConstant;
import com.android.dx.b.b.j;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Every wrapper and type method is private and static, and all of them share one cell table, one
 * bootstrap handle and one error policy through CallLinkage.
 */
public class CallSites {


  /**
   * Holds one link result, either a value or the LinkageError raised while producing it, and owns
   * the static table in which those results are cached by index.
   */
  private static final class CallLinkage {
    /**
     * Each index belongs to one call site, and a null cell means that site is not linked yet. A
     * new site needs an index no other wrapper uses, because keep on a taken cell would hand back
     * that other site's linkage and the cast or invokeExact in the new wrapper would then fail.
     */
    static final AtomicReferenceArray<CallLinkage> cells;
    static {
      // The length puts the largest usable index at 110, the one selectIndex uses; get and
      // compareAndSet throw IndexOutOfBoundsException past the end, so a site with a higher index
      // needs this raised first.
      cells = new AtomicReferenceArray<>(/*COUNT*/111);
    }

    /**
     * Callers set exactly one of the two: keep receives either a non-null value with a null error,
     * or a null value with the error.
     */
    CallLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    // Only the first result stored for a cell is kept; later callers see that one.
    static final CallLinkage keep(int which, Object value, LinkageError error) {
      // compareAndSet succeeds only while the cell is still null, so when two threads link at once
      // both may run the bootstrap, but each returns the single winning object read back by get. A
      // link error can lose to a success stored a moment earlier, and the caller then uses that
      // success.
      cells.compareAndSet(which /* index */, null /* old */, new CallLinkage(value, error));
      return cells.get(which);
    }

    Object get() {
      // Rethrows the same cached error object on every call, so a site whose linking failed keeps
      // failing and never tries to link again.
      if (error != null) throw error;
      return value;
    }

    /**
     * Both fields are final, so a CallLinkage never changes after it is stored; the atomic array
     * publishes it to other threads.
     */
    final Object value;
    final LinkageError error;

    // Runs the bootstrap method and checks that it gives a call site of the expected type.
    static Object site(MethodHandle bootstrap, Object... args) {
      // args must be laid out as bootstrapType expects: lookup, name, MethodType, extra string, so
      // args[2] is the requested type. For appendType that is (Object,Object)StringBuilder, and a
      // site whose target is (Object,Object)Object is rejected here at link time rather than
      // failing at each call.
      try {
        Object aSite = bootstrap.invokeWithArguments(args);
        // instanceof is false for null, so a bootstrap that returns null ends as a
        // BootstrapMethodError too.
        if (!(aSite instanceof CallSite))
          throw new ClassCastException();
        // The comparison is exact MethodType equality, with no conversion of parameter or return
        // types allowed.
        if (!((CallSite)aSite).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return aSite;
      } catch (Error e) {  // BootstrapMethodError and the rest
        // LinkageErrors from the bootstrap reach the wrappers' catch clauses unwrapped and are
        // cached there; an Error that is not a LinkageError passes through the wrapper uncached,
        // so the next call tries to link again.
        throw e;
      } catch (Throwable e) {
        // The ClassCastException and WrongMethodTypeException thrown above land here, as do
        // exceptions from the bootstrap itself; each becomes a BootstrapMethodError, which is a
        // LinkageError, so the wrapper caches it.
        throw new BootstrapMethodError(e);
      }
    }

    // Runs a bootstrap method that yields a constant of the type given in args[2].
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        // A bootstrap with fewer than two parameters or without Lookup first is refused with a
        // bare BootstrapMethodError before it runs.
        if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        // Here args[2] must be a Class, not a MethodType as in site; any other object fails this
        // cast and is wrapped into a BootstrapMethodError below.
        Class<?> resultType = (Class<?>)args[2];
        MethodHandle lin = MethodHandles.identity(resultType);
        // invoke adapts the call to identity's type, so the bootstrap's result is cast or unboxed
        // to resultType and then boxed back to Object. A result that does not convert, such as a
        // String when resultType is Integer.class, throws ClassCastException, which the catch
        // below wraps.
        return lin.invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Turns a reflective lookup failure into the matching LinkageError. A LinkageError cause is
     * returned as it is; otherwise the exception's type picks the error, and any other kind,
     * ClassNotFoundException included, gets IncompatibleClassChangeError. For example, a
     * NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message whose
     * cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError)
        return (LinkageError)e.getCause();
      LinkageError result = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException)
        result = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException)
        result = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException)
        result = new NoSuchFieldError(e.getMessage());
      // The cause is set to the underlying exception when there is one, otherwise to e itself, so
      // the stack trace that led to the failure is kept.
      result.initCause(e.getCause() == null ? e : e.getCause());
      return result;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {  throw (T)e; }
  }
  /**
   * Uses cell 99 with appendType, (Object,Object)StringBuilder; the other wrappers below follow
   * the same steps: read the cell, link only if it is empty, then call the target.
   */
  private static StringBuilder appendFirst(Object b, Object s) {
    final int which = 99;
    // A plain read is enough here: once a cell is non-null it never changes, so later calls skip
    // bootstrapHandle and the bootstrap entirely.
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        // Arguments are evaluated left to right, so bootstrapHandle runs first; a LinkageError it
        // throws, whether new or cached in cell 0, is caught below and stored in cell 99 as well,
        // so this site keeps failing with it without consulting cell 0 again.
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        // keep may return a success another thread stored in the meantime, so saved is taken from
        // its result and not built from e.
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      // The StringBuilder cast and the two Object parameters fix this call's static type at
      // (Object,Object)StringBuilder, which invokeExact requires to equal the target type checked
      // in site; declaring s as String here would throw WrongMethodTypeException.
      return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
    } catch (Throwable t) {
      // pass rethrows the target's exception or the cached link error unchanged and never returns;
      // its RuntimeException return type only lets this throw statement compile without a throws
      // clause.
      throw CallLinkage.pass(t);
    }
  }

    /**
     * Same type as appendFirst but its own cell 100, so it is linked by a separate bootstrap call
     * and may get a different CallSite.
     */
    private static StringBuilder appendSecond(Object b, Object s) {
      final int which = 100;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 101; its linking is independent of cells 99 and 100, so a failure cached there does not
     * stop this site from linking.
     */
    private static StringBuilder appendThird(Object b, Object s) {
      final int which = 101;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 102, the last of the four appendType sites at cells 99 to 102.
     */
    private static StringBuilder appendFourth(Object b, Object s) {
      final int which = 102;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", appendType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (StringBuilder)((CallSite)saved.get()).getTarget().invokeExact(b, s);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 103 with describeType, (Object)String; the one-argument invokeExact below must keep the
     * String cast and the Object parameter.
     */
    private static String describeFirst(Object b) {
      final int which = 103;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", describeType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (String)((CallSite)saved.get()).getTarget().invokeExact(b);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 104, with the same shape as describeFirst but a separate link.
     */
    private static String describeSecond(Object b) {
      final int which = 104;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", describeType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (String)((CallSite)saved.get()).getTarget().invokeExact(b);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 105 with resolveType; code and size stay primitive int in the exact call, so passing
     * them boxed or as long would no longer match (Object,int,Object,int,Object)j.
     */
    private static j resolveFirst(Object lookup, int code, Object type, int size, Object extra) {
      final int which = 105;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", resolveType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (j)((CallSite)saved.get()).getTarget().invokeExact(lookup, code, type, size, extra);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

    /**
     * Cell 106, with the same five-argument shape as resolveFirst.
     */
    private static j resolveSecond(Object lookup, int code, Object type, int size, Object extra) {
      final int which = 106;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", resolveType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        return (j)((CallSite)saved.get()).getTarget().invokeExact(lookup, code, type, size, extra);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

  /**
   * Cell 107 with storeType, (Object,Object)void.
   */
  private static void storeFirst(Object obj, Object ref) {
    final int which = 107;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    // The target is invoked as a bare statement with no cast, which gives the call a void return
    // type matching storeType; assigning or casting the result would change the call's type and
    // fail invokeExact.
    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }
  /**
   * Cell 108, with the same void shape as storeFirst.
   */
  private static void storeSecond(Object obj, Object ref) {
    final int which = 108;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }
  /**
   * Cell 109, with the same void shape as storeFirst.
   */
  private static void storeThird(Object obj, Object ref) {
    final int which = 109;
    CallLinkage saved = CallLinkage.cells.get(which);
    if (saved == null) {
      try {
        saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", storeType(), /*ARGUMENTS*/""), null);
      } catch (LinkageError e) {
        saved = CallLinkage.keep(which, null, e);
      }
    }

    try {
      ((CallSite)saved.get()).getTarget().invokeExact(obj, ref);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

    /**
     * Cell 110, the highest index in use, with voidIntType, (int)void; index must stay a primitive
     * int in the exact call.
     */
    private static void selectIndex(int index) {
      final int which = 110;
      CallLinkage saved = CallLinkage.cells.get(which);
      if (saved == null) {
        try {
          saved = CallLinkage.keep(which, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), /*NAME*/"", voidIntType(), /*ARGUMENTS*/""), null);
        } catch (LinkageError e) {
          saved = CallLinkage.keep(which, null, e);
        }
      }

      try {
        ((CallSite)saved.get()).getTarget().invokeExact(index);
      } catch (Throwable t) {
        throw CallLinkage.pass(t);
      }
    }

  /**
   * A new MethodType is built on every call, but MethodType equality is by value, so the equals
   * check in site still passes.
   */
  private static MethodType voidIntType() {
    return MethodType.methodType(void.class, new Class<?>[]{int.class});
  }


	// Each site$ method links its call site once, caches it in CallLinkage.cells, then invokes its target.

	private static CallSiteVerifier site$20(Object p0, Object p1) {
		// Cell 21 with type$16; the CallSiteVerifier cast must name the same class as type$16's
		// return type.
		CallLinkage linked = CallLinkage.cells.get(21);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(21,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(21, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Shared by site$20, site$21 and site$32, which differ only in their cell.
	 */
	private static MethodType type$16() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(CallSiteVerifier.class, parameters);
	}

	/**
	 * Cell 22, with the same type$16 shape as site$20 but linked separately.
	 */
	private static CallSiteVerifier site$21(Object p0, Object p1) {
		CallLinkage linked = CallLinkage.cells.get(22);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(22,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(22, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 23 with type$17; the fully qualified return class in the cast must be the same one
	 * type$17 names.
	 */
	private static com.android.dx.d.c.l site$22(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(23);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(23,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$17(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(23, null, error);
			}
		}
		try {
			return (com.android.dx.d.c.l) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$22.
	 */
	private static MethodType type$17() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(com.android.dx.d.c.l.class, parameters);
	}

	/**
	 * Cell 24 with type$5, which is defined further down beside the other shared types.
	 */
	private static z site$23(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(24);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(24,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$5(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(24, null, error);
			}
		}
		try {
			return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 25 with type$18; here e is the imported class used in the cast, while the catch
	 * variables are named error and thrown.
	 */
	private static e site$24(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(25);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(25,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$18(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(25, null, error);
			}
		}
		try {
			return (e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$24.
	 */
	private static MethodType type$18() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(e.class, parameters);
	}

	/**
	 * Cell 26 with type$19, (int)boolean; the boolean cast sets the exact call's return type, so
	 * no boxing takes place.
	 */
	private static boolean site$25(int p0) {
		CallLinkage linked = CallLinkage.cells.get(26);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(26,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$19(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(26, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$25.
	 */
	private static MethodType type$19() {
		Class<?>[] parameters = {int.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Cell 27 with type$20, (Object)ControlFlowGraph.
	 */
	private static ControlFlowGraph site$26(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(27);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(27,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$20(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(27, null, error);
			}
		}
		try {
			return (ControlFlowGraph) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$26.
	 */
	private static MethodType type$20() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(ControlFlowGraph.class, parameters);
	}

	/**
	 * Cell 28 with type$10, three Objects returning void; as with the store wrappers, the call is
	 * a bare statement.
	 */
	private static void site$27(Object p0, Object p1, Object p2) {
		CallLinkage linked = CallLinkage.cells.get(28);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(28,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$10(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(28, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 29 with type$4, (Object,Object)void, equal in value to storeType although a separate
	 * method builds it.
	 */
	private static void site$28(Object p0, Object p1) {
		CallLinkage linked = CallLinkage.cells.get(29);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(29,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$4(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(29, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 30 with type$21, (Object)EntrySet.
	 */
	private static EntrySet site$29(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(30);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(30,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$21(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(30, null, error);
			}
		}
		try {
			return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$29.
	 */
	private static MethodType type$21() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(EntrySet.class, parameters);
	}

	/**
	 * Cell 31 with type$6, (Object)int; the int cast sets the exact call's return type.
	 */
	private static int site$30(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(31);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(31,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$6(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(31, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 32 with type$22, four Objects returning void.
	 */
	private static void site$31(Object p0, Object p1, Object p2, Object p3) {
		CallLinkage linked = CallLinkage.cells.get(32);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(32,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$22(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(32, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Used only by site$31.
	 */
	private static MethodType type$22() {
		Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Cell 33, the third site linked with type$16.
	 */
	private static CallSiteVerifier site$32(Object p0, Object p1) {
		CallLinkage linked = CallLinkage.cells.get(33);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(33,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$16(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(33, null, error);
			}
		}
		try {
			return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 34 with type$11; typeOf at cell 44 has the same shape through unaryTypeType.
	 */
	private static com.android.dx.d.d.c site$33(Object p0) {
		CallLinkage linked = CallLinkage.cells.get(34);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(34,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$11(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(34, null, error);
			}
		}
		try {
			return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

	/**
	 * Cell 35 with type$1; the cast must name the same class as type$1's return type.
	 */
	private static com.android.a.a.d site$34(Object p0, Object p1) {
		CallLinkage linked = CallLinkage.cells.get(35);
		if (linked == null) {
			try {
				linked = CallLinkage.keep(35,
						CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type$1(),
						""),
						null);
			} catch (LinkageError error) {
				linked = CallLinkage.keep(35, null, error);
			}
		}
		try {
			return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw CallLinkage.pass(thrown);
		}
	}

    /**
     * Cell 36 with unaryStringType, (Object)String, equal in value to describeType.
     */
    private static String stringOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 37, the first of four pairBuilderType sites at cells 37 to 40.
     */
    private static StringBuilder appendPair(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 38; each of these four sites keeps its own link even though their types are equal.
     */
    private static StringBuilder appendPairAlt(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 39, with the pairBuilderType shape.
     */
    private static StringBuilder appendPairOther(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 40, the last pairBuilderType site.
     */
    private static StringBuilder appendPairLast(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 41 with unaryStringType.
     */
    private static String stringOfValue(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(41, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 42 with unaryStringType.
     */
    private static String stringOfName(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(42, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 43 with pairBooleanType; the boolean cast makes the exact call return primitive
     * boolean.
     */
    private static boolean sameValue(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(43, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBooleanType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Boolean.TYPE is boolean.class, so this type equals one written with boolean.class.
     */
    private static MethodType pairBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class<?>[] {
            Object.class, Object.class
        });
    }

    /**
     * Cell 44 with unaryTypeType, one Object in.
     */
    private static com.android.dx.d.d.c typeOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(44, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryTypeType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(44, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 45 with unaryIntType, (Object)int, a type also used by cells 47, 49 and 51.
     */
    private static int intOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(45, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 46; bits stays a primitive int, matching the Integer.TYPE parameter of
     * intBooleanConstantType.
     */
    private static com.android.dx.d.c.g booleanConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        46,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intBooleanConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(46, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.g) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Integer.TYPE is int.class; used only by booleanConstantOf.
     */
    private static MethodType intBooleanConstantType() {
        return MethodType.methodType(com.android.dx.d.c.g.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    /**
     * Cell 47 with unaryIntType.
     */
    private static int intOfValue(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(47, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 48 with intByteConstantType, one int in.
     */
    private static com.android.dx.d.c.h byteConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        48,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intByteConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(48, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.h) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Used only by byteConstantOf.
     */
    private static MethodType intByteConstantType() {
        return MethodType.methodType(com.android.dx.d.c.h.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    /**
     * Cell 49 with unaryIntType.
     */
    private static int intOfCode(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(49, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Cell 50 with intCharConstantType, (int)CharConstant.
     */
    private static CharConstant charConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        50,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intCharConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(50, null, error);
            }
        }
        try {
            return (CharConstant) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Used only by charConstantOf.
     */
    private static MethodType intCharConstantType() {
        return MethodType.methodType(CharConstant.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    /**
     * Cell 51 with unaryIntType, the highest index in the group from 21 to 51.
     */
    private static int intOfIndex(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(51, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

	/**
	 * Caches in cell 0 the handle of a static method of this class with bootstrapType. Wrappers
	 * call this only while their own cell is empty, so once they are linked it is not consulted
	 * again.
	 */
	private static MethodHandle bootstrapHandle() {
		CallLinkage linked = CallLinkage.cells.get(0);
		if (linked == null) {
			try {
				// MethodHandles.lookup() called here has this class's full access, so findStatic
				// can also reach a private bootstrap method.
				linked = CallLinkage.keep(0, MethodHandles.lookup().findStatic(CallSites.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// A lookup failure such as NoSuchMethodException is converted by failure, for
				// example to NoSuchMethodError, and cached so later calls rethrow it.
				linked = CallLinkage.keep(0, null, CallLinkage.failure(error));
			} catch (LinkageError error) {
				// A LinkageError from findStatic is cached unchanged.
				linked = CallLinkage.keep(0, null, error);
			}
		}
		// Once cell 0 holds a failure this throws it on each call, and the calling wrapper's catch
		// then stores it in that wrapper's own cell.
		return (MethodHandle) linked.get();
	}

	/**
	 * The parameter list matches the four arguments every wrapper passes through site: lookup,
	 * name, requested type and extra string; a bootstrap declared with other types makes
	 * findStatic fail.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Used only by site$34.
	 */
	private static MethodType type$1() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(com.android.a.a.d.class, parameters);
	}

	/**
	 * Used only by site$28.
	 */
	private static MethodType type$4() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Used only by site$23.
	 */
	private static MethodType type$5() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(z.class, parameters);
	}

	/**
	 * Used only by site$30; equal in value to unaryIntType.
	 */
	private static MethodType type$6() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(int.class, parameters);
	}

	/**
	 * Used only by site$27.
	 */
	private static MethodType type$10() {
		Class<?>[] parameters = {Object.class, Object.class, Object.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Used only by site$33; equal in value to unaryTypeType.
	 */
	private static MethodType type$11() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
	}

	/**
	 * Used by cells 36, 41 and 42.
	 */
	private static MethodType unaryStringType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Used by cells 37 to 40; equal in value to appendType.
	 */
	private static MethodType pairBuilderType() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Used only by typeOf.
	 */
	private static MethodType unaryTypeType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
	}

	/**
	 * Used by intOf, intOfValue, intOfCode and intOfIndex.
	 */
	private static MethodType unaryIntType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(int.class, parameters);
	}

	/**
	 * Used by appendFirst through appendFourth.
	 */
	private static MethodType appendType() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Used by describeFirst and describeSecond.
	 */
	private static MethodType describeType() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Used by resolveFirst and resolveSecond; both int positions must stay primitive in their
	 * exact calls.
	 */
	private static MethodType resolveType() {
		Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, Object.class};
		return MethodType.methodType(j.class, parameters);
	}

	/**
	 * Used by storeFirst, storeSecond and storeThird.
	 */
	private static MethodType storeType() {
		Class<?>[] parameters = {Object.class, Object.class};
		return MethodType.methodType(void.class, parameters);
	}
}
