/*
 * Builds fixed-size lists of CatchHandler from an instruction list, keeping entries according to a
 * mode and to their source positions. fromCatches reads the instructions only through private
 * helpers. Each helper calls a CallSite that is linked on first use by bootstrap and cached in one
 * slot of LinkageCell.cells; slot 1 caches the bootstrap handle itself, and every other helper
 * fetches it before linking. A failed link is cached as well, so later calls to that helper
 * rethrow the same LinkageError instead of linking again.
 */
package com.android.dx.catches;

import com.android.dx.b.b.h;
import com.android.dx.b.b.l;
import com.android.dx.b.b.d$w;
import com.android.dx.access.SourcePosition;
import com.android.dx.f.k;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class CatchHandlerList
  extends k
{
  /**
   * Shared zero-length list; mode 1 returns this same instance every time.
   */
  public static final CatchHandlerList EMPTY = new CatchHandlerList(0);
  /**
   * fromCatches accepts only these three values; any other mode reaches the default branch and
   * throws IllegalArgumentException.
   */
  public static final int MODE_ALL = 2;
  public static final int MODE_NONE = 1;
  public static final int MODE_UNIQUE = 3;

  /**
   * Builds the list from the given instructions, skipping positions that are empty or
   * repeat the last kept one. In mode 3 a position is only kept after a range marker.
   */
  public static CatchHandlerList fromCatches(InsnList insns, int mode)
  {
    // Mode 1 returns before insns is read at all.
    switch (mode)
    {
    case 1:
      return EMPTY;
    case 2:
    case 3:
    {
      // lastPosition starts as the NO_POSITION sentinel and afterwards always holds the most
      // recently kept position.
      SourcePosition noPosition = SourcePosition.NO_POSITION;
      SourcePosition lastPosition = noPosition;
      int count = insnCount(insns);
      // Sized for the worst case of one handler per instruction; only the first size slots are
      // filled, and only those are copied into the result.
      CatchHandler[] handlers = new CatchHandler[count];
      // sawRange records whether an instance of h was seen since the last kept handler; it affects
      // the outcome only in mode 3.
      boolean sawRange = false;
      int size = 0;
      for (int index = 0; index < count; index++)
      {
        l insn = insnAt(insns, index);
        // Instances of h never produce a handler themselves; they only set the flag.
        if (insn instanceof h)
        {
          sawRange = true;
        }
        else
        {
          SourcePosition position = positionOf(insn);
          // Example in mode 3, with positions that pass the first two tests: for h, A, B, h, C, A
          // is kept because an h came before it, B is skipped because the flag was cleared, and C
          // is kept after the second h.
          if (!hasSameIndex(position, noPosition) && !matchesSite(position, lastPosition) && (mode != 3 || sawRange))
          {
            lastPosition = position;
            handlers[size] = new CatchHandler(insnIndex(insn), position);
            size++;
            // Clearing the flag here means each h lets at most one handler through in mode 3.
            sawRange = false;
          }
        }
      }
      // Copying into a list of exactly size elements leaves the unused array slots out; when
      // nothing was kept this builds a new empty list rather than returning EMPTY.
      CatchHandlerList result = new CatchHandlerList(size);
      for (int index = 0; index < size; index++)
        result.set(index, handlers[index]);
      result.c_();
      return result;
    }
    default:
      throw new IllegalArgumentException(d$w.K(""));
    }
  }

  public CatchHandlerList(int size)
  {
    super(size);
  }

  /**
   * Links an invokedynamic call site: the owner class, member name and descriptor are
   * decoded from the second string with a key taken from the first one.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded)
  {
    // state becomes 2 at the start of the first pass, so the body runs once: after a caught
    // exception, continue re-tests the condition, the loop exits and BootstrapMethodError is
    // thrown.
    int state = 0;
    while (state == 0)
    {
      MethodHandle handle;
      try
      {
        state = 2;
        int mix0 = 0;
        int mix1 = 0;
        int mix2 = 0;
        int mix3 = 0;
        // The first eight chars of key are packed pairwise into four ints, the lower-indexed char
        // in the low 16 bits; a key shorter than eight chars throws inside the try and ends in
        // BootstrapMethodError.
        int[] keys = new int[4];
        char[] keyChars = key.toCharArray();
        keys[0] = keyChars[1] << 16 | keyChars[0];
        keys[1] = keyChars[3] << 16 | keyChars[2];
        keys[2] = keyChars[5] << 16 | keyChars[4];
        keys[3] = keyChars[7] << 16 | keyChars[6];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int pos = 0; pos < length; pos++)
        {
          // Before each block of eight chars, the four mix values run 48 more rounds; they carry
          // over between blocks, so every block is XORed with different values.
          if (pos % 8 == 0)
          {
            for (int round = 0; round <= 47; round++)
            {
              mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (keys[round % 4] + round);
              mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (keys[round % 4] + round);
              mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (keys[round % 4] + round);
              mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (keys[round % 4] + round);
            }
          }
          // Positions 0 and 4 use the high half of mix0, and 2 and 6 the high half of mix2, while
          // 1, 3, 5 and 7 use the low 16 bits of mix1 or mix3, kept by the char cast.
          switch (pos % 8)
          {
          case 0:
            chars[pos] = (char)(mix0 >> 16 ^ chars[pos]);
            break;
          case 1:
            chars[pos] = (char)(mix1 ^ chars[pos]);
            break;
          case 2:
            chars[pos] = (char)(mix2 >> 16 ^ chars[pos]);
            break;
          case 3:
            chars[pos] = (char)(mix3 ^ chars[pos]);
            break;
          case 4:
            chars[pos] = (char)(mix0 >> 16 ^ chars[pos]);
            break;
          case 5:
            chars[pos] = (char)(mix1 ^ chars[pos]);
            break;
          case 6:
            chars[pos] = (char)(mix2 >> 16 ^ chars[pos]);
            break;
          case 7:
            chars[pos] = (char)(mix3 ^ chars[pos]);
            break;
          default:
            break;
          }
        }
        // Decoded layout: char 0 picks the lookup kind, char 1 is the owner name length and the
        // owner name starts at index 2; the char after the owner name gives the member name
        // length, the member name follows it, and the remaining chars form the method descriptor.
        Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
        MethodHandle target;
        // Only the value 0xB8 resolves a static method; every other value resolves a virtual one.
        switch (chars[0])
        {
        case '\u00b8':
          target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
              chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CatchHandlerList.class.getClassLoader()));
          break;
        default:
          target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
              MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
              chars.length - (chars[1] + chars[chars[1] + 2] + 3)), CatchHandlerList.class.getClassLoader()));
          break;
        }
        // asType adapts the resolved handle to the call site's type; if they are incompatible it
        // throws, and the call ends in BootstrapMethodError.
        handle = target.asType(type);
      }
      catch (Exception failure)
      {
        continue;
      }
      // A ConstantCallSite keeps the same target for as long as the cached site lives.
      return new ConstantCallSite(handle);
    }
    throw new BootstrapMethodError();
  }

  private static int insnCount(Object insns)
  {
    // Slot 0 caches this helper's site; if two threads link at once, keep makes both use whichever
    // cell was stored first.
    LinkageCell linked = LinkageCell.cells.get(0);
    if (linked == null)
    {
      try
      {
        linked = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(0, null, error);
      }
    }
    try
    {
      // invokeExact needs the exact (Object)int type, so the argument is passed as Object and the
      // result is cast to int.
      return (int)((CallSite)linked.get()).getTarget().invokeExact(insns);
    }
    catch (Throwable thrown)
    {
      // pass rethrows the Throwable unchanged without wrapping it, checked exceptions included.
      throw LinkageCell.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle()
  {
    // Slot 1 caches the bootstrap handle rather than a CallSite, so the value from get is cast to
    // MethodHandle instead.
    LinkageCell linked = LinkageCell.cells.get(1);
    if (linked == null)
    {
      try
      {
        linked = LinkageCell.keep(1, MethodHandles.lookup().findStatic(CatchHandlerList.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException error)
      {
        // A reflective failure is turned into a matching LinkageError so it can be cached and
        // rethrown like the other linkage failures.
        linked = LinkageCell.keep(1, null, LinkageCell.failure(error));
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(1, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }

  private static MethodType bootstrapType()
  {
    // This type must match bootstrap's parameters and return type exactly, or findStatic fails and
    // slot 1 caches the error.
    Class<?>[] parameters = new Class<?>[4];
    parameters[0] = MethodHandles.Lookup.class;
    parameters[1] = String.class;
    parameters[2] = MethodType.class;
    parameters[3] = String.class;
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType intOfObjectType()
  {
    return MethodType.methodType(Integer.TYPE, new Class<?>[] { Object.class });
  }

  private static l insnAt(Object insns, int index)
  {
    LinkageCell linked = LinkageCell.cells.get(2);
    if (linked == null)
    {
      try
      {
        linked = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", insnAtType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(2, null, error);
      }
    }
    try
    {
      // The (Object,int)l type built by insnAtType must equal the linked target's type, which site
      // checks when linking.
      return (l)((CallSite)linked.get()).getTarget().invokeExact(insns, index);
    }
    catch (Throwable thrown)
    {
      throw LinkageCell.pass(thrown);
    }
  }

  private static MethodType insnAtType()
  {
    Class<?>[] parameters = new Class<?>[2];
    parameters[0] = Object.class;
    parameters[1] = Integer.TYPE;
    return MethodType.methodType(l.class, parameters);
  }

  private static SourcePosition positionOf(Object insn)
  {
    LinkageCell linked = LinkageCell.cells.get(3);
    if (linked == null)
    {
      try
      {
        linked = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", positionOfType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(3, null, error);
      }
    }
    try
    {
      return (SourcePosition)((CallSite)linked.get()).getTarget().invokeExact(insn);
    }
    catch (Throwable thrown)
    {
      throw LinkageCell.pass(thrown);
    }
  }

  private static MethodType positionOfType()
  {
    return MethodType.methodType(SourcePosition.class, new Class<?>[] { Object.class });
  }

  private static boolean hasSameIndex(Object first, Object second)
  {
    LinkageCell linked = LinkageCell.cells.get(4);
    if (linked == null)
    {
      try
      {
        // hasSameIndex and matchesSite use the same (Object,Object)boolean type but separate slots
        // 4 and 5, so each links and caches its own target.
        linked = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOfObjectsType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(4, null, error);
      }
    }
    try
    {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
    }
    catch (Throwable thrown)
    {
      throw LinkageCell.pass(thrown);
    }
  }

  private static MethodType booleanOfObjectsType()
  {
    return MethodType.methodType(Boolean.TYPE, new Class<?>[] { Object.class, Object.class });
  }

  private static boolean matchesSite(Object first, Object second)
  {
    LinkageCell linked = LinkageCell.cells.get(5);
    if (linked == null)
    {
      try
      {
        linked = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOfObjectsType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(5, null, error);
      }
    }
    try
    {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
    }
    catch (Throwable thrown)
    {
      throw LinkageCell.pass(thrown);
    }
  }

  private static int insnIndex(Object insn)
  {
    LinkageCell linked = LinkageCell.cells.get(6);
    if (linked == null)
    {
      try
      {
        // insnIndex reuses the (Object)int type of insnCount but its own slot 6, so the two
        // helpers never share a site.
        linked = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
      }
      catch (LinkageError error)
      {
        linked = LinkageCell.keep(6, null, error);
      }
    }
    try
    {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
    }
    catch (Throwable thrown)
    {
      throw LinkageCell.pass(thrown);
    }
  }

  public CatchHandler get(int index)
  {
    // If the slot holds an object of another type, the cast throws ClassCastException.
    return (CatchHandler)f(index);
  }

  public void set(int index, CatchHandler handler)
  {
    a(index, (Object)handler);
  }

  /**
   * Holds, one cell per call site, the linked target or the linkage error raised while linking it.
   */
  private static final class LinkageCell
  {
    /**
     * Seven slots: 0 and 2 to 6 hold the helpers' call sites, and 1 holds the bootstrap handle.
     */
    static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(7);
    final Object value;
    /**
     * Every keep call in this file passes either a null error or a null value, and get checks the
     * error first.
     */
    final LinkageError error;

    LinkageCell(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }

    static LinkageCell keep(int cell, Object value, LinkageError error)
    {
      // compareAndSet keeps only the first cell stored in a slot; the re-read returns that cell
      // even when this call lost the race.
      cells.compareAndSet(cell, null, new LinkageCell(value, error));
      return cells.get(cell);
    }

    Object get()
    {
      // A cached error is thrown again on every call, so a slot that failed to link stays failed.
      if (this.error != null)
        throw this.error;
      return this.value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        // arguments[2] is the expected MethodType; a result that is not a CallSite, or whose
        // target type differs, throws an exception that the catch below wraps in
        // BootstrapMethodError.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite)made).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException();
        return made;
      }
      catch (Error error)
      {
        throw error;
      }
      catch (Throwable thrown)
      {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class))
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
      catch (Error error)
      {
        throw error;
      }
      catch (Throwable thrown)
      {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown)
    {
      // A cause that is already a LinkageError is returned as it is; otherwise the exception's
      // kind picks the error type, with IncompatibleClassChangeError when no other case matches.
      if ((thrown.getCause() instanceof LinkageError))
        return (LinkageError)thrown.getCause();
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if ((thrown instanceof IllegalAccessException))
        error = new IllegalAccessError(thrown.getMessage());
      if ((thrown instanceof NoSuchMethodException))
        error = new NoSuchMethodError(thrown.getMessage());
      if ((thrown instanceof NoSuchFieldException))
        error = new NoSuchFieldError(thrown.getMessage());
      // The new error's cause is the exception's own cause when there is one, otherwise the
      // exception itself.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown)
      throws T
    {
      // The unchecked cast lets any Throwable leave without a throws clause; because the return
      // type is RuntimeException, callers can write throw pass(...) and need no return after it.
      throw (T)thrown;
    }
  }
}
