package com.android.dx.d.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class s extends k {
   public s(MethodHandleRef opcode, SourcePosition position, u local, x sources) {
      super(opcode, position, local, sources);
      switch (site$0(opcode)) {
      case 5:
      case 6:
         throw new IllegalArgumentException(d$y.E(""));
      default:
         if (local != null && site$1(opcode) != 1) {
            throw new IllegalArgumentException(d$y.E(""));
         }
         return;
      }
   }

   public s(MethodHandleRef opcode, SourcePosition position, u local, u sources) {
      this(opcode, position, local, site$2(sources));
   }

   @Override
   public com.android.dx.d.d.e b() {
      return com.android.dx.d.d.b.a;
   }

   @Override
   public void a(m visitor) {
      visitor.a(this);
   }

   @Override
   public k a(com.android.dx.d.d.c type) {
      throw new UnsupportedOperationException(s$d.p(""));
   }

   @Override
   public k a(int index) {
      return new s(f(), g(), site$3(h(), index), site$4(j(), index));
   }

   @Override
   public k l() {
      x sources = j();
      int count = site$5(sources);
      if (count == 0) {
         return this;
      }
      com.android.dx.d.d.d lastType = site$6(site$7(sources, count - 1));
      if (!lastType.f()) {
         com.android.dx.d.d.d firstType = site$8(site$9(sources, 0));
         if (count == 2 && firstType.f()) {
            com.android.dx.d.c.a_2 constant = (com.android.dx.d.c.a_2) firstType;
            x remaining = site$10(sources);
            MethodHandleRef opcode = site$11(site$12(f()), h(), remaining, constant);
            return new r(opcode, g(), h(), remaining, constant);
         }
         return this;
      }
      com.android.dx.d.c.a_2 constant = (com.android.dx.d.c.a_2) lastType;
      x remaining = site$13(sources);
      MethodHandleRef opcode;
      try {
         int code = site$14(f());
         if (code == 15 && constant instanceof com.android.dx.d.c.n) {
            code = 14;
            constant = site$15(-site$16((com.android.dx.d.c.n) constant));
         }
         opcode = site$17(code, h(), remaining, constant);
      } catch (IllegalArgumentException e) {
         return this;
      }
      return new r(opcode, g(), h(), remaining, constant);
   }

   @Override
   public k a(u local, x sources) {
      return new s(f(), g(), local, sources);
   }

   // Bootstrap for the dynamic call sites: decodes owner, member name and descriptor from the encoded argument.
   private static Object Sw(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
      int ignored = 0;
      Object ignoredObject = null;
      int attempt = 0;
      Exception failure = null;
      while (attempt == 0) {
         MethodHandle handle;
         try {
            attempt = 2;
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            int[] seed = new int[4];
            char[] nameChars = name.toCharArray();
            seed[0] = nameChars[1] << 16 | nameChars[0];
            seed[1] = nameChars[3] << 16 | nameChars[2];
            seed[2] = nameChars[5] << 16 | nameChars[4];
            seed[3] = nameChars[7] << 16 | nameChars[6];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int index = 0; index < length; index++) {
               if (index % 8 == 0) {
                  for (int round = 0; round <= 47; round++) {
                     mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seed[round % 4] + round);
                     mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seed[round % 4] + round);
                     mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seed[round % 4] + round);
                     mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seed[round % 4] + round);
                  }
               }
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
               default:
                  break;
               }
            }
            Class owner = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle target;
            switch (chars[0]) {
            case 184:
               target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), s.class.getClassLoader()));
               break;
            default:
               target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), s.class.getClassLoader()));
               break;
            }
            handle = target.asType(type);
         } catch (Exception caught) {
            failure = caught;
            continue;
         }
         return new ConstantCallSite(handle);
      }
      Exception lastFailure = failure;
      throw new BootstrapMethodError();
   }

   private static int site$0(Object operand) {
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(0, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandle handle$0() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(s.class, "", type$0()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }

      return (MethodHandle) linked.get();
   }

   private static MethodType type$0() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType type$1() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static int site$1(Object operand) {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static x site$2(Object operand) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }

      try {
         return (x) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$2() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(x.class, parameters);
   }

   private static u site$3(Object operand, int index) {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }

      try {
         return (u) ((CallSite) linked.get()).getTarget().invokeExact(operand, index);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$3() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(u.class, parameters);
   }

   private static x site$4(Object operand, int index) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }

      try {
         return (x) ((CallSite) linked.get()).getTarget().invokeExact(operand, index);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$4() {
      Class<?>[] parameters = {Object.class, int.class};
      return MethodType.methodType(x.class, parameters);
   }

   private static int site$5(Object operand) {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static com.android.dx.d.d.d site$6(Object operand) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }

      try {
         return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$5() {
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(com.android.dx.d.d.d.class, parameters);
   }

   private static u site$7(Object operand, int index) {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }

      try {
         return (u) ((CallSite) linked.get()).getTarget().invokeExact(operand, index);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static com.android.dx.d.d.d site$8(Object operand) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }

      try {
         return (com.android.dx.d.d.d) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static u site$9(Object operand, int index) {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }

      try {
         return (u) ((CallSite) linked.get()).getTarget().invokeExact(operand, index);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static x site$10(Object operand) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }

      try {
         return (x) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandleRef site$11(int code, Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(12, null, error);
         }
      }

      try {
         return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(code, first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$6() {
      Class<?>[] parameters = {int.class, Object.class, Object.class, Object.class};
      return MethodType.methodType(MethodHandleRef.class, parameters);
   }

   private static int site$12(Object operand) {
      Linkage$ linked = Linkage$.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(13, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static x site$13(Object operand) {
      Linkage$ linked = Linkage$.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(14, null, error);
         }
      }

      try {
         return (x) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static int site$14(Object operand) {
      Linkage$ linked = Linkage$.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(15, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static com.android.dx.d.c.n site$15(int value) {
      Linkage$ linked = Linkage$.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(16, null, error);
         }
      }

      try {
         return (com.android.dx.d.c.n) ((CallSite) linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType type$7() {
      Class<?>[] parameters = {int.class};
      return MethodType.methodType(com.android.dx.d.c.n.class, parameters);
   }

   private static int site$16(Object operand) {
      Linkage$ linked = Linkage$.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(17, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(operand);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodHandleRef site$17(int code, Object first, Object second, Object third) {
      Linkage$ linked = Linkage$.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(18, null, error);
         }
      }

      try {
         return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(code, first, second, third);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   // Caches the linked call sites (or the linkage error) per slot.
   private static final class Linkage$ {
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(19);
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage$ keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage$(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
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

         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
