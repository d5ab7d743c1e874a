/*
 * Wraps one k held in a_4 inside a node of block K, and keeps that k current as its sources are
 * remapped, replaced one at a time, swapped wholesale or reset by h(). Edits replace a_4 instead
 * of changing it: a(H), a(int, u) and a(x) build the new k from the old one, p() and the new
 * sources, and h() derives it from a_4 alone. a(H), a(int, u) and h() may then report the change
 * to the Q reached from q(). The other methods read a_4. Each call into other classes goes through
 * a private static site$N helper that links a call site through the bootstrap on first use and
 * caches it, or its linkage error, in Linkage$.cells.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Cloneable is declared so that clone(), like n() and a(), yields a copy made by O's n() and typed
 * as A.
 */
public final class A extends O implements Cloneable {
   /**
    * The wrapped k. Every edit assigns a new result here instead of calling a setter, and f()
    * returns this field as it is.
    */
   private com.android.dx.d.b.k a_4;

   /**
    * The u passed to O's constructor is derived from insn by site$0, because super must run first.
    * a_4 is only assigned afterwards, so while O's constructor runs a_4 is still null and any
    * overridden method reached from there sees no instruction.
    */
   A(com.android.dx.d.b.k insn, K block) {
      super(site$0(insn), block);
      this.a_4 = insn;
   }

   @Override
   public final void a(H mapper) {
      com.android.dx.d.b.x oldSources = site$1(this.a_4);
      com.android.dx.d.b.x newSources = site$2(mapper, oldSources);
      if (newSources != oldSources) {
         // a_4 is replaced before the report, so the report goes out with this node already
         // holding the new sources, while oldSources carries what they were.
         this.a_4 = site$3(this.a_4, this.p(), newSources);
         site$4(site$5(this.q()), this, oldSources);
      }

   }

   /**
    * Replaces the source at index by copying all count entries of the old x into a fresh one and
    * putting source at that one position. For count 3 and index 1, the new x holds old 0, source,
    * old 2. The report to Q is sent only when the int keys of the displaced u and source differ,
    * and it goes out before a_4 is rebuilt, so at that moment this node still holds the old
    * sources.
    */
   public final void a(int index, com.android.dx.d.b.u source) {
      com.android.dx.d.b.x oldSources = site$6(this.a_4);
      int count = site$7(oldSources);
      // A new x is filled and the old one is left alone, so the x held by the current a_4 is never
      // written to here.
      com.android.dx.d.b.x newSources = new com.android.dx.d.b.x(count);

      for(int position = 0; position < count; ++position) {
         site$8(newSources, position, position == index ? source : site$9(oldSources, position));
      }

      // site$10 is applied only after all count positions are set, so it sees the finished x
      // before it goes into a_4.
      site$10(newSources);
      // Read from oldSources, not newSources, so replaced is the entry that source displaces.
      com.android.dx.d.b.u replaced = site$11(oldSources, index);
      // Compares an int derived from each u. Equal values skip the report, but a_4 is still
      // rebuilt below.
      if (site$12(replaced) != site$13(source)) {
         site$14(site$15(this.q()), this, replaced, source);
      }

      // Rebuilt last, after any report, from the old k, p() and the new x.
      this.a_4 = site$16(this.a_4, this.p(), newSources);
   }

   /**
    * Installs a whole new x without any report to Q. An int from the current sources must equal an
    * int from the new ones. Otherwise a RuntimeException with a message from O$a.g is thrown and
    * a_4 stays as it was.
    */
   public final void a(com.android.dx.d.b.x sources) {
      if (site$17(site$18(this.a_4)) != site$19(sources)) {
         throw new RuntimeException(O$a.g(""));
      } else {
         this.a_4 = site$20(this.a_4, this.p(), sources);
      }
   }

   /**
    * Typed copy: O's n() produces the copy, and the cast holds as long as that copy has this
    * object's class.
    */
   public A a() {
      return (A)super.n();
   }

   @Override
   public com.android.dx.d.b.x b() {
      // Sources are read from a_4 on each call, so after any edit they come from the latest k.
      return site$21(this.a_4);
   }

   @Override
   public String e() {
      // Built from c(), so the text reflects a_4 combined with the current p(), not a_4 as stored.
      return site$22(this.c());
   }

   @Override
   public com.android.dx.d.b.k c() {
      // Makes a k from a_4, p() and a_4's own sources, unlike f(), which returns a_4 itself.
      return site$23(this.a_4, this.p(), site$24(this.a_4));
   }

   @Override
   public com.android.dx.access.MethodHandleRef d() {
      // The MethodHandleRef comes from a_4 through site$25. m() reads it through here, while i()
      // and j() fetch theirs through their own helpers.
      return site$25(this.a_4);
   }

   @Override
   public com.android.dx.d.b.k f() {
      // Returns the stored k itself, with no rebuild.
      return this.a_4;
   }

   /**
    * Picks the u to report. When the int read from a_4's MethodHandleRef is 54, it takes source 0
    * of a_4's sources; otherwise it takes p(). In either case the result is null when the pick is
    * null or when site$30 yields no TypePair for it, so a non-null result always has one. m()
    * relies on this null test.
    */
   @Override
   public com.android.dx.d.b.u g() {
      com.android.dx.d.b.u reference;
      if (site$26(site$27(this.a_4)) == 54) {
         reference = site$28(site$29(this.a_4), 0);
      } else {
         reference = this.p();
      }

      if (reference == null) {
         return null;
      } else if (site$30(reference) == null) {
         return null;
      } else {
         return reference;
      }
   }

   /**
    * Derives a new k from a_4 alone, then reports the sources it had before to the Q from q(). The
    * old sources are captured first because a_4 is replaced on the next line.
    */
   public void h() {
      com.android.dx.d.b.x oldSources = site$31(this.a_4);
      this.a_4 = site$32(this.a_4);
      site$33(site$34(this.q()), this, oldSources);
   }

   @Override
   public boolean i() {
      // True when the int read from a_4's MethodHandleRef equals 2. a(P) and l() both build on
      // this.
      return site$35(site$36(this.a_4)) == 2;
   }

   @Override
   public boolean j() {
      // Same pattern as i(), but through its own helper pair (cells 38 and 39) and compared with
      // 4.
      return site$37(site$38(this.a_4)) == 4;
   }

   @Override
   public boolean k() {
      // The answer comes straight from a_4 through site$39, whose linked target returns a
      // primitive boolean.
      return site$39(this.a_4);
   }

   @Override
   public void a(P visitor) {
      if (this.i()) {
         visitor.a(this);
      } else {
         visitor.b(this);
      }

   }

   @Override
   public boolean l() {
      // Delegates to i(), so both give the same answer for every a_4.
      return this.i();
   }

   @Override
   public boolean m() {
      com.android.dx.access.MethodHandleRef operation = this.d();
      if (site$40(operation) != 1) {
         return true;
      } else {
         // g() is evaluated only when site$41() is true, because && stops at the first false.
         boolean allowed = site$41() && this.g() != null;
         switch(site$42(operation)) {
            case 2:
            case 5:
            case 55:
               return allowed;
            default:
               return true;
         }
      }
   }

   @Override
   public O n() {
      return this.a();
   }

   @Override
   public Object clone() {
      return this.a();
   }

   // Bootstrap for the dynamic call sites below: the encoded descriptor is deciphered with a
   // key taken from the call-site name and names the owner class, member and signature to bind.
   private static Object mS(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
      // state drives the loop. It is set to 2 before any work, so the body runs once: a normal
      // pass returns the call site, and an exception leaves the loop through continue.
      int state = 0;
      Exception failure = null;
      while (state == 0) {
         MethodHandle handle;
         try {
            state = 2;
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            // The 128-bit key is packed from the first eight chars of name, two per int, with the
            // odd-indexed char in the high 16 bits.
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            // For example, chars 'a' and 'b' at positions 0 and 1 give key[0] = 0x00620061.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            // Each char is XORed with 16 bits of one of four running mix words. The words are
            // advanced by 48 rounds at every eighth char, so chars 0-7 use one state, chars 8-15
            // the next, and so on.
            for (int index = 0; index < length; index++) {
               if (index % 8 == 0) {
                  // Each round adds the partner word, a shifted mix of it, and key[round % 4] +
                  // round, so each of the four key ints is used 12 times per block.
                  for (int round = 0; round <= 47; round++) {
                     mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                     mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                     mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                     mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                  }
               }
               // Even positions take the high half of mixA or mixC (shifted right by 16), and odd
               // positions take the low half of mixB or mixD through the char cast. Positions 4-7
               // repeat the pattern of 0-3 with the same words.
               switch (index % 8) {
                  case 0:
                     chars[index] = (char) (mixA >> 16 ^ chars[index]);
                     break;
                  case 1:
                     chars[index] = (char) (mixB ^ chars[index]);
                     break;
                  case 2:
                     chars[index] = (char) (mixC >> 16 ^ chars[index]);
                     break;
                  case 3:
                     chars[index] = (char) (mixD ^ chars[index]);
                     break;
                  case 4:
                     chars[index] = (char) (mixA >> 16 ^ chars[index]);
                     break;
                  case 5:
                     chars[index] = (char) (mixB ^ chars[index]);
                     break;
                  case 6:
                     chars[index] = (char) (mixC >> 16 ^ chars[index]);
                     break;
                  case 7:
                     chars[index] = (char) (mixD ^ chars[index]);
                     break;
                  // index is never negative, so index % 8 is always 0-7 and this branch is never
                  // taken.
                  default:
                     break;
               }
            }
            // The decoded chars are read as a layout. chars[1] is the class name length, and the
            // name starts at 2. chars[chars[1] + 2] is the member name length, the member name
            // follows it, and everything after that is the method descriptor. For class length 10
            // and member length 3, that gives the class at 2-11, the member length at 12, the
            // member at 13-15 and the descriptor from 16.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle found;
            // 0xb8 is the invokestatic opcode; anything else binds a virtual method
            if (chars[0] == '\u00b8') {
               // The descriptor is resolved against A's class loader, so its types must be visible
               // from there.
               found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
            } else {
               found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), A.class.getClassLoader()));
            }
            // asType adapts the found handle to the call site's type, which Linkage$.site then
            // checks for an exact match. A handle that cannot be adapted throws here and ends in
            // the BootstrapMethodError.
            handle = found.asType(type);
         } catch (Exception thrown) {
            failure = thrown;
            continue;
         }
         // ConstantCallSite fixes the target permanently, so each site$N cell needs linking only
         // once.
         return new ConstantCallSite(handle);
      }
      // Reached only after the catch, because continue re-tests state, which is already 2.
      throw new BootstrapMethodError();
   }

   /**
    * Calls through cell 0 with type$1 (Object to u), for the constructor. Linking happens on the
    * first call. A lost race in keep still returns the winner's entry, and a LinkageError is
    * stored, so later calls throw it again instead of retrying.
    */
   private static com.android.dx.d.b.u site$0(Object first) {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the call to have exactly the target's type. The cast to u and the
         // Object argument match type$1, which Linkage$.site has already checked against the
         // target.
         return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         // Any throwable from the target, checked ones included, leaves unchanged through pass.
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Finds a static method of A with the type built by type$0 and caches it in cell 1, which every
    * site$N shares as its bootstrap. A ReflectiveOperationException is turned into a LinkageError
    * by failure before it is stored.
    */
   private static MethodHandle handle$0() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(A.class, "", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType type$0() {
      // Lookup, name, type and one extra String, returning Object: the parameter shape mS
      // declares.
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType type$1() {
      // (Object)u, linked by site$0.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
   }

   /**
    * Cell 2, type$2 (Object to x). a(H) reads the current sources through it.
    */
   private static com.android.dx.d.b.x site$1(Object first) {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)x, shared by site$1, site$6, site$18, site$21, site$24, site$29 and site$31, each
    * with its own cell.
    */
   private static MethodType type$2() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
   }

   /**
    * Cell 3. Takes mapper and the old x and returns the x that a(H) compares by reference.
    */
   private static com.android.dx.d.b.x site$2(Object first, Object second) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Two Object parameters returning x.
    */
   private static MethodType type$3() {
      Class<?>[] parameters = {Object.class, Object.class};
      return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
   }

   /**
    * Cell 4. Builds the replacement k from the old k, p() and the new sources in a(H). site$16,
    * site$20 and site$23 share type$4 but have separate cells, so each is linked on its own.
    */
   private static com.android.dx.d.b.k site$3(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Three Object parameters returning k.
    */
   private static MethodType type$4() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
   }

   /**
    * Cell 5, void result: the report a(H) sends with this node and the old sources. Because type$5
    * is void, the invokeExact call is used as a statement with no cast.
    */
   private static void site$4(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Three Objects, void. site$33 also uses it for h()'s report.
    */
   private static MethodType type$5() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 6. Turns q() into the Q that a(H) reports to; site$15 and site$34 do the same for a(int,
    * u) and h() through cells 16 and 35.
    */
   private static Q site$5(Object first) {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }
      try {
         return (Q) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)Q, shared by site$5, site$15 and site$34.
    */
   private static MethodType type$6() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(Q.class, parameters);
   }

   /**
    * Cell 7. Same type as site$1; a(int, u) uses it to read the sources it copies.
    */
   private static com.android.dx.d.b.x site$6(Object first) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 8, int result. a(int, u) sizes the new x with it and bounds its copy loop by it.
    */
   private static int site$7(Object first) {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)int, shared by the ten int helpers site$7, site$12, site$13, site$17, site$19,
    * site$26, site$35, site$37, site$40 and site$42.
    */
   private static MethodType type$7() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cell 9. The second parameter stays a primitive int in both this signature and type$8, because
    * invokeExact would reject a boxed Integer.
    */
   private static void site$8(Object first, int second, Object third) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, int, Object)void.
    */
   private static MethodType type$8() {
      Class<?>[] parameters = {Object.class, int.class, Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 10. Reads one u by position from the old x during the copy loop.
    */
   private static com.android.dx.d.b.u site$9(Object first, int second) {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, int)u, also used by site$11 and site$28.
    */
   private static MethodType type$9() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
   }

   /**
    * Cell 11. A single-argument void call made on the filled x.
    */
   private static void site$10(Object first) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)void.
    */
   private static MethodType type$10() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 12. Same type as site$9 but linked separately; it fetches the u being displaced.
    */
   private static com.android.dx.d.b.u site$11(Object first, int second) {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(12, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 13. An int from the displaced u, compared with site$13's int from the new u.
    */
   private static int site$12(Object first) {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(13, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 14. A separate link from site$12, even though both share type$7.
    */
   private static int site$13(Object first) {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(14, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 15. A four-argument void report carrying the Q, this node, the displaced u and the new
    * u.
    */
   private static void site$14(Object first, Object second, Object third, Object fourth) {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(15, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second, third, fourth);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object, Object, Object, Object)void.
    */
   private static MethodType type$11() {
      Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 16. The Q used for a(int, u)'s report.
    */
   private static Q site$15(Object first) {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(16, null, error);
         }
      }
      try {
         return (Q) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 17. Builds a(int, u)'s new k.
    */
   private static com.android.dx.d.b.k site$16(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(17, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 18. The int from the current sources in a(x)'s check.
    */
   private static int site$17(Object first) {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(18, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 19. The current sources for a(x)'s check.
    */
   private static com.android.dx.d.b.x site$18(Object first) {
      Linkage$ linked = Linkage$.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(19, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 20. The int from the proposed sources, compared with site$17's.
    */
   private static int site$19(Object first) {
      Linkage$ linked = Linkage$.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(20, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 21. Builds a(x)'s new k, reached only after the check passes.
    */
   private static com.android.dx.d.b.k site$20(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(21, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 22. The source of b()'s result.
    */
   private static com.android.dx.d.b.x site$21(Object first) {
      Linkage$ linked = Linkage$.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(22, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 23, String result; e() passes it the k from c().
    */
   private static String site$22(Object first) {
      Linkage$ linked = Linkage$.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(23, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)String.
    */
   private static MethodType type$12() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 24. c() calls it with a_4, p() and the sources from site$24.
    */
   private static com.android.dx.d.b.k site$23(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(24, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 25. Supplies a_4's sources to c().
    */
   private static com.android.dx.d.b.x site$24(Object first) {
      Linkage$ linked = Linkage$.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(25, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 26. d()'s MethodHandleRef; site$27, site$36 and site$38 share type$13 with their own
    * cells.
    */
   private static com.android.dx.access.MethodHandleRef site$25(Object first) {
      Linkage$ linked = Linkage$.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(26, null, error);
         }
      }
      try {
         return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)MethodHandleRef.
    */
   private static MethodType type$13() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.access.MethodHandleRef.class, parameters);
   }

   /**
    * Cell 27. g() compares its int with 54.
    */
   private static int site$26(Object first) {
      Linkage$ linked = Linkage$.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(27, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 28. The MethodHandleRef that g() reads its int from.
    */
   private static com.android.dx.access.MethodHandleRef site$27(Object first) {
      Linkage$ linked = Linkage$.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(28, null, error);
         }
      }
      try {
         return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 29. g() asks it for position 0.
    */
   private static com.android.dx.d.b.u site$28(Object first, int second) {
      Linkage$ linked = Linkage$.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(29, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 30. The sources g() takes position 0 from.
    */
   private static com.android.dx.d.b.x site$29(Object first) {
      Linkage$ linked = Linkage$.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(30, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 31. g() treats a null TypePair as no usable reference.
    */
   private static com.android.dx.access.TypePair site$30(Object first) {
      Linkage$ linked = Linkage$.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(31, null, error);
         }
      }
      try {
         return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)TypePair.
    */
   private static MethodType type$14() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.access.TypePair.class, parameters);
   }

   /**
    * Cell 32. The sources h() captures before replacing a_4.
    */
   private static com.android.dx.d.b.x site$31(Object first) {
      Linkage$ linked = Linkage$.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(32, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 33, type$15. Produces h()'s new k from a_4 alone.
    */
   private static com.android.dx.d.b.k site$32(Object first) {
      Linkage$ linked = Linkage$.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(33, null, error);
         }
      }
      try {
         return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)k.
    */
   private static MethodType type$15() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
   }

   /**
    * Cell 34. h()'s void report with this node and the old sources.
    */
   private static void site$33(Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(34, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 35. The Q that h() reports to.
    */
   private static Q site$34(Object first) {
      Linkage$ linked = Linkage$.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(35, null, error);
         }
      }
      try {
         return (Q) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 36. i() compares its int with 2.
    */
   private static int site$35(Object first) {
      Linkage$ linked = Linkage$.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(36, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 37. The MethodHandleRef that i() reads.
    */
   private static com.android.dx.access.MethodHandleRef site$36(Object first) {
      Linkage$ linked = Linkage$.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(37, null, error);
         }
      }
      try {
         return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 38. j() compares its int with 4.
    */
   private static int site$37(Object first) {
      Linkage$ linked = Linkage$.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(38, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 39. The MethodHandleRef that j() reads.
    */
   private static com.android.dx.access.MethodHandleRef site$38(Object first) {
      Linkage$ linked = Linkage$.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(39, null, error);
         }
      }
      try {
         return (com.android.dx.access.MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 40. The cast to primitive boolean matches type$16, as invokeExact requires.
    */
   private static boolean site$39(Object first) {
      Linkage$ linked = Linkage$.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(40, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * (Object)boolean.
    */
   private static MethodType type$16() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Cell 41. m() tests its int against 1.
    */
   private static int site$40(Object first) {
      Linkage$ linked = Linkage$.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(41, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Cell 42. It takes no arguments, so invokeExact is called with none and type$17 has an empty
    * parameter list.
    */
   private static boolean site$41() {
      Linkage$ linked = Linkage$.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(42, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * A boolean result with no parameters.
    */
   private static MethodType type$17() {
      Class<?>[] parameters = {};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Cell 43, the last of the 44 cells. Its int selects m()'s case.
    */
   private static int site$42(Object first) {
      Linkage$ linked = Linkage$.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(43, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   // Caches each linked call site, or the error raised while linking it, once per cell.
   private static final class Linkage$ {
      /**
       * 44 slots, one for each index used above: 0 for site$0, 1 for the shared bootstrap handle,
       * and 2 to 43 for site$1 to site$42. A slot stays null until its first link attempt.
       */
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(44);
      /**
       * Set from keep, which gets a null error on success and a null value on failure.
       */
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores only into an empty slot. When two threads link at once, the first
       * entry wins and both return it; the loser's call site or error is dropped.
       */
      static Linkage$ keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage$(value, error));
         return cells.get(cell);
      }

      /**
       * A stored error is thrown again on every use, so a failed link stays failed for the life of
       * the class.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs the bootstrap and accepts its result only if it is a CallSite whose target type
       * equals arguments[2], the MethodType passed in; this check is what lets callers use
       * invokeExact. Errors pass through unchanged, and any other throwable is wrapped in a
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only a bootstrap with at least two parameters whose first parameter is a Lookup.
       * Its result goes through an identity handle for the class in arguments[2], which checks and
       * converts it to that type.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Converts a reflective lookup failure into a LinkageError. A LinkageError cause is returned
       * as it is. Otherwise IncompatibleClassChangeError is the default and the later instanceof
       * tests replace it; for example, NoSuchMethodException becomes NoSuchMethodError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the original exception's cause when there is one, else the exception
            // itself, so the reflective detail is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable unchecked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the throwable is rethrown as it is without wrapping. The
         // RuntimeException return type lets callers write throw pass(...) to end the method.
         throw (T) thrown;
      }
   }
}
