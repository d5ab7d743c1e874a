/*
 * Models one aligned section of an output file: it holds an optional name, a non-null type, a
 * power-of-two alignment, a file offset that is placed once, and a prepared flag. The expected
 * order is to call i() once to prepare the content, optionally fix the offset with b(int), and
 * then call c(AnnotatedOutput) to align the output, check or adopt the offset, annotate a header
 * and let the subclass write its bytes. Subclasses supply the item list, per-item offsets, the
 * size, preparation and the actual writing. The static helpers build message strings through call
 * sites that are linked on first use and cached per slot in Linkage$.
 */
package com.android.dx.b.c;

import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class X {
   /**
    * Optional name; when it is null the header annotation changes and is skipped entirely at
    * output offset 0.
    */
   private final String a;
   /**
    * Type object; the constructor rejects null, so f() never returns null.
    */
   private final v b;
   /**
    * Alignment in bytes, checked by a(int) to be a positive power of two.
    */
   private final int c;
   /**
    * File offset of the section; -1 means not yet placed, and it is assigned at most once, by
    * b(int) or by the first c(AnnotatedOutput).
    */
   private int d;
   /**
    * Set by i() once preparation has finished; writing requires it and preparing again is refused.
    */
   private boolean e;

   /**
    * Rejects any value that is not a positive power of two with an IllegalArgumentException.
    */
   public static void a(int n) {
      // n & (n - 1) clears the lowest set bit, so it is zero only for a single bit: 8 & 7 = 0
      // passes, while 12 & 11 = 8 fails; zero and negatives are rejected before the bit test.
      if (n <= 0 || (n & n - 1) != 0) {
         throw new IllegalArgumentException(o$Y.e(""));
      }
   }

   /**
    * Validates the type and alignment before any field is set, so a failed construction leaves no
    * partly placed section.
    */
   public X(String name, v type, int alignment) {
      if (type == null) {
         throw new NullPointerException(F$i.L(""));
      } else {
         a(alignment);
         this.a = name;
         this.b = type;
         this.c = alignment;
         this.d = -1;
         this.e = false;
      }
   }

   public final v f() {
      return this.b;
   }

   public final int g() {
      return this.c;
   }

   /**
    * Returns the placed offset; throws until b(int) or c(AnnotatedOutput) has placed it.
    */
   public final int h() {
      if (this.d < 0) {
         throw new RuntimeException(o$Y.e(""));
      } else {
         return this.d;
      }
   }

   /**
    * Places the section at the first aligned position at or after startOffset and returns that
    * position; a second placement throws.
    */
   public final int b(int startOffset) {
      if (startOffset < 0) {
         throw new IllegalArgumentException(F$i.L(""));
      } else if (this.d >= 0) {
         throw new RuntimeException(F$i.L(""));
      } else {
         int alignMask = this.c - 1;
         // Rounds up to the alignment: with startOffset 13 and alignment 4 the mask is 3, so (13 +
         // 3) & ~3 = 16; an already aligned 16 stays 16.
         int alignedStart = startOffset + alignMask & ~alignMask;
         this.d = alignedStart;
         return alignedStart;
      }
   }

   /**
    * Writes the section, and must run after i(), because j() throws otherwise.
    */
   public final void c(AnnotatedOutput out) {
      this.j();
      // Padding to the alignment happens before the size is read, so outOffset is the aligned
      // start of this section.
      this.d(out);
      int outOffset = out.size();
      // An unplaced section adopts the current output position; a placed one must begin exactly
      // where b(int) put it, or the layout is inconsistent and an exception naming the section and
      // both offsets is thrown.
      if (this.d < 0) {
         this.d = outOffset;
      } else if (this.d != outOffset) {
         // The message is assembled by the nested helpers from the innermost outward: site$6
         // appends first and site$0 turns the builder into a String.
         throw new RuntimeException(site$0(site$1(site$2(site$3(site$4(site$5(site$6(new StringBuilder(), i$h.Z("")), this), i$h.Z("")), outOffset), i$h.Z("")), this.d)));
      }

      // Annotations are added only when the output tracks marks, as zero-width notes at the
      // section start.
      if (out.hasMarks()) {
         if (this.a != null) {
            out.annotate(0, site$7(site$8(site$9(site$10(new StringBuilder(), i$h.Z("")), this.a), i$h.Z(""))));
         } else if (outOffset != 0) {
            out.annotate(0, i$h.Z(""));
         }
      }

      // Subclass content is written after the alignment padding and the header annotation.
      this.b(out);
   }

   /**
    * Turns an offset inside the section into an absolute file offset: with the section at 0x70, a
    * relative position of 8 gives 0x78; it needs the section placed and a non-negative argument.
    */
   public final int c(int relativePos) {
      if (relativePos < 0) {
         throw new IllegalArgumentException(i$h.Z(""));
      } else if (this.d < 0) {
         throw new RuntimeException(i$h.Z(""));
      } else {
         return this.d + relativePos;
      }
   }

   public abstract int a(H item);

   /**
    * k() runs first, so a second call throws before d() can prepare twice; e is set only after d()
    * returns, so a failing d() leaves the section unprepared and c(AnnotatedOutput) will refuse
    * it.
    */
   public final void i() {
      this.k();
      this.d();
      this.e = true;
   }

   public abstract Collection<? extends H> a();

   protected abstract void d();

   public abstract int e_();

   protected final void j() {
      if (!this.e) {
         throw new RuntimeException(i$h.Z(""));
      }
   }

   protected final void k() {
      if (this.e) {
         throw new RuntimeException(o$Y.e(""));
      }
   }

   /**
    * Pads the output to this section's alignment.
    */
   protected final void d(AnnotatedOutput out) {
      out.alignTo(this.c);
   }

   protected abstract void b(AnnotatedOutput out);

   protected final String l() {
      return this.a;
   }

   // Decodes the target class, method name and descriptor, then links them as a constant call site
   private static Object Vm(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
      int unusedCounter = 0;
      Object unusedValue = null;
      int state = 0;
      Exception failure = null;
      while (state == 0) {
         MethodHandle handle;
         try {
            // The state is set before any work, so the continue in the catch leaves the loop: the
            // body runs once and every failure ends in the BootstrapMethodError below.
            state = 2;
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            int[] keyWords = new int[4];
            // The first eight key characters become four 32-bit words, two characters each with
            // the lower-indexed one in the low half; a shorter key throws inside the try and so
            // ends in a BootstrapMethodError.
            char[] keyChars = key.toCharArray();
            keyWords[0] = keyChars[1] << 16 | keyChars[0];
            keyWords[1] = keyChars[3] << 16 | keyChars[2];
            keyWords[2] = keyChars[5] << 16 | keyChars[4];
            keyWords[3] = keyChars[7] << 16 | keyChars[6];
            char[] chars = encoded.toCharArray();
            int length = chars.length;

            for(int index = 0; index < length; ++index) {
               // Every eight characters the four mixing words are stirred by 48 more rounds,
               // continuing from their previous values, so each block of eight uses fresh values.
               if (index % 8 == 0) {
                  for(int round = 0; round <= 47; ++round) {
                     mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyWords[round % 4] + round);
                     mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyWords[round % 4] + round);
                     mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyWords[round % 4] + round);
                     mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyWords[round % 4] + round);
                  }
               }

               // Each character is XORed in place with the low 16 bits of one mixing word, or of
               // its upper half shifted down, chosen by its position within the block.
               switch (index % 8) {
                  case 0:
                     chars[index] = (char)(mixA >> 16 ^ chars[index]);
                     break;
                  case 1:
                     chars[index] = (char)(mixB ^ chars[index]);
                     break;
                  case 2:
                     chars[index] = (char)(mixC >> 16 ^ chars[index]);
                     break;
                  case 3:
                     chars[index] = (char)(mixD ^ chars[index]);
                     break;
                  case 4:
                     chars[index] = (char)(mixA >> 16 ^ chars[index]);
                     break;
                  case 5:
                     chars[index] = (char)(mixB ^ chars[index]);
                     break;
                  case 6:
                     chars[index] = (char)(mixC >> 16 ^ chars[index]);
                     break;
                  case 7:
                     chars[index] = (char)(mixD ^ chars[index]);
                     break;
                  default:
                     break;
               }
            }

            // The decoded characters are laid out as a kind tag at index 0, a class-name length at
            // index 1, the class name from index 2, then a method-name length, the method name,
            // and a method descriptor filling the rest.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle resolved;
            // One tag character selects a static lookup; every other tag resolves a virtual method
            // on the owner class.
            switch (chars[0]) {
               case '¸':
                  // The descriptor is resolved with this class's loader, so its types must be
                  // visible from it.
                  resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), X.class.getClassLoader()));
                  break;
               default:
                  resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), X.class.getClassLoader()));
                  break;
            }

            // Adapts the handle to the call-site type; a type that cannot be adapted throws and
            // ends in the BootstrapMethodError.
            handle = resolved.asType(type);
         } catch (Exception caught) {
            failure = caught;
            continue;
         }
         // A constant call site keeps this target for good, so each site is resolved once.
         return new ConstantCallSite(handle);
      }

      Exception lastFailure = failure;
      throw new BootstrapMethodError();
   }

   /**
    * Links cache slot 0 on first use through the bootstrap handle from handle$0 with type
    * (Object)String; a LinkageError is stored too, so later calls rethrow it without trying to
    * link again.
    */
   private static String site$0(Object builder) {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the exact type type$1, which Linkage$.site has already checked
         // against the call-site target.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         // Rethrows anything the target throws unchanged, checked exceptions included, without
         // wrapping.
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Resolves Vm itself in slot 1 as the bootstrap for every site helper; a reflective failure is
    * turned into the matching LinkageError and cached like any other.
    */
   private static MethodHandle handle$0() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(X.class, "", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Matches Vm's signature: lookup, name, call-site type and encoded string, returning Object.
    */
   private static MethodType type$0() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Call-site type taking a builder and returning the finished String, used by site$0 and site$7.
    */
   private static MethodType type$1() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Appends an int via slot 2; site$3 does the same through its own slot 4.
    */
   private static StringBuilder site$1(Object builder, int value) {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Call-site type taking a builder and an int and returning the builder.
    */
   private static MethodType type$2() {
      Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Appends an object via slot 3; site$4 to site$6 and site$8 to site$10 repeat this shape in
    * slots 5 to 7 and 9 to 11.
    */
   private static StringBuilder site$2(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Call-site type taking a builder and an object and returning the builder.
    */
   private static MethodType type$3() {
      Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   private static StringBuilder site$3(Object builder, int value) {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$4(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$5(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$6(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Finishes the header annotation builder into a String via slot 8.
    */
   private static String site$7(Object builder) {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$8(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$9(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static StringBuilder site$10(Object builder, Object value) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   // Caches each linked call site or method handle, or the error from linking it, per slot
   private static final class Linkage$ {
      /**
       * Twelve slots, 0 to 11, one for each site helper and one for the bootstrap handle; a slot
       * holds null until its first link attempt.
       */
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet keeps the first entry stored in a slot, so racing threads all get back the
       * same stored entry, whichever thread linked it.
       */
      static Linkage$ keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage$(value, error));
         return cells.get(cell);
      }

      /**
       * Returns the cached value or rethrows the cached linkage error, so a failed link fails the
       * same way every time.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap with (lookup, name, type, extra), where args[2] is the expected
       * MethodType, and insists on a CallSite whose target has exactly that type; errors propagate
       * as they are and any other throwable is wrapped in a BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         Object value;
         try {
            value = bootstrap.invokeWithArguments(args);
            if (!(value instanceof CallSite)) {
               throw new ClassCastException();
            }

            if (!((CallSite)value).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }

         return value;
      }

      /**
       * Requires a bootstrap whose first of at least two parameters is a Lookup, then casts its
       * result to the class in args[2] through an identity handle, wrapping non-error failures
       * like site.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
         Object value;
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }

            MethodHandle cast = MethodHandles.identity((Class<?>)args[2]);
            value = bootstrap.invokeWithArguments(args);
            value = cast.invoke(value);
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }

         return value;
      }

      /**
       * Uses a LinkageError cause as it is; otherwise it maps access, missing-method and
       * missing-field failures to the matching error, falls back to IncompatibleClassChangeError,
       * and keeps the original cause.
       */
      static LinkageError failure(ReflectiveOperationException exception) {
         LinkageError error;
         if (exception.getCause() instanceof LinkageError) {
            error = (LinkageError)exception.getCause();
         } else {
            error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
               error = new IllegalAccessError(exception.getMessage());
            }

            if (exception instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(exception.getMessage());
            }

            if (exception instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(exception.getMessage());
            }

            error.initCause(exception.getCause() == null ? exception : exception.getCause());
         }

         return error;
      }

      /**
       * The cast to the erased type T is unchecked, so any throwable leaves without being
       * declared; the RuntimeException return type only lets callers write throw in front of the
       * call.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
