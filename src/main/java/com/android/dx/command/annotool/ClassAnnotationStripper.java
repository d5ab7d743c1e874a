/*
 * Scans the entries handed to an entry visitor, filters them by name, and routes each class to the
 * sink. visitEntry parses the entry bytes with a reader and takes the class name from it. It then
 * either reports the whole class or walks the items a listener produces, sending each item to the
 * sink through one of several dispatch helpers. Every helper calls through a call site that
 * bootstrap links on first use, resolving its target from a decoded string. Linked sites, and any
 * link failures, are cached per helper in a shared fifteen-cell array, so later calls skip
 * linking.
 */
package com.android.dx.command.annotool;

import com.android.dx.a.a.r;
import com.android.dx.a.e.a_2;
import com.android.dx.a.e.b;
import com.android.dx.concat.EntryVisitor;
import com.android.dx.a.d.p;
import com.android.dx.d.c.z;
import com.android.dx.util.ByteSlice;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no per-entry state; the only field is the sink, and each entry is processed entirely
 * within one visitEntry call.
 */
class ClassAnnotationStripper implements EntryVisitor {
    /**
     * Receives every result: it is the first argument of each visit, report and outer-name or
     * package check below.
     */
    final AnnotationUsageScanner sink;

    ClassAnnotationStripper(AnnotationUsageScanner sink) {
        this.sink = sink;
    }

    @Override
    public boolean visitEntry(String name, long timestamp, byte[] data) {
        // Entries that fail the matches check are skipped but still return true, and every other
        // path also returns true, so this visitor never returns false.
        if(!matches(name, StringDecoder.decode("")))
            return true;
        ByteSlice slice = new ByteSlice(data);
        // The reader is built over a ByteSlice view of the entry bytes together with the entry
        // name.
        com.android.dx.a.d.k reader = new com.android.dx.a.d.k(slice, name, true);
        configure(reader, p.f);
        b listener = createListener(reader);
        // The class name comes from a three-step chain: the reader's pool, that pool's type, then
        // its name string. A failure in any of these helpers propagates out of visitEntry
        // unchecked.
        String className = toName(getThisType(getClassPool(reader)));
        // There are three mutually exclusive cases. A name that passes matchesName gets per-item
        // visits through visitType and visitPackage. Otherwise a class the sink accepts through
        // matchesOuterName or isPackageListed is reported whole. Anything else gets per-item
        // visits through the unlisted variants.
        if(matchesName(className, StringDecoder.decode("")))
        {
            // listener.a called with a string starts the sequence, and listener.a called with the
            // previous item returns the next, ending at null. Each item is cast to r, so an item
            // of another type throws ClassCastException.
            for(a_2 item = listener.a(StringDecoder.decode("")); item != null; item = listener.a(item))
            {
                r record = (r)item;
                visitType(sink, reader, record);
            }

            // The sequence is started again for the second pass, so every visitType call for this
            // entry happens before any visitPackage call.
            for(a_2 item = listener.a(StringDecoder.decode("")); item != null; item = listener.a(item))
            {
                r record = (r)item;
                visitPackage(sink, reader, record);
            }
        } else
        if(matchesOuterName(sink, className) || isPackageListed(sink, className))
        {
            // Only the sink and the reader are passed here; no listener items are visited for a
            // reported class.
            reportClass(sink, reader);
        } else
        {
            // Same two-pass order as the matched branch: all visitUnlistedType calls finish before
            // the sequence restarts for visitUnlistedPackage.
            for(a_2 item = listener.a(StringDecoder.decode("")); item != null; item = listener.a(item))
            {
                r record = (r)item;
                visitUnlistedType(sink, reader, record);
            }

            for(a_2 item = listener.a(StringDecoder.decode("")); item != null; item = listener.a(item))
            {
                r record = (r)item;
                visitUnlistedPackage(sink, reader, record);
            }
        }
        return true;
    }

    @Override
    public void onError(Exception exception) {
        // Wraps the exception unchecked, with the original as its cause, so an error reported
        // during traversal surfaces to the caller instead of being dropped.
        throw new RuntimeException(exception);
    }

    @Override
    public void visitFile(File file) {
    }
    
    // Links an invokedynamic site: the data string is decoded with a key taken from the site name
    // and then holds the kind of call, the owner class, the method name and its descriptor.
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup, String name, MethodType type, String data) {
      boolean done = false;
      Exception failure = null;

      while(!done) {
         try {
            done = true;
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            int[] key = new int[4];
            char[] chars = name.toCharArray();
            // The key takes the first eight characters of the site name, two per int, with the
            // higher-indexed character in the upper 16 bits. For name characters 'a' (0x61) and
            // 'b' (0x62), key[0] is 0x00620061. A name shorter than eight characters throws inside
            // the try.
            key[0] = chars[1] << 16 | chars[0];
            key[1] = chars[3] << 16 | chars[2];
            key[2] = chars[5] << 16 | chars[4];
            key[3] = chars[7] << 16 | chars[6];
            chars = data.toCharArray();
            int length = chars.length;

            MethodHandle handle;
            for(int index = 0; index < length; ++index) {
               // At the start of each block of eight characters, the four state words are stirred
               // for 48 rounds using key[round % 4] plus the round number. The states carry over
               // between blocks instead of being reset, so each block's mask depends on all
               // earlier blocks.
               if(index % 8 == 0) {
                  for(int round = 0; round <= 47; ++round) {
                     state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                     state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                     state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                     state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                  }
               }

               // Positions 0 and 4 use the high 16 bits of state0, and positions 2 and 6 those of
               // state2. Odd positions use the low 16 bits of state1 or state3, which the char
               // cast keeps. The XOR with that mask is applied in place.
               switch(index % 8) {
               case 0:
                  chars[index] = (char)(state0 >> 16 ^ chars[index]);
                  break;
               case 1:
                  chars[index] = (char)(state1 ^ chars[index]);
                  break;
               case 2:
                  chars[index] = (char)(state2 >> 16 ^ chars[index]);
                  break;
               case 3:
                  chars[index] = (char)(state3 ^ chars[index]);
                  break;
               case 4:
                  chars[index] = (char)(state0 >> 16 ^ chars[index]);
                  break;
               case 5:
                  chars[index] = (char)(state1 ^ chars[index]);
                  break;
               case 6:
                  chars[index] = (char)(state2 >> 16 ^ chars[index]);
                  break;
               case 7:
                  chars[index] = (char)(state3 ^ chars[index]);
               }
            }

            // Decoded layout: chars[0] is the call kind, and chars[1] is the owner class name
            // length, with the name starting at index 2. Then comes one length char and the method
            // name, and the rest is the method descriptor. For chars[1] = 5, the owner is
            // chars[2..6], chars[7] holds the method name length n, the name spans chars[8..7+n],
            // and the descriptor starts at 8+n.
            Class owner = Class.forName(new String(chars, 2, chars[1]));
            // Kind 184 resolves a static method; any other kind resolves a virtual method, whose
            // handle takes the receiver as an extra leading parameter.
            switch(chars[0]) {
            case 184:
               // The descriptor is resolved against this class's loader, so every type it names
               // must be visible to that loader.
               handle = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ClassAnnotationStripper.class.getClassLoader()));
               break;
            default:
               handle = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ClassAnnotationStripper.class.getClassLoader()));
            }

            // asType adapts the found handle to the site's type so that callers' invokeExact with
            // that type succeeds. An inconvertible type throws WrongMethodTypeException, which
            // leads to the BootstrapMethodError thrown after the loop.
            handle = handle.asType(type);
            return new ConstantCallSite(handle);
         } catch (Exception exception) {
            failure = exception;
         }
      }

      throw new BootstrapMethodError();
   }

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on each use.
    private static final class CallSiteCache {

        /**
         * One cell per dispatch helper: 0 matches, 1 the bootstrap handle, 2 configure, 3
         * createListener, 4 toName, 5 getThisType, 6 getClassPool, 7 matchesName, 8 visitType, 9
         * visitPackage, 10 matchesOuterName, 11 isPackageListed, 12 visitUnlistedType, 13
         * visitUnlistedPackage, 14 reportClass. Adding a helper needs a new index and a larger
         * length.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(15);
        /**
         * Every keep call in this class stores either a linked value with a null error, or a null
         * value with the error, so get can decide by the error alone.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null means the first thread to finish linking wins. A thread that
            // loses the race drops its own result and returns the stored one, so all callers share
            // one entry per index.
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return (CallSiteCache)cells.get(cell);
        }

        Object get() {
            if(this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are the lookup, the site name, the expected MethodType and the
                // data string, matching bootstrap's parameters in that order.
                Object made = bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }

                // The target type must equal the requested MethodType exactly, because the helpers
                // call it with invokeExact; a mismatch throws WrongMethodTypeException, which is
                // then wrapped.
                if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
                if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching linkage error. A LinkageError cause is
         * returned as is; otherwise the default IncompatibleClassChangeError is replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError according to the exception
         * type. For example, a NoSuchMethodException without a cause becomes a NoSuchMethodError
         * with the same message, whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if(thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            } else {
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if(thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if(thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if(thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
                return error;
            }
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The declared RuntimeException return lets callers write throw pass(...), so the
            // compiler sees the catch block end. T is inferred as an unchecked type at those
            // calls, so checked throwables escape without a throws clause.
            throw (T) thrown;
        }
    }
    
    
    /**
     * Cell 0, type (Object, Object) boolean. The first call links and caches the site, or caches
     * the LinkageError. Every call then invokes the target with invokeExact, whose argument and
     * result types must match the linked type exactly, and rethrows anything the target throws
     * unchanged.
     */
    private static boolean matches(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(0);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToBoolean(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(0, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 1 holds a handle to bootstrap itself, found by findStatic on this class with
     * bootstrapType. A reflective failure is stored as the linkage error built by failure, so
     * every helper's first link fails the same way afterwards.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(1);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(ClassAnnotationStripper.class, "", bootstrapType()), (LinkageError)null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(1, (Object)null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, (Object)null, error);
            }
        }

        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        // Must match bootstrap's declared parameters and its Object result; otherwise findStatic
        // in bootstrapHandle fails with NoSuchMethodException.
        Class[] parameters = new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * Shared by matches, matchesName, matchesOuterName and isPackageListed; the primitive boolean
     * result is what lets them cast the invokeExact result to boolean.
     */
    private static MethodType objectsToBoolean() {
      Class result = Boolean.TYPE;
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 2, type (Object, Object) void. It uses the same link-once-then-invoke pattern as
     * matches but returns no result.
     */
    private static void configure(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(2);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Used by configure and reportClass.
     */
    private static MethodType objectsToVoid() {
      Class result = Void.TYPE;
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 3. The declared result type b lets the invokeExact result be cast to b without any
     * adaptation.
     */
    private static b createListener(Object value) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(3);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToListener(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, (Object)null, error);
            }
        }

        try {
            return (b)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    private static MethodType objectToListener() {
      Class result = b.class;
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 4. Returns the String produced by the linked target for its single argument.
     */
    private static String toName(Object value) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(4);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToString(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, (Object)null, error);
            }
        }

        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    private static MethodType objectToString() {
      Class result = String.class;
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 5. The result type is com.android.dx.d.d.c, which visitEntry passes straight to toName.
     */
    private static com.android.dx.d.d.c getThisType(Object value) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(5);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToType(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, (Object)null, error);
            }
        }

        try {
            return (com.android.dx.d.d.c)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    private static MethodType objectToType() {
      Class result = com.android.dx.d.d.c.class;
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 6. visitEntry calls this first in the name chain, on the reader.
     */
    private static z getClassPool(Object value) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(6);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectToPool(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, (Object)null, error);
            }
        }

        try {
            return (z)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    private static MethodType objectToPool() {
      Class result = z.class;
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 7. Links its own site, separate from cell 0 used by matches, even though both have the
     * same type.
     */
    private static boolean matchesName(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(7);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToBoolean(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 8, type (Object, Object, Object) void. Called with the sink, the reader and one record.
     */
    private static void visitType(Object first, Object second, Object third) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(8);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", threeObjectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Shared by visitType, visitPackage, visitUnlistedType and visitUnlistedPackage.
     */
    private static MethodType threeObjectsToVoid() {
      Class result = Void.TYPE;
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(result, parameters);
   }
    
    /**
     * Cell 9. Called in visitEntry's second pass over the listener's items.
     */
    private static void visitPackage(Object first, Object second, Object third) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(9);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", threeObjectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 10. Together with isPackageListed, its result decides whether visitEntry reports the
     * whole class.
     */
    private static boolean matchesOuterName(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(10);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToBoolean(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 11. Reached only when matchesOuterName has returned false.
     */
    private static boolean isPackageListed(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(11);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToBoolean(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, (Object)null, error);
            }
        }

        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 12. The first pass for classes that neither match matchesName nor are accepted by the
     * sink.
     */
    private static void visitUnlistedType(Object first, Object second, Object third) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(12);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", threeObjectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 13. The second pass for those same classes, run after all cell 12 calls.
     */
    private static void visitUnlistedPackage(Object first, Object second, Object third) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(13);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", threeObjectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
    
    /**
     * Cell 14, type (Object, Object) void. Called with the sink and the reader, once per reported
     * class.
     */
    private static void reportClass(Object first, Object second) {
        CallSiteCache linked = (CallSiteCache)CallSiteCache.cells.get(14);
        if(linked == null) {
            try {
                linked = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", objectsToVoid(), ""), (LinkageError)null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, (Object)null, error);
            }
        }

        try {
            ((CallSite)linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }
}
