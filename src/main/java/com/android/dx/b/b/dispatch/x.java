/*
 * Defines a single shared instruction format that renders, checks, flags and writes instructions
 * carrying an indexed constant and a literal. Its public methods never touch the constant, its
 * first member, the member's kind or the literal directly: each access goes through a private
 * helper that owns one slot of CallLinkage.cells. On its first call a helper links a
 * ConstantCallSite through the bootstrap handle cached in slot 1, whose type has the same shape as
 * vz. vz decodes its string argument into an owner class, a method name and a descriptor. Later
 * calls reuse the cached site or rethrow the cached linkage error. The write path casts the
 * literal to r, so it expects b(insn) to have accepted the instruction first.
 */
package com.android.dx.b.b.dispatch;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

public final class x extends com.android.dx.catches.InstructionFormat {

  /**
   * The only instance; the private constructor prevents any other.
   */
  public static final com.android.dx.catches.InstructionFormat b = new x();

  private x() {}

  @Override
  public String a(com.android.dx.b.b.l insn) {
    // The constant and the literal are both fetched before the text is built. The pieces are
    // appended in a fixed order: the string of member 0, then y$c.x(""), then a(literal).
    com.android.dx.d.b.x constant = constantOf(insn);
    // A literal that is not an s fails here with a ClassCastException, before anything is
    // appended.
    com.android.dx.d.c.s literal = (com.android.dx.d.c.s) literalOf((com.android.dx.catches.CstIndexedInsn) insn);
    return stringOf(
        appendRef(
            appendEmpty(
                appendMember(new StringBuilder(), memberString(memberAt(constant, 0))),
                y$c.x("")
            ),
            a(literal)
        )
    );
  }

  @Override
  public String b(com.android.dx.b.b.l insn, boolean withDetail) {
    return a((com.android.dx.d.c.s) literalForCheck((com.android.dx.catches.CstIndexedInsn) insn), 64);
  }

  @Override
  public int a() {
    return 5;
  }

  @Override
  public boolean b(com.android.dx.b.b.l insn) {
    // This lookup runs before the instanceof test below, so it is invoked for every instruction,
    // including those that are not a CstIndexedInsn.
    com.android.dx.d.b.x constant = constantForCheck(insn);
    // The clauses are ordered on purpose. The instanceof test guards the cast in the last clause.
    // A size of exactly 1 guarantees that index 0 exists before memberAtChecked reads it.
    return insn instanceof com.android.dx.catches.CstIndexedInsn
        && sizeOf(constant) == 1
        && d(kindOf(memberAtChecked(constant, 0)))
        && (literalForWriteCheck((com.android.dx.catches.CstIndexedInsn) insn) instanceof com.android.dx.d.c.r);
  }

  @Override
  public java.util.BitSet c(com.android.dx.b.b.l insn) {
    com.android.dx.d.b.x constant = constantForBits(insn);
    java.util.BitSet bits = new java.util.BitSet(1);
    // The BitSet(1) argument is only an initial capacity. Only bit 0 is ever set here, and it
    // holds d of the kind of member 0.
    setBit(bits, 0, d(kindOfBits(memberAtForBits(constant, 0))));
    return bits;
  }

  @Override
  public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
    // The cast to r below holds only for instructions that b(insn) accepted; any other literal
    // type throws a ClassCastException.
    com.android.dx.d.b.x constant = constantForWrite(insn);
    long bits = bitsOf((com.android.dx.d.c.r) literalForWrite((com.android.dx.catches.CstIndexedInsn) insn));
    // The inner a(insn, kind) is evaluated first, and its result and the literal's bits go to the
    // outer a together with the output.
    a(out, a(insn, kindOfWrite(memberAtForWrite(constant, 0))), bits);
  }

  // Decodes the encoded owner, name and descriptor of the target and links the call site to it.
  private static Object vz(MethodHandles.Lookup lookup, String name,
      MethodType type, String args) {
    // Any Exception thrown while decoding, loading the class or looking up the method ends in a
    // BootstrapMethodError that carries no cause.
    java.lang.invoke.MethodHandle target;
    try {
      // Four running state words start at zero and evolve across the whole string. Int overflow in
      // the mixing steps simply wraps.
      int b0 = 0, b1 = 0, b2 = 0, b3 = 0;
      // The key packs the first eight chars of name, two per int, with the odd-index char in the
      // high 16 bits. For example, kc[0]=1 and kc[1]=2 give key[0] = (2 << 16) | 1 = 131073. A
      // name shorter than eight chars throws ArrayIndexOutOfBoundsException, which the catch turns
      // into a BootstrapMethodError.
      int[] key = new int[4];
      char[] kc = name.toCharArray();
      key[0] = (kc[1] << 16) | kc[0];
      key[1] = (kc[3] << 16) | kc[2];
      key[2] = (kc[5] << 16) | kc[4];
      key[3] = (kc[7] << 16) | kc[6];
      char[] ca = args.toCharArray();
      // The decoding is done in place on a copy of args; each char is XORed with 16 bits taken
      // from one of the state words.
      for (int i = 0, n = ca.length; i < n; i++) {
        // The state is advanced by 48 rounds at positions 0, 8, 16 and so on, and each round adds
        // key[j % 4] plus the round number j. A 20-char string therefore triggers three refreshes,
        // before chars 0, 8 and 16.
        if (i % 8 == 0) {
          for (int j = 0; j <= 47; j++) {
            b1 += b0 + ((b0 << 6) ^ (b0 >> 8)) + (key[j % 4] + j);
            b0 += b1 + ((b1 << 6) ^ (b1 >> 8)) + (key[j % 4] + j);
            b3 += b2 + ((b2 << 6) ^ (b2 >> 8)) + (key[j % 4] + j);
            b2 += b3 + ((b3 << 6) ^ (b3 >> 8)) + (key[j % 4] + j);
          }
        }
        // The position within the block of eight picks the mask. Positions 0 and 4 use bits 16 to
        // 31 of b0, positions 1 and 5 the low half of b1, positions 2 and 6 bits 16 to 31 of b2,
        // and positions 3 and 7 the low half of b3. The char cast keeps only the low 16 bits of
        // each shifted value.
        switch (i % 8) {
          case 0:
            ca[i] ^= (char) (b0 >> 16);
            break;
          case 1:
            ca[i] ^= (char) b1;
            break;
          case 2:
            ca[i] ^= (char) (b2 >> 16);
            break;
          case 3:
            ca[i] ^= (char) b3;
            break;
          case 4:
            ca[i] ^= (char) (b0 >> 16);
            break;
          case 5:
            ca[i] ^= (char) b1;
            break;
          case 6:
            ca[i] ^= (char) (b2 >> 16);
            break;
          case 7:
            ca[i] ^= (char) b3;
            break;
        }
      }
      // The decoded text follows a fixed layout. ca[1] is the owner-name length L, and the owner
      // name occupies chars 2 to L+1. ca[L+2] is the method-name length M, and the name occupies
      // chars L+3 to L+M+2. The remainder is the descriptor. With L=3, M=2 and 12 chars, the owner
      // is chars 2 to 4, the name is chars 6 to 7, and the descriptor starts at 3+2+3=8 with
      // length 12-8=4.
      Class<?> owner = Class.forName(
          new String(ca, 2, ca[1]));
      // The first decoded char picks the lookup: 184 selects findStatic and anything else
      // findVirtual, whose handle takes the receiver as a leading parameter. asType then adapts
      // the handle to the call-site type so that invokeExact in the helpers matches. If the types
      // cannot be adapted, the WrongMethodTypeException is caught above.
      target = (ca[0] == (char) 184
          ? lookup.findStatic(
              owner,
              new String(ca, ca[1] + 3, ca[ca[1] + 2]),
              MethodType.fromMethodDescriptorString(
                  new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                      ca.length - (ca[1] + ca[ca[1] + 2] + 3)),
                  x.class.getClassLoader()
              )
          )
          : lookup.findVirtual(
              owner,
              new String(ca, ca[1] + 3, ca[ca[1] + 2]),
              MethodType.fromMethodDescriptorString(
                  new String(ca, ca[1] + ca[ca[1] + 2] + 3,
                      ca.length - (ca[1] + ca[ca[1] + 2] + 3)),
                  x.class.getClassLoader()
              )
          )
      ).asType(type);
    } catch (Exception e) {
      throw new BootstrapMethodError();
    }
    // A ConstantCallSite fixes the target once, so each helper's cell resolves to a single method
    // for the life of the class.
    return new ConstantCallSite(target);
  }
  
  /**
   * Cell 0 follows the pattern every helper below repeats: link lazily on the first call, cache
   * the site or the error in the cell, then invoke the site's target.
   */
  private static com.android.dx.d.b.x constantOf(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(0);
    // A null cell means the site is not linked yet. Two threads may both link it, but keep stores
    // only the first result and both threads use that one.
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            0,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        // The error is cached, so every later call rethrows the same LinkageError from get()
        // without trying to link again. Errors other than LinkageError propagate and are not
        // cached.
        cs = CallLinkage.keep(0,
            null, t);
      }
    }
    try {
      // invokeExact needs the static types here, (Object) returning x, to match constantType
      // exactly; the cast supplies the return type.
      return (com.android.dx.d.b.x) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      // pass rethrows the target's throwable unchanged, checked or not. The throw keyword is only
      // there so the compiler sees that the method ends.
      throw CallLinkage.pass(t);
    }
  }
  
  /**
   * Cell 1 holds the static method handle that every other helper passes to CallLinkage.site on
   * its first link. If this lookup fails, that failure is cached and every link that needs the
   * handle fails with it.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallLinkage cs =
        CallLinkage.cells.get(1);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            1,
            MethodHandles.lookup().findStatic(
                x.class,
                "",
                bootstrapType()
            ),
            null
        );
      } catch (ReflectiveOperationException t) {
        // ReflectiveOperationException is converted by failure so that it can be stored and
        // rethrown as a LinkageError like the other cached failures.
        cs =
            CallLinkage.keep(1,
                null,
                CallLinkage.failure(t)
            );
      } catch (LinkageError t) {
        cs =
            CallLinkage.keep(1,
                null,
                t
            );
      }
    }
    return (java.lang.invoke.MethodHandle) cs.get();
  }
  
  private static java.lang.invoke.MethodType bootstrapType() {
    // The shape is (Lookup, String, MethodType, String) returning Object, the same parameter list
    // as vz.
    return MethodType.methodType(Object.class,
        new Class<?>[] {MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class});
  }

  private static java.lang.invoke.MethodType constantType() {
    // This type is shared by cells 0, 10, 15 and 19, all of which take an instruction and return
    // an x.
    return MethodType.methodType(com.android.dx.d.b.x.class,
        new Class<?>[] {Object.class});
  }

  private static com.android.dx.d.c.a_2 literalOf(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(2);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            2,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                literalType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(2,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType literalType() {
    // This type is shared by cells 2, 9, 14 and 21, each reading the literal of an instruction as
    // an a_2.
    return MethodType.methodType(com.android.dx.d.c.a_2.class,
        new Class<?>[] {Object.class});
  }

  /**
   * Cell 3 returns the String for the finished builder that a(insn) passes in.
   */
  private static String stringOf(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(3);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            3,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                stringType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(3,
            null, t);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType stringType() {
    // This type is shared by cells 3 and 7.
    return MethodType.methodType(String.class,
        new Class<?>[] {Object.class});
  }

  /**
   * Cells 4, 5 and 6 share appendType but link separately, so each may reach a different target.
   */
  private static StringBuilder appendRef(Object builder, Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(4);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            4,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                appendType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(4,
            null, t);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget()
          .invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType appendType() {
    // Both parameters are typed Object, so callers' arguments match invokeExact without casts.
    return MethodType.methodType(StringBuilder.class,
        new Class<?>[] {Object.class, Object.class});
  }

  private static StringBuilder appendEmpty(Object builder, Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(5);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            5,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                appendType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(5,
            null, t);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget()
          .invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendMember(Object builder, Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(6);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            6,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                appendType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(6,
            null, t);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget()
          .invokeExact(builder, value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String memberString(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(7);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            7,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                stringType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(7,
            null, t);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 8 returns the member at idx of the constant; a(insn) passes only index 0.
   */
  private static com.android.dx.d.b.u memberAt(Object constant, int idx) {
    CallLinkage cs =
        CallLinkage.cells.get(8);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            8,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(8,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) cs.get()).getTarget()
          .invokeExact(constant, idx);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType memberType() {
    // This type is shared by cells 8, 13, 18 and 23; the int index is passed unboxed to match it
    // exactly.
    return MethodType.methodType(com.android.dx.d.b.u.class,
        new Class<?>[] {Object.class, int.class});
  }

  /**
   * Cell 9 serves b(insn, withDetail) and is linked independently of cell 2, even though the two
   * share a type.
   */
  private static com.android.dx.d.c.a_2 literalForCheck(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(9);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            9,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                literalType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(9,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static com.android.dx.d.b.x constantForCheck(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(10);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            10,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(10,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 11 returns the int that b(insn) compares with 1 before any member is read.
   */
  private static int sizeOf(Object constant) {
    CallLinkage cs =
        CallLinkage.cells.get(11);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            11,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(11,
            null, t);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(constant);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType intType() {
    // This type is shared by cells 11, 12, 17 and 22.
    return MethodType.methodType(int.class,
        new Class<?>[] {Object.class});
  }

  private static int kindOf(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(12);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            12,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(12,
            null, t);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 13 is reached only after sizeOf has returned 1, so index 0 is in range.
   */
  private static com.android.dx.d.b.u memberAtChecked(Object constant, int idx) {
    CallLinkage cs =
        CallLinkage.cells.get(13);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            13,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(13,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) cs.get()).getTarget()
          .invokeExact(constant, idx);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 14 supplies the literal that b(insn) tests with instanceof r.
   */
  private static com.android.dx.d.c.a_2 literalForWriteCheck(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(14);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            14,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                literalType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(14,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static com.android.dx.d.b.x constantForBits(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(15);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            15,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(15,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static void setBit(Object bits, int idx, boolean value) {
    CallLinkage cs =
        CallLinkage.cells.get(16);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            16,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                setBitType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(16,
            null, t);
      }
    }
    // The void return type in setBitType lets this bare statement match invokeExact without a
    // cast.
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(bits, idx, value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType setBitType() {
    return MethodType.methodType(void.class,
        new Class<?>[] {Object.class, int.class, boolean.class});
  }

  private static int kindOfBits(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(17);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            17,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(17,
            null, t);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static com.android.dx.d.b.u memberAtForBits(Object constant, int idx) {
    CallLinkage cs =
        CallLinkage.cells.get(18);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            18,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(18,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) cs.get()).getTarget()
          .invokeExact(constant, idx);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static com.android.dx.d.b.x constantForWrite(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(19);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            19,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                constantType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(19,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.x) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Cell 20 returns the long that the write path passes on with the output.
   */
  private static long bitsOf(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(20);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            20,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                longType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(20,
            null, t);
      }
    }
    try {
      return (long) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static java.lang.invoke.MethodType longType() {
    return MethodType.methodType(long.class,
        new Class<?>[] {Object.class});
  }

  private static com.android.dx.d.c.a_2 literalForWrite(Object insn) {
    CallLinkage cs =
        CallLinkage.cells.get(21);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            21,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                literalType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(21,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(insn);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static int kindOfWrite(Object value) {
    CallLinkage cs =
        CallLinkage.cells.get(22);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            22,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                intType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(22,
            null, t);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(value);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static com.android.dx.d.b.u memberAtForWrite(Object constant, int idx) {
    CallLinkage cs =
        CallLinkage.cells.get(23);
    if (cs == null) {
      try {
        cs =
            CallLinkage.keep(
            23,
            CallLinkage.site(
                bootstrapHandle(),
                MethodHandles.lookup(),
                "",
                memberType(),
                ""
            ),
            null
        );
      } catch (LinkageError t) {
        cs = CallLinkage.keep(23,
            null, t);
      }
    }
    try {
      return (com.android.dx.d.b.u) ((CallSite) cs.get()).getTarget()
          .invokeExact(constant, idx);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  /**
   * Each cell holds either a linked value or the LinkageError from its failed link, never both.
   */
  private static final class CallLinkage {
    /**
     * There are 24 slots, indexed 0 to 23, and each is used by exactly one helper in this class.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells =
        new java.util.concurrent.atomic.AtomicReferenceArray<>(24);

    /**
     * This is the linked call site or method handle; it is null when error is set.
     */
    final Object value;
    final LinkageError error;

    CallLinkage(Object value,
        LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet lets only the first result stored for slot i win. The method returns whatever
     * the slot then holds, so a thread that loses the race uses the winner's value and its own
     * result is dropped.
     */
    static CallLinkage keep(int i,
        Object value,
        LinkageError error) {
      cells.compareAndSet(i,
          null, new CallLinkage(value, error));
      return cells.get(i);
    }

    /**
     * A cached failure is thrown again on every call, so a slot that failed to link never retries.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * The bootstrap is invoked with the lookup, name, type and extra string in that order, and the
     * result is accepted only if it is a CallSite.
     */
    static Object site(java.lang.invoke.MethodHandle bootstrap,
        Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the MethodType the helper passed. The target's type must equal it exactly, or
        // the later invokeExact in the helper could not match.
        if (!((CallSite) site).getTarget().type()
            .equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error ex) {
        throw ex;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(java.lang.invoke.MethodHandle bootstrap,
        Object... args) {
      try {
        // The bootstrap must take at least two parameters and must take a Lookup first; otherwise
        // the method fails before invoking it.
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0)
            != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // invoke on the identity handle for the class in args[2] converts the bootstrap's result
        // to that class. A mismatch raises ClassCastException, which is wrapped below.
        return MethodHandles.identity(
            (Class<?>) args[2]).invoke(
            bootstrap.invokeWithArguments(args));
      } catch (Error ex) {
        throw ex;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * This maps a reflective failure to a LinkageError. An existing LinkageError cause is returned
     * as it is. Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
     * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and any other
     * exception becomes IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException t) {
      if (t.getCause() instanceof LinkageError) {
        return (LinkageError) t.getCause();
      } else {
        LinkageError cause = new IncompatibleClassChangeError(t.getMessage());
        if (t instanceof IllegalAccessException) {
          cause = new IllegalAccessError(t.getMessage());
        }
        if (t instanceof NoSuchMethodException) {
          cause = new NoSuchMethodError(t.getMessage());
        }
        if (t instanceof NoSuchFieldException) {
          cause = new NoSuchFieldError(t.getMessage());
        }
        // The new error is chained to t's own cause when there is one, and otherwise to t itself.
        cause.initCause(t.getCause() == null ? t : t.getCause());
        return cause;
      }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without being declared. The method
     * never returns, and its RuntimeException return type lets callers write throw pass(t).
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t)
        throws T {
      throw (T) t;
    }
  }
}
