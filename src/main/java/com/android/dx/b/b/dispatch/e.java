package com.android.dx.b.b.dispatch;

import com.android.dx.b.b.I;
import com.android.dx.b.b.l;
import com.android.dx.catches.InstructionFormat;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Final with a private constructor, so b is the only instance; it has no instance fields, and all
 * shared state sits in the static cells of CallSiteLinkage.
 */
public final class e extends InstructionFormat {
    /**
     * {@code non-null;} unique instance of this (stateless) class
     */
    public static final InstructionFormat b =
        new e();

    /**
     * This class is not publicly instantiable.
     */
    private e() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String a(l insn) {
        // Both members used below are counted from the end, so with three members the text comes
        // from members 1 and 2, and with two members from members 0 and 1.
        x one = constantOf(insn);
        int sz = operandCount(one);

        // The nesting runs innermost first: slot 6 gets a new StringBuilder and the slot-7 string
        // of the next-to-last member, slot 5 gets that result and the value from i$f.U, slot 4
        // adds the slot-9 string of the last member, and the slot-3 String of the final result is
        // returned.
        return textOf(appendFirst(appendSecond(appendThird(new StringBuilder(), describe(memberAt(one, sz - 2))),
                i$f.U("")), describeRef(memberAt2(one, sz - 1))));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String b(l insn, boolean verbose) {
        // Ignores both the instruction and the verbose flag, so every call gives the same constant
        // text.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int a() {
        // A fixed value that does not depend on any instruction, since the format has no state to
        // vary it.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean b(l insn) {
        if (!(insn instanceof I)) {
            return false;
        }

        x obj = constantOf2(insn);
        u reg0;
        u reg1;

        // Only counts of 2 and 3 are accepted. For three members, member 0 must match member 1
        // before the last two are checked; for two members, both are checked. Example: with three
        // members, codes 4 and 4 go on to the register checks, while codes 4 and 5 return false.
        switch (operandCount2(obj)) {
            case 3: {
                // With three members, reg1 is member 1 and reg0 is member 2, the same positions
                // that a(l) and a(AnnotatedOutput, l) read from the end.
                reg1 = memberAt5(obj, 1);
                reg0 = memberAt6(obj, 2);

                // Member 1 and member 0 are read through separate int slots, 17 and 18; any
                // mismatch rejects the instruction before any register check runs.
                if (codeOf(reg1) != codeOf2(memberAt7(obj, 0))) {
                    return false;
                }

                break;
            }
            case 2: {
                // With two members the pair is members 0 and 1, so both branches keep reg1 before
                // reg0 in member order.
                reg1 = memberAt3(obj, 0);
                reg0 = memberAt4(obj, 1);

                break;
            }
            default: {
                return false;
            }
        }

        // Short-circuit: the slot-21 lookup on reg0 runs only when reg1's int passes the inherited
        // b(int) check.
        return b(registerOf(reg1))
                && b(registerOf2(reg0));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BitSet c(l insn) {
        // No instanceof check is made here; insn goes straight to the slot-22 handle.
        x obj = constantOf3(insn);
        // Sized for two bits; BitSet grows by itself when the three-member case writes index 2.
        BitSet bits = new BitSet(2);

        // Members 0 and 1 are read before the count is known, so both lookups happen on every
        // call, whatever the count turns out to be.
        int reg0 = registerOf3(memberAt8(obj, 0));
        int reg1 = registerOf4(memberAt9(obj, 1));

        // Any count other than 2 or 3 ends in AssertionError rather than an empty set.
        switch (operandCount3(obj)) {
            case 2: {
                // In the two-member case each position gets its own result from the inherited
                // b(int) check.
                setBit0(bits, 0, b(reg0));
                setBit1(bits, 1, b(reg1));
                break;
            }
            case 3: {
                // With three members, bits 0 and 1 move together: both are true only when members
                // 0 and 1 give the same int and that int passes b(int). Example: values 3 and 3
                // with b(3) true set both bits, while values 3 and 4 clear both no matter what b
                // returns.
                if (reg0 != reg1) {
                    setBit2(bits, 0, false);
                    setBit3(bits, 1, false);
                } else {
                    boolean ok = b(reg1);

                    setBit4(bits, 0, ok);
                    setBit5(bits, 1, ok);
                }

                // Bit 2 is for member 2, read through its own slot-35 int rather than the slots
                // used for members 0 and 1.
                setBit6(bits, 2, b(codeOf3(memberAt10(obj, 2))));
                break;
            }
            default: {
                throw new AssertionError();
            }
        }

        // Index 2 can only be set in the three-member case; the two-member case writes bits 0 and
        // 1 alone.
        return bits;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void a(AnnotatedOutput out, l insn) {
        // Only the last two members are used here, the same positions as in a(l), so a
        // three-member instruction contributes members 1 and 2.
        x obj = constantOf4(insn);
        int sz = operandCount4(obj);

        // Evaluation order: the slot-39 int of the next-to-last member and the slot-41 int of the
        // last member go into the inherited b(int, int), that result goes with insn into the
        // inherited a(l, ...), and the outcome is passed with out to the inherited two-argument a.
        a(out, a(insn, b(registerOf5(memberAt11(obj, sz - 2)),
                registerOf6(memberAt12(obj, sz - 1)))));
    }

    // Bootstrap for the call sites below: unscrambles owner class, member name and descriptor
    // from rndText with a key taken from id; a single attempt, any failure ends in BootstrapMethodError.
    private static Object GH(MethodHandles.Lookup caller, String id, MethodType type, String rndText) {
        // m_fieldInfo is set to 2 at the top of the try, so the while test fails after one pass; a
        // caught exception's continue therefore leaves the loop and reaches the
        // BootstrapMethodError below.
        int m_fieldInfo = 0;
        Exception bootEx = null;
        while (m_fieldInfo == 0) {
            MethodHandle mhnd;
            try {
                m_fieldInfo = 2;

                int ov = 0;
                int lv = 0;
                int xv = 0;
                int nv = 0;

                // The key comes from the first eight chars of id, two per int, with the odd-index
                // char in the high half; an id shorter than eight chars throws
                // ArrayIndexOutOfBoundsException here, which the catch turns into the final
                // BootstrapMethodError.
                int[] equ = new int[4];

                char[] chrs = id.toCharArray();

                equ[0] = (chrs[1] << 16 | chrs[0]);
                equ[1] = (chrs[3] << 16 | chrs[2]);
                equ[2] = (chrs[5] << 16 | chrs[4]);
                equ[3] = (chrs[7] << 16 | chrs[6]);

                // Decoding happens in place on the array from toCharArray, which is a fresh copy,
                // so rndText itself is left unchanged.
                char[] cedo = rndText.toCharArray();

                int limit = cedo.length;

                for (int i = 0; i < limit; i++) {
                    // The four state words are stirred by 48 rounds at the start of every block of
                    // eight chars, and the state carries on from block to block without a reset,
                    // so chars 8 to 15 use a different state than chars 0 to 7.
                    if (i % 8 == 0) {
                        for (int h = 0; h <= 47; h++) {
                            // All arithmetic wraps in 32-bit int, and >> is the signed shift, so a
                            // negative word fills with ones from the left.
                            lv = lv + (ov + (ov << 6 ^ ov >> 8) + (equ[h % 4] + h));
                            ov = ov + (lv + (lv << 6 ^ lv >> 8) + (equ[h % 4] + h));
                            nv = nv + (xv + (xv << 6 ^ xv >> 8) + (equ[h % 4] + h));
                            xv = xv + (nv + (nv << 6 ^ nv >> 8) + (equ[h % 4] + h));
                        }
                    }

                    // Within a block the same word repeats every four positions: positions 0 and 4
                    // use ov's upper half, 1 and 5 lv's lower half, 2 and 6 xv's upper half, and 3
                    // and 7 nv's lower half. The char cast keeps only the low 16 bits of each XOR.
                    switch (i % 8) {
                        case 0:
                            cedo[i] = (char) (cedo[i] ^ ov >> 16);
                            break;
                        case 1:
                            cedo[i] = (char) (cedo[i] ^ lv);
                            break;
                        case 2:
                            cedo[i] = (char) (cedo[i] ^ xv >> 16);
                            break;
                        case 3:
                            cedo[i] = (char) (cedo[i] ^ nv);
                            break;
                        case 4:
                            cedo[i] = (char) (cedo[i] ^ ov >> 16);
                            break;
                        case 5:
                            cedo[i] = (char) (cedo[i] ^ lv);
                            break;
                        case 6:
                            cedo[i] = (char) (cedo[i] ^ xv >> 16);
                            break;
                        case 7:
                            cedo[i] = (char) (cedo[i] ^ nv);
                            break;
                        default:
                            break;
                    }
                }

                // Layout of the decoded chars: index 0 is a kind tag, index 1 is the class-name
                // length n, and the class name fills indexes 2 to n+1. Example: n = 5 passes chars
                // 2 to 6 to Class.forName.
                Class<?> clazz = Class.forName(new String(cedo, 2, cedo[1]));

                MethodHandle found;

                // Only the single tag value shown selects a static lookup; every other tag falls
                // to findVirtual, with no further check on the tag.
                switch (cedo[0]) {
                    case '\u00b8':
                        // After the class name, index n+2 holds the member-name length m and the
                        // name starts at n+3; the descriptor runs from n+m+3 to the end. Example:
                        // n = 5 and m = 3 put the name at 8 to 10 and the descriptor from 11
                        // onward, resolved with this class's loader.
                        found =
                            caller.findStatic(
                                clazz,
                                new String(
                                    cedo,
                                    cedo[1] + 3,
                                    cedo[cedo[1] + 2]
                                ),
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        cedo,
                                        cedo[1] + cedo[cedo[1] + 2] + 3,
                                        cedo.length - (cedo[1] + cedo[cedo[1] + 2] + 3)
                                    ),
                                    e.class.getClassLoader()
                                )
                            );
                        break;
                    default:
                        found =
                            caller.findVirtual(
                                clazz,
                                new String(
                                    cedo,
                                    cedo[1] + 3,
                                    cedo[cedo[1] + 2]
                                ),
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        cedo,
                                        cedo[1] + cedo[cedo[1] + 2] + 3,
                                        cedo.length - (cedo[1] + cedo[cedo[1] + 2] + 3)
                                    ),
                                    e.class.getClassLoader()
                                )
                            );
                        break;
                }

                // asType adapts the found handle to the call-site type; if the types cannot be
                // converted, the resulting WrongMethodTypeException is caught like any other
                // failure.
                mhnd = found.asType(type);
            } catch (Exception ex) {
                bootEx = ex;
                continue;
            }

            // A ConstantCallSite keeps its target for good, so a slot's handle never changes once
            // it is linked.
            return new ConstantCallSite(mhnd);
        }
        throw new BootstrapMethodError();
    }
/**
 * Slot 0: calls the linked handle of type (Object)x on target; a(l) uses it to get the x value
 * from the instruction.
 */
private static x constantOf(Object target) {
        x constant = null;

        // A null slot means no thread has linked it yet; a non-null slot holds either the call
        // site or the LinkageError recorded on the first attempt.
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(0);
        if (callSite == null) {
          // bootstrapHandle is called inside this try, so a LinkageError it rethrows from slot 1
          // is also caught here and recorded in slot 0.
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                0,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", constantType(), ""),
                null
            );
          } catch (LinkageError err) {
            // Because the error is recorded, the bootstrap is not retried; each later call through
            // slot 0 rethrows the same error from get().
            callSite = CallSiteLinkage.keep(0, null, err);
          }
        }

        // get() throws a stored error before the CallSite cast is reached, so the cast only sees
        // successfully linked sites.
        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          // invokeExact needs the static types used here, Object in and x out, to equal
          // constantType(); site() has already checked the target's type against that same
          // MethodType.
          constant = (x) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          // pass rethrows the original Throwable unchanged and unchecked; it never returns, and
          // the throw keyword is there only to satisfy the compiler.
          throw CallSiteLinkage.pass(stdErr);
        }

        return constant;
  }
/**
 * Returns the handle kept in slot 1, looked up once as a static method of this class with
 * bootstrapType(); unlike the other slots, this one holds a MethodHandle rather than a CallSite.
 */
private static MethodHandle bootstrapHandle() {
          CallSiteLinkage cs =
              CallSiteLinkage.
                  cells.
                  get(1);

          if (cs == null) {
              try {
                  // Concurrent first callers may each do the lookup, but keep's compare-and-set
                  // stores only the first result, and every caller returns that one.
                  cs = CallSiteLinkage.keep(1,
                      MethodHandles.
                          lookup().
                          findStatic(
                              e.class,
                              "",
                              bootstrapType()
                          ),
                      null);
              }
              catch (ReflectiveOperationException reflectEx) {
                  // Reflective failures become LinkageError subclasses through failure(), so they
                  // fit the error field and are caught by the LinkageError handlers in the calling
                  // helpers.
                  cs = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectEx));
              }
              catch (LinkageError errEx) {
                  cs = CallSiteLinkage.keep(1, null, errEx);
              }
          }

          // Throws the stored error if the lookup failed; the calling helper is inside its own try
          // at this point, so it records that error in its own slot as well.
          return (MethodHandle) cs.get();
      }
/**
 * The parameter order Lookup, String, MethodType, String matches the four arguments each helper
 * passes to site() and GH's own signature.
 */
private static MethodType bootstrapType() {
          return MethodType.methodType(
              Object.class,
              MethodHandles.Lookup.class,
              String.class,
              MethodType.class,
              String.class
          );
      }
/**
 * Type of slots 0, 11, 22 and 37: one Object in, an x out.
 */
private static MethodType constantType() {
         return MethodType.methodType(
            x.class,
            Object.class
        );
  }
/**
 * Slot 2: an int taken from the x value; a(l) uses it to index the last two members as sz - 2 and
 * sz - 1.
 */
private static int operandCount(Object target) {
        int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(2);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                2,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(2, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
  result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
  }
/**
 * Type of each int-returning slot (2, 12, 17, 18, 20, 21, 23, 25, 27, 35, 38, 39, 41);
 * Integer.TYPE is the primitive int class, which invokeExact must match against the (int) cast.
 */
private static MethodType intType() {
       return MethodType.methodType(
              Integer.TYPE,
            Object.class
        );
  }
/**
 * Slot 3: receives the result of slot 4 as an Object, and its String is what a(l) returns.
 */
private static String textOf(Object target) {
         String str = null;
        
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(3);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                3,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", stringType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(3, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          str = (String) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return str;
    }
/**
 * Type shared by slots 3, 7 and 9: one Object in, a String out.
 */
private static MethodType stringType() {
       return MethodType.methodType(
            String.class,
            Object.class
        );
  }
/**
 * Slot 4: the outermost step in a(l), taking the slot-5 result and the slot-9 string of the last
 * member.
 */
private static StringBuilder appendFirst(Object builder, Object value) {
        StringBuilder sb = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(4);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                4,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", appendType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(4, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          sb = (StringBuilder) mhnd.invokeExact(builder, value);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return sb;
    }
/**
 * Slots 4, 5 and 6 share this type; both arguments are declared Object, so any builder and value
 * pass the exact-type check.
 */
private static MethodType appendType() {
        return MethodType.methodType(
            StringBuilder.class,
            Object.class,
            Object.class
        );
  }
/**
 * Slot 5: the middle step in a(l), receiving the slot-6 result and the value from i$f.U.
 */
private static StringBuilder appendSecond(Object builder, Object value) {
        StringBuilder sb = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(5);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                5,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", appendType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(5, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          sb = (StringBuilder) mhnd.invokeExact(builder, value);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return sb;
    }
/**
 * Slot 6: the first step in a(l) and the only one that receives the freshly created StringBuilder.
 */
private static StringBuilder appendThird(Object builder, Object value) {
        StringBuilder sb = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(6);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                6,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", appendType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(6, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          sb = (StringBuilder) mhnd.invokeExact(builder, value);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return sb;
    }
/**
 * Slot 7: gives the String for the next-to-last member in a(l).
 */
private static String describe(Object target) {
       String str = null;
        
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(7);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                7,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", stringType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(7, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          str = (String) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return str;
    }
/**
 * Slot 8: fetches the next-to-last member in a(l); the index is passed straight through, so a
 * count below 2 reaches the handle as a negative index.
 */
private static u memberAt(Object list, int index) {
           u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(8);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                8,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(8, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * Type of each member-lookup slot: an Object and a primitive int index in, a u out.
 */
private static MethodType memberType() {
        return MethodType.methodType(
            u.class,
            Object.class,
            Integer.TYPE
        );
    }
/**
 * Slot 9: gives the String for the last member in a(l); it has the same type as slot 7 but its own
 * call site.
 */
private static String describeRef(Object target) {
        String str = null;
        
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(9);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                9,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", stringType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(9, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          str = (String) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return str;
    }
/**
 * Slot 10: fetches the last member, at index sz - 1, in a(l).
 */
private static u memberAt2(Object list, int index) {
         u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(10);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                10,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(10, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
         member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
private static x constantOf2(Object target) {
         x constant = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(11);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                11,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", constantType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(11, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
  constant = (x) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return constant;
    }
/**
 * Slot 12: gives the count that selects the branch in b(l).
 */
private static int operandCount2(Object target) {
    int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(12);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                12,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(12, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
    }
/**
 * Slot 13: member 0 in the two-member branch of b(l), which becomes reg1.
 */
private static u memberAt3(Object list, int index) {
        u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(13);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                13,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(13, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
            member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * Slot 14: member 1 in the two-member branch of b(l), which becomes reg0.
 */
private static u memberAt4(Object list, int index) {
          u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(14);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
               14,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(14, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
  }
/**
 * Slot 15: member 1 in the three-member branch of b(l), which becomes reg1.
 */
private static u memberAt5(Object list, int index) {
         u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(15);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                15,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(15, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
         member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
  }
/**
 * Slot 16: member 2 in the three-member branch of b(l), which becomes reg0.
 */
private static u memberAt6(Object list, int index) {
         u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(16);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                16,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(16, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
            member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
  }
/**
 * Slot 17: the int on the reg1 side of the three-member match test in b(l).
 */
private static int codeOf(Object target) {
         int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(17);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                17,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(17, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
     result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
  }
/**
 * Slot 18: the int for member 0 on the other side of that match test.
 */
private static int codeOf2(Object target) {
        int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(18);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                18,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(18, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
    }
/**
 * Slot 19: member 0, fetched only in the three-member branch, for the match test.
 */
private static u memberAt7(Object list, int index) {
       u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(19);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                19,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(19, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
         member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
  }
/**
 * Slot 20: the int from reg1 that b(l) passes to the inherited b(int).
 */
private static int registerOf(Object target) {
        int i = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(20);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                20,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(20, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
  i = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return i;
    }
/**
 * Slot 21: the int from reg0, looked up only if the check on reg1 passed.
 */
private static int registerOf2(Object target) {
         int ert = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(21);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                21,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(21, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
  ert = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return ert;
    }
/**
 * Slot 22: gives the x value used by c(l), with no type check on insn beforehand.
 */
private static x constantOf3(Object target) {
        x icon = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(22);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                22,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", constantType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(22, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
  icon = (x) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return icon;
    }
/**
 * Slot 23: the int value of member 0 in c(l), compared with member 1 in the three-member case.
 */
private static int registerOf3(Object target) {
         int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(23);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                23,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(23, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
    }
/**
 * Slot 24: member 0 in c(l), read before the count is known.
 */
private static u memberAt8(Object list, int index) {
        u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(24);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                24,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(24, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
            member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * Slot 25: the int value of member 1 in c(l).
 */
private static int registerOf4(Object target) {
       int ert = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(25);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                25,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(25, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
 ert = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return ert;
  }
/**
 * Slot 26: member 1 in c(l), also read on every call.
 */
private static u memberAt9(Object list, int index) {
        u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(26);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                26,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(26, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
      member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * Slot 27: gives the count that chooses the case in c(l); anything but 2 or 3 leads to
 * AssertionError.
 */
private static int operandCount3(Object target) {
        int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(27);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                27,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(27, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
            result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
    }
/**
 * Slot 28: writes bit 0 in the two-member case of c(l); its handle returns nothing, so there is no
 * local result to hand back.
 */
private static void setBit0(Object bits, int index, boolean value) {
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(28);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    28,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(28, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
            mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Type of slots 28 to 34; Void.TYPE is the primitive void class, which matches an invokeExact call
 * used as a statement with no cast.
 */
private static MethodType setBitType() {
        return MethodType.methodType(
            Void.TYPE,
            Object.class,
            Integer.TYPE,
            Boolean.TYPE
        );
    }
/**
 * Slot 29: writes bit 1 in the two-member case.
 */
private static void setBit1(Object bits, int index, boolean value) {
         CallSiteLinkage callSite = CallSiteLinkage.cells.get(29);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    29,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(29, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 30: writes false to bit 0 when members 0 and 1 differ.
 */
private static void setBit2(Object bits, int index, boolean value) {
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(30);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    30,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(30, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 31: writes false to bit 1 in that same mismatch case.
 */
private static void setBit3(Object bits, int index, boolean value) {
         CallSiteLinkage callSite = CallSiteLinkage.cells.get(31);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    31,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(31, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 32: writes the shared result to bit 0 when members 0 and 1 match.
 */
private static void setBit4(Object bits, int index, boolean value) {
        CallSiteLinkage callSite = CallSiteLinkage.cells.get(32);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    32,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(32, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 33: writes that same shared result to bit 1.
 */
private static void setBit5(Object bits, int index, boolean value) {
         CallSiteLinkage callSite = CallSiteLinkage.cells.get(33);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    33,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(33, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 34: writes bit 2 for member 2 on every three-member call.
 */
private static void setBit6(Object bits, int index, boolean value) {
            CallSiteLinkage callSite = CallSiteLinkage.cells.get(34);
        if (callSite == null) {
            try {
                //build here with bootstrap
                callSite = CallSiteLinkage.keep(
                    34,
                    CallSiteLinkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""),
                    null
                );
            }
            catch (LinkageError linkErr) {
                callSite = CallSiteLinkage.keep(34, null, linkErr);
            }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();
        try {
                  mhnd.invokeExact(bits, index, value);
        }
        catch (Throwable stdErr) {
            throw CallSiteLinkage.pass(stdErr);
        }
    }
/**
 * Slot 35: the int value of member 2 in c(l).
 */
private static int codeOf3(Object target) {
         int result = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(35);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                35,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(35, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
   result = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return result;
  }
/**
 * Slot 36: member 2 in c(l).
 */
private static u memberAt10(Object list, int index) {
          u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(36);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                36,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(36, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
      member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
  }
/**
 * Slot 37: gives the x value used by a(AnnotatedOutput, l).
 */
private static x constantOf4(Object target) {
          x cns = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(37);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                37,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", constantType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(37, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
          cns = (x) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return cns;
  }
/**
 * Slot 38: gives the count used to find the last two members in a(AnnotatedOutput, l).
 */
private static int operandCount4(Object target) {
         int ert = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(38);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                38,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(38, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
     ert = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return ert;
  }
/**
 * Slot 39: the int value of the next-to-last member, passed first to the inherited b(int, int).
 */
private static int registerOf5(Object target) {
             int i = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(39);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                39,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(39, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
     i = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return i;
  }
/**
 * Slot 40: the next-to-last member, at sz - 2.
 */
private static u memberAt11(Object list, int index) {
              u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(40);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                40,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(40, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
            member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * Slot 41: the int value of the last member, passed second to b(int, int).
 */
private static int registerOf6(Object target) {
         int i = 0;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(41);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                41,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", intType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(41, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
     i = (int) mhnd.invokeExact(target);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return i;
  }
/**
 * Slot 42: the last member, at sz - 1; this is the highest index, so every one of the 43 cells has
 * an owner.
 */
private static u memberAt12(Object list, int index) {
         u member = null;

        CallSiteLinkage callSite = CallSiteLinkage.cells.get(42);
        if (callSite == null) {
          try {
            //build here with bootstrap
            callSite = CallSiteLinkage.keep(
                42,
                CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(), "", memberType(), ""),
                null
            );
          } catch (LinkageError err) {
            callSite = CallSiteLinkage.keep(42, null, err);
          }
        }

        MethodHandle mhnd =
            ((CallSite) callSite.get()).getTarget();

        try {
                    member = (u) mhnd.invokeExact(list, index);
        } catch (Throwable stdErr) {
          throw CallSiteLinkage.pass(stdErr);
        }

        return member;
    }
/**
 * One link result per slot: either a value (a CallSite, or for slot 1 the bootstrap MethodHandle)
 * or the LinkageError raised while linking it.
 */
private static final class CallSiteLinkage {
           /**
            * 43 cells, indexed 0 to 42, one for each helper plus slot 1; a new helper needs an
            * unused index and a larger array, because a reused index would hand it another
            * helper's call site.
            */
           final static AtomicReferenceArray<CallSiteLinkage> cells =
               new AtomicReferenceArray<CallSiteLinkage>(43);
           /**
            * In every entry built in this class exactly one of value and error is non-null, since
            * the successful paths pass null as the error and the failing paths pass no value.
            */
           final Object value;
          final LinkageError error;

           CallSiteLinkage(Object value,
               LinkageError error) {
              this.value = value;
              this.error = error;
          }

           /**
            * First writer wins: compareAndSet only fills an empty cell, and the read afterwards
            * returns whichever entry won, so all threads share one entry per slot even if several
            * built one.
            */
           static CallSiteLinkage keep(int cell,
						       Object value,
               LinkageError error) {
              CallSiteLinkage callSiteLink =
                  new CallSiteLinkage(value, error);
                
              cells.compareAndSet(cell, null, callSiteLink);
    
              return cells.get(cell);
          }

          /**
           * Unwraps an entry: a recorded error is thrown again, the same object each time;
           * otherwise the stored value is returned.
           */
          Object get() {
              if (this.error != null)
                throw this.error;
              return this.value;
          }

        /**
         * Runs a bootstrap with the given arguments and checks that the result is a CallSite whose
         * target type equals arg[2], the MethodType that each helper passes as its third argument.
         */
        static Object site(MethodHandle bootstrap, Object... arg) {
              Object callSite;
            
              try {
                  callSite = bootstrap.invokeWithArguments(arg);

                  if (!(callSite instanceof CallSite)) {
                      throw new ClassCastException();
                  }

                  // Exact equality is needed because the helpers call the target with invokeExact;
                  // a site of any other type would fail at that call instead.
                  if (!((CallSite) callSite).getTarget().type().
                              equals(arg[2])) {
                      throw new WrongMethodTypeException();
                  }
              }
              catch (Error escaped) {
                  // Errors, such as the BootstrapMethodError from GH, pass through unchanged, so
                  // the helpers can catch them as LinkageError where they are one.
                  throw escaped;
              }
              catch (Throwable failed) {
                  // Any other throwable, including the ClassCastException and
                  // WrongMethodTypeException raised above, is wrapped, so callers only ever see
                  // Errors from here.
                  throw new BootstrapMethodError(failed);
              }

              return callSite;
          }

        /**
         * Like site but for a plain value: the bootstrap must have at least two parameters with
         * Lookup first, and its result is passed through an identity handle for the class in
         * arg[2], which converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arg) {
              Object result;

              try {
                  if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                      throw new BootstrapMethodError();
                  }

                  result = MethodHandles.identity((Class<?>) arg[2]).invoke(bootstrap.invokeWithArguments(arg));
              }
              catch (Error escaped) {
                  throw escaped;
              }
              catch (Throwable failed) {
                  throw new BootstrapMethodError(failed);
              }

              return result;
          }

        /**
         * Turns a reflective exception into a LinkageError: a cause that already is one is used
         * directly; otherwise the default IncompatibleClassChangeError is replaced by the error
         * that matches the exception's class.
         */
        static LinkageError failure(ReflectiveOperationException arg) {
              LinkageError failedError;
            
              if (arg.getCause() instanceof LinkageError) {
                  failedError = (LinkageError) arg.getCause();
              } else {
                  failedError =
                      new IncompatibleClassChangeError(arg.getMessage());
                  // The three checks are separate ifs, but these exception classes are distinct
                  // siblings, so at most one of them replaces the default.
                  if (arg instanceof IllegalAccessException) {
                      failedError = new IllegalAccessError(arg.getMessage());
                  }

                  if (arg instanceof NoSuchMethodException) {
                      failedError = new NoSuchMethodError(arg.getMessage());
                  }

                  if (arg instanceof NoSuchFieldException) {
                      failedError = new NoSuchFieldError(arg.getMessage());
                  }

                  // The new error's cause is the original's cause when there is one, otherwise the
                  // exception itself, so the reflective failure stays in the chain.
                  failedError.initCause((arg.getCause() != null) ?
                      arg.getCause() : arg);
              }

              return failedError;
          }

        /**
         * Throws any Throwable without declaring it, through an unchecked generic cast; T erases
         * to Throwable at run time, so the original exception object is thrown as it is.
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
              throw (T) ex;
          }
  }
}
