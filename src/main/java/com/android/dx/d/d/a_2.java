/*
 * Parses method type descriptors and interns them, so each descriptor string maps to one shared
 * instance. Each instance holds the descriptor string, a return type and a parameter list. A
 * static table, guarded by its own lock, holds the instance kept for each string, and both
 * factories that create instances pass the new object through b(a_2) before handing it out.
 * Instances are ordered by return type and then by parameters. They can derive a new instance with
 * an added type, or a parameter list with some types swapped for c.r. Most calls on other types go
 * through private site helpers, each of which links a call site through the gf bootstrap on first
 * use and caches the call site, or the linkage error, in its own Linkage$ cell.
 */
package com.android.dx.d.d;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Descriptor for a method consisting of its type
 * descriptor, its return type, and its parameter types.
 * Instances are interned.
 */
public final class a_2 implements Comparable {

   /** intern table mapping descriptors to instances */
   private static final HashMap<String, a_2> a
           = new HashMap<String, a_2>(500);

   /** {@code non-null;} the descriptor */
   private final String b_3;

   /** {@code non-null;} return type */
   private final c c_3;

   /** {@code non-null;} parameter types */
   private final b d_2;

   /** {@code null-ok;} lazily computed result of {@link #d()} */
   private b e;

   /**
    * Returns a parsed descriptor.
    *
    * @param descriptor {@code non-null;} the descriptor
    * @return {@code non-null;} the descriptor instance
    * @throws IllegalArgumentException thrown if {@code descriptor} is
    *                                  invalid
    */
   public static a_2 a(String descriptor) {
      // Null is rejected with NullPointerException before the intern table is consulted.
      if (descriptor == null) {
            throw new NullPointerException(
                    b$d.q(""));
      }

      a_2 result;

      // The lock is held only for the read, and parsing happens outside it. Two threads may
      // therefore parse the same string at once; b(a_2) settles that by keeping whichever instance
      // reached the table first.
      synchronized (a) {
         result = (a_2) site$0(a, descriptor);
      }

      // A hit returns the shared instance, so parsing cost is paid once per distinct descriptor
      // and repeated calls yield the identical object.
      if (result != null) {
         return result;
      }

      // b checks the parentheses and returns scratch space sized by an upper bound on the
      // parameter count; the loop below fills only its first count slots.
      c[] params = b(descriptor);
      // count is the number of parameters parsed so far and at is the read position; starting at 1
      // skips the opening '(' that b has already verified.
      int count = 0;
      int at = 1;
      // Each pass parses one parameter from start to at. The loop leaves only by returning at ')'
      // or by an exception; b has already rejected strings with no ')'.
      while (true) {
         // start remembers where this parameter begins, so any array prefix skipped below stays
         // part of the range handed to site$8.
         int start = at;
         char ch = site$1(descriptor, at);
         // Reaching ')' ends the parameter list; at is moved past it, and the rest of the string
         // from there goes to site$2 as the return type.
         if (ch == ')') {
            at++;
            c returnType = site$2(site$3(descriptor, at));
            // Only the first count entries are copied into the fixed-size list, so the slack left
            // by b's overestimate never reaches the instance.
            b types0 = new b(count);
            for (int i = 0; i < count; i++) {
               site$4(types0, i, params[i]);
            }
            // The new instance is interned rather than returned directly; if another thread stored
            // the same descriptor first, that instance is returned and this one is dropped.
            return b(new a_2(descriptor, returnType, types0));
         }

         // Skip array prefix characters.
         for (; ch == '['; ch = site$5(descriptor, at)) {
            // Each '[' advances at by one. For "[[I", at passes both brackets and ch ends on 'I',
            // which the else branch below then consumes.
            at++;
         }
         // An 'L' type runs to the next character code 59, ';', so at jumps just past it; any
         // other letter is a one-character type and takes one position.
         if (ch == 'L') {
            int end = site$6(descriptor, 59, at);
            // With no ';' after the 'L', end is -1 and the descriptor is rejected rather than read
            // past its end.
            if (end == -1) {
                  throw new IllegalArgumentException(
                          b$d.q(""));
            }
            // Worked example: for "(Ljava/lang/String;I)V" the first pass has start 1 and ';' at
            // 18, so at becomes 19 and the range 1 to 19 covers the whole class type; the next
            // pass takes 19 to 20 for "I".
            at = end + 1;
         } else {
            at++;
         }
         // The range start to at, including any '[' prefix, becomes one parameter. count cannot
         // exceed params.length, because every parameter contains at least one uppercase letter
         // that b counted.
         params[count] = site$7(site$8(descriptor, start, at));
         count++;
      }
   }

   /**
    * Checks the overall shape of a method descriptor and returns an
    * array large enough for its parameter types.
    */
   private static c[] b(String descriptor) {
      // dlen bounds the scan for the first ')' below.
      int dlen = site$9(descriptor);

      // A descriptor must open with '('; anything else fails with IllegalArgumentException.
      if (site$10(descriptor, 0) != '(') {
            throw new IllegalArgumentException(
                    b$d.q(""));
      }

      // idx stays 0 unless a ')' is found. Zero can serve as the not-found mark because position 0
      // has just been checked to hold '('.
      int idx = 0;
      int count = 0;
      // Counting every uppercase letter before the first ')' overestimates whenever class names
      // contain capitals. For "(Ljava/lang/String;I)V" it counts L, S and I, giving 3 for 2
      // parameters; this does no harm because the array is only scratch space.
      for (int i = 1; i < dlen; i++) {
         char ch = site$11(descriptor, i);
         if (ch == ')') {
            idx = i;
            break;
         } else if (ch >= 'A' && ch <= 'Z') {
            count++;
         }
      }
      // Two shapes are rejected here: no ')' at all (idx still 0), and a ')' in the last position,
      // which leaves no return type. For "(I)", dlen is 3 and idx is 2, so that string fails.
      if ((idx == 0) || (idx == dlen - 1)) {
            throw new IllegalArgumentException(
                    b$d.q(""));
      }

      // A second code 41, ')', anywhere after the first makes the descriptor malformed, so any
      // result other than -1 is rejected.
      idx = site$12(descriptor, 41, idx + 1);
      if (idx != -1) {
            throw new IllegalArgumentException(
                    b$d.q(""));
      }

      // The array comes back empty; a(String) fills it while walking the string.
      return new c[count];
   }

   /**
    * Returns a parsed descriptor. If {@code haveType} is true, the parsed
    * descriptor is returned unchanged; otherwise it is combined with
    * {@code init} through {@link #a(c)}, after {@code init} has been
    * adjusted when {@code fix_exact} is true.
    *
    * @param descriptor {@code non-null;} the descriptor
    * @param init extra type information
    * @param haveType true to return the parsed descriptor as is
    * @param fix_exact true to adjust {@code init} first
    *
    * @return {@code non-null;} the descriptor instance
    *
    * @throws IllegalArgumentException thrown if {@code descriptor} is
    * invalid
    */
   public static a_2 a(String descriptor, c init,
           boolean haveType, boolean fix_exact) {
      // Parsing and interning come first in every case, so an invalid descriptor throws before
      // haveType or init are examined.
      a_2 result = a(descriptor);

      // With haveType set, init and fix_exact are ignored and the interned base instance is
      // returned unchanged.
      if (haveType) {
         return result;
      }

      // init is passed through site$13 with Integer.MAX_VALUE only when fix_exact is true;
      // otherwise it is combined as given.
      if (fix_exact) {
         init = site$13(init, Integer.MAX_VALUE);
      }

      // The combination goes through a(c), so the returned instance is itself interned.
      return result.a(init);
   }

   /**
    * Constructs and returns an instance whose descriptor has
    * {@code cntInts} parameters of type {@code 'I'} followed by
    * the given return type.
    *
    * @param types {@code non-null;} the return type
    * @param cntInts number of integers
    * @return {@code non-null;} the parsed instance
    */
   public static a_2 a(c types, int cntInts){
      // The buffer starts with room for 100 chars and grows if the descriptor is longer.
      StringBuffer sb = new StringBuffer(100);
      site$14(sb,'(');
      // One 'I' is appended per count, so cntInts 3 gives "(III)". Zero or a negative count gives
      // "()", since the loop body never runs.
      for (int i= 0; i< cntInts; i++) site$15(sb,'I');
      site$16(sb,')');
      // The string site$18 yields for types follows the ')'. The finished string then goes through
      // the full parse in a(String), so the result is validated and interned like any other.
      site$17(sb,site$18(types));

      return a(site$19(sb));
   }

   /**
    * Constructs an instance.
    *
    * @param descriptor {@code non-null;} the type descriptor
    * @param returnType {@code non-null;} the return type
    * @param parameterTypes {@code non-null;} the vector of
    * parameter types
    */
   private a_2(String descriptor, c returnType,
           b parameterTypes) {
      // All three values are required, and each null is rejected before any field is set.
      if (descriptor == null) {
            throw new NullPointerException(
                    b$d.q(""));
      }

      if (returnType == null) {
            throw new NullPointerException(
                    b$d.q(""));
      }

      if (parameterTypes == null) {
            throw new NullPointerException(
                    b$d.q(""));
      }

      this.b_3 = descriptor;
      this.c_3 = returnType;
      this.d_2 = parameterTypes;
      // e starts null, which d() reads as "cached list not yet built".
      this.e = null;
   }

   /** {@inheritDoc} */
   @Override
   public boolean equals(Object other) {
      // Every instance handed out comes from the intern table, so equal descriptors are normally
      // the same object and this check settles most calls.
      if (this == other) {
         return true;
      }

      // Any object that is not an a_2, null included, compares unequal.
      if (!(other instanceof a_2)) {
            return false;
      }

      // Equality rests only on the descriptor strings through site$20; return and parameter types
      // are not compared.
      return site$20(b_3,((a_2) other).b_3);
   }

   /** {@inheritDoc} */
   @Override
   public int hashCode() {
      // The hash comes from the descriptor string alone, which keeps it in step with equals.
      return site$21(b_3);
   }

   /**
    * Compares by return type and then by parameter list.
    *
    * @param other {@code non-null;} other instance
    * @return the usual comparison result
    */
   public int a(a_2 other) {
      // The same object compares as 0 without looking at any types.
      if (this == other) {
         return 0;
      }

      // Return types decide first; parameters matter only when site$22 reports the return types
      // equal.
      int r= site$22(c_3, other.c_3);
      if (r != 0) return r;

      // Both lengths are read once, and min limits the walk to positions that both lists have.
      int thisLength= site$23(d_2),
              otherLength = site$24(other.d_2);
      int min= site$25(thisLength, otherLength);

      for (int i = 0; i < min; i++) {
         // The first parameter position whose comparison is nonzero decides the order.
         r= site$26(site$27(d_2,i),site$28(other.d_2, i));
         if (r != 0) return r;
      }

      // When all shared positions are equal, the shorter list sorts first. Comparing (I)V with
      // (IJ)V, the return types and position 0 compare equal, and lengths 1 versus 2 give -1.
      return (thisLength < otherLength) ? -1 : (thisLength > otherLength) ? 1 : 0;
   }

   /** {@inheritDoc} */
   @Override
   public String toString() {
      // This is the raw descriptor, the same value a() returns and the key used in the intern
      // table.
      return b_3;
   }

   /**
    * Gets the descriptor.
    *
    * @return {@code non-null;} the descriptor
    */
   public String a() {
      // This string is the key under which b(a_2) stores the instance.
      return b_3;
   }

   /**
    * Gets the return type.
    *
    * @return {@code non-null;} the return type
    */
   public c b() {
      return c_3;
   }

   /**
    * Gets the parameter types of this method.
    *
    * @return {@code non-null;} the parameter types
    */
   public b c() {
      return d_2;
   }

   /**
    * Returns the parameter types with every type that passes the check
    * replaced by {@code c.r}. Computed once; when nothing is replaced,
    * the original parameter types are returned.
    *
    * @return {@code non-null;} the replaced parameter types
    */
   public b d() {
      // The list is built on the first call and reused afterwards; no lock is taken around the
      // check or the store.
      if (e == null) {
         int length = site$29(d_2);

         // A fresh list of the same length is filled every time, even when it is discarded at the
         // end.
         b params = new b(length);

         boolean erased = false;

         for (int i = 0; i < length; i++) {
            c type = site$30(d_2,i);
            // Each type for which site$31 returns true is replaced by c.r at the same index, and
            // the other types are copied unchanged, so length and positions always match d_2.
            if (site$31(type)) {
               erased = true;
               type = c.r;
            }

            site$32(params,i, type);
         }

         // When nothing was replaced, d_2 itself is cached, so callers get the very object c()
         // returns; a new list is kept only after at least one replacement.
         e = erased ? params : d_2;
      }

      return e;
   }

   /**
    * Returns an interned instance whose descriptor is built from a prefix,
    * {@code type} and this descriptor without its first character, with
    * parameter types derived from this instance's and {@code type}.
    * The return type stays the same.
    *
    * @param type {@code non-null;} the type to add
    * @return {@code non-null;} an appropriately-constructed instance
    */
   public a_2 a(c type) {
      // The new descriptor joins three parts in order: the prefix string, the string site$37 gives
      // for type, and this descriptor from index 1 onward. Because b_3 always begins with '(',
      // that leading character is what gets cut.
      String descriptor = site$33(site$34(site$35(site$36(new StringBuilder(), d$c.g("")),
              site$37(type)), site$38(this.b_3, 1)));

      // The parameter list comes from site$39 on this list and type, and site$40 is applied to it
      // before the instance is built; the return type carries over unchanged.
      b params = site$39(this.d_2,type);

      site$40(params);

      // The result is interned like a parsed instance, so two calls that produce the same
      // descriptor share one object.
      return b(new a_2(descriptor, this.c_3, params));
   }

   /**
    * Interns a method descriptor. This returns the given
    * descriptor if it hasn't been seen before or an equivalent
    * instance if it has.
    *
    * @param desc {@code non-null;} method descriptor
    * @return either {@code desc} or an equivalent instance
    */
   private static a_2 b(a_2 desc) {
      // Lookup and insert happen under one lock, so another thread's check and put cannot slip
      // between them. That makes the first instance stored for a string the only one ever returned
      // for it.
      synchronized (a) {
         // The descriptor text is the key, so instances are deduplicated by their strings alone.
         String des= desc.a();
         a_2 first= (a_2) site$41(a, des);
         // An earlier instance wins and desc is dropped, so callers must keep the returned object
         // rather than the one they passed in.
         if (first != null) {
               return first;
         } else {
            site$42(a, des, desc);
            return desc;
         }
      }
   }

   /** {@inheritDoc} */
   @Override
   public int compareTo(Object o) {
      // Delegates to a(a_2); an argument that is not an a_2 fails the cast with
      // ClassCastException.
      return a((a_2) o);
   }

   /**
    * Bootstrap for the call sites of this class; looked up by name.
    * Decodes the owner, member name and method descriptor from
    * {@code staticType} using a key taken from {@code binder}.
    */
   private static Object gf(MethodHandles.Lookup lookup, String binder,
                            MethodType betterType, String staticType) {
      // gf is the bootstrap that every site helper reaches through handle$0. It rebuilds an owner
      // class name, a member name and a method descriptor from staticType, resolves them on
      // lookup, adapts the handle to betterType and returns it as a constant call site.
      int index = 0;
      Object value = null;
      int state = 0;
      Exception failure = null;
      // state is set to 2 before any work, so the loop body runs once. Success returns from inside
      // it; an exception reaches continue, the recheck of state ends the loop, and the
      // BootstrapMethodError below is thrown.
      while (state == 0) {
         MethodHandle handle;
         try {
            state = 2;
            int s = 0;
            int h = 0;
            int j = 0;
            int p = 0;
            // binder must supply at least 8 chars, packed in pairs with the lower index in the low
            // 16 bits, so chars 0 and 1 form binderKey[0]. A shorter binder throws
            // ArrayIndexOutOfBoundsException, which the catch records as the failure.
            int[] binderKey = new int[4];
            char[] variableMap = binder.toCharArray();
            binderKey[0] = variableMap[1] << 16 | variableMap[0];
            binderKey[1] = variableMap[3] << 16 | variableMap[2];
            binderKey[2] = variableMap[5] << 16 | variableMap[4];
            binderKey[3] = variableMap[7] << 16 | variableMap[6];
            char[] variableType = staticType.toCharArray();
            int length = variableType.length;
            // Each char of staticType is XORed with a value from the running state. Before the
            // first char of every block of 8, the four accumulators are stirred by 48 rounds that
            // mix in the packed key.
            for (int i = 0; i < length; i++) {
               // the key stream state carries over from block to block
               if (i % 8 == 0) {
                  for (int m = 0; m <= 47; m++) {
                     // The updates chain in order: h uses s, s uses the new h, p uses j, and j
                     // uses the new p. Reordering them would change every later value; int
                     // overflow simply wraps.
                     h += s + ((s << 6) ^ (s >> 8)) + (binderKey[m % 4] + m);
                     s += h + ((h << 6) ^ (h >> 8)) + (binderKey[m % 4] + m);
                     p += j + ((j << 6) ^ (j >> 8)) + (binderKey[m % 4] + m);
                     j += p + ((p << 6) ^ (p >> 8)) + (binderKey[m % 4] + m);
                  }
               }

               // Positions 0 and 4 of a block use the high half of s, 1 and 5 use h, 2 and 6 the
               // high half of j, and 3 and 7 use p. A compound XOR on a char keeps only the low 16
               // bits. Index 10, for example, is position 2 of the second block and takes j >> 16
               // after the refresh done at index 8.
               switch (i % 8) {
                  case 0:
                     variableType[i] ^= s >> 16;
                     break;
                  case 1:
                     variableType[i] ^= h;
                     break;
                  case 2:
                     variableType[i] ^= j >> 16;
                     break;
                  case 3:
                     variableType[i] ^= p;
                     break;
                  case 4:
                     variableType[i] ^= s >> 16;
                     break;
                  case 5:
                     variableType[i] ^= h;
                     break;
                  case 6:
                     variableType[i] ^= j >> 16;
                     break;
                  case 7:
                     variableType[i] ^= p;
                     break;
                  default:
                     break;
               }
            }
            // In the decoded chars, char 0 selects the lookup kind, char 1 gives the owner name's
            // length, and the name starts at index 2; with a length of 5 it spans indices 2 to 6.
            // Class.forName resolves it with the loader that defined a_2.
            Class<?> declaringClass = Class.forName(new String(variableType, 2, variableType[1]));
            MethodHandle found;
            switch (variableType[0]) {
               case '\u00b8':
                  // Continuing the example with owner length 5, char 7 holds the member name's
                  // length, say 3, so the name covers 8 to 10. The method descriptor then runs
                  // from 11 to the end and is resolved with this class's loader.
                  found = lookup.findStatic(declaringClass,
                          new String(variableType, variableType[1] + 3, variableType[variableType[1] + 2]),
                          MethodType.fromMethodDescriptorString(
                                  new String(variableType, variableType[1] + variableType[variableType[1] + 2] + 3,
                                          variableType.length - (variableType[1] + variableType[variableType[1] + 2] + 3)),
                                  a_2.class.getClassLoader()));
                  break;
               default:
                  found = lookup.findVirtual(declaringClass,
                          new String(variableType, variableType[1] + 3, variableType[variableType[1] + 2]),
                          MethodType.fromMethodDescriptorString(
                                  new String(variableType, variableType[1] + variableType[variableType[1] + 2] + 3,
                                          variableType.length - (variableType[1] + variableType[variableType[1] + 2] + 3)),
                                  a_2.class.getClassLoader()));
                  break;
            }
            // asType converts the found handle to the exact type the call site expects and throws
            // if no such conversion exists.
            handle = found.asType(betterType);
         } catch (Exception thrown) {
            failure = thrown;
            continue;
         }
         // A ConstantCallSite fixes the target permanently; Linkage$.site then checks that its
         // type matches the one requested.
         return new ConstantCallSite(handle);
      }
      Exception last = failure;
      throw new BootstrapMethodError();
   }

   private static Object site$0(Object p0, Object p1) {
      // Cell 0 caches this call site. On first use the bootstrap from handle$0 is invoked with a
      // fresh lookup and type$1, and the outcome, call site or LinkageError, is stored once.
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage$.keep(0,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                    ""),
                    null);
         } catch (LinkageError error) {
            // A linkage failure is cached as well, so every later call rethrows the same error
            // from get without trying to link again.
            linked = Linkage$.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the call's types to equal type$1 exactly; the (Object) cast and the
         // Object parameters ensure that, and Linkage$.site has already checked the target's type.
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         // Whatever the target throws, checked or unchecked, is rethrown unchanged through pass.
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$0() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            // Looks up a static method of a_2 with type$0's shape, the parameter list gf declares.
            // The handle is cached in cell 1 and shared by every site helper.
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(a_2.class, "", type$0()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective failure is mapped to the matching LinkageError by failure, so it can be
            // cached and rethrown like any other link error.
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }
      // If resolution failed, this throws the cached error, so each site helper's first call fails
      // with it too.
      return (MethodHandle) linked.get();
   }

   private static MethodType type$0() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      // Lookup, String, MethodType and String in, Object out: the order in which Linkage$.site
      // passes its args.
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType type$1() {
      Class<?>[] parameters = {Object.class, Object.class};
      // Two Object arguments and an Object result, the call type that site$0 and site$41 use.
      return MethodType.methodType(Object.class, parameters);
   }

   private static char site$1(Object p0, int p1) {
      // Same pattern as site$0, using cell 2 and type$2; the char cast makes the exact call type
      // (Object,int)char.
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }
      try {
         return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$2() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(char.class, parameters);
   }

   private static c site$2(Object p0) {
      // Cell 3 with type$3 returns a c; site$7 shares that type but links its own call site in
      // cell 8.
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$3() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(c.class, parameters);
   }

   private static String site$3(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$4() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static void site$4(Object p0, int p1, Object p2) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }
      // The void target is invoked with no cast, matching type$5's void result.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$5() {
      Class<?>[] parameters = {Object.class, int.class, Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static char site$5(Object p0, int p1) {
      // Cell 6 shares type$2 with site$1, site$10 and site$11, yet each of these helpers owns a
      // separate cell and call site.
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }
      try {
         return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$6(Object p0, int p1, int p2) {
      // Cell 7 with (Object,int,int)int; the -1 that a(String) tests arrives through this target.
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$6() {
      Class<?>[] parameters = {Object.class, int.class, int.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static c site$7(Object p0) {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$8(Object p0, int p1, int p2) {
      // type$7 has the same parameters as type$6 but returns String, so each needs its own
      // MethodType.
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$7() {
      Class<?>[] parameters = {Object.class, int.class, int.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static int site$9(Object p0) {
      // Cell 10; the int this returns is the dlen that bounds b's scan.
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$8() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static char site$10(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }
      try {
         return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static char site$11(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage$.keep(12,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(12, null, error);
         }
      }
      try {
         return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$12(Object p0, int p1, int p2) {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage$.keep(13,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(13, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static c site$13(Object p0, int p1) {
      // Cell 14; the int argument receives the Integer.MAX_VALUE passed in when fix_exact is set.
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage$.keep(14,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(14, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$9() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(c.class, parameters);
   }

   private static StringBuffer site$14(Object p0, char p1) {
      // Cells 15, 16 and 17 all use type$10, and a(c,int) discards the StringBuffer each one
      // returns.
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage$.keep(15,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(15, null, error);
         }
      }
      try {
         return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$10() {
      Class<?>[] parameters = {Object.class, char.class};
      return MethodType.methodType(StringBuffer.class, parameters);
   }

   private static StringBuffer site$15(Object p0, char p1) {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage$.keep(16,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(16, null, error);
         }
      }
      try {
         return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuffer site$16(Object p0, char p1) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage$.keep(17,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(17, null, error);
         }
      }
      try {
         return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuffer site$17(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage$.keep(18,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(18, null, error);
         }
      }
      try {
         return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$11() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(StringBuffer.class, parameters);
   }

   private static String site$18(Object p0) {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage$.keep(19,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(19, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$12() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String site$19(Object p0) {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage$.keep(20,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(20, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static boolean site$20(Object p0, Object p1) {
      // Cell 21; the boolean returned here is the whole of equals for two distinct instances.
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage$.keep(21,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(21, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$13() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static int site$21(Object p0) {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage$.keep(22,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(22, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$22(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage$.keep(23,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(23, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$14() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int site$23(Object p0) {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage$.keep(24,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(24, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$24(Object p0) {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage$.keep(25,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(25, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$25(int p0, int p1) {
      // Both arguments are primitive ints, matching type$15; an Object-typed call here would fail
      // invokeExact.
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage$.keep(26,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(26, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$15() {
      Class<?>[] parameters = {int.class, int.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int site$26(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage$.keep(27,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(27, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static c site$27(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage$.keep(28,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(28, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static c site$28(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage$.keep(29,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(29, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$29(Object p0) {
      Linkage$ linked = Linkage$.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage$.keep(30,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(30, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static c site$30(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage$.keep(31,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(31, null, error);
         }
      }
      try {
         return (c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static boolean site$31(Object p0) {
      // Cell 32; a true result is what makes d() replace a parameter with c.r.
      Linkage$ linked = Linkage$.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage$.keep(32,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(32, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$16() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   private static void site$32(Object p0, int p1, Object p2) {
      Linkage$ linked = Linkage$.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage$.keep(33,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(33, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$33(Object p0) {
      Linkage$ linked = Linkage$.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage$.keep(34,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(34, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * In a(c) the nested calls run innermost first: site$36 on the new builder, then site$37,
    * site$35, site$38, site$34 and finally site$33.
    */
   private static StringBuilder site$34(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage$.keep(35,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(35, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$17() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static StringBuilder site$35(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage$.keep(36,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(36, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$36(Object p0, Object p1) {
      Linkage$ linked = Linkage$.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage$.keep(37,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(37, null, error);
         }
      }
      try {
         return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$37(Object p0) {
      Linkage$ linked = Linkage$.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage$.keep(38,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(38, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static String site$38(Object p0, int p1) {
      Linkage$ linked = Linkage$.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage$.keep(39,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(39, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static b site$39(Object p0, Object p1) {
      // Cell 40 returns the b that a(c) stores as the new instance's parameter list.
      Linkage$ linked = Linkage$.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage$.keep(40,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(40, null, error);
         }
      }
      try {
         return (b) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$18() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(b.class, parameters);
   }

   private static void site$40(Object p0) {
      Linkage$ linked = Linkage$.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage$.keep(41,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(41, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$19() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static Object site$41(Object p0, Object p1) {
      // Cell 42 shares type$1 with site$0; it is called only while b(a_2) holds the table lock.
      Linkage$ linked = Linkage$.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage$.keep(42,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(42, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static Object site$42(Object p0, Object p1, Object p2) {
      // Cell 43, with three Object arguments; it too runs only inside the lock in b(a_2).
      Linkage$ linked = Linkage$.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage$.keep(43,
                    Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                    ""),
                    null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(43, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$20() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /** Lazily linked call sites and handles, one cell each. */
   private static final class Linkage$ {
      /**
       * There are 44 cells, indices 0 to 43, one per site helper plus handle$0, and each is
       * written at most once.
       */
      static final AtomicReferenceArray<Linkage$> cells= new AtomicReferenceArray<>(44);
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         // Exactly one of value and error is meaningful; value is null whenever an error is
         // recorded.
         this.value = value;
         this.error = error;
      }

      static Linkage$ keep(int cell, Object value, LinkageError error) {
         // compareAndSet writes only into an empty cell. When two threads link at once, the
         // loser's result is dropped and both return the winner's entry, read back from the cell.
         cells.compareAndSet(cell, null, new Linkage$(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored error is thrown on every get, so a link failure is permanent for that cell.
         if (error != null) throw error;
         // The helpers cast the value to CallSite or MethodHandle according to which cell it came
         // from.
         return value;
      }

      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            // args holds the lookup, name, MethodType and extra String in bootstrap order, so
            // args[2] is the type the call site must expose.
            Object result= bootstrap.invokeWithArguments(args);
            if (!(result instanceof CallSite)) throw new ClassCastException();
            // A call site whose target type differs from the requested type is rejected here,
            // since every invokeExact through it would fail.
            if (!( (CallSite) result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
            return result;
         } catch (Error error) {
            // Errors, LinkageError included, pass through unwrapped; any other throwable becomes
            // the cause of a BootstrapMethodError.
            throw error;
         } catch ( Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            // The bootstrap must take at least two parameters with Lookup first, or it is refused
            // before being invoked.
            if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
               throw new BootstrapMethodError();
            // invoke adapts the identity handle for the class in args[2] to the call's Object
            // types. That casts or unboxes the bootstrap's result to that class and fails if it
            // cannot be converted.
            return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
         } catch (Error error) {
            throw error;
         } catch ( Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         LinkageError error;
         // A LinkageError already attached as the cause is reused directly.
         if (thrown.getCause() instanceof LinkageError)
                 error= (LinkageError) thrown.getCause();
         else {
            // Otherwise the exception's kind picks the error: IllegalAccessException gives
            // IllegalAccessError, NoSuchMethodException gives NoSuchMethodError,
            // NoSuchFieldException gives NoSuchFieldError, and anything else gives
            // IncompatibleClassChangeError, each keeping the message.
            error= new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                    error= new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                    error= new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                    error= new NoSuchFieldError(thrown.getMessage());
            // The cause recorded is the original exception's own cause when it has one, else the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         }
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so any throwable, checked ones included, leaves unchanged. The
         // RuntimeException return type only lets callers write throw pass(...); the method never
         // returns.
         throw (T) thrown;
      }
   }
}
