/*
 * Defines a final wrapper around a long, made only through the static factory, with shared
 * instances for 0 and 1. Its text methods reach their targets indirectly. Each private site helper
 * links a call site on first use by running the bootstrap method through a reflective handle,
 * caches the outcome in a shared atomic cell array, then invokes the linked target. The bootstrap
 * method decodes an encoded string into a class, a method name and a descriptor, looks up that
 * method and fixes it into a constant call site. Linking failures are cached too, so each later
 * use rethrows the same error.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class t extends r {

    /**
     * Shared instances for the values 0 and 1, created through the factory when the class
     * initializes.
     */
    public static final t a = a(0L);

    public static final t b = a(1L);

    /*
     * Decodes the method reference packed into encodedConst, using a key derived
     * from the first eight chars of name, and links it as a constant call site.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name,
    MethodType type, String encodedConst) {
      // The loop body runs once. attempted is set first, so the continue after a caught exception
      // ends the loop and falls through to the BootstrapMethodError below, which carries no cause.
      boolean attempted = false;
      Exception error = null;
      while(!attempted) {
        MethodHandle method;
        try {
            attempted = true;
            int key0 = 0;
            int key1 = 0;
            int key2 = 0;
            int key3 = 0;
            int[] tmp = new int[4];
            char[] buf = name.toCharArray();
            // Packs the first eight chars of name into four ints, with the odd-index char in the
            // high half and the even-index char in the low half. A name shorter than eight chars
            // throws here, and the call ends in BootstrapMethodError.
            tmp[0] = ((int) buf[1]) << 16;
            tmp[0] = tmp[0] | ((int) buf[0]);
            tmp[1] = ((int) buf[3]) << 16;
            tmp[1] = tmp[1] | ((int) buf[2]);
            tmp[2] = ((int) buf[5]) << 16;
            tmp[2] = tmp[2] | ((int) buf[4]);
            tmp[3] = ((int) buf[7]) << 16;
            tmp[3] = tmp[3] | ((int) buf[6]);
            int i;
            char[] buf2 = encodedConst.toCharArray();
            int length = buf2.length;

            for(i=0; i<length; i++) {
                // At every eighth char the four keys advance by 48 more mixing rounds over the
                // packed name words. Key state carries from block to block, so decoding must run
                // front to back.
                if((i % 8)==0) {
                    int j;
                    for(j=0; j<48; j++) {
                        key1 += key0 + ((key0 << 6) ^ (key0 >> 8)) + (tmp[j % 4]+j);
                        key0 += key1 + ((key1 << 6) ^ (key1 >> 8)) + (tmp[j % 4]+j);
                        key3 += key2 + ((key2 << 6) ^ (key2 >> 8)) + (tmp[j % 4]+j);
                        key2 += key3 + ((key3 << 6) ^ (key3 >> 8)) + (tmp[j % 4]+j);
                    }
                }
                // Each char is XORed with the high half of key0 or key2, or with key1 or key3 cut
                // to its low 16 bits by the compound char assignment. The pattern repeats every
                // four positions.
                switch(i % 8){
                    case 0:
                        buf2[i] ^= (key0 >> 16);
                        break;
                    case 1:
                        buf2[i] ^= key1;
                        break;
                    case 2:
                        buf2[i] ^= (key2 >> 16);
                        break;
                    case 3:
                        buf2[i] ^= key3;
                        break;
                    case 4:
                        buf2[i] ^= (key0 >> 16);
                        break;
                    case 5:
                        buf2[i] ^= key1;
                        break;
                    case 6:
                        buf2[i] ^= (key2 >> 16);
                        break;
                    case 7:
                        buf2[i] ^= key3;
                        break;
                }
            }
            // Decoded layout: char 0 is a kind tag and char 1 is the owner class name length L.
            // Chars 2 to L+1 hold that name, char L+2 holds the method name length M, the next M
            // chars hold the method name and the rest is the method descriptor. For L=3 and M=4,
            // the method name starts at index 6 and the descriptor at index 10.
            java.lang.Class<?> owner = Class.forName(new String(buf2, 2, (int) buf2[1]));
            // Only the tag value 0x00b8 selects a static lookup; any other tag looks the method up
            // as virtual on the owner.
            switch(buf2[0]) {
                                    case (char) 0x00b8:
                                    method = lookup.findStatic(owner, new String(buf2,buf2[1]+3, (int)(buf2[buf2[1]+2])),MethodType.fromMethodDescriptorString(new String(buf2,buf2[1]+(int)(buf2[buf2[1]+2])+3,buf2.length-(buf2[1]+(int)(buf2[buf2[1]+2])+3)),t.class.getClassLoader()));
                                    break;
                                    default:
                                    method = lookup.findVirtual(owner, new String(buf2, buf2[1] + 3, (int) (buf2[buf2[1] + 2])), MethodType.fromMethodDescriptorString(new String(buf2,buf2[1]+(int)(buf2[buf2[1]+2])+3,buf2.length-(buf2[1]+(int)(buf2[buf2[1]+2])+3)), t.class.getClassLoader()));
                                     break;
            }
            // Adapts the handle to the call site's requested type. A mismatch that cannot be
            // adapted throws, is caught, and ends in BootstrapMethodError.
            method = method.asType(type);
    }            catch(Exception ex){
                error = ex;
                continue;
            }
        return new ConstantCallSite(method);
  }
      throw new BootstrapMethodError();
}

  /**
   * Links cell 0 on first use and invokes its target with one Object, casting the result to
   * String. Racing threads may each run the bootstrap, but keep stores only the first outcome and
   * every caller uses that one.
   */
  private static String stringSite(Object arg) {
    CallLinkage linked = CallLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(0,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSiteType(),
                ""),
                null);
      } catch (LinkageError error) {
        // A linkage failure is stored in the cell in place of a site, so this call and every later
        // one rethrow it from get.
        linked = CallLinkage.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs exact static types, so the String cast must match the site's
      // (Object)String type.
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
      } catch (Throwable thrown) {
      // pass rethrows the throwable unchecked and never returns; the throw keyword only satisfies
      // the compiler.
      throw CallLinkage.pass(thrown);
      }
  }

    /**
     * Resolves this class's static bootstrap method once and caches the handle in cell 1, which
     * every site helper shares. A reflective failure is mapped to a matching LinkageError before
     * it is cached.
     */
    private static MethodHandle bootstrapHandle() {
    CallLinkage linked = CallLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(t.class, "",
               bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallLinkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

    /**
     * Must match the bootstrap method's parameters (lookup, name, requested type, encoded string)
     * and its Object return.
     */
    private static MethodType bootstrapType() {
    return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class,
      String.class, MethodType.class, String.class});
  }

    private static MethodType stringSiteType() {
    return MethodType.methodType(String.class, new Class<?>[] {Object.class});
  }

  /**
   * Same lazy link-and-invoke pattern on cell 2, with an (Object, char) to StringBuilder site.
   */
  private static StringBuilder appendObjectCharSite(Object arg0, char arg2) {
    CallLinkage linked = CallLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(2,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(2, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg2);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

    private static MethodType appendCharType() {
    return MethodType.methodType(StringBuilder.class,
      new Class<?>[] {Object.class, char.class});
  }

  /**
   * Same pattern on cell 3, with an (Object, long) to StringBuilder site.
   */
  private static StringBuilder appendLongSite(Object arg0, long arg2) {
    CallLinkage linked = CallLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(3,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendLongType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(3, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg2);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

    private static MethodType appendLongType() {
    return MethodType.methodType(StringBuilder.class,
      new Class<?>[] {Object.class, long.class});
  }

  /**
   * Same pattern on cell 4, with an (Object, Object) to StringBuilder site.
   */
  private static StringBuilder appendObjectSite(Object arg0, Object arg1) {
    CallLinkage linked = CallLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(4,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(4, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

    private static MethodType appendObjectType() {
    return MethodType.methodType(StringBuilder.class,
      new Class<?>[] {Object.class, Object.class});
  }

  /**
   * Cells 4, 5 and 6 share one site type, but each links its own site and so may resolve to a
   * different target.
   */
  private static StringBuilder appendObjectASite(Object arg0, Object arg1) {
    CallLinkage linked = CallLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(5,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

  private static StringBuilder appendSecondSite(Object arg0, Object arg1) {
    CallLinkage linked = CallLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(6,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

  /**
   * Same pattern on cell 7, with a long to String site.
   */
  private static String longStringSite(long arg) {
    CallLinkage linked = CallLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(7,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longStringType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(7, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

    private static MethodType longStringType() {
    return MethodType.methodType(String.class, new Class<?>[] {long.class});
  }

  private static String describeLongSite(long arg) {
    CallLinkage linked = CallLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallLinkage.keep(8,
                CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longStringType(),
                ""),
                null);
      } catch (LinkageError error) {
        linked = CallLinkage.keep(8, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
      } catch (Throwable thrown) {
      throw CallLinkage.pass(thrown);
      }
      }

    /*
     * Caches the outcome of linking each call site: the first stored value or
     * error for a cell wins.
     */
    private static final class CallLinkage {

        /**
         * Nine cells, one for each index 0 to 8 used by the helpers above; a null cell means not
         * yet linked.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(9);

        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new outcome only if the cell is still null, then returns whatever the cell
         * holds, so a thread that loses the race gets the winner's outcome.
         */
        static CallLinkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallLinkage(value, error));
            return cells.get(i);
        }

        /**
         * Rethrows the cached error on every call; otherwise returns the cached value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with lookup, name, type and encoded string, then checks that it
         * returned a CallSite whose target type equals args[2], the requested type. Errors pass
         * through unchanged; any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap,
                Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap,
                Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException get
         * their matching error, and anything else becomes IncompatibleClassChangeError, with the
         * original cause, or the exception itself, attached.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError ex = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                ex = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                ex = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                ex = new NoSuchFieldError(e.getMessage());
            }
            ex.initCause(e.getCause() == null ? e : e.getCause());
            return ex;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

    }

    /**
     * Makes a new instance on each call; the shared a and b instances are not returned here.
     */
    public static t a(long value) {
        return new t(value);
    }

    private t(long value) {
        super(value);
    }

    @Override
    public String toString() {
        long value = k();

        // Passes a fresh StringBuilder through five linked sites, innermost first. Their extra
        // arguments, in order, are the u$l.m result, longStringSite of the value, a second u$l.m
        // result, the raw value and the char '}'. stringSite then turns the final builder into the
        // result.
        return stringSite(appendObjectCharSite(appendLongSite(appendObjectSite(appendObjectASite(appendSecondSite(new StringBuilder(),u$l.m("")),longStringSite(value)),u$l.m("")),value),'}'));
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.s;
    }

    @Override
    public String h() {
        return f$A.Z("");
    }

    @Override
    public String e() {
        // Text comes from the site in cell 8, which has the same (long)String type as cell 7 but
        // links separately.
        return describeLongSite(k());
    }

    /**
     * Returns what k() gives, the same value toString and e() read.
     */
    public long n() {
        return k();
    }
}
