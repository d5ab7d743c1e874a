/*
 * Wraps values of com.android.dx.d.d.c as constants and interns them, so `b` returns one shared
 * instance per wrapped value from a map guarded by its own lock, while `a` maps a value onto one
 * of nine of the predefined instances. Map access, hashing, comparison, string building and text
 * searches run through private static helpers. Each helper links a call site through the private
 * `bootstrap` method on first use, stores the result in its own slot of `Linkage.cells`, and then
 * invokes that call site's target. `Linkage` keeps either the linked value or the `LinkageError`
 * for each slot. Later calls on a slot therefore reuse the first stored outcome.
 */
package com.android.dx.d.c;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant wrapping a {@link com.android.dx.d.d.c}; instances are interned per wrapped value.
 */
public final class z extends B {
  /** intern cache */
  private static final HashMap<com.android.dx.d.d.c, z> CACHE = new HashMap<>(100);

  /**
   * The predefined instances are built at class initialisation through `b`, which uses `CACHE`.
   * `CACHE` is declared above them, so it is already set when they run; moving it below these
   * fields would leave `b` with a null map.
   */
  public static final z a = b(com.android.dx.d.d.c.A);
  public static final z b = b(com.android.dx.d.d.c.E);
  public static final z c_3 = b(com.android.dx.d.d.c.F);
  public static final z d_2 = b(com.android.dx.d.d.c.G);
  public static final z e = b(com.android.dx.d.d.c.H);
  public static final z f = b(com.android.dx.d.d.c.I);
  public static final z g = b(com.android.dx.d.d.c.K);
  public static final z h = b(com.android.dx.d.d.c.J);
  public static final z i = b(com.android.dx.d.d.c.L);
  public static final z j = b(com.android.dx.d.d.c.M);
  public static final z k = b(com.android.dx.d.d.c.N);
  public static final z l_2 = b(com.android.dx.d.d.c.O);
  public static final z m_2 = b(com.android.dx.d.d.c.P);
  public static final z n = b(com.android.dx.d.d.c.Q);
  public static final z o = b(com.android.dx.d.d.c.R);
  public static final z p = b(com.android.dx.d.d.c.T);
  public static final z q = b(com.android.dx.d.d.c.S);
  public static final z r = b(com.android.dx.d.d.c.V);

  /** wrapped value */
  private final com.android.dx.d.d.c descriptor;
  /** descriptor text, built on first use */
  private Utf8Constant descriptorText;

  /**
   * Maps a value to one of the predefined constants.
   *
   * @param in the value to map
   * @return the matching predefined constant
   * @throws IllegalArgumentException if no predefined constant matches
   */
  public static z a(final com.android.dx.d.d.c in) {
    // `kindIndex` turns the value into an int through call-site slot 0. Only results 0 to 8 are
    // accepted. Results 6 and 7 return `h` and `g`, matching how those fields wrap `J` and `K`.
    // This method never returns `a`, `k`, `l_2`, `m_2` or `n` to `r`.
    int kindIndex = kindIndex(in);
    switch (kindIndex) {
      case 0:
        return j;

      case 1:
        return b;

      case 2:
        return c_3;

      case 3:
        return d_2;

      case 4:
        return e;

      case 5:
        return f;

      case 6:
        return h;

      case 7:
        return g;

      case 8:
        return i;

      default:
        // Any other index throws an exception. Its message is a head text with the rejected value
        // appended, and it is built through slots 4, 3 and 2 in that order.
        throw new IllegalArgumentException(builderToString(appendValue(appendHead(new StringBuilder(), u$l.m("")), in)));
    }
  }

  /**
   * Obtains the canonical instance for the specified value, creating it on first request.
   *
   * @param value the wrapped value
   */
  public static z b(final com.android.dx.d.d.c value) {
    // Holding the `CACHE` lock across both the lookup and the insert makes the check-then-create
    // step atomic. Two threads asking for the same value therefore receive the same instance.
    synchronized (CACHE) {
      z intern = (z) mapGet(CACHE, value);
      if (intern == null) {
        intern = (new z(value));
        mapPut(CACHE, value, intern);
      }
      return intern;
    }
  }

  /**
   * Constructs an instance.
   *
   * @param descriptor the wrapped value, not null
   */
  public z(final com.android.dx.d.d.c descriptor) {
    // The constructor is public, so instances can also exist outside the cache. `equals` still
    // treats them as equal to the interned one when they wrap the same value.
    if (descriptor == null) {
      throw new NullPointerException(d$m.Y(""));
    }

    // Wrapping the value `v` is refused outright, so neither `b` nor direct construction can
    // produce such an instance.
    if (descriptor == com.android.dx.d.d.c.v) {
      throw new UnsupportedOperationException(d$m.Y(""));
    }

    this.descriptor = descriptor;
    // The descriptor text starts unset and is filled in by `j` on first demand.
    this.descriptorText = null;
  }

  /**
   * Two instances are equal when they wrap the same value.
   */
  @Override
  public boolean equals(final Object obj) {
    // The wrapped values are compared by reference (`==`), not by `equals`, so two distinct but
    // equal-looking values make unequal instances.
    if (!(obj instanceof z)) {
      return false;
    } else return descriptor == ((z) obj).descriptor;
  }

  @Override
  public int hashCode() {
    // The hash is taken from the wrapped value through slot 7, which keeps it in step with
    // `equals` as long as equal wrapped values hash alike.
    return hashOf(descriptor);
  }

  /**
   * Compares the string forms of the wrapped values.
   */
  @Override
  protected int b(final a_2 other) {
    // The cast assumes `other` is also a `z`; any other subtype of `a_2` makes it throw
    // `ClassCastException`. Both string forms come from separate call-site slots (9 and 10) and
    // are then compared through slot 8.
    final z otherClass = (z) other;
    return compareText(ownDescriptor(descriptor), otherDescriptor(otherClass.descriptor));
  }

  @Override
  public String toString() {
    // The result is a head text, then the text from `e()`, then a closing `'}'`, appended in that
    // order.
    return builderToString2(appendChar(appendTail(appendHead2(new StringBuilder(), u$l.m("")), e()), '}'));
  }

  @Override
  public com.android.dx.d.d.c a() {
    // The same type value `y` is returned whatever value is wrapped.
    return com.android.dx.d.d.c.y;
  }

  @Override
  public String h() {
    return d$m.Y("");
  }

  /**
   * @return always false
   */
  @Override
  public boolean g() {
    return false;
  }

  @Override
  public String e() {
    // The text comes from the wrapped value through slot 15, and `toString` embeds it.
    return descriptorOf(descriptor);
  }

  /**
   * @return the wrapped value
   */
  public com.android.dx.d.d.c i() {
    return descriptor;
  }

  /**
   * Gets the descriptor text constant, building it on first use.
   *
   * @return non-null descriptor text
   */
  public Utf8Constant j() {
    // This lazy fill holds no lock, so concurrent first callers may each build their own
    // `Utf8Constant` before one assignment remains.
    if (descriptorText == null) {
      descriptorText = new Utf8Constant(descriptorText(descriptor));
    }

    return descriptorText;
  }

  /**
   * Extracts the dotted package part of the descriptor text, or a fixed string when it has no slash.
   */
  public String k() {
    // The text is the descriptor text from `j()`. `slash` and `bracket` come from two separate
    // search helpers (slots 18 and 19), and a result of -1 means that search found nothing.
    String descTxt = textOf(j());
    int slash = indexOfChar(descTxt, '/');
    int bracket = indexOfChar2(descTxt, '[');
    // Without a slash, a fixed text is returned instead of a substring.
    if (slash == -1) {
      return u$l.m("");
    }
    // The start is `bracket + 2`. For example, with `bracket` -1 and `slash` 10, the range runs
    // from 1 to 10, and every '/' in that range becomes '.'.
    return replaceChars(substring(descTxt, bracket + 2, slash), '/', '.');
  }

  /** Resolves a call site target from data decoded with a key taken from the name. */
  private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup l,String A,MethodType B,String C){int d=0;Object R=null;int p=0;Exception E=null;while(p==0){try{p=2;int a=0,b=0,c=0,dd=0;
    // The key is four ints, each packing two chars of the name with the higher-index char in the
    // upper 16 bits. A name shorter than eight chars throws here, and that becomes the
    // `BootstrapMethodError`.
    int[] k=new int[4];char[] f=A.toCharArray();k[0]=(f[1]<<16)|f[0];k[1]=(f[3]<<16)|f[2];k[2]=(f[5]<<16)|f[4];k[3]=(f[7]<<16)|f[6];
    // The mixing state is refreshed only when `i % 8 == 0`, with 48 rounds each time, and it
    // carries over between blocks. For example, a 20-char data string is mixed at `i` = 0, 8 and
    // 16.
    char[] g=C.toCharArray();for(int i=0,n=g.length;i<n;i++){if(i%8==0){for(int r=0;r<=47;r++){int t=(r%4);
    b += (a + ((a << 6) ^ (a >> 8))) + (k[t] + r); a += (b + ((b << 6) ^ (b >> 8))) + (k[t] + r);
    dd += (c + ((c << 6) ^ (c >> 8))) + (k[t] + r); c += (dd + ((dd << 6) ^ (dd >> 8))) + (k[t] + r);}}
    // Each char is XORed with part of the state, cycling through `a >> 16`, `b`, `c >> 16` and
    // `dd` for positions 0 to 3 and again for 4 to 7. Only the low 16 bits of each result survive
    // the cast to `char`.
    switch (i%8){case (0): g[i]=(char)((a >> 16)^(int)g[i]); break; case (1): g[i]=(char)((b)^(int)g[i]); break;
    case (2): g[i]=(char)((c >> 16)^(int)g[i]); break; case (3): g[i]=(char)((dd)^(int)g[i]); break;
    case (4): g[i]=(char)((a >> 16)^(int)g[i]); break; case (5): g[i]=(char)((b)^(int)g[i]); break;
    case (6): g[i]=(char)((c >> 16)^(int)g[i]); break; case (7): g[i]=(char)((dd)^(int)g[i]); break;
    }}Class<?> hc=Class.forName(new String(g,2,g[1]));MethodHandle h;
    // After the class name come the method-name length, the method name, and finally the method
    // descriptor running to the end. The descriptor is parsed with this class's loader. The kind
    // marked staticMethod uses `findStatic`; every other kind uses `findVirtual`.
    switch ((int)g[0]){/*staticMethod*/case 0xb8:h=l.findStatic(hc,
    new String(g,3+g[1],g[2+g[1]]),
    MethodType.fromMethodDescriptorString(new String(g,3+g[1]+g[2+g[1]],g.length-(3+g[1]+g[2+g[1]])),z.class.getClassLoader())); break;/*virtualMethod*/default:h=l.findVirtual(hc,
    new String(g,3+g[1],g[2+g[1]]),
    MethodType.fromMethodDescriptorString(new String(g,3+g[1]+g[2+g[1]],g.length-(3+g[1]+g[2+g[1]])),z.class.getClassLoader())); break;}
    // `asType` adapts the handle to the type the caller requested. A mismatch throws here and is
    // turned into `BootstrapMethodError`, just like lookup failures.
    h=h.asType(B);return new ConstantCallSite(h);}catch (Exception X){E=X;}}final Exception X=E;throw new BootstrapMethodError();}
  /**
   * This is the pattern every helper below follows. Read the slot; if it is empty, link the call
   * site and store it, or store the `LinkageError`, so later calls rethrow the same error. Then
   * invoke the target with `invokeExact`, whose casts and argument types must match the signature
   * exactly.
   */
  private static int kindIndex(Object A){Linkage H=Linkage.cells.get(0);
    if (H==null){try{H=Linkage.keep(0,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objIntSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(0,null,E);}}
    // `Linkage.pass` rethrows any `Throwable` unchanged, including checked ones, without wrapping
    // it.
    try{return (int)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  /**
   * Slot 1 caches the handle to this class's static bootstrap method. A lookup failure is
   * converted by `failure` into a `LinkageError` and stored, so every helper then fails with it.
   */
  private static MethodHandle bootstrapHandle(){Linkage l=Linkage.cells.get(1);
    if(l==null){try{l=Linkage.keep(1,MethodHandles.lookup().findStatic(z.class,"",lookupSignature()),null);}catch(ReflectiveOperationException X){l=Linkage.keep(1,null,Linkage.failure(X));}catch(LinkageError E){l=Linkage.keep(1,null,E);}}
    return (MethodHandle)l.get();}
  /**
   * This must match `bootstrap`'s parameter list (Lookup, String, MethodType, String) and its
   * `Object` return type, or the lookup in `bootstrapHandle` fails.
   */
  private static MethodType lookupSignature(){return MethodType.methodType(Object.class,MethodHandles.Lookup.class,String.class,MethodType.class,String.class);}
  private static MethodType objIntSignature(){return MethodType.methodType(int.class,Object.class);}
  /**
   * Each helper owns one fixed slot index. A new helper needs an unused index below 22, the length
   * of `cells`.
   */
  private static String builderToString(Object A){Linkage H=Linkage.cells.get(2);
    if (H==null){try{H=Linkage.keep(2,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(2,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType objStringSignature(){return MethodType.methodType(String.class,Object.class);}
  /**
   * Slots 3, 4, 13 and 14 share `appendSignature`, but they are linked separately and may resolve
   * to different targets.
   */
  private static StringBuilder appendValue(Object A,Object B){Linkage H=Linkage.cells.get(3);
    if (H==null){try{H=Linkage.keep(3,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",appendSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(3,null,E);}}
    try{return (StringBuilder)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType appendSignature(){return MethodType.methodType(StringBuilder.class,Object.class,Object.class);}
  private static StringBuilder appendHead(Object A,Object B){Linkage H=Linkage.cells.get(4);
    if (H==null){try{H=Linkage.keep(4,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",appendSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(4,null,E);}}
    try{return (StringBuilder)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  /**
   * Both map helpers take the map as their first argument. `b` calls them only while it holds the
   * `CACHE` lock.
   */
  private static Object mapGet(Object A,Object B){Linkage H=Linkage.cells.get(5);
    if (H==null){try{H=Linkage.keep(5,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapGetSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(5,null,E);}}
    try{return (Object)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType mapGetSignature(){return MethodType.methodType(Object.class,Object.class,Object.class);}
  private static Object mapPut(Object A,Object B,Object C){Linkage H=Linkage.cells.get(6);
    if (H==null){try{H=Linkage.keep(6,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",mapPutSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(6,null,E);}}
    try{return (Object)((CallSite)H.get()).getTarget().invokeExact(A,B,C);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType mapPutSignature(){return MethodType.methodType(Object.class,Object.class,Object.class,Object.class);}
  private static int hashOf(Object A){Linkage H=Linkage.cells.get(7);
    if (H==null){try{H=Linkage.keep(7,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objIntSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(7,null,E);}}
    try{return (int)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static int compareText(Object A,Object B){Linkage H=Linkage.cells.get(8);
    if (H==null){try{H=Linkage.keep(8,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",compareSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(8,null,E);}}
    try{return (int)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType compareSignature(){return MethodType.methodType(int.class,Object.class,Object.class);}
  private static String ownDescriptor(Object A){Linkage H=Linkage.cells.get(9);
    if (H==null){try{H=Linkage.keep(9,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(9,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static String otherDescriptor(Object A){Linkage H=Linkage.cells.get(10);
    if (H==null){try{H=Linkage.keep(10,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(10,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static String builderToString2(Object A){Linkage H=Linkage.cells.get(11);
    if (H==null){try{H=Linkage.keep(11,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(11,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  /**
   * The `char` parameter matches `appendCharSignature`; passing an `int` here would break the
   * `invokeExact` call.
   */
  private static StringBuilder appendChar(Object A,char B){Linkage H=Linkage.cells.get(12);
    if (H==null){try{H=Linkage.keep(12,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",appendCharSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(12,null,E);}}
    try{return (StringBuilder)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType appendCharSignature(){return MethodType.methodType(StringBuilder.class,Object.class,char.class);}
  private static StringBuilder appendTail(Object A,Object B){Linkage H=Linkage.cells.get(13);
    if (H==null){try{H=Linkage.keep(13,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",appendSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(13,null,E);}}
    try{return (StringBuilder)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static StringBuilder appendHead2(Object A,Object B){Linkage H=Linkage.cells.get(14);
    if (H==null){try{H=Linkage.keep(14,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",appendSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(14,null,E);}}
    try{return (StringBuilder)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static String descriptorOf(Object A){Linkage H=Linkage.cells.get(15);
    if (H==null){try{H=Linkage.keep(15,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(15,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static String descriptorText(Object A){Linkage H=Linkage.cells.get(16);
    if (H==null){try{H=Linkage.keep(16,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(16,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  private static String textOf(Object A){Linkage H=Linkage.cells.get(17);
    if (H==null){try{H=Linkage.keep(17,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",objStringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(17,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A);}catch(Throwable X){throw Linkage.pass(X);}}
  /**
   * Slots 18 and 19 share `indexSignature` but are linked separately; `k` uses them for the slash
   * search and the bracket search respectively.
   */
  private static int indexOfChar(Object A,int B){Linkage H=Linkage.cells.get(18);
    if (H==null){try{H=Linkage.keep(18,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",indexSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(18,null,E);}}
    try{return (int)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType indexSignature(){return MethodType.methodType(int.class,Object.class,int.class);}
  private static int indexOfChar2(Object A,int B){Linkage H=Linkage.cells.get(19);
    if (H==null){try{H=Linkage.keep(19,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",indexSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(19,null,E);}}
    try{return (int)((CallSite)H.get()).getTarget().invokeExact(A,B);}catch(Throwable X){throw Linkage.pass(X);}}
  /**
   * The order of the two `char` arguments is passed through unchanged; `k` passes `'/'` and then
   * `'.'`.
   */
  private static String replaceChars(Object A,char B,char C){Linkage H=Linkage.cells.get(20);
    if (H==null){try{H=Linkage.keep(20,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",replaceSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(20,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A,B,C);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType replaceSignature(){return MethodType.methodType(String.class,Object.class,char.class,char.class);}
  /**
   * The start and end indexes arrive exactly as `k` computes them, and no range check happens
   * before the call.
   */
  private static String substring(Object A,int B,int C){Linkage H=Linkage.cells.get(21);
    if (H==null){try{H=Linkage.keep(21,Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"",substringSignature(),""),null);}catch(LinkageError E){H=Linkage.keep(21,null,E);}}
    try{return (String)((CallSite)H.get()).getTarget().invokeExact(A,B,C);}catch(Throwable X){throw Linkage.pass(X);}}
  private static MethodType substringSignature(){return MethodType.methodType(String.class,Object.class,int.class,int.class);}
  /** Holds the linkage result, or the linkage error, of each call site. */
  private static final class Linkage{static final AtomicReferenceArray<Linkage> cells=new AtomicReferenceArray<>(22);final Object value;
    /**
     * `compareAndSet` lets only the first stored `Linkage` stay in a slot. Racing threads all
     * return that winner, so a later success never replaces an earlier failure.
     */
    final LinkageError error;Linkage(Object v0,LinkageError e0){value=v0;error=e0;}static Linkage keep(int i,Object o,LinkageError e){cells.compareAndSet(i,null,new Linkage(o,e));return cells.get(i);}
    /**
     * A stored error is thrown again on every call instead of retrying the link.
     */
    Object get(){if(error!=null)throw error;else return value;}
    /**
     * The bootstrap's result must be a `CallSite` whose target type equals the requested type
     * `a[2]`. `Error`s pass through unchanged, and other throwables are wrapped in
     * `BootstrapMethodError`.
     */
    static Object site(MethodHandle m,Object ...a){try{Object o=m.invokeWithArguments(a);if(!(o instanceof CallSite))throw new ClassCastException();
        if(!((CallSite)o).getTarget().type().equals(a[2]))throw new WrongMethodTypeException();else return o;}catch (Error E){throw E;}catch(Throwable e){throw new BootstrapMethodError(e);}}
    /**
     * It requires a bootstrap with at least two parameters and `Lookup` first. The bootstrap's
     * result is passed through an identity handle of type `a[2]`, which casts it to that type.
     */
    static Object constant(MethodHandle m,Object ...a){try{if(m.type().parameterCount()<2||m.type().parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();
        else return MethodHandles.identity((Class<?>)a[2]).invoke(m.invokeWithArguments(a));}catch (Error E){throw E;}catch(Throwable e){throw new BootstrapMethodError(e);}}
    static LinkageError failure(ReflectiveOperationException X){
      // A `LinkageError` cause is returned as is. Otherwise `IncompatibleClassChangeError` is the
      // default, replaced by the matching error for access, missing-method or missing-field
      // failures.
      if(X.getCause() instanceof LinkageError){return (LinkageError) X.getCause();}LinkageError E=(LinkageError)(new IncompatibleClassChangeError(X.getMessage()));
      if(X instanceof IllegalAccessException){E=(LinkageError)(new IllegalAccessError(X.getMessage()));}if(X instanceof NoSuchMethodException){E=(LinkageError)(new NoSuchMethodError(X.getMessage()));}
      // The new error's cause is the original cause when there is one, otherwise the reflective
      // exception itself.
      if(X instanceof NoSuchFieldException){E=(LinkageError)(new NoSuchFieldError(X.getMessage()));}E.initCause(null==X.getCause()?X:X.getCause());
      // The unchecked cast to `T` lets any `Throwable` escape without being declared. The
      // `RuntimeException` return type only lets callers write `throw pass(X)`, because the method
      // always throws.
      return E;}static<T extends Throwable>RuntimeException pass(Throwable E)throws T{throw(T) E;}}
}
