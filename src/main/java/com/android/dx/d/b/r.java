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

public final class r extends g {
   public r(MethodHandleRef callArg, SourcePosition position, u field, x annotation, com.android.dx.d.c.a_2 sigData) {
      super(callArg, position, field, annotation, sigData);
      if (verifyHandle((Object)callArg) != 1) {
         throw new IllegalArgumentException(s$d.p(""));
      }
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
   public k a(com.android.dx.d.d.c source) {
      throw new UnsupportedOperationException(s$d.p(""));
   }

   @Override
   public k a(int index) {
      return new r(
         this.f(), this.g(), reindexMember(this.h(), index), reindexConstant(this.j(), index), this.f_()
      );
   }

   @Override
   public k a(u member, x condition) {
      return new r(this.f(), this.g(), member, condition, this.f_());
   }

   // Decodes the target method description and binds it to the call site type.
   private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
      MethodHandle handle;
      try {
         int[] keyWords = new int[4];
         char[] keyChars = key.toCharArray();
         keyWords[0] = keyChars[1] << 16 | keyChars[0];
         keyWords[1] = keyChars[3] << 16 | keyChars[2];
         keyWords[2] = keyChars[5] << 16 | keyChars[4];
         keyWords[3] = keyChars[7] << 16 | keyChars[6];
         char[] data = encoded.toCharArray();
         int length = data.length;
         int state0 = 0;
         int state1 = 0;
         int state2 = 0;
         int state3 = 0;

         for (int i = 0; i < length; i++) {
            // the key stream is mixed again every eight characters
            if (i % 8 == 0) {
               for (int round = 0; round <= 47; round++) {
                  state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keyWords[round % 4] + round);
                  state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keyWords[round % 4] + round);
                  state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keyWords[round % 4] + round);
                  state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keyWords[round % 4] + round);
               }
            }

            switch(i % 8) {
            case 0:
               data[i] = (char)(state0 >> 16 ^ (int)data[i]);
               break;
            case 1:
               data[i] = (char)(state1 ^ (int)data[i]);
               break;
            case 2:
               data[i] = (char)(state2 >> 16 ^ (int)data[i]);
               break;
            case 3:
               data[i] = (char)(state3 ^ (int)data[i]);
               break;
            case 4:
               data[i] = (char)(state0 >> 16 ^ (int)data[i]);
               break;
            case 5:
               data[i] = (char)(state1 ^ (int)data[i]);
               break;
            case 6:
               data[i] = (char)(state2 >> 16 ^ (int)data[i]);
               break;
            case 7:
               data[i] = (char)(state3 ^ (int)data[i]);
            }
         }

         // decoded layout: kind, owner length, owner, name length, name, descriptor
         Class<?> owner = Class.forName(new String(data, 2, data[1]));
         MethodHandle target;
         switch(data[0]) {
         // 184 selects a static method, anything else a virtual one
         case 184:
            target = lookup.findStatic(
               owner,
               new String(data, data[1] + 3, data[data[1] + 2]),
               MethodType.fromMethodDescriptorString(
                  new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                  r.class.getClassLoader()
               )
            );
            break;
         default:
            target = lookup.findVirtual(
               owner,
               new String(data, data[1] + 3, data[data[1] + 2]),
               MethodType.fromMethodDescriptorString(
                  new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                  r.class.getClassLoader()
               )
            );
         }

         handle = target.asType(type);
      } catch (Exception e) {
         throw new BootstrapMethodError();
      }

      return new ConstantCallSite(handle);
   }

   private static int verifyHandle(Object object) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", verifyType(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(object);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked != null) {
         return (MethodHandle)linked.get();
      } else {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(r.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }

         return (MethodHandle)linked.get();
      }
   }

   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
   }

   private static MethodType verifyType() {
      return MethodType.methodType(int.class, Object.class);
   }

   private static u reindexMember(Object sourcePosition, int constant) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reindexMemberType(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (u)((CallSite)linked.get()).getTarget().invokeExact(sourcePosition, constant);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType reindexMemberType() {
      return MethodType.methodType(u.class, Object.class, int.class);
   }

   private static x reindexConstant(Object annotationsPosition, int sourcePosition) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reindexConstantType(), ""), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (x)((CallSite)linked.get()).getTarget().invokeExact(annotationsPosition, sourcePosition);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType reindexConstantType() {
      return MethodType.methodType(x.class, Object.class, int.class);
   }

   // Lazily links and caches the call sites used by this class.
   private static final class Linkage {
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(4);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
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
            if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
            if (bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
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

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
