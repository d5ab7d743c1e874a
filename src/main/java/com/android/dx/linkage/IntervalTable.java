/*
 * Keeps a zero-based int list of entries and a running limit, and serves keyed item lookups,
 * single-value reads and a text dump over them. After construction, every call on the list, on
 * keys and on the dump builder goes through private static helpers. Each helper links a call site
 * on first use and caches it, or the linkage error, in its own slot of a shared 21-cell atomic
 * array. Linking runs through a bootstrap method that rebuilds an owner class, member name and
 * descriptor from a scrambled spec, then binds that member into a constant call site. setRange is
 * the only writer: it pads the list with -1 entries and raises the limit.
 */
package com.android.dx.linkage;

import com.android.dx.d.b.u;
import com.android.dx.e.H;
import com.android.dx.util.IntList;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Table of integer values addressed by integer keys.
 */
public class IntervalTable extends H {

  // **************************************************************************
  // **                               FIELDS
  // **************************************************************************

  /**
   * Keyed values.
   */
  private IntList positions;

  /**
   * Stays 0 until the first setRange call and never decreases, because setRange assigns it only
   * when the new end plus value is larger.
   */
  private int limit;

  // **************************************************************************
  // **                            CONSTRUCTORS
  // **************************************************************************

  /**
   * Constructs a new instance.
   *
   * @param initialCapacity how many items there are initially. More items can
   * be added later, but this is a start.
   */
  public IntervalTable(int initialCapacity) {
    // The capacity only sizes the list up front. The list starts with no entries, and limit keeps
    // its default of 0.
    this.positions = new IntList(initialCapacity);
  }

  /**
   * Gets the first index after the valid range of table entries.
   *
   * @return &gt;= 0; the limit
   */
  @Override
  public int a() {
    // Returns the stored limit as is. Nothing here recomputes it from the list, so it reflects
    // only what setRange has raised it to.
    return limit;
  }

  /**
   * Looks an item up in this item table. If the given key is not present
   * in this table, then an exception is thrown.
   *
   * @param key the key
   * @return the corresponding item
   * @throws RuntimeException thrown if the item could not be
   * found
   */
  @Override
  public u a(u key) {
    // A null key returns null before any helper is linked or called, so null never produces the
    // not-found exception.
    if (key == null) {
      return null;
    }

    int offset;
    // keyOf turns the key into an int and findPosition searches positions for it. Both a negative
    // result and an IndexOutOfBoundsException count as not found.
    try {
      offset = findPosition(positions, keyOf(key));
    } catch (IndexOutOfBoundsException e) {
      // A key beyond the table counts as unmapped.
      offset = -1;
    }
    // Any negative offset, whether returned by the search or set by the catch above, ends in a
    // RuntimeException. Offsets of zero or more are passed on.
    if (offset < 0) {
      throw new RuntimeException(ErrorText.of(""));
    }

    // Both the original key and the found offset go to itemAt, whose result is returned unchanged.
    return itemAt(key, offset);
  }

  /**
   * Gets the value at a particular index.
   *
   * @param idx the index to look at
   * @return the corresponding value or <tt>-1</tt> if the index lies
   * beyond the table
   */
  public int valueAt(int idx) {
    // The bound comes from countPositions, so with 4 entries an idx of 4 or 9 returns -1 without
    // calling getValue, while idx 3 reads the last entry.
    if (idx >= countPositions(positions)) {
      return -1;
    }

    return getValue(positions, idx);
  }

  /**
   * Returns a human-oriented textual dump of this table.
   *
   * @return the dump
   */
  public String dump() {
    StringBuilder builder = new StringBuilder();

    // The header goes first, and the footer and limit go last. The dump therefore reads: header,
    // one line per entry, footer, then the limit value.
    appendHeader(builder, DumpText.of(""));
    // The count is read once before the loop, and each index from 0 to count - 1 yields one line
    // of index, tab, value and newline. An empty list yields only the header, footer and limit.
    int count = countEntries(positions);
    for (int i = 0; i < count; i++) {
      appendIndex(builder, i);
      appendTab(builder, '\t');
      appendValue(builder, getEntry(positions, i));
      appendNewline(builder, '\n');
    }
    appendFooter(builder, DumpText.of(""));
    appendLimit(builder, limit);
    appendTrailingNewline(builder, '\n');

    // Every append helper takes the builder as its receiver and is called only for its effect; the
    // builders they return are ignored. toText turns the finished builder into the returned
    // string.
    return toText(builder);
  }

  /**
   * Stores a value at the given index, padding the table with <tt>-1</tt>
   * entries as needed, and raises the limit to at least
   * {@code end + value}.
   *
   * @param start the index to set
   * @param end the value to store at that index
   * @param value the amount added to {@code end} when raising the limit
   */
  public void setRange(int start, int end, int value) {

    // Padding happens only when start is at or past the current size. With 3 entries and start 5,
    // the loop runs for index 2, 1 and 0, adding three -1 entries so that index 5 exists. With
    // start 3, it adds one entry.
    if (start >= getSize(positions)) {
      for (int index = start-currentSize(positions);index>=0;index--){
        add(positions,-1);
      }
    }
    // Runs after the padding, so start already lies inside the list when storeRange receives it.
    storeRange(positions, start, end);
    // end + value is plain int arithmetic and can wrap around. For end 10 and value 4 the limit
    // rises from 12 to 14, while a sum of 8 leaves it at 12.
    if (limit < end + value) {
      limit = end + value;
    }
  }

  /**
   * Reads a key from the call-site name and unscrambles the target string into a member spec. It
   * then resolves that member through the given lookup and returns it, adapted to the requested
   * type, inside a ConstantCallSite. Any exception along the way, including a name shorter than
   * eight characters, becomes a BootstrapMethodError.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String target) {
    MethodHandle handle;
    try {
      // The call-site name supplies the key that unscrambles the target spec.
      char[] keyChars = name.toCharArray();
      int[] keyVal = new int[4];

      // Each key word packs two name characters, with the odd-indexed one in the high half. For a
      // name starting with 'a' then 'b', keyVal[0] is 0x00620061.
      keyVal[0] = (keyChars[1] << 16) | (keyChars[0]);
      keyVal[1] = (keyChars[3] << 16) | (keyChars[2]);
      keyVal[2] = (keyChars[5] << 16) | (keyChars[4]);
      keyVal[3] = (keyChars[7] << 16) | (keyChars[6]);

      // The four state words start at zero and carry over from block to block, so each block of
      // eight characters gets a different mix.
      int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
      char[] unckey = target.toCharArray();
      int length = unckey.length;

      for (int pos = 0;pos<length;pos++) {
        // At every eighth position, starting at 0, the code runs 48 mixing rounds. They cycle
        // through the four key words, add the round number, and refresh all four states before the
        // next block is processed.
        if (pos%8==0) {
          for (int round = 0;round<=47;round++) {
            int keyIndex = round % 4;
            state1+=state0+((state0<<6)^(state0>>8))+(keyVal[keyIndex]+round);
            state0+=state1+((state1<<6)^(state1>>8))+(keyVal[keyIndex]+round);
            state3+=state2+((state2<<6)^(state2>>8))+(keyVal[keyIndex]+round);
            state2+=state3+((state3<<6)^(state3>>8))+(keyVal[keyIndex]+round);
          }
        }
        // Positions 0 and 4 of a block use state0, 1 and 5 use state1, 2 and 6 use state2, and 3
        // and 7 use state3. The first and third words contribute their upper bits through the
        // shift by 16. The compound XOR narrows back to char, so only the low 16 bits of each
        // value take effect.
        switch (pos%8) {
        case 0: unckey[pos]^=state0>>16; break;
        case 1: unckey[pos]^=state1; break;
        case 2: unckey[pos]^=state2>>16; break;
        case 3: unckey[pos]^=state3; break;
        case 4: unckey[pos]^=state0>>16; break;
        case 5: unckey[pos]^=state1; break;
        case 6: unckey[pos]^=state2>>16; break;
        case 7: unckey[pos]^=state3; break;
        }
      }

      // Layout: kind, owner length, owner, name length, name, descriptor.
      Class<?> targetOwner = Class.forName(new String(unckey, 2, unckey[1]));
      // Worked layout: if unckey[1] is 5, the owner is characters 2 to 6, the name length sits at
      // index 7 and the name starts at index 8. The descriptor is whatever remains after 5 +
      // nameLen + 3 characters.
      int targetNameLen = unckey[unckey[1] + 2];
      int targetTypeLen = unckey.length - (unckey[1] + targetNameLen + 3);
      char targetKind = unckey[0];

      MethodHandle _ptrHandle;
      // A kind of 184 selects findStatic, and any other kind falls to findVirtual, whose handle
      // takes the receiver as its first parameter. Both parse the descriptor with this class's
      // loader.
      switch (targetKind) {
        default:
          _ptrHandle = lookup.findVirtual(targetOwner, new String(unckey, unckey[1] + 3, targetNameLen),
            MethodType.fromMethodDescriptorString(new String(unckey, unckey[1] + targetNameLen + 3, targetTypeLen), IntervalTable.class.getClassLoader()));
          break;
        case 184:
          _ptrHandle = lookup.findStatic(targetOwner, new String(unckey, unckey[1] + 3, targetNameLen),
            MethodType.fromMethodDescriptorString(new String(unckey, unckey[1] + targetNameLen + 3, targetTypeLen), IntervalTable.class.getClassLoader()));
          break;
      }
      // asType adapts the resolved handle to the call-site type. A mismatch it cannot adapt throws
      // and ends up as the BootstrapMethodError below.
      handle = _ptrHandle.asType(type);
    } catch (Exception ex) {
      throw new BootstrapMethodError();
    }
    return new ConstantCallSite(handle);
  }

  // Lazily linked call sites, one cell per site.
  private static final class CallLinkage {
    /**
     * One slot per linked handle, indexed 0 to 20. A slot stays null until first use, then holds
     * either a linked object or the error raised while linking it.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(21);
    final Object v;
    final LinkageError err;

    CallLinkage(Object v, LinkageError err) {
      this.v = v;
      this.err = err;
    }

    /**
     * compareAndSet lets only the first result land; a thread that lost the race gets back the
     * cell the winner stored. Every user of a slot therefore sees the same site or the same error.
     */
    static CallLinkage keep(int i, Object site, LinkageError err) {
      cells.compareAndSet(i, null, new CallLinkage(site, err));
      return cells.get(i);
    }

    Object get() {
      // A stored error is thrown again on each use, so a site that failed to link fails the same
      // way every time instead of retrying.
      if (err != null) {
        throw err;
      }
      return v;
    }

    /**
     * Calls the bootstrap handle with lookup, name, type and spec, then requires a CallSite whose
     * target type equals args[2], the requested MethodType. The helpers' invokeExact calls depend
     * on that equality.
     */
    static Object site(MethodHandle h, Object... args) {
      try {
        Object s = h.invokeWithArguments(args);
        if (!(s instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        if (!((java.lang.invoke.CallSite) s).getTarget().type().equals(args[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return s;
      } catch (Error e) {
        throw e;
      } catch (java.lang.Throwable ex) {
        throw new java.lang.BootstrapMethodError(ex);
      }
    }

    static Object constant(MethodHandle h, Object... args) {
      try {
        if (h.type().parameterCount() < 2 || h.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(h.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (java.lang.Throwable ex) {
        throw new java.lang.BootstrapMethodError(ex);
      }
    }

    /**
     * A LinkageError cause is returned as is. Otherwise, access, missing-method and missing-field
     * failures become IllegalAccessError, NoSuchMethodError and NoSuchFieldError, and anything
     * else becomes IncompatibleClassChangeError. Each later line replaces err only when its own
     * instanceof test matches.
     */
    static LinkageError failure(java.lang.ReflectiveOperationException ex) {
      if (ex.getCause() instanceof LinkageError) {
        return (LinkageError) ex.getCause();
      }
      LinkageError err=new java.lang.IncompatibleClassChangeError(ex.getMessage());
      err=!(ex instanceof java.lang.IllegalAccessException)?err:new java.lang.IllegalAccessError(ex.getMessage());
      err=!(ex instanceof java.lang.NoSuchMethodException)?err:new java.lang.NoSuchMethodError(ex.getMessage());
      err=!(ex instanceof java.lang.NoSuchFieldException)?err:new java.lang.NoSuchFieldError(ex.getMessage());
      // The attached cause is the original cause when there is one, else the reflective exception
      // itself, so the trace keeps the underlying failure.
      err.initCause(ex.getCause()==null?ex:ex.getCause());
      return err;
    }

    /**
     * Rethrows any throwable without declaring it: the cast to T is erased, so checked exceptions
     * escape unchanged. The RuntimeException return type exists only so callers can write throw
     * pass(ex).
     */
    static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable ex) throws T {
      throw (T) ex;
    }
  }

  /**
   * The bootstrap handle must have this type: Lookup, call-site name, MethodType and spec string
   * in, Object out, matching bootstrap's parameters.
   */
  private static MethodType bootstrapType() {
    return java.lang.invoke.MethodType.methodType(Object.class,java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class);
  }

  private static MethodType voidFromObjectInt() {
    return java.lang.invoke.MethodType.methodType(void.class,java.lang.Object.class, int.class);
  }

  /**
   * Resolves the bootstrap handle once and caches it in slot 1, which all helpers share. A
   * reflective failure is turned into a LinkageError by failure and cached, so every helper then
   * fails with that same error.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallLinkage ref = CallLinkage.cells.get(1);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(IntervalTable.class, "", bootstrapType()), null);
      } catch (java.lang.ReflectiveOperationException ex) {
        ref = CallLinkage.keep(1, null, CallLinkage.failure(ex));
      }catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(1, null, ex);
      }
    }
    return (java.lang.invoke.MethodHandle) ref.get();
  }

  private static MethodType voidFromObjectIntInt() {
    return java.lang.invoke.MethodType.methodType(void.class,java.lang.Object.class, int.class, int.class);
  }

  /**
   * Each helper below follows one pattern: read its slot, link the site through bootstrapHandle on
   * first use, cache it with keep, and call the target with invokeExact. The argument and result
   * types at the invokeExact call must exactly match the MethodType given to site, here (Object,
   * int, int) void.
   */
  private static void storeRange(java.lang.Object receiver, int first, int second) {
    CallLinkage ref = CallLinkage.cells.get(20);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidFromObjectIntInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(20, null, ex);
      }
    }
    try {
    ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, first, second);
    return;
    } catch (java.lang.Throwable ex) {
      // Throwables from the target, checked ones included, leave unchanged through pass.
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 19 with type (Object, int) void. setRange calls it once per padding entry, always
   * with -1.
   */
  private static void add(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(19);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(19, null, ex);
      }
    }
    try {
    ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    return;
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 18 with type (Object) int. setRange subtracts its result from start to get the
   * number of padding entries.
   */
  private static int currentSize(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(18);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(18, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 17, also (Object) int but linked separately from currentSize. setRange uses it only
   * to decide whether any padding is needed.
   */
  private static int getSize(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(17);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(17, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType stringFromObject() {
    return java.lang.invoke.MethodType.methodType(java.lang.String.class,java.lang.Object.class);
  }

  /**
   * Uses slot 16 with type (Object) String. The cast on the result keeps invokeExact's expected
   * return type at exactly String.
   */
  private static String toText(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(16);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(16, null, ex);
      }
    }
    try {
    return (java.lang.String) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType builderFromObjectInt() {
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,java.lang.Object.class, int.class);
  }

  /**
   * Uses slot 13 with type (Object, Object) StringBuilder. The argument is declared Object so the
   * call matches builderFromObjects.
   */
  private static StringBuilder appendFooter(java.lang.Object receiver, java.lang.Object argument) {
    CallLinkage ref = CallLinkage.cells.get(13);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjects(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(13, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 14 with type (Object, int) StringBuilder. dump passes the limit through it after the
   * footer.
   */
  private static StringBuilder appendLimit(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(14);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(14, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType builderFromObjects() {
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,java.lang.Object.class, java.lang.Object.class);
  }

  /**
   * Uses slot 15 with type (Object, char) StringBuilder. The parameter must stay char, not int,
   * because the linked type uses char.class.
   */
  private static StringBuilder appendTrailingNewline(java.lang.Object receiver, char argument) {
    CallLinkage ref = CallLinkage.cells.get(15);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectChar(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(15, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType builderFromObjectChar() {
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class,java.lang.Object.class, char.class);
  }

  /**
   * Uses slot 0 with type (Object, int) int. The lookup in a(u) treats a negative result as not
   * found.
   */
  private static int findPosition(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(0);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(0, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 12. It has the same char type as the tab and trailing-newline helpers but its own
   * call site.
   */
  private static StringBuilder appendNewline(java.lang.Object receiver, char argument) {
    CallLinkage ref = CallLinkage.cells.get(12);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectChar(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(12, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 11 with type (Object, int) int. dump reads each entry through it, separately from
   * getValue, which valueAt uses.
   */
  private static int getEntry(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(11);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(11, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType intFromObject() {
    return java.lang.invoke.MethodType.methodType(int.class,java.lang.Object.class);
  }

  /**
   * Uses slot 10 with type (Object, int) StringBuilder. It appends the entry read by getEntry.
   */
  private static StringBuilder appendValue(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(10);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(10, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 9 with type (Object, char) StringBuilder. dump passes the tab between index and
   * value.
   */
  private static StringBuilder appendTab(java.lang.Object receiver, char argument) {
    CallLinkage ref = CallLinkage.cells.get(9);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectChar(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(9, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 8 with type (Object, int) StringBuilder. dump passes the loop index.
   */
  private static StringBuilder appendIndex(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(8);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(8, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 7 with type (Object) int. Its result is the bound of dump's loop.
   */
  private static int countEntries(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(7);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(7, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 6 with type (Object, Object) StringBuilder. dump calls it before any entry is
   * written.
   */
  private static StringBuilder appendHeader(java.lang.Object receiver, java.lang.Object argument) {
    CallLinkage ref = CallLinkage.cells.get(6);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderFromObjects(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(6, null, ex);
      }
    }
    try {
    return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 5 with type (Object, int) int. valueAt reaches it only after its bound check passes.
   */
  private static int getValue(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(5);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(5, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 4 with type (Object) int. It supplies valueAt's upper bound.
   */
  private static int countPositions(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(4);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(4, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  /**
   * Uses slot 2 with type (Object) int. It receives the lookup key, and its int result is what
   * findPosition searches for.
   */
  private static int keyOf(java.lang.Object receiver) {
    CallLinkage ref = CallLinkage.cells.get(2);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intFromObject(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(2, null, ex);
      }
    }
    try {
    return (int) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType intFromObjectInt() {
    return java.lang.invoke.MethodType.methodType(int.class,java.lang.Object.class, int.class);
  }

  /**
   * Uses slot 3 with type (Object, int) u. The cast to u keeps the exact return type the linked
   * target was checked against.
   */
  private static com.android.dx.d.b.u itemAt(java.lang.Object receiver, int argument) {
    CallLinkage ref = CallLinkage.cells.get(3);
    if (ref == null) {
      try {
        ref = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", itemFromObjectInt(),""), null);
      } catch (java.lang.LinkageError ex) {
      ref = CallLinkage.keep(3, null, ex);
      }
    }
    try {
    return (com.android.dx.d.b.u) ((java.lang.invoke.CallSite) ref.get()).getTarget().invokeExact(receiver, argument);
    } catch (java.lang.Throwable ex) {
      throw CallLinkage.pass(ex);
    }
  }

  private static MethodType itemFromObjectInt() {
    return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.u.class,java.lang.Object.class, int.class);
  }

}
