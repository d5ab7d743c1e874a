package com.android.dx.core.annotation;

import com.android.dx.d.c.z;
import com.android.dx.d.a.a_2;
import com.android.dx.f.v;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Set of {@link a_2} entries, at most one per key, kept in key order.
 *
 * <p>{@link #add} and {@link #addAll} check {@code m()} before changing
 * anything; {@link #union} and {@link #withEntry} return instances that have been
 * passed to {@code c_()}.
 */
public final class EntrySet extends v implements Comparable
{

  public static final EntrySet EMPTY;

  static
  {
    EMPTY = new EntrySet();
    EMPTY.c_();
  }

  /** {@code non-null;} entries, ordered by key */
  private final TreeMap<z, a_2> entries;

  public EntrySet()
  {

    entries = new TreeMap<z, a_2>();
  }

  public static EntrySet union(EntrySet first, EntrySet second)
  {
    EntrySet result = new EntrySet();
    result.addAll(first);
    result.addAll(second);
    result.c_();
    return result;
  }

  public static EntrySet withEntry(EntrySet set, a_2 entry)
  {
    EntrySet newSet = new EntrySet();
    newSet.addAll(set);
    newSet.add(entry);
    newSet.c_();
    return newSet;
  }

  // note: Inherit javadoc
  @Override
  public int hashCode()
  {
    return hashOf(entries);
  }

  // note: Inherit javadoc
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof EntrySet))
    {
      return false;
    }

    EntrySet otherList = (EntrySet) other;

    return sameEntries(entries, otherList.entries);
  }

  public int compareWith(EntrySet other)
  {
    Collection<a_2> myItems = entriesOf(entries);
    Collection<a_2> hisItems = otherEntriesOf(other.entries);

    Iterator<a_2> mine = myItems.iterator();
    Iterator<a_2> his = hisItems.iterator();

    while (mine.hasNext() && his.hasNext())
    {
      int comparison = compareEntries(mine.next(), his.next());

      if (comparison != 0)
      {
        return comparison;
      }
    }

    if (mine.hasNext())
    {
      return 1; // we're bigger
    }

    if (his.hasNext())
    {
      return -1; // other is bigger
    }

    return 0;
  }

  @Override
  public String toString()
  {
    StringBuilder result;
    result = new StringBuilder();
    boolean first = true;
    appendTo(result, TextCipher.decrypt(""));

    for (Object item : copyEntries(entries))
    {
      a_2 entry = (a_2) item;

      if (first)
      {
        first = false;
      }
      else
      {
        appendTo2(result, TextCipher.decrypt(""));
      }

      appendEntry(result, describeEntry(entry));
    }

    appendSuffix(result, TextCipher.decrypt(""));
    return builderToString(result);
  }

  public int size()
  {
    return sizeOf(entries);
  }

  public void add(a_2 entry)
  {
    m();

    if (entry == null)
    {
      throw new NullPointerException(StringCipher.decryptString(""));
    }

    z key = keyOf(entry);

    if (containsKey(entries, key))
    {
      throw new IllegalArgumentException(errorMessage(append(appendKey(new StringBuilder(),
          StringCipher.decryptString("")), keyDescription(key))));
    }

    put(entries, key, entry);
  }

  public void addAll(EntrySet otherEntries)
  {
    m();

    if (otherEntries == null)
    {
      throw new NullPointerException(TextCipher.decrypt(""));
    }

    for (Iterator iterator = valuesOf(otherEntries.entries).iterator(); iterator.hasNext();)
    {
      a_2 hisEntry = (a_2) iterator.next();
      add(hisEntry);
    }
  }

  public Collection<a_2> values()
  {
    return unmodifiable(entriesForValues(entries));
  }

  @Override
  public int compareTo(Object other)
  {
    return compareWith((EntrySet) other);
  }

  /**
   * Links an obfuscated call site: {@code encoded}, deciphered with a key taken from
   * {@code caller2}, holds the invoke kind, the owner class, the method name and the
   * method descriptor.
   */
  private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup caller, String caller2, java.lang.invoke.MethodType callee, String encoded)
  {
    int tries = 0;
    Exception err = null;

    while (tries == 0)
    {
      MethodHandle target;
      try
      {
        tries = 2;
        int s0 = 0;
        int e0 = 0;
        int s1 = 0;
        int e1 = 0;
        int[] sink = new int[4];
        char[] keyChars = caller2.toCharArray();
        sink[0] = keyChars[1] << 16 | keyChars[0];
        sink[1] = keyChars[3] << 16 | keyChars[2];
        sink[2] = keyChars[5] << 16 | keyChars[4];
        sink[3] = keyChars[7] << 16 | keyChars[6];
        char encipherData[] = encoded.toCharArray();
        int encipherLength = encipherData.length;
        for (int _i = 0; _i < encipherLength; _i++)
        {
          if (_i % 8 == 0)
          {
            for (int _r = 0; _r <= 47; _r++)
            {
              e0 += s0 + (s0 << 6 ^ s0 >> 8) + (sink[_r % 4] + _r);
              s0 += e0 + (e0 << 6 ^ e0 >> 8) + (sink[_r % 4] + _r);
              e1 += s1 + (s1 << 6 ^ s1 >> 8) + (sink[_r % 4] + _r);
              s1 += e1 + (e1 << 6 ^ e1 >> 8) + (sink[_r % 4] + _r);
            }
          }
          switch (_i % 8)
          {
          case 0:
          {
            encipherData[_i] = (char)((s0 >> 16) ^ encipherData[_i]);
            break;
          }
          case 1:
          {
            encipherData[_i] = (char)(e0 ^ encipherData[_i]);
            break;
          }
          case 2:
          {
            encipherData[_i] = (char)((s1 >> 16) ^ encipherData[_i]);
            break;
          }
          case 3:
          {
            encipherData[_i] = (char)(e1 ^ encipherData[_i]);
            break;
          }
          case 4:
          {
            encipherData[_i] = (char)((s0 >> 16) ^ encipherData[_i]);
            break;
          }
          case 5:
          {
            encipherData[_i] = (char)(e0 ^ encipherData[_i]);
            break;
          }
          case 6:
          {
            encipherData[_i] = (char)((s1 >> 16) ^ encipherData[_i]);
            break;
          }
          case 7:
          {
            encipherData[_i] = (char)(e1 ^ encipherData[_i]);
            break;
          }
          default:
          break;}
        }

        Class clazz = Class.forName(new String(encipherData, 2, encipherData[1]));
        switch (encipherData[0])
        {
        case 184:
        {
          target = caller.findStatic(clazz, new String(encipherData, encipherData[1] + 3, encipherData[encipherData[1] + 2]),
                                     MethodType.fromMethodDescriptorString(new String(encipherData,
                                         encipherData[1] + encipherData[encipherData[1] + 2] + 3,
                                         encipherData.length - (encipherData[1] + encipherData[encipherData[1] + 2] + 3)),
                                         EntrySet.class.getClassLoader()));
          break;
        }
        default:
          target = caller.findVirtual(clazz, new String(encipherData, encipherData[1] + 3, encipherData[encipherData[1] + 2]),
                                      MethodType.fromMethodDescriptorString(new String(encipherData,
                                          encipherData[1] + encipherData[encipherData[1] + 2] + 3,
                                          encipherData.length - (encipherData[1] + encipherData[encipherData[1] + 2] + 3)),
                                          EntrySet.class.getClassLoader()));
          break;
        }
        target = target.asType(callee);
      }
      catch (Exception ablant)
      {
        err = ablant;
        continue;
      }
      return new ConstantCallSite(target);
    }
    throw new BootstrapMethodError();
  }

  private static int hashOf(Object other)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(0);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(0,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(0, null, le);
      }
    }
    try
    {
      return (int) ((CallSite) __link_cell.get()).getTarget().invokeExact(other);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodHandle bootstrapHandle()
  {
    LinkageCell __link_cell = LinkageCell.cells.get(1);
    if (__link_cell == null)
    {
      try
      {
        MethodHandle bstr = MethodHandles.lookup().findStatic(EntrySet.class, "", bootstrapType());
        __link_cell = LinkageCell.keep(1, bstr, null);
      }
      catch (ReflectiveOperationException re)
      {
        __link_cell = LinkageCell.keep(1, null, LinkageCell.failure(re));
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(1, null, le);
      }
    }
    return (MethodHandle) __link_cell.get();
  }

  private static MethodType bootstrapType()
  {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodType hashType()
  {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static boolean sameEntries(Object entries, Object other)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(2);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(2,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(2, null, le);
      }
    }
    try
    {
      return (boolean) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries, other);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType equalsType()
  {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static Collection entriesOf(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(3);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(3,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(3, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType collectionType()
  {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(Collection.class, parameters);
  }

  private static Collection otherEntriesOf(Object other)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(4);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(4,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(4, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(other);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static int compareEntries(Object a, Object b)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(5);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(5,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(5, null, le);
      }
    }
    try
    {
      return (int) ((CallSite) __link_cell.get()).getTarget().invokeExact(a, b);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType compareType()
  {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static StringBuilder appendTo(Object a, Object b)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(6);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(6,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(6, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(a, b);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType appendType()
  {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  private static Collection copyEntries(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(7);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(7,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(7, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static StringBuilder appendTo2(Object result, Object entry)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(8);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(8,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(8, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(result, entry);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static StringBuilder appendEntry(Object result, Object entry)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(9);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(9,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(9, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(result, entry);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static String describeEntry(Object entry)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(10);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(10,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(10, null, le);
      }
    }
    try
    {
      return (String) ((CallSite) __link_cell.get()).getTarget().invokeExact(entry);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType stringType()
  {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  private static StringBuilder appendSuffix(Object result, Object suffix)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(11);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(11,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(11, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(result, suffix);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static String builderToString(Object result)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(12);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(12,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(12, null, le);
      }
    }
    try
    {
      return (String) ((CallSite) __link_cell.get()).getTarget().invokeExact(result);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static int sizeOf(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(13);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(13,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(13, null, le);
      }
    }
    try
    {
      return (int) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static z keyOf(Object entry)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(14);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(14,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", keyType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(14, null, le);
      }
    }
    try
    {
      return (z) ((CallSite) __link_cell.get()).getTarget().invokeExact(entry);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType keyType()
  {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(z.class, parameters);
  }

  private static boolean containsKey(Object entries, Object key)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(15);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(15,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(15, null, le);
      }
    }
    try
    {
      return (boolean) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries, key);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static String errorMessage(Object message)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(16);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(16,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(16, null, le);
      }
    }
    try
    {
      return (String) ((CallSite) __link_cell.get()).getTarget().invokeExact(message);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static StringBuilder append(Object string, Object suffix)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(17);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(17,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(17, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(string, suffix);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static StringBuilder appendKey(Object result, Object key)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(18);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(18,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(18, null, le);
      }
    }
    try
    {
      return (StringBuilder) ((CallSite) __link_cell.get()).getTarget().invokeExact(result, key);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static String keyDescription(Object key)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(19);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(19,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(19, null, le);
      }
    }
    try
    {
      return (String) ((CallSite) __link_cell.get()).getTarget().invokeExact(key);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static Object put(Object thiz, Object target, Object data)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(20);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(20,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(20, null, le);
      }
    }
    try
    {
      return (Object) ((CallSite) __link_cell.get()).getTarget().invokeExact(thiz, target, data);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static MethodType putType()
  {
    Class<?>[] parameters = {Object.class, Object.class, Object.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static Collection valuesOf(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(21);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(21,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(21, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static Collection unmodifiable(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(22);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(22,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(22, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  private static Collection entriesForValues(Object entries)
  {
    LinkageCell __link_cell = LinkageCell.cells.get(23);
    if (__link_cell == null)
    {
      try
      {
        __link_cell = LinkageCell.keep(23,
                                       LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(), ""),
                                       null);
      }
      catch (LinkageError le)
      {
        __link_cell = LinkageCell.keep(23, null, le);
      }
    }
    try
    {
      return (Collection) ((CallSite) __link_cell.get()).getTarget().invokeExact(entries);
    }
    catch (Throwable t)
    {
      throw LinkageCell.pass(t);
    }
  }

  /** Linked call site, bootstrap handle or linkage failure, one per cell. */
  private static final class LinkageCell
  {

    static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<LinkageCell>(24);

    final Object value;

    final LinkageError error;

    LinkageCell(Object value, LinkageError error)
    {
      this.value = value;

      this.error = error;
    }

    static LinkageCell keep(int index, Object value, LinkageError error)
    {
      cells.compareAndSet(index, null, new LinkageCell(value, error));

      return cells.get(index);
    }

    Object get()
    {
      if (error != null)
      {
        throw error;
      }

      return value;
    }

    static Object site(MethodHandle bootstrap,
                       Object... arguments)
    {
      try
      {
        Object result = bootstrap.invokeWithArguments(arguments);

        if (result instanceof CallSite)
        {
          if (((CallSite)result).getTarget().type()
              .equals(arguments[2]))
          {
            return result;
          }

          throw new WrongMethodTypeException();
        }

        throw new ClassCastException();
      }
      catch (Error correct)
      {
        throw correct;
      }
      catch (Throwable failed)
      {
        throw new BootstrapMethodError(failed);
      }
    }

    static Object constant(MethodHandle bootstrap,
                           Object... arguments)
    {
      try
      {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        {
          throw new BootstrapMethodError();
        }

        MethodHandle filter = MethodHandles.identity((Class<?>)arguments[2]);
        Object result = bootstrap.invokeWithArguments(arguments);

        return filter.invoke(result);
      }
      catch (Error correct)
      {
        throw correct;
      }
      catch (Throwable failed)
      {
        throw new BootstrapMethodError(failed);
      }
    }

    static LinkageError failure(ReflectiveOperationException cause)
    {
      if (cause.getCause() instanceof LinkageError)
      {
        return (LinkageError)cause.getCause();
      }

      LinkageError result = new IncompatibleClassChangeError(cause.getMessage());

      if (cause instanceof IllegalAccessException)
      {
        result = new IllegalAccessError(cause.getMessage());
      }

      if (cause instanceof NoSuchMethodException)
      {
        result = new NoSuchMethodError(cause.getMessage());
      }

      if (cause instanceof NoSuchFieldException)
      {
        result = new NoSuchFieldError(cause.getMessage());
      }

      result.initCause(cause.getCause() == null ? cause : cause.getCause());
      return result;
    }

    static <T extends Throwable> RuntimeException pass(Throwable failure)
    throws T
    {
      throw (T)failure;
    }
  }
}
