/*
 * Reads a method's or a class's attributes and folds their values into EntrySet results, or into a
 * d.a.d value for translateConstant. The public entry points look attributes up by key and pick a
 * path based on which attributes exist. They then pass every conversion, comparison and merge to
 * private siteN helpers. Each helper links one call site on first use through siteHandle and
 * CallLinkage.site, then caches the outcome in its own slot of CallLinkage.cells, whether that
 * outcome is a call site or a LinkageError. Later calls reuse the cached outcome and invoke its
 * target with invokeExact, so a failed link is rethrown every time rather than retried.
 */
package com.android.dx.translate;

import com.android.dx.classfile.attributes.ArgEntry;
import com.android.dx.classfile.attributes.ArgList;
import com.android.dx.classfile.attributes.ArgsAttr;
import com.android.dx.classfile.attributes.CstIndex;
import com.android.dx.classfile.attributes.Insn;
import com.android.dx.classfile.attributes.IntervalTable;
import com.android.dx.classfile.attributes.MemberAttr;
import com.android.dx.classfile.attributes.Operand;
import com.android.dx.classfile.attributes.ResultAttr;
import com.android.dx.classfile.attributes.TypeRefAttr;
import com.android.dx.classfile.attributes.Variable;
import com.android.dx.d.a.a_2;
import com.android.dx.core.annotation.EntrySet;
import com.android.dx.d.c.z;
import com.android.dx.constant2.Constant4;
import com.android.dx.access.TypePair;
import com.android.dx.constant2.Utf8Constant;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Reads the attributes of a class file and of its methods and
 * combines them into entry sets.
 */
class CodeTranslator {
 /**
  * Not instantiable.
  */
 private CodeTranslator() {}

 /**
  * Returns the list built from the method's attribute, or the empty
  * list if the method has no such attribute.
  */
 public static com.android.dx.d.d.e translateRegisters(com.android.dx.a.e.h method) {
  // The key comes from StringCipher.decipher, and the attribute list returns null when nothing is
  // stored under it. The cast throws ClassCastException if an attribute of a different type sits
  // under that key.
  ResultAttr T = (ResultAttr) method.e().a(StringCipher.decipher(""));
  if (T == null) {
   // Returning the shared constant instead of null lets translateCombined test the size with c.b()
   // and skip a null check.
   return com.android.dx.d.d.b.a;
  }
  // site0 converts the attribute through the target linked in cell 0, whose type is (Object)
  // returning d.d.e.
  return site0(T);
 }

 /**
  * Builds the entry set of the given attribute list.
  */
 public static EntrySet translateSpec(com.android.dx.a.e.b handler) {
  // buildFromSpec returns EntrySet.EMPTY when both of its attributes are missing, so R is a set
  // even before the merge below.
  EntrySet R = buildFromSpec(handler);
  // V is null when its attribute is absent, so the merge in site1 happens only when there is
  // something to add.
  a_2 V = buildArrayFromSpec(handler);
  if (V != null) {
   // site1 (cell 2) returns a new EntrySet from the set and the a_2 value. R is reassigned, so
   // only the returned value carries the merge.
   R = site1(R, V);
  }
  return R;
 }

 /**
  * Builds the entry set of a class; a failure while reading the
  * inner entries is reported to the options' messages.
  */
 public static EntrySet translateWithErrors(com.android.dx.a.d.k cfReader,
          com.android.dx.b.a.b options) {
  // The class-level value from site2 (cell 3) is later compared with each entry of the nested-type
  // attribute in buildSpecForType.
  z pool = site2(cfReader);
  // site3 (cell 4) yields the class's attribute list. The same list feeds translateSpec,
  // buildTypeRef and buildSpecForType.
  com.android.dx.a.e.b annotations = site3(cfReader);
  EntrySet R = translateSpec(annotations);
  // V is read before the try because its absence decides the required flag. required is true
  // exactly when buildTypeRef found no type-reference attribute.
  a_2 V = buildTypeRef(annotations);
  try {
   // When required is true and the entry for this type has no outer value, buildSpecForType throws
   // j. That exception is caught just below.
   EntrySet I = buildSpecForType(pool, annotations, V == null);
   if (I != null) {
    // site4 (cell 5) merges the nested-type entries into R only when buildSpecForType returned a
    // set.
    R = site4(R, I);
   }
  }
  catch (com.android.dx.a.e.j e) {
   // The exception is reported and not rethrown. site8 starts a StringBuilder with decoded text,
   // site7 adds the text site9 extracts from e, and site6 turns the builder into a String. site5
   // (cell 6) then receives that string with options.h. R keeps every entry merged before the
   // failure.
   site5(options.h, site6(site7(site8(new StringBuilder(), StringCipher.decipher("")), site9(e))));
  }
  // The type-reference value is merged whether or not the step above failed, and always after the
  // nested-type entries.
  if (V != null) {
   R = site10(R, V);
  }
  // site12 (cell 13) reads an int from the reader and site11 (cell 12) tests it. The per-method
  // scan in buildArray runs only when that test is true.
  if (site11(site12(cfReader))) {
   V = buildArray(cfReader);
   if (V != null) {
    // buildArray returns null when no method carries its attribute, so nothing is merged in that
    // case.
    R = site13(R, V);
   }
  }
  return R;
 }

 /**
  * Builds the entry set of a method, adding the list from
  * {@link #translateRegisters} when it is not empty.
  */
 public static EntrySet translateCombined(com.android.dx.a.e.h method) {
  // The attribute list is read here for translateSpec, and translateRegisters reads method.e()
  // again on its own.
  com.android.dx.a.e.b annotations = method.e();
  EntrySet R = translateSpec(annotations);
  com.android.dx.d.d.e c = translateRegisters(method);
  // b() serves as the list's size. Zero covers both the empty constant from translateRegisters and
  // a present but empty attribute, and in either case R comes back unchanged.
  if (c.b() != 0) {
   // site15 (cell 16) turns the list into an a_2 value, and site14 (cell 15) merges it into R.
   R = site14(R, site15(c));
  }
  return R;
 }

 /**
  * Builds an entry set from two attributes, merging them when both
  * are present.
  */
 private static EntrySet buildFromSpec(com.android.dx.a.e.b annotations) {
  // Two attributes are read under separately decoded keys, and either one may be absent.
  MemberAttr O = (MemberAttr) annotations.a(StringCipher.decipher(""));
  Operand M = (Operand) annotations.a(StringCipher.decipher(""));
  // There are four outcomes. With neither attribute the result is EMPTY, with only M it is
  // site16(M), with only O it is site17(O), and with both each is converted on its own and the two
  // sets are merged.
  if (O == null) {
   if (M == null) {
    return EntrySet.EMPTY;
   }
   return site16(M);
  }
  if (M == null) {
   return site17(O);
  }
  // With both present, site19 converts O, site20 converts M, and site18 (cell 19) combines them in
  // that order, O's set first.
  return site18(site19(O), site20(M));
 }

 /**
  * Returns the annotation set of the attribute, or null if it is absent.
  */
 private static a_2 buildArrayFromSpec(com.android.dx.a.e.b listener) {
  // This key is decoded with StringDecoder, not StringCipher. A null result means the method
  // returns null, and callers treat that as nothing to merge.
  Variable V = (Variable) listener.a(StringDecoder.decode(""));
  if (V == null) {
   return null;
  }
  // site22 (cell 23) takes a Utf8Constant from the attribute, and site21 (cell 22) builds the a_2
  // result from that constant alone.
  Utf8Constant N = site22(V);
  final a_2 R = site21(N);
  return R;
 }

  /**
   * Returns null when the type-reference attribute is missing. Otherwise it reads a z value with
   * site23 and a TypePair with site24. A null pair gives site25(pool); a present pair is combined
   * with the pool into a Constant4 that site26 converts. translateWithErrors relies on the null
   * result to set the required flag.
   */
  static private a_2 buildTypeRef(com.android.dx.a.e.b annotations) {
      TypeRefAttr TR = (TypeRefAttr) annotations.a(StringCipher.decipher(""));
      if (TR == null) {
         return null;
      }
      z pool = site23(TR);
      TypePair tp = site24(TR);
      if (tp == null) {
         return site25(pool);
       } else {
         Constant4 R = new Constant4(pool, tp);
         return site26(R);
       }
  }
 
 
 /**
  * Builds an entry set from the entries of the attribute that belong
  * to the given type, or returns null if there are none.
  */
 private static EntrySet buildSpecForType(z pool, com.android.dx.a.e.b listener,
        boolean required) {
  // Without this attribute there are no nested-type entries at all, and callers skip the merge on
  // null.
  ArgsAttr refsA =
   (ArgsAttr) listener.a(StringCipher.decipher(""));
  if (refsA == null) {
   return null;
  }
  // site27 (cell 28) yields the entry list and site28 (cell 29) its count C. The loop reads
  // entries by index from 0 to C - 1.
  ArgList R = site27(refsA);
  int C = site28(R);
  // E keeps the entry whose own type matches pool. Each match overwrites it, so if several entries
  // match, the last one is used.
  ArgEntry E = null;
  // T gathers converted entries whose outer type matches pool. An entry that matched as E is never
  // added here.
  ArrayList<com.android.dx.d.d.c> T = new ArrayList<com.android.dx.d.d.c>();
  for (int i = 0; i < C; i++) {
   ArgEntry arg = site29(R, i);
   z t = site30(arg);
   // site31 (cell 32) compares the entry's type t with pool and returns a boolean. Entries
   // matching neither test are skipped.
   if (site31(t, pool)) {
    E = arg;
   } else {
    // The outer value is read only for entries that did not match pool. site32 then compares pool
    // with that outer value.
    z outer = site33(arg);
    if (site32(pool, outer)) {
     // site35 converts t to d.d.c and site34 appends it to T; the boolean site34 returns is
     // ignored. For example, with three entries, where entry 0's type equals pool, entry 1's outer
     // equals pool and entry 2 matches neither, E becomes entry 0 and T holds one element.
     site34(T, site35(t));
    }
   }
  }
  // site36 (cell 37) returns T's element count, and that count sizes W below.
  int t = site36(T);
  // there is nothing to do for this type
  if (E == null  &&  t == 0) {
   return null;
  }
  // U starts empty and is filled through site37, site58 and site64. site66 then runs on it before
  // it is returned.
  EntrySet U = new EntrySet();
  if (E != null) {
   // site39 and site40 read a Utf8Constant and an int from E. site38 builds an a_2 value from the
   // two, and site37 adds it to U.
   a_2 M = site38(site39(E), site40(E));
   site37(U, M);
   // check if we have a declaring class
   if (required) {
    // A null outer value from site41 ends the method with j. The message joins decoded text pieces
    // with site57(pool) through the chained builder calls site56 to site43, and site42 turns the
    // result into a String. U is then never returned.
    if (site41(E) == null) {
     throw new com.android.dx.a.e.j(site42(site43(site44(site45(site46(site47(site48(site49(site50(site51(site52(site53(site54(site55(site56(new StringBuilder(), StringCipher.decipher("")), site57(pool)), StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher("")),
                        StringCipher.decipher(""))));
    }
    // site60 reads E's outer value, site59 wraps it as a_2, and site58 adds it to U. Without
    // required this step is skipped entirely.
    a_2 D = site59(site60(E));
    site58(U, D);
   }
  }

  if (t != 0) {
   // W is created with exactly t slots, and site61 fills slot i with element i of T, which site62
   // reads. site63 runs on W only after all t slots are set and before site65 converts it.
   com.android.dx.d.d.b W = new com.android.dx.d.d.b(t);
   for (int i = 0; i < t; i++) {
    site61(W, i, (com.android.dx.d.d.c) site62(T, i));
   }
   site63(W);
   a_2 V = site65(W);
   // site64 adds the converted W to U after the E-based entries, so the nested entries come last.
   site64(U, V);
  }
  // site66 runs once every addition is done. Any later change to U would come after this call.
  site66(U);
  return U;
 }

 /**
  * Builds the value of a method from two attributes, merging them
  * when both are present.
  */
 public static com.android.dx.d.a.d translateConstant(com.android.dx.a.e.h method) {
  com.android.dx.a.e.b listener = method.e();
  // Both keys here are decoded with StringDecoder. Either attribute may be missing.
  CstIndex CI = (CstIndex) listener.a(StringDecoder.decode(""));
  Insn OI = (Insn) listener.a(StringDecoder.decode(""));
  // With neither attribute the result is the shared d.a.d.a, with only OI it is site67(OI), and
  // with only CI it is site68(CI).
  if (CI == null) {
   if (OI == null) {
    return com.android.dx.d.a.d.a;
   }
   return site67(OI);
  }
  if (OI == null) {
   return site68(CI);
  }
  // With both present, site70 converts CI and site71 converts OI, and site69 (cell 70) combines
  // them with CI's value first.
  return site69(site70(CI), site71(OI));
 }

 /**
  * Collects one entry for each method carrying the attribute, or
  * returns null if no method does.
  */
 private static a_2 buildArray(com.android.dx.a.d.k cfReader) {
  // site72 (cell 73) gives the class value used to create V, and site73 (cell 74) gives the method
  // list walked below.
  z pool = site72(cfReader);
  com.android.dx.a.e.i cA = site73(cfReader);
  final int size = cA.b();
  // V is created before the loop even if no method qualifies, so found, not V, decides whether
  // null is returned.
  boolean found = false;
  // V starts from the class value and the constant d_2, and elements are added to it in method
  // order.
  a_2 V =
   new a_2(pool, com.android.dx.d.a.b.d_2);
  for (int i = 0; i < size; i++) {
   com.android.dx.a.e.h method = cA.a(i);
   // Each method's own attribute list is queried, and methods without this attribute add nothing.
   IntervalTable tA = (IntervalTable)
    method.e().a(StringCipher.decipher(""));
   if (tA != null) {
    // The element pairs the method's name, turned into a Utf8Constant by site75, with site76's
    // conversion of the attribute. For example, five methods of which the second and fourth carry
    // the attribute give two elements in that order. If none carry it, the method returns null.
    Utf8Constant name = site75(method.b());
    com.android.dx.d.a.e E =
     new com.android.dx.d.a.e(name, site76(tA));
    site74(V, E);
    found = true;
   }
  }
  if (!found) {
   return null;
  }
  // site77 runs on V before site78 produces the value that is returned. That returned value
  // replaces V, so callers get site78's result, not the object built in the loop.
  site77(V);
  V = site78(V);
  return V;
 }

    /**
     * Resolves the target method encoded in {@code info}, keyed by {@code name}.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        try {
            // The four accumulators start at zero once per call and keep changing across blocks,
            // so each block of eight characters is combined with different values.
            int kA = 0, kB = 0, kC = 0, kD = 0;
            // Each key word packs two characters of name, the odd one in the high 16 bits.
            // Characters 0x41 and 0x42 give key[0] = 0x00420041. name needs at least eight
            // characters; a shorter one throws an index exception, which the catch below turns
            // into BootstrapMethodError.
            int[] key = new int[4];
            char[] keyChars = name.toCharArray();
            key[0] = keyChars[1] << 16 | keyChars[0];
            key[1] = keyChars[3] << 16 | keyChars[2];
            key[2] = keyChars[5] << 16 | keyChars[4];
            key[3] = keyChars[7] << 16 | keyChars[6];
            // data is changed in place, and the loop only writes position i after reading it, so
            // each character is transformed once.
            char[] data = info.toCharArray();
            for (int i = 0, l = data.length; i < l; i++) {
                // The accumulators are stirred at i = 0, 8, 16 and so on, before the first
                // character of each block is transformed.
                if ((i % 8) == 0) {
                    // 48 rounds run, and each adds key[m % 4] + m, so every key word is used
                    // twelve times per block. Shifts and sums overflow and wrap as int arithmetic.
                    for (int m = 0; m <= 3 * 16 - 1; m++) {
                        kB = kB + (kA + ((kA << 6) ^ (kA >> 8)) + (key[m % 4] + m));
                        kA = kA + (kB + ((kB << 6) ^ (kB >> 8)) + (key[m % 4] + m));
                        kD = kD + (kC + ((kC << 6) ^ (kC >> 8)) + (key[m % 4] + m));
                        kC = kC + (kD + ((kD << 6) ^ (kD >> 8)) + (key[m % 4] + m));
                    }
                }
                // Positions 0 and 4 use the high half of kA, 1 and 5 kB, 2 and 6 the high half of
                // kC, and 3 and 7 kD. The char cast keeps only the low 16 bits of each XOR result.
                switch (i % 8) {
                    case 0 : data[i] = (char) (kA >> 16 ^ data[i]); break;
                    case 1 : data[i] = (char) (kB       ^ data[i]); break;
                    case 2 : data[i] = (char) (kC >> 16 ^ data[i]); break;
                    case 3 : data[i] = (char) (kD       ^ data[i]); break;
                    case 4 : data[i] = (char) (kA >> 16 ^ data[i]); break;
                    case 5 : data[i] = (char) (kB       ^ data[i]); break;
                    case 6 : data[i] = (char) (kC >> 16 ^ data[i]); break;
                    case 7 : data[i] = (char) (kD       ^ data[i]); break;
                }
            }
            // After the transform, data[1] is the owner-name length L and characters 2 to L + 1
            // hold the owner's name. data[L + 2] holds the method-name length N, the next N
            // characters are the name, and the rest is the descriptor. With L = 3 and N = 2 the
            // name sits at indexes 6 and 7 and the descriptor starts at index 8.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            MethodHandle handle;
            // data[0] picks the lookup kind. 0xB8 resolves a static method, and any other value
            // resolves a virtual one.
            switch (data[0]) {
                // The descriptor is parsed with this class's loader, so the types it names must be
                // visible to that loader.
                case 0xB8 : handle = caller.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), CodeTranslator.class.getClassLoader())); break;
                default   : handle = caller.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), CodeTranslator.class.getClassLoader()));
            }
            // asType adapts the resolved handle to the requested type. The ConstantCallSite keeps
            // that target fixed.
            return new ConstantCallSite(handle.asType(type));
        } catch (Exception ex) {
            // Any Exception, whether from indexing, class loading or lookup, is replaced by a
            // BootstrapMethodError carrying no cause.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Records the outcome of linking one slot, either a value or the LinkageError raised while
     * linking, so a failure is replayed on each use rather than relinked. Its static helpers run
     * the bootstrap, map reflective failures to linkage errors and rethrow any throwable
     * unchecked.
     */
    private static final class CallLinkage {
        /**
         * Slot 0 belongs to site0, slot 1 to siteHandle, and slot n + 1 to siten for n from 1 to
         * 78, which fills all 80 slots. Each slot is written at most once.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(80);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet stores only into an empty slot. When two threads link the same slot at
         * once, the first record stored wins and both callers get that record back from
         * get(index).
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }
        /**
         * The stored error is thrown again on each call, and it is the same instance every time.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        /**
         * args follows the order lookup, name, type, info, so args[2] is the expected MethodType.
         * Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError. Callers catch that error as a LinkageError and store it.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // A bootstrap that returns something other than a CallSite fails here, and the
                // Throwable catch wraps the resulting ClassCastException.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly; no adaptation is tried.
                // A mismatch is wrapped like any other non-Error failure.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        /**
         * Accepts only a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. Its result passes through the identity handle for the class in args[2],
         * which converts the value to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise
         * IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError, each keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // Each error here is freshly built without a cause, so initCause can be called once.
            // It records ex's cause if there is one, or ex itself.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }
        /**
         * The cast to T is erased and checks nothing at runtime, so checked throwables are
         * rethrown without being declared. The RuntimeException return type lets callers write
         * throw pass(t), so the compiler sees the method end there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Slot 0, typed (Object) returning d.d.e, used by translateRegisters. The same pattern repeats
     * in every siteN: read the slot, link and store on first use, then call the target.
     */
    private static com.android.dx.d.d.e site0(Object arg0) {
        // The slot is read without locking. A null value means no link outcome has been stored
        // yet.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking takes the handle from siteHandle, a fresh lookup of this class and
                // siteType1. A LinkageError, including the BootstrapMethodError that
                // CallLinkage.site produces, is stored so later calls rethrow it without linking
                // again.
                linked = CallLinkage.keep(0, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match the target exactly. The Object
            // argument and the d.d.e cast give (Object) returning d.d.e, which CallLinkage.site
            // already confirmed is the target's type.
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            // Whatever the target throws, checked or not, reaches the caller unchanged through
            // pass.
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 1 holds the static method of this class that every siteN uses as its bootstrap. The
     * method is looked up with siteType0's shape, which matches bootstrap's parameter list. A
     * reflective failure is mapped by failure and stored, so every siteN that links later rethrows
     * it.
     */
    private static MethodHandle siteHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(
                    CodeTranslator.class, "", siteType0()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The parameter order matches the arguments each siteN passes to CallLinkage.site: lookup,
     * name, requested type, info.
     */
    private static MethodType siteType0() {
        Class<?>[] types = {
            MethodHandles.Lookup.class, String.class, MethodType.class,
            String.class};
        return MethodType.methodType(Object.class, types);
    }

    /**
     * The requested type for cell 0. site0 invokes its target exactly with this type.
     */
    private static MethodType siteType1() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, types);
    }

    /**
     * Slot 2, typed (Object, Object) returning EntrySet. translateSpec uses it to merge the a_2
     * value into the base set.
     */
    private static EntrySet site1(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(2, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Two Object parameters returning EntrySet. This is the type of every two-argument EntrySet
     * merge in this class.
     */
    private static MethodType siteType2() {
        Class<?>[] types = {Object.class, Object.class};
        return MethodType.methodType(EntrySet.class, types);
    }

    /**
     * Slot 3, typed (Object) returning z. translateWithErrors uses it to read the class value from
     * the reader.
     */
    private static z site2(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning z. This is the type for every site that reads a z value.
     */
    private static MethodType siteType3() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(z.class, types);
    }

    /**
     * Slot 4, returning the class-level attribute list that translateWithErrors passes on.
     */
    private static com.android.dx.a.e.b site3(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (com.android.dx.a.e.b) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning the attribute-list type used by site3.
     */
    private static MethodType siteType4() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.b.class, types);
    }

    /**
     * Slot 5, a two-argument EntrySet merge of the nested-type entries in translateWithErrors.
     */
    private static EntrySet site4(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 6, with no result. It receives options.h and the report text when translateWithErrors
     * catches j.
     */
    private static void site5(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Two Object parameters returning void. This type is shared by the helpers that add to a
     * container.
     */
    private static MethodType siteType5() {
        Class<?>[] types = {Object.class, Object.class};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 7, turning the message builder in translateWithErrors into a String.
     */
    private static String site6(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning String. This type is shared by the helpers that yield text.
     */
    private static MethodType siteType6() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 8, taking the builder from site8 and the text from site9. The builder it returns goes
     * to site6.
     */
    private static StringBuilder site7(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Two Object parameters returning StringBuilder. This type is used by every step of the
     * message chains.
     */
    private static MethodType siteType7() {
        Class<?>[] types = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 9, the first step of the report message in translateWithErrors. It receives the new
     * builder and the decoded prefix.
     */
    private static StringBuilder site8(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 10, the text taken from the caught j that goes into the report.
     */
    private static String site9(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 11, which merges the type-reference value into R after the nested-type step.
     */
    private static EntrySet site10(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 12, the boolean test on site12's int that decides whether buildArray runs.
     */
    private static boolean site11(int arg0) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * An int parameter returning boolean. The primitive types must match exactly for invokeExact,
     * so no boxing happens.
     */
    private static MethodType siteType8() {
        Class<?>[] types = {int.class};
        return MethodType.methodType(boolean.class, types);
    }

    /**
     * Slot 13, the int read from the class reader before the buildArray decision.
     */
    private static int site12(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning int. This type is used for site12 and for the counts read
     * from lists and entries.
     */
    private static MethodType siteType9() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(int.class, types);
    }

    /**
     * Slot 14, which merges the per-method array into R at the end of translateWithErrors.
     */
    private static EntrySet site13(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 15, which merges the converted register list into the method's set in
     * translateCombined.
     */
    private static EntrySet site14(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 16, converting the non-empty list from translateRegisters into an a_2 value.
     */
    private static a_2 site15(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning a_2. This type is used wherever a single value becomes an
     * annotation value.
     */
    private static MethodType siteType10() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(a_2.class, types);
    }

    /**
     * Slot 17, which builds the set from M alone when buildFromSpec finds no O.
     */
    private static EntrySet site16(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning EntrySet. This type is used for each single-attribute
     * conversion in buildFromSpec.
     */
    private static MethodType siteType11() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(EntrySet.class, types);
    }

    /**
     * Slot 18, which builds the set from O alone when buildFromSpec finds no M.
     */
    private static EntrySet site17(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 19, which combines the two converted sets when buildFromSpec finds both attributes.
     */
    private static EntrySet site18(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 20, converting O when both attributes are present; its result is site18's first
     * argument.
     */
    private static EntrySet site19(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 21, converting M when both attributes are present; its result is site18's second
     * argument.
     */
    private static EntrySet site20(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(21, null, e);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 22, which wraps the Utf8Constant from site22 as the a_2 value buildArrayFromSpec
     * returns.
     */
    private static a_2 site21(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(22, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 23, reading the Utf8Constant from the attribute in buildArrayFromSpec.
     */
    private static Utf8Constant site22(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(23, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning Utf8Constant. This type is shared by the attribute, entry and
     * method-name readers.
     */
    private static MethodType siteType12() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(Utf8Constant.class, types);
    }

    /**
     * Slot 24, reading the z value from the type-reference attribute in buildTypeRef.
     */
    private static z site23(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(24, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 25, reading the TypePair. A null result sends buildTypeRef down the pool-only path.
     */
    private static TypePair site24(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType13(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning TypePair, used only by site24.
     */
    private static MethodType siteType13() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(TypePair.class, types);
    }

    /**
     * Slot 26, which builds the result from the pool alone when no TypePair exists.
     */
    private static a_2 site25(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(26, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 27, converting the Constant4 built from the pool and the pair.
     */
    private static a_2 site26(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(27, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 28, reading the entry list from the nested-type attribute in buildSpecForType.
     */
    private static ArgList site27(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(28, null, e);
            }
        }
        try {
            return (ArgList) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning ArgList, used only by site27.
     */
    private static MethodType siteType14() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(ArgList.class, types);
    }

    /**
     * Slot 29, the entry count C that bounds the loop in buildSpecForType.
     */
    private static int site28(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 30, reading the entry at index arg1. The index runs from 0 to C - 1.
     */
    private static ArgEntry site29(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(30, null, e);
            }
        }
        try {
            return (ArgEntry) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Object and int parameters returning ArgEntry. The int stays primitive to match the loop
     * index.
     */
    private static MethodType siteType15() {
        Class<?>[] types = {Object.class, int.class};
        return MethodType.methodType(ArgEntry.class, types);
    }

    /**
     * Slot 31, reading an entry's own type t. That value is compared with pool and may later be
     * converted into T.
     */
    private static z site30(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(31, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(31, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 32, testing whether t matches the class value; true makes the entry E.
     */
    private static boolean site31(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(32, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(32, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Two Object parameters returning boolean. This type is shared by the comparisons and by the
     * add into T.
     */
    private static MethodType siteType16() {
        Class<?>[] types = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, types);
    }

    /**
     * Slot 33, testing the class value against an entry's outer value.
     */
    private static boolean site32(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(33, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(33, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 34, reading an entry's outer value. It is read only for entries that did not match as
     * E.
     */
    private static z site33(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(34, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(34, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 35, adding a converted entry to T. Its boolean result is ignored.
     */
    private static boolean site34(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(35, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(35, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 36, converting t to the d.d.c element type stored in T and later in W.
     */
    private static com.android.dx.d.d.c site35(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(36, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType17(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(36, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning d.d.c, used only by site35.
     */
    private static MethodType siteType17() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, types);
    }

    /**
     * Slot 37, T's size t. A zero count together with a null E makes buildSpecForType return null.
     */
    private static int site36(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(37, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 38, adding the a_2 value built from E to U. This is U's first entry.
     */
    private static void site37(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(38, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(38, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 39, which builds an a_2 value from E's Utf8Constant and int.
     */
    private static a_2 site38(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(39, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(39, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Object and int parameters returning a_2, used only by site38.
     */
    private static MethodType siteType18() {
        Class<?>[] types = {Object.class, int.class};
        return MethodType.methodType(a_2.class, types);
    }

    /**
     * Slot 40, reading E's Utf8Constant for site38.
     */
    private static Utf8Constant site39(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(40, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(40, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 41, reading E's int for site38.
     */
    private static int site40(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(41, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(41, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 42, reading E's outer value. A null result with required set leads to the throw.
     */
    private static z site41(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(42, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(42, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 43, turning the finished message builder into the text of the thrown j.
     */
    private static String site42(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(43, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 44, the outermost append in the j message chain. It returns the builder that site42
     * reads.
     */
    private static StringBuilder site43(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(44, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(44, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 45, one link of the j message chain. It adds a decoded piece to the builder from
     * site45.
     */
    private static StringBuilder site44(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(45, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 46, one link of the j message chain. It takes the builder from site46 and a decoded
     * piece.
     */
    private static StringBuilder site45(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(46, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 47, one link of the j message chain. It passes the builder outward after adding a
     * decoded piece.
     */
    private static StringBuilder site46(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(47, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(47, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 48, one link of the j message chain. It adds a decoded piece to the builder it
     * receives.
     */
    private static StringBuilder site47(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(48, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(48, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 49, one link of the j message chain. It takes the builder from site49 and a decoded
     * piece.
     */
    private static StringBuilder site48(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(49, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(49, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 50, one link of the j message chain. It adds a decoded piece before site48 continues.
     */
    private static StringBuilder site49(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(50, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(50, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 51, one link of the j message chain. It takes the builder from site51 and a decoded
     * piece.
     */
    private static StringBuilder site50(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(51, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(51, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 52, one link of the j message chain. It adds a decoded piece before site50 continues.
     */
    private static StringBuilder site51(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(52, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(52, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 53, one link of the j message chain. It takes the builder from site53 and a decoded
     * piece.
     */
    private static StringBuilder site52(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(53, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(53, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 54, one link of the j message chain. It adds a decoded piece to the builder from
     * site54.
     */
    private static StringBuilder site53(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(54, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(54, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 55, the link after the pool text, which adds a decoded piece to the builder from
     * site55.
     */
    private static StringBuilder site54(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(55, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 56, which adds site57's text for the class value to the builder from site56.
     */
    private static StringBuilder site55(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(56, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 57, the first step of the j message chain. It receives the new builder and the first
     * decoded piece.
     */
    private static StringBuilder site56(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(57, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(57, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 58, the text for the class value that goes into the j message.
     */
    private static String site57(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(58, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(58, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 59, adding E's wrapped outer value to U. It runs only when required is true and the
     * outer value exists.
     */
    private static void site58(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(59, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(59, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 60, wrapping E's outer value as an a_2 value for site58.
     */
    private static a_2 site59(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(60, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(60, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 61, reading E's outer value again after site41 confirmed it was not null.
     */
    private static z site60(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(61, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(61, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 62, storing element arg2 at index arg1 of W. The index runs from 0 to t - 1.
     */
    private static void site61(Object arg0, int arg1, Object arg2) {
        CallLinkage linked = CallLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(62, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType19(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(62, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Object, int and Object parameters returning void, used only by site61.
     */
    private static MethodType siteType19() {
        Class<?>[] types = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 63, reading element arg1 of T. The caller casts the result to d.d.c before storing it.
     */
    private static Object site62(Object arg0, int arg1) {
        CallLinkage linked = CallLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(63, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType20(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(63, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Object and int parameters returning Object, used only by site62.
     */
    private static MethodType siteType20() {
        Class<?>[] types = {Object.class, int.class};
        return MethodType.methodType(Object.class, types);
    }

    /**
     * Slot 64, run on W after all t slots are filled and before site65 converts it.
     */
    private static void site63(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(64, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType21(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(64, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning void. This type is shared by the steps that run on a finished
     * container.
     */
    private static MethodType siteType21() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 65, adding the converted W to U after any entries built from E.
     */
    private static void site64(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(65, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(65, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 66, converting the filled W into the a_2 value added to U.
     */
    private static a_2 site65(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(66, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(66, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 67, the last call on U before buildSpecForType returns it.
     */
    private static void site66(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(67, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType21(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(67, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 68, which builds the d.a.d value from OI alone when translateConstant finds no CI.
     */
    private static com.android.dx.d.a.d site67(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(68, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType22(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(68, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning d.a.d. This type is shared by the single-attribute
     * conversions in translateConstant.
     */
    private static MethodType siteType22() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, types);
    }

    /**
     * Slot 69, which builds the d.a.d value from CI alone when translateConstant finds no OI.
     */
    private static com.android.dx.d.a.d site68(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(69, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType22(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(69, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 70, which combines the converted CI and OI values when both attributes are present.
     */
    private static com.android.dx.d.a.d site69(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(70, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType23(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(70, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Two Object parameters returning d.a.d, used only by site69.
     */
    private static MethodType siteType23() {
        Class<?>[] types = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, types);
    }

    /**
     * Slot 71, converting CI when both attributes are present; its result is site69's first
     * argument.
     */
    private static com.android.dx.d.a.d site70(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(71, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType22(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(71, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 72, converting OI when both attributes are present; its result is site69's second
     * argument.
     */
    private static com.android.dx.d.a.d site71(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(72, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType22(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(72, null, e);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 73, reading the class value that buildArray uses to create V.
     */
    private static z site72(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(73, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(73, null, e);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 74, reading the method list that buildArray walks by index.
     */
    private static com.android.dx.a.e.i site73(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(74, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType24(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(74, null, e);
            }
        }
        try {
            return (com.android.dx.a.e.i) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning the method-list type, used only by site73.
     */
    private static MethodType siteType24() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.i.class, types);
    }

    /**
     * Slot 75, adding one method's element to V. It runs once per method that carries the
     * attribute.
     */
    private static void site74(Object arg0, Object arg1) {
        CallLinkage linked = CallLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(75, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(75, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 76, turning the value of method.b() into the Utf8Constant that names the element.
     */
    private static Utf8Constant site75(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(76, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(76, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 77, converting the method's attribute into the d.c.a_2 value paired with its name.
     */
    private static com.android.dx.d.c.a_2 site76(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(77, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType25(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(77, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * One Object parameter returning d.c.a_2, a different type from the d.a.a_2 imported as a_2.
     */
    private static MethodType siteType25() {
        Class<?>[] types = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, types);
    }

    /**
     * Slot 78, run on V after the loop and only when at least one method added an element.
     */
    private static void site77(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(78, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType21(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(78, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Slot 79, the last slot in cells. It produces the value that replaces V and that buildArray
     * returns.
     */
    private static a_2 site78(Object arg0) {
        CallLinkage linked = CallLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(79, CallLinkage.site(
                    siteHandle(),
                    MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError e) {
                linked = CallLinkage.keep(79, null, e);
            }
        }
        try {
            // As in every siteN, the cast and the Object argument give the exact (Object)
            // returning a_2 type that siteType10 requested.
            return (a_2) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
}
