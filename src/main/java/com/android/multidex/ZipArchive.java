/*
 * Reads entries from a ZipFile through interface e: a(String) opens one named entry as a stream,
 * a() closes the archive, and b() hands out entry names through EntryNameIterable. Each operation
 * on the ZipFile goes through a private static helper that links a CallSite on first use by
 * calling the bootstrap method. The helper caches the outcome, a call site or its LinkageError, in
 * a shared nine-slot CallSiteLinkage array, then invokes the site's target with invokeExact. The
 * bootstrap turns its last argument into a class name, method name and descriptor and returns a
 * ConstantCallSite over the method handle it finds. A slot is written only once, so later calls
 * reuse the same handle or rethrow the same error.
 */
package com.android.multidex;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An {@link e} based on a ZIP archive.
 */
class ZipArchive implements e {

  /**
   * The archive every operation works on; access$000 gives package code access to it without
   * widening the field.
   */
  private final ZipFile zipFile;

  public ZipArchive(ZipFile zipFile) {
    this.zipFile = zipFile;
  }

  @Override
  public InputStream a(String name) throws d, FileNotFoundException {
    // A null entry counts as missing and is reported as FileNotFoundException, with a message
    // built from two decoded fragments around the requested name.
    ZipEntry entry = findEntry(zipFile, name);
    if (entry == null) {
      throw new FileNotFoundException(
          buildMessage(appendSuffix(appendName(appendPrefix(new StringBuilder(),
              MainDexListBuilder$StringDecoder.decode("")), name),
              MainDexListBuilder$StringDecoder.decode(""))));
    }
    // A directory entry is rejected with d before any stream is opened.
    if (isDirectory(entry)) {
      throw new d();
    }

    return openStream(zipFile, entry);
  }

  @Override
  public void a() {
    // Goes through slot 8; a failure there, including a LinkageError stored at link time,
    // propagates unchecked through pass.
    close(zipFile);
  }

  @Override
  public Iterable<String> b() {
    // Each call returns a new iterable holding this archive.
    return new EntryNameIterable(this);
  }

  static ZipFile access$000(ZipArchive archive) {
    return archive.zipFile;
  }

  /**
   * Precondition: k has at least eight chars, or reading them throws. The returned
   * ConstantCallSite has the found handle adapted to t, so the helpers' invokeExact calls match
   * its type exactly.
   */
  private static Object bootstrap(MethodHandles.Lookup l, String k, java.lang.invoke.MethodType t, String e) {
    boolean decoded = false;
    int i = 0;
    int p = 0;
    int q = 0;
    int v = 0;
    int n = 0;
    Exception err = null;
    // Any exception in decoding or lookup leaves the try block, and the method ends in
    // BootstrapMethodError below.
    while (!decoded) {
      try {
        decoded = true;
        // Packs the first eight chars of k, two per int, into four 32-bit key words: char 1 in the
        // high half and char 0 in the low half of k6[0], and so on up to chars 7 and 6 in k6[3].
        int[] k6 = new int[4];
        char[] qId = k.toCharArray();
        k6[0] = (qId[1]<<16) | qId[0];
        k6[1] = (qId[3]<<16) | qId[2];
        k6[2] = (qId[5]<<16) | qId[4];
        k6[3] = (qId[7]<<16) | qId[6];
        char[] eId = e.toCharArray();
        i = 0;
        // Each char of e is XORed in place with part of a running state. The state p, q, n, v is
        // stirred for 48 rounds with the key words at every eighth char, so each group of eight
        // chars gets fresh masks and the state carries over from group to group.
        for (int eIdLen = eId.length; i < eIdLen; i++) {
          if ((i % 8) == 0) {
            int a;
            for (a = 0; a <= 47; a++) {
              p += q + ((q<<6) ^ (q>>8)) + (k6[a % 4] + a);
              q += p + ((p<<6) ^ (p>>8)) + (k6[a % 4] + a);
              n += v + ((v<<6) ^ (v>>8)) + (k6[a % 4] + a);
              v += n + ((n<<6) ^ (n>>8)) + (k6[a % 4] + a);
            }
          }
          // The position within the group picks the mask: 0 and 4 use the high half of q, 1 and 5
          // the low bits of p, 2 and 6 the high half of v, 3 and 7 the low bits of n. For example,
          // i = 13 gives 13 % 8 = 5, so p is used; the char cast keeps only 16 bits.
          switch (i % 8) {
            case 0:
            case 4:
              eId[i] = (char)(eId[i] ^ (q>>16)); break;
            case 1:
            case 5:
              eId[i] = (char)(eId[i] ^ p); break;
            case 2:
            case 6:
              eId[i] = (char)(eId[i] ^ (v>>16)); break;
            case 3:
            case 7:
              eId[i] = (char)(eId[i] ^ n); break;
          }
        }
        // Decoded layout: char 0 picks the lookup kind, char 1 is the class-name length L, and
        // chars 2 to L+1 are the class name. Char L+2 is the method-name length M, the next M
        // chars are the method name, and the rest is the descriptor. With L = 5 and M = 3, the
        // name starts at index 8 and the descriptor at 11.
        Class cl = Class.forName(new String(eId, 2, eId[1]));
        java.lang.invoke.MethodHandle mh;
        // A first char of 184 resolves a static method; any other value resolves an instance
        // method, whose handle takes the receiver as its first argument.
        switch (eId[0]) {
          case 184:
            MethodHandles.Lookup la = l;
            int qFirst = eId[1] + 3;
            Class qLookupClass = cl;
            int qMethodDescStart = eId[1] + 3 + eId[eId[1] + 2];
            String qMethodName = new String(eId, qFirst, eId[eId[1] + 2]);
            String qMethodDesc = new String(eId, qMethodDescStart, eId.length - qMethodDescStart);
            MethodHandles.Lookup qLookup = la;
            // Types named in the descriptor are resolved with this class's loader.
            MethodType qMethodType = MethodType.fromMethodDescriptorString(qMethodDesc, ZipArchive.class.getClassLoader());
            mh = qLookup.findStatic(qLookupClass, qMethodName, qMethodType);
            break;
          default:
            mh = l.findVirtual(cl, new String(eId, eId[1] + 3, eId[eId[1] + 2]), MethodType.fromMethodDescriptorString(new String(eId, eId[1] + 3 + eId[eId[1] + 2], eId.length - (eId[1] + 3 + eId[eId[1] + 2])), ZipArchive.class.getClassLoader()));
            break;
        }
        // asType adapts the handle to the Object-typed parameters of the helper's MethodType; if
        // they cannot be converted it throws, and the catch below turns that into
        // BootstrapMethodError.
        return new ConstantCallSite(mh.asType(t));
      }
      catch (Exception qErr) {
        err = qErr;
      }
    }
    throw new BootstrapMethodError();
  }

  /**
   * Links slot 0 on first use. If two threads race, both may link, but keep lets only the first
   * result into the slot, so every caller ends up with the same call site.
   */
  private static ZipEntry findEntry(Object zipFile, Object name) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(0,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", findEntryType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(0, null, ueError);
      }
    }
    try {
      // invokeExact needs the static type (Object, Object)ZipEntry to match exactly, which is why
      // the parameters are declared Object and the result is cast.
      return (ZipEntry) ((CallSite) linked.get()).getTarget().invokeExact(zipFile, name);
    } catch (Throwable ueError) {
      // pass rethrows any Throwable, checked ones included, without wrapping; the throw statement
      // only satisfies the compiler, since pass never returns.
      throw CallSiteLinkage.pass(ueError);
    }
  }

  /**
   * The bootstrap handle is cached in slot 1 in the same way as the call sites; a lookup failure
   * is stored as a LinkageError and rethrown on every later call.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage holder = CallSiteLinkage.cells.get(1);
    if (holder == null) {
      try {
        holder = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ZipArchive.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException roe) {
        // failure turns a reflective exception into the matching LinkageError so it can be stored
        // and rethrown unchecked.
        holder = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(roe));
      } catch (LinkageError le) {
        holder = CallSiteLinkage.keep(1, null, le);
      }
    }
    return (MethodHandle) holder.get();
  }

  private static MethodType bootstrapType() {
    // Mirrors bootstrap's signature: (Lookup, String, MethodType, String) returning Object.
    return MethodType.methodType(Object.class, new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
  }

  private static MethodType findEntryType() {
    return MethodType.methodType(ZipEntry.class, new Class[] {Object.class, Object.class});
  }

  /**
   * Turns the built StringBuilder into the exception message through slot 2.
   */
  private static String buildMessage(Object stringBuilder) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", buildMessageType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(2, null, ueError);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(stringBuilder);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static MethodType buildMessageType() {
    return MethodType.methodType(String.class, new Class[] {Object.class});
  }

  /**
   * appendPrefix, appendName and appendSuffix share appendType, but each uses its own slot (5, 4
   * and 3) and so links its own call site.
   */
  private static StringBuilder appendPrefix(Object stringBuilder, Object str) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(5, null, ueError);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(stringBuilder, str);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static MethodType appendType() {
    return MethodType.methodType(StringBuilder.class, new Class[] {Object.class, Object.class});
  }

  private static StringBuilder appendName(Object stringBuilder, Object str) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(4, null, ueError);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(stringBuilder, str);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static StringBuilder appendSuffix(Object stringBuilder, Object str) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(3, null, ueError);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(stringBuilder, str);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  /**
   * Goes through slot 6; invokeExact requires the target to return a primitive boolean, which
   * asType arranges at link time.
   */
  private static boolean isDirectory(Object zipEntry) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isDirectoryType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(6, null, ueError);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(zipEntry);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static MethodType isDirectoryType() {
    return MethodType.methodType(boolean.class, new Class[] {Object.class});
  }

  /**
   * Goes through slot 7 with the archive and the entry found earlier by a(String).
   */
  private static InputStream openStream(Object zipFile, Object zipEntry) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", openStreamType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(7, null, ueError);
      }
    }
    try {
      return (InputStream) ((CallSite) linked.get()).getTarget().invokeExact(zipFile, zipEntry);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static MethodType openStreamType() {
    return MethodType.methodType(InputStream.class, new Class[] {Object.class, Object.class});
  }

  private static void close(Object zipFile) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8,
            CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeType(), ""),
            null);
      } catch (LinkageError ueError) {
        linked = CallSiteLinkage.keep(8, null, ueError);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(zipFile);
    } catch (Throwable ueError) {
      throw CallSiteLinkage.pass(ueError);
    }
  }

  private static MethodType closeType() {
    return MethodType.methodType(void.class, new Class[] {Object.class});
  }
  
  /**
   * Records what linking one slot produced: either a value (a CallSite or the bootstrap handle) or
   * the LinkageError that linking raised.
   */
  private static final class CallSiteLinkage {
    
    /**
     * Nine slots, indices 0 to 8, one per linked use; each stays null until its first use.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(9);
    
    final Object value;
    final LinkageError error;

    CallSiteLinkage(Object v, LinkageError e) {
      value = v;
      error = e;
    }
    
    /**
     * compareAndSet fills only an empty slot, so later results are dropped; reading the slot again
     * returns whichever result got in first.
     */
    static CallSiteLinkage keep(int n, Object v, LinkageError e) {
      cells.compareAndSet(n, null, new CallSiteLinkage(v, e));
      return cells.get(n);
    }
    
    /**
     * A stored error is rethrown on every call, so a failed link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }
    
    /**
     * Calls the bootstrap with a as its arguments and checks that the result is a CallSite whose
     * target type equals a[2], the requested type. Errors pass through unchanged, and any other
     * throwable becomes BootstrapMethodError.
     */
    static Object site(MethodHandle b, Object... a) {
      try {
        Object o = b.invokeWithArguments(a);
        if (!(o instanceof CallSite)) throw new ClassCastException();
        CallSite cs = (CallSite) o;
        if (!cs.getTarget().type().equals(a[2])) throw new WrongMethodTypeException();
        return cs;
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }
    
    static Object constant(MethodHandle b, Object... a) {
      try {
        if (b.type().parameterCount() < 2 || b.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) a[2]).invoke(b.invokeWithArguments(a));
      }
      catch (Error e) {
        throw e;
      }
      catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }
    
    /**
     * Prefers a LinkageError already present as the cause. Otherwise it maps
     * IllegalAccessException, NoSuchMethodException and NoSuchFieldException to their Error
     * counterparts and anything else to IncompatibleClassChangeError, keeping the original cause.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError result = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        result = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(e.getMessage());
      }
      result.initCause(e.getCause() != null ? e.getCause() : e);
      return result;
    }
    
    /**
     * The generic throws clause lets checked exceptions escape undeclared, because T is inferred
     * as RuntimeException at each call.
     */
    @SuppressWarnings({"unchecked", "unused"})
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
      throw (T) e;
    }
  }
}
