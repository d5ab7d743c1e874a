/*
 * Wraps another com.android.dx.a.e.h, forwards every interface method to it, and computes extra
 * data from it once at construction: a flag bit, one attribute looked up from the delegate's
 * attribute list, and two sets built from that attribute's entries. The first set is an o for the
 * first kind of entry; the second is a HandlerTable for the other two kinds. Accessors read those
 * fields or query the attribute, and a(int) builds SourcePosition values from the class type and
 * the o set. Work on other types goes through private site$ methods, each of which links a
 * CallSite once through the gp bootstrap and caches it, or its linkage failure, in a shared array
 * of Linkage$ cells.
 */
package com.android.dx.a.b;

import com.android.dx.liveness.HandlerTable;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The interface methods pass straight to the wrapped delegate, while every field is final and set
 * only in the constructor, so an instance never changes after it is built.
 */
public final class l implements com.android.dx.a.e.h {

    /**
     * The {@link com.android.dx.a.e.h} being delegated to.
     */
    private final com.android.dx.a.e.h a;

    /**
     * Value passed on to every position made by {@link #a(int)}.
     */
    private final com.android.dx.constant2.Utf8Constant b;

    /**
     * Whether access flag 0x20 was set.
     */
    private final boolean c;

    /**
     * Attribute looked up from the delegate's attribute list.
     */
    private final com.android.dx.a.a.b d;

    /**
     * Built from the first kind of entries when requested, else {@code o.a}.
     */
    private final o e;

    /**
     * Built from the second and third kind of entries when requested, else {@code HandlerTable.EMPTY}.
     */
    private final HandlerTable f;

    public l(final com.android.dx.a.e.h delegate, final com.android.dx.a.e.c builder,
            final boolean includeLocals, final boolean includeTryCatch) {
        // builder.g() supplies the access flags and builder.n() the class type, matching the
        // parameter order of the second constructor.
        this(delegate, builder.g(), builder.n(), includeLocals, includeTryCatch);
    }

    public l(final com.android.dx.a.e.h delegate, final int accessFlags,
            final com.android.dx.constant2.Utf8Constant classType, final boolean includeLocals, final boolean includeTryCatch) {
        this.a = delegate;
        // Only one bit is kept: flags 0x21 give 0x21 & 0x20 = 0x20, so true, while 0x01 gives 0,
        // so false.
        this.c = (accessFlags & 0x20) != 0;
        this.b = classType;

        // The cast means the delegate's attribute list must return a com.android.dx.a.a.b for this
        // key; any other type fails here with ClassCastException before any set is built.
        this.d = (com.android.dx.a.a.b) delegate.e().a(j$g.y(""));

        // The entries below are read from this list.
        final com.android.dx.a.e.b entries = site$0(this.d);

        o localSet = o.a;

        if (includeLocals) {
            // Each loop asks the entry list for a first item by key, then passes the previous item
            // back to get the next one, and stops at null; an empty list leaves the set at its
            // starting value.
            for (com.android.dx.a.a.h item = (com.android.dx.a.a.h) entries.a(j$g.y("")); item != null; item = (com.android.dx.a.a.h) entries.a(item)) {
                // site$2 turns one entry into an o and site$1 folds it into the running set, with
                // the running set passed as the receiver.
                localSet = site$1(localSet, site$2(item));
            }
        }

        this.e = localSet;

        HandlerTable catchSet = HandlerTable.EMPTY;

        if (includeTryCatch) {
            // Entries of the second kind fold straight into catchSet through site$4 and site$3.
            for (com.android.dx.a.a.i item = (com.android.dx.a.a.i) entries.a(j$g.y("")); item != null; item = (com.android.dx.a.a.i) entries.a(item)) {
                catchSet = site$3(catchSet, site$4(item));
            }

            HandlerTable handlerSet = HandlerTable.EMPTY;
            // The third kind is collected into its own table first so that its count can be
            // checked before it is combined with catchSet.
            for (com.android.dx.a.a.j item = (com.android.dx.a.a.j) entries.a(j$g.y("")); item != null; item = (com.android.dx.a.a.j) entries.a(item)) {
                handlerSet = site$5(handlerSet, site$6(item));
            }

            // Merged in only when the second set reports a non-zero count.
            if (site$7(handlerSet) != 0) {
                // site$8 combines the two tables with catchSet as the receiver; when the count is
                // zero, catchSet stays as the second-kind entries alone.
                catchSet = site$8(catchSet, handlerSet);
            }
        }

        this.f = catchSet;
    }

    @Override
    public com.android.dx.d.c.w a() {
        // This method and the six that follow return the delegate's value unchanged, so their
        // results match the wrapped object exactly.
        return a.a();
    }

    @Override
    public com.android.dx.constant2.Utf8Constant b() {
        return a.b();
    }

    @Override
    public com.android.dx.constant2.Utf8Constant c() {
        return a.c();
    }

    @Override
    public int d() {
        return a.d();
    }

    @Override
    public com.android.dx.a.e.b e() {
        return a.e();
    }

    @Override
    public com.android.dx.d.c.z f() {
        return a.f();
    }

    @Override
    public com.android.dx.d.d.a_2 g() {
        return a.g();
    }

    /**
     * Returns whether access flag 0x20 was set.
     *
     * @return whether access flag 0x20 was set
     */
    public boolean h() {
        return c;
    }

    /**
     * Reads an int from the looked-up attribute.
     *
     * @return the value read from the attribute
     */
    public int i() {
        // Each call reads the attribute again through site$9; nothing is cached in this object.
        return site$9(d);
    }

    /**
     * Reads a second int from the looked-up attribute.
     *
     * @return the value read from the attribute
     */
    public int j() {
        // site$10 has the same int-from-Object shape as site$9 but its own cache cell, so the two
        // can be linked to different targets.
        return site$10(d);
    }

    /**
     * Returns the {@link h} held by the looked-up attribute.
     *
     * @return the {@link h} of the attribute
     */
    public h k() {
        // Looked up on each call through site$11 rather than stored at construction.
        return site$11(d);
    }

    /**
     * Returns the {@link e} held by the looked-up attribute.
     *
     * @return the {@link e} of the attribute
     */
    public e l() {
        // Looked up on each call through site$12 rather than stored at construction.
        return site$12(d);
    }

    public o m() {
        return e;
    }

    public HandlerTable n() {
        return f;
    }

    /**
     * Makes a position for the given value, looking it up in {@link #m()}.
     *
     * @param register the value to make a position for
     *
     * @return the new position
     */
    public com.android.dx.access.SourcePosition a(final int register) {
        // The lookup runs against the set built in the constructor, so when includeLocals was
        // false it searches o.a, whatever that holds.
        return new com.android.dx.access.SourcePosition(b, register, site$13(e, register));
    }

    //region Bootstrap

    /**
     * Bootstrap for the call sites below: derives a key from {@code name}, decodes
     * {@code argument} in place and resolves a static or virtual method handle from it.
     */
    private static Object gp(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String argument) {
        // Called with the lookup, the call-site name, the requested MethodType and an encoded
        // string. The four int words of key state are derived from the first eight characters of
        // name, so a shorter name fails with an exception.
        int cycle = 0;
        Object result = null;
        int state = 0;
        Exception exception = null;
        // The loop runs once in practice: state is set to 2 before any work, so an exception stops
        // the loop and falls through to the error at the end instead of retrying.
        while (state == 0) {
            final MethodHandle generated;
            try {
                state = 2;
                int support0 = 0;
                int support1 = 0;
                int support2 = 0;
                int support3 = 0;
                final int[] salt = new int[4];
                final char[] chars = name.toCharArray();
                // Two characters are packed per salt word, the higher-indexed one in the upper
                // half: chars[0] = 0x41 and chars[1] = 0x42 give 0x00420041.
                salt[0] = (int) chars[1] << 16 | (int) chars[0];
                salt[1] = (int) chars[3] << 16 | (int) chars[2];
                salt[2] = (int) chars[5] << 16 | (int) chars[4];
                salt[3] = (int) chars[7] << 16 | (int) chars[6];
                // toCharArray returns a new array, so the in-place decoding below does not touch
                // the argument string.
                final char[] temp = argument.toCharArray();
                final int length = temp.length;
                int index = 0;
                while (index < length) {
                    // The key stream advances every eight characters.
                    if (index % 8 == 0) {
                        // Runs 48 rounds at the start of each eight-character block, with round
                        // cycling through salt[0] to salt[3]. The support words are never reset,
                        // so every block's key depends on all the rounds before it; int overflow
                        // wraps, and >> keeps the sign bit.
                        for (int i = 0; i <= 47; i++) {
                            int round = i % 4;
                            support1 += (support0 + ((support0 << 6) ^ (support0 >> 8))) + (salt[round] + i);
                            support0 += (support1 + ((support1 << 6) ^ (support1 >> 8))) + (salt[round] + i);
                            support3 += (support2 + ((support2 << 6) ^ (support2 >> 8))) + (salt[round] + i);
                            support2 += (support3 + ((support3 << 6) ^ (support3 >> 8))) + (salt[round] + i);
                        }
                    }
                    // Positions 0 and 4 use the upper half of support0, positions 1 and 5
                    // support1, positions 2 and 6 the upper half of support2, and positions 3 and
                    // 7 support3. The compound ^= on a char keeps only the low 16 bits of each
                    // value.
                    switch (index % 8) {
                        case 0:
                            temp[index] ^= ((support0 >> 16));
                            break;
                        case 1:
                            temp[index] ^= support1;
                            break;
                        case 2:
                            temp[index] ^= ((support2 >> 16));
                            break;
                        case 3:
                            temp[index] ^= support3;
                            break;
                        case 4:
                            temp[index] ^= ((support0 >> 16));
                            break;
                        case 5:
                            temp[index] ^= support1;
                            break;
                        case 6:
                            temp[index] ^= ((support2 >> 16));
                            break;
                        case 7:
                            temp[index] ^= support3;
                            break;
                        default:
                            break;
                    }
                    index++;
                }

                // Layout: tag, owner length, owner, name length, name, descriptor.
                final Class holder = Class.forName(new String(temp, 2, temp[1]));
                // Worked layout: an owner length of 3 puts the owner at 2 to 4 and the name length
                // at pivot 5; a name length of 4 then puts the name at 6 to 9 and the descriptor
                // from 10 to the end.
                final int pivot = temp[1] + 2;
                final int nameLength = temp[pivot];
                final int descriptorStart = pivot + 1 + nameLength;

                final MethodHandle source;
                switch (temp[0]) {
                    // 0xb8 is the invokestatic opcode.
                    case '\u00b8':
                        source = lookup.findStatic(holder,
                                new String(temp, pivot + 1, nameLength), MethodType.fromMethodDescriptorString(
                                new String(temp, descriptorStart, temp.length - descriptorStart),
                                l.class.getClassLoader()));
                        break;
                    default:
                        // Any tag other than 0xb8 resolves a virtual method, so the resulting
                        // handle takes the receiver as its first parameter.
                        source = lookup.findVirtual(holder,
                                new String(temp, pivot + 1, nameLength), MethodType.fromMethodDescriptorString(
                                new String(temp, descriptorStart, temp.length - descriptorStart),
                                l.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, for example Object
                // parameters and a casted return; if the types cannot be converted it throws, and
                // that exception ends the loop.
                generated = source.asType(type);
            } catch (final Exception cause) {
                exception = cause;
                continue;
            }
            // A ConstantCallSite keeps this target for good, so linking happens once per cell.
            return new ConstantCallSite(generated);
        }
        final Exception cause = exception;
        // Reached only after an exception during resolution, and thrown with no cause attached.
        throw new BootstrapMethodError();
    }

    //endregion

    //region Linkage: cached call sites and linkage errors

    private static final class Linkage$ {

        static final AtomicReferenceArray<Linkage$> cells;

        static {
            // Fifteen cells: cell 1 holds the bootstrap handle, while cell 0 and cells 2 to 14
            // hold one call site each for site$0 to site$13.
            cells = new AtomicReferenceArray<>(15);
        }

        /**
         * Exactly one of value and error is set per entry; keep stores either a linked result with
         * a null error or a null value with the failure.
         */
        final Object value;
        final LinkageError error;

        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            // Only the first store into an empty cell wins; a thread that loses the race discards
            // its own result and returns the stored entry, so all callers share one outcome.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A cached failure is thrown again on every call, so a site that failed to link is
                // never retried.
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with the lookup, name, requested type and encoded string, and
         * rejects any result that is not a CallSite.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType passed third, so the target must match the
                // requested type exactly for the later invokeExact to work.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (final Error e) {
                // Errors pass through unchanged; any other throwable from the bootstrap is wrapped
                // in BootstrapMethodError.
                throw e;
            } catch (final Throwable f) {
                throw new BootstrapMethodError(f);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (final Error e) {
                throw e;
            } catch (final Throwable f) {
                throw new BootstrapMethodError(f);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError: a LinkageError cause is returned
         * as is; otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * map to their Error forms, and anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError engineError = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                engineError = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                engineError = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                engineError = new NoSuchFieldError(e.getMessage());
            }
            // Chains the original cause when there is one, otherwise the reflective exception
            // itself.
            engineError.initCause(e.getCause() == null ? e : e.getCause());
            return engineError;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable error) throws T {
            throw (T) error;
        }

    }

    //endregion

    //region Call sites
    @SuppressWarnings ("unchecked")
    private static com.android.dx.a.e.b site$0 (
        final java.lang.Object receiver
    )
    {
        // Links on first use: a null cell means no attempt has been made yet, and the linked call
        // site or its LinkageError is stored through keep. Later calls skip linking and either
        // rethrow the stored error or invoke the cached target.
        Linkage$ cell = Linkage$.cells.get (0);
        if (cell == null)
          try {
            cell = Linkage$.keep (0, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$1 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (0, null, error);
          }
        try {
          // invokeExact needs the call's static type to match type$1 exactly, which is why the
          // receiver is typed Object and the result is cast to com.android.dx.a.e.b; changing
          // either breaks the call with WrongMethodTypeException.
          return ((com.android.dx.a.e.b) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          // Rethrows whatever the target throws without wrapping it.
          throw Linkage$.pass (e);
        }

    }
    private static MethodHandle handle$0 () {

      // The bootstrap handle is cached in cell 1 and shared by every call site, so it is resolved
      // at most once.
      Linkage$ cell = Linkage$.cells.get (1);
      if (cell == null)
        try {
          // Looks up a static method of this class with the type$0 signature, the same parameter
          // list as gp.
          cell = Linkage$.keep (1, MethodHandles.lookup ().findStatic (l.class, "", type$0 ()), null);
        } catch (final ReflectiveOperationException error) {
          // Reflective lookup failures are turned into a LinkageError so they can be cached and
          // rethrown like other linkage failures.
          cell = Linkage$.keep (1, null, Linkage$.failure (error));
        } catch (final LinkageError error) {
          cell = Linkage$.keep (1, null, error);
        }
      return (MethodHandle) cell.get ();

    }
    private static MethodType type$0 () {

      // Matches gp: a Lookup, a String, a MethodType and a String, returning Object.
      return MethodType.methodType (Object.class,
                                     new Class<?>[]
                                    {
                                      MethodHandles.Lookup.class,
                                      String.class,
                                      MethodType.class,
                                      String.class
                                    });

    }
    private static MethodType type$1 () {

      return MethodType.methodType (com.android.dx.a.e.b.class, new Class<?> []
                                    {
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static o site$1 (
        final java.lang.Object receiver,
        final java.lang.Object argument
    )
    {
        // Same pattern as site$0 in cell 2, with two Object parameters returning an o.
        Linkage$ cell = Linkage$.cells.get (2);
        if (cell == null)
          try {
            cell = Linkage$.keep (2, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$2 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (2, null, error);
          }
        try {
          // The receiver is the running set and the argument the converted entry, as passed by the
          // constructor loop.
          return ((o) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver, argument));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$2 () {

      return MethodType.methodType (o.class, new Class<?>[]
                                    {
                                      Object.class,
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static o site$2 (
        final java.lang.Object receiver
    )
    {
        // Cell 3 holds the site that converts a single entry into an o.
        Linkage$ cell = Linkage$.cells.get (3);
        if (cell == null)
          try {
            cell = Linkage$.keep (3, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$3 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (3, null, error);
          }
        try {
          return ((o) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$3 () {

      return MethodType.methodType (o.class, new Class<?>[]
                                    {
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static HandlerTable site$3 (
        final java.lang.Object receiver,
        final java.lang.Object argument
    )
    {
        // Cell 4; type$4 is shared by every two-argument HandlerTable site.
        Linkage$ cell = Linkage$.cells.get (4);
        if (cell == null)
          try {
            cell = Linkage$.keep (4, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$4 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (4, null, error);
          }
        try {
          return ((HandlerTable) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver, argument));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$4 () {

      return MethodType.methodType (HandlerTable.class, new Class<?>[]
                                    {
                                      Object.class,
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static HandlerTable site$4 (
        final java.lang.Object receiver
    )
    {
        // Cell 5; converts one entry of the second kind into a HandlerTable.
        Linkage$ cell = Linkage$.cells.get (5);
        if (cell == null)
          try {
            cell = Linkage$.keep (5, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$5 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (5, null, error);
          }
        try {
          return ((HandlerTable) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$5 () {

      return MethodType.methodType (HandlerTable.class, new Class<?>[]
                                    {
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static HandlerTable site$5 (
        final java.lang.Object receiver,
        final java.lang.Object argument
    )
    {
        Linkage$ cell = Linkage$.cells.get (6);
        if (cell == null)
          try {
            // Reuses type$4 but keeps its own cell 6, so this site can link to a different target
            // than site$3.
            cell = Linkage$.keep (6, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$4 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (6, null, error);
          }
        try {
          return ((HandlerTable) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver, argument));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    @SuppressWarnings ("unchecked")
    private static HandlerTable site$6 (
        final java.lang.Object receiver
    )
    {
        // Cell 7 uses the same type as site$4 and converts entries of the third kind.
        Linkage$ cell = Linkage$.cells.get (7);
        if (cell == null)
          try {
            cell = Linkage$.keep (7, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$5 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (7, null, error);
          }
        try {
          return ((HandlerTable) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static int site$7 (
        final java.lang.Object receiver
    )
    {
        Linkage$ cell = Linkage$.cells.get (8);
        if (cell == null)
          try {
            // Cell 8 returns the int count that the constructor compares with zero.
            cell = Linkage$.keep (8, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$6 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (8, null, error);
          }
        try {
          // The (int) cast keeps the static type exactly as type$6, int from Object, as
          // invokeExact requires.
          return ((int) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$6 () {

      return MethodType.methodType (int.class, new Class<?>[]
                                    {
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static HandlerTable site$8 (
        final java.lang.Object receiver,
        final java.lang.Object argument
    )
    {
        Linkage$ cell = Linkage$.cells.get (9);
        if (cell == null)
          try {
            // Cell 9 combines two HandlerTable values, with the receiver first.
            cell = Linkage$.keep (9, Linkage$.site (handle$0 (),
                                                     MethodHandles.lookup (),
                                                     "",
                                                     type$4 (),
                                                     ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (9, null, error);
          }
        try {
          return ((HandlerTable) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver, argument));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static int site$9 (
        final java.lang.Object receiver
    )
    {
        Linkage$ cell = Linkage$.cells.get (10);
        if (cell == null)
          try {
            // Cell 10 backs i().
            cell = Linkage$.keep (10, Linkage$.site (handle$0 (),
                                                      MethodHandles.lookup (),
                                                      "",
                                                      type$6 (),
                                                      ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (10, null, error);
          }
        try {
          return ((int) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static int site$10 (
        final java.lang.Object receiver
    )
    {
        Linkage$ cell = Linkage$.cells.get (11);
        if (cell == null)
          try {
            // Cell 11 backs j().
            cell = Linkage$.keep (11, Linkage$.site (handle$0 (),
                                                      MethodHandles.lookup (),
                                                      "",
                                                      type$6 (),
                                                      ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (11, null, error);
          }
        try {
          return ((int) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    @SuppressWarnings ("unchecked")
    private static h site$11 (
        final java.lang.Object receiver
    )
    {
        Linkage$ cell = Linkage$.cells.get (12);
        if (cell == null)
          try {
            // Cell 12 backs k().
            cell = Linkage$.keep (12, Linkage$.site (handle$0 (),
                                                      MethodHandles.lookup (),
                                                      "",
                                                      type$7 (),
                                                      ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (12, null, error);
          }
        try {
          return ((h) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$7 () {

      return MethodType.methodType (h.class, new Class<?>[]
                                    {
                                      Object.class
                                    });

    }
    @SuppressWarnings ("unchecked")
    private static e site$12 (
        final java.lang.Object receiver
    )
    {
        Linkage$ cell = Linkage$.cells.get (13);
        if (cell == null)
          try {
            // Cell 13 backs l().
            cell = Linkage$.keep (13, Linkage$.site (handle$0 (),
                                                      MethodHandles.lookup (),
                                                      "",
                                                      type$8 (),
                                                      ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (13, null, error);
          }
        try {
          return ((e) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$8 () {

      return MethodType.methodType (e.class, new Class<?>[]
                                    {
                                      Object.class
                                    });

    }
    private static int site$13 (
        final java.lang.Object receiver,
        final int argument
    )
    {
        Linkage$ cell = Linkage$.cells.get (14);
        if (cell == null)
          try {
            // Cell 14 backs a(int), taking the o set and the int value.
            cell = Linkage$.keep (14, Linkage$.site (handle$0 (),
                                                      MethodHandles.lookup (),
                                                      "",
                                                      type$9 (),
                                                      ""), null);
          } catch (final LinkageError error) {
            cell = Linkage$.keep (14, null, error);
          }
        try {
          // The int parameter stays primitive so the call type matches type$9 exactly.
          return ((int) ((CallSite) cell.get ()).getTarget ().invokeExact (receiver, argument));
        } catch (final Throwable e) {
          throw Linkage$.pass (e);
        }

    }
    private static MethodType type$9 () {

      return MethodType.methodType (int.class, new Class<?>[]
                                    {
                                      Object.class,
                                      int.class
                                    });

    }
    //endregion

}
