/*
 * Holds one non-null reference to another element and routes almost every operation through call
 * sites that are linked lazily, the constant return of a() being the exception. Each site$N
 * wrapper reads its own slot in Linkage$.cells and, on first use, runs the bootstrap KW through
 * handle$0 with that site's exact method type. It then caches either the CallSite or the
 * LinkageError with compareAndSet, so the first stored result wins, and invokes the target with
 * invokeExact. KW rebuilds a class name, member name and descriptor from an encoded string, using
 * a key taken from its name argument, and binds the method it finds in a ConstantCallSite. a_
 * writes a four-byte int taken from the referenced element and annotates it first when the output
 * has marks.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Element, das auf ein Element vom Typ {@link d} verweist.
 */
public final class e extends com.android.dx.b.c.T {
  // ==== Laufzeitdaten =========================================================
  /** Referenziertes Element. */
  private d c;

  // ==== Statische Daten =======================================================
  /** Argumente für den Konstruktor der Oberklasse. */
  private static final int a = 4, b = 4;

  // ---- Konstruktoren --------------------------------------------------------
  /**
   * Konstruiert ein e-Objekt.
   * @param op referenziertes Element.
   */
  public e (d op) {
    // Passes the two static constants, both 4, to the superclass constructor.
    super(a, b);
    // Rejecting null here means field c is non-null for every constructed object.
    if (op == null) {
      throw new NullPointerException(i$h.Z(""));
    } else {
      c = op;
    }
  }

  /** {@inheritDoc} */
  @Override
  public I a() {
    // Returns the same constant whatever the state of the object.
    return I.v;
  }

  /** {@inheritDoc} */
  @Override
  public void a(v writer) {
    // The writer goes through site$1, whose P result is passed with the current c to site$0; the T
    // it returns is cast to d and replaces c, so a result that is not a d throws
    // ClassCastException.
    c = (d)site$0(site$1(writer), c);
  }

  /** {@inheritDoc} */
  @Override
  public String b() {
    // Delegates entirely to the call site in slot 3 with the referenced element.
    return site$2(c);
  }

  /** {@inheritDoc} */
  @Override
  protected void a_(v w, com.android.dx.util.AnnotatedOutput v) {
    // One value serves both the annotation and the write, so the annotated text always describes
    // the bytes written.
    int val = site$3(c);
    // The annotation string is built only when marks are wanted; its length of 4 covers the four
    // bytes of the writeInt that follows.
    if (v.hasMarks()) {
      // Nested call sites combine a fresh StringBuilder, a label from o$Y.e and the String that
      // site$7 makes from val, and site$4 turns the result into the final String.
      v.annotate(4, site$4(site$5(site$6(new StringBuilder(), o$Y.e("")), site$7(val))));
    }
    v.writeInt(val);
  } /* a_() */

  /**
   * Bootstrap-Methode: entschlüsselt {@code input} mit dem aus {@code name}
   * gebildeten Schlüssel zu Klasse, Methodenname und Deskriptor und bindet
   * die so gefundene Methode fest an den Aufrufpunkt.
   */
  private static Object KW (java.lang.invoke.MethodHandles.Lookup caller, java.lang.String name, java.lang.invoke.MethodType type, java.lang.String input) {
    MethodHandle result;
    try {
      // The four state words start at zero on every call, so the same name and input always decode
      // the same way.
      int x1, x2, x3, a, b, c, d;
      java.lang.invoke.MethodHandle m;
      a = b = c = d = 0;

      // Each key word packs two chars of name, the odd-indexed one in the high half, so name needs
      // at least eight chars; a shorter one throws an index exception that the catch turns into
      // BootstrapMethodError.
      int[] k = new int[4];
      {
        char[] temp = name.toCharArray();
        k[0] = temp[0+1]<<16 | temp[0];
        k[1] = temp[2+1]<<16 | temp[2];
        k[2] = temp[4+1]<<16 | temp[4];
        k[3] = temp[6+1]<<16 | temp[6];
      }
      char[] text = input.toCharArray();
      // The input is decoded in place, each char being XORed with one keystream word.
      for (int pos = 0, stop = text.length; pos < stop; pos++) {
        // At chars 0, 8, 16 and so on, the state is stirred for 48 rounds (i from 0 to 47), each
        // word gaining its partner plus a shift-xor of it plus key word k[i%4]+i; int overflow
        // wraps as Java defines it.
        if ((pos % 8) == 0) {
          for(int i = 0; i <= 47; i++) {
            b += a + ((a << 6) ^ (a >> 8)) + (k[i%4]+i);
            a += b + ((b << 6) ^ (b >> 8)) + (k[i%4]+i);
            d += c + ((c << 6) ^ (c >> 8)) + (k[i%4]+i);
            c += d + ((d << 6) ^ (d >> 8)) + (k[i%4]+i);
          }
        }
        // Position mod 8 picks the word: 0 and 4 take bits 16 to 31 of a, 1 and 5 take the low
        // half of b, 2 and 6 the high half of c, 3 and 7 the low half of d; the compound
        // assignment keeps only 16 bits.
        switch((pos % 8)) {
          case 0:
          case 4: {
            text[pos] ^= (a>>16);
            break;
          }
          case 1:
          case 5: {
            text[pos] ^= b;
            break;
          }
          case 2:
          case 6: {
            text[pos] ^= (c>>16);
            break;
          }
          case 3:
          case 7: {
            text[pos] ^= d;
            break;
          }
        }
      }
      // Decoded layout: text[1] is the class-name length L and the name fills chars 2 to L+1; for
      // example L=5 puts the name in chars 2 to 6 and the member-name length at char 7.
      Class<?> base = Class.forName(new String(text, 2, text[1]));
      // One marker char in text[0] selects a static lookup; any other value selects a virtual one.
      switch (text[0]) {
        case '¸':
          // x1 = L+3 is where the member name starts and x2 is where the descriptor starts; e.g. a
          // length of 3 at char 7 gives x2 = 11, with the descriptor running from 11 to the end.
          x1 = text[1]+3;
          x2 = x1 + text[x1-1];
          x3 = text.length - x2;
          // The descriptor is resolved with e's class loader, so its types must be visible there.
          m = caller.findStatic(base, new String(text, x1, text[x1-1]), MethodType.fromMethodDescriptorString(new String(text, x2, x3), e.class.getClassLoader()));
          break;
        default:
          x1 = text[1]+3;
          x2 = x1 + text[x1-1];
          x3 = text.length - x2;
          m = caller.findVirtual(base, new String(text, x1, text[x1-1]), MethodType.fromMethodDescriptorString(new String(text, x2, x3), e.class.getClassLoader()));
          break;
      }
      // asType adapts the found handle to the call-site type and throws if no conversion exists;
      // the catch below handles that.
      result = m.asType(type);
    } catch (Exception ex) {
      // Every Exception becomes a BootstrapMethodError with no cause, while Errors propagate
      // unchanged.
      throw new BootstrapMethodError();
    }
    // A ConstantCallSite fixes the target once linking is done.
    return new ConstantCallSite(result);
  } /* KW() */

  private static com.android.dx.b.c.T site$0 (Object param1, Object param2) {
    // A null slot means this site has not been linked yet; several threads may link it at the same
    // time.
    Linkage$ callSite = Linkage$.cells.get(0);
    if (callSite == null) {
      try {
        // type$1 must equal the static signature used by invokeExact below, because site checks
        // the target type for exact equality.
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$1(), "");
        // keep stores only into an empty slot and returns whatever the slot holds, so a thread
        // that loses the race uses the winner's result.
        callSite = Linkage$.keep(0, data, null);
      } catch (java.lang.LinkageError err) {
        // Caching the error makes every later call rethrow the same failure instead of linking
        // again.
        callSite = Linkage$.keep(0, null, err);
      }
    }
    try {
      // invokeExact needs Object parameters and the cast to T to match type$1 exactly; get throws
      // any cached error.
      return (com.android.dx.b.c.T)((CallSite)callSite.get()).getTarget().invokeExact(param1, param2);
    } catch (java.lang.Throwable th) {
      // Rethrows the throwable as it is, without wrapping, even when it is a checked exception.
      throw Linkage$.pass(th);
    }
  } /* site$0() */
  private static MethodHandle handle$0() {
    // Slot 1 caches the bootstrap handle that every site shares.
    Linkage$ callSite = Linkage$.cells.get(1);
    if (callSite == null) {
      try {
        // type$0 matches the signature of KW, which is the method this lookup resolves.
        java.lang.invoke.MethodHandle data = java.lang.invoke.MethodHandles.lookup().findStatic(e.class, "", type$0());
        callSite = Linkage$.keep(1, data, null);
      } catch (java.lang.ReflectiveOperationException err) {
        // Reflective failures are mapped to a LinkageError so they fit the error field of the
        // cell.
        callSite = Linkage$.keep(1, null, Linkage$.failure(err));
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(1, null, err);
      }
    }
    return (MethodHandle)callSite.get();
  } /* handle$0() */
  private static MethodType type$0() {
    // The types are (Lookup, String, MethodType, String) returning Object, the same as the
    // parameters of KW.
    return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
  }
  private static MethodType type$1() {
    return MethodType.methodType(com.android.dx.b.c.T.class, new Class<?>[] { Object.class, Object.class });
  }
  private static P site$1 (Object param) {
    // Slot 2 follows the same linking pattern as site$0, with a one-argument type.
    Linkage$ callSite = Linkage$.cells.get(2);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$2(), "");
        callSite = Linkage$.keep(2, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(2, null, err);
      }
    }
    try {
      return (P)((CallSite)callSite.get()).getTarget().invokeExact(param);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$1() */
  private static MethodType type$2() {
    return MethodType.methodType(P.class, new Class<?>[] { Object.class });
  }
  private static String site$2 (Object param) {
    // Slot 3 returns a String and uses type$3.
    Linkage$ callSite = Linkage$.cells.get(3);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), "");
        callSite = Linkage$.keep(3, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(3, null, err);
      }
    }
    try {
      return (String)((CallSite)callSite.get()).getTarget().invokeExact(param);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$2() */
  private static MethodType type$3() {
    return MethodType.methodType(String.class, new Class<?>[] { Object.class });
  }
  private static int site$3 (Object param) {
    // Slot 4 has a primitive int result, so the (int) cast is required for invokeExact to match
    // type$4.
    Linkage$ callSite = Linkage$.cells.get(4);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$4(), "");
        callSite = Linkage$.keep(4, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(4, null, err);
      }
    }
    try {
      return (int)((CallSite)callSite.get()).getTarget().invokeExact(param);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$3() */
  private static MethodType type$4() {
    return MethodType.methodType(int .class, new Class<?>[] { Object.class });
  }
  private static String site$4 (Object param) {
    // Shares type$3 with site$2 but has its own slot 5, so it is bound on its own.
    Linkage$ callSite = Linkage$.cells.get(5);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$3(), "");
        callSite = Linkage$.keep(5, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(5, null, err);
      }
    }
    try {
      return (String)((CallSite)callSite.get()).getTarget().invokeExact(param);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$4() */
  private static StringBuilder site$5 (Object param1, Object param2) {
    // Slot 6 shares type$5 with site$6, which uses slot 7.
    Linkage$ callSite = Linkage$.cells.get(6);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), "");
        callSite = Linkage$.keep(6, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(6, null, err);
      }
    }
    try {
      return (StringBuilder)((CallSite)callSite.get()).getTarget().invokeExact(param1, param2);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$5() */
  private static MethodType type$5() {
    return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
  }
  private static StringBuilder site$6 (Object param1, Object param2) {
    Linkage$ callSite = Linkage$.cells.get(7);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$5(), "");
        callSite = Linkage$.keep(7, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(7, null, err);
      }
    }
    try {
      return (StringBuilder)((CallSite)callSite.get()).getTarget().invokeExact(param1, param2);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$6() */
  private static String site$7 (int param) {
    // Slot 8 takes a primitive int, so type$6 declares int and the argument is never boxed.
    Linkage$ callSite = Linkage$.cells.get(8);
    if (callSite == null) {
      try {
        java.lang.Object data = Linkage$.site(handle$0(), java.lang.invoke.MethodHandles.lookup(), "", type$6(), "");
        callSite = Linkage$.keep(8, data, null);
      } catch (java.lang.LinkageError err) {
        callSite = Linkage$.keep(8, null, err);
      }
    }
    try {
      return (String)((CallSite)callSite.get()).getTarget().invokeExact(param);
    } catch (java.lang.Throwable th) {
      throw Linkage$.pass(th);
    }
  } /* site$7() */
  private static MethodType type$6() {
    return MethodType.methodType(String.class, new Class<?>[] { int .class });
  }

  // ==== Einsprungspunkte ======================================================
  private static final class Linkage$ {
    // ==== Laufzeitdaten =======================================================
    /** Geladene Einsprungspunktverweise. */
    static final AtomicReferenceArray<Linkage$> cells;
    static {
      // Nine cells, one for each slot index from 0 to 8 used above.
      cells = new AtomicReferenceArray<Linkage$>(9);
    }
    /** Einsprungspunktverweis. */
    final Object value;
    /** Belegt, sofern Einsprungspunktverweis nicht gesetzt werden konnte. */
    final LinkageError error;

    // ---- Konstruktoren ------------------------------------------------------
    /**
     * Konstruiert ein Linkage$-Objekt zur Beschreibung eines
     * Einsprungspunktverweises.
     * @param data Einsprungspunktverweis.
     * @param err Fehler, falls die Verknüpfung fehlschlug, sonst {@code null}.
     */
    Linkage$(Object data, LinkageError err) {
      this.value = data;
      this.error = err;
    }

    // ---- Kapselungsmethoden -------------------------------------------------
    /**
     * Verwaltet Einsprungspunkt; ein bereits gesetzter Eintrag bleibt erhalten.
     * @param pos Position des Einsprungspunktes.
     * @param data Einsprungspunkt oder {@code null}.
     * @param err Fehler der Verknüpfung, bzw. {@code null}.
     */
    static Linkage$ keep(int pos, Object data, LinkageError err) {
      // compareAndSet only replaces null, so the first result stored in a slot stays for the life
      // of the class.
      Linkage$ compare = null;
      Linkage$ update = new Linkage$(data, err);
      cells.compareAndSet(pos, compare, update);
      return cells.get(pos);
    }
    /**
     * Liefert den Verweis auf den Einsprungspunkt zurück.
     */
    Object get() {
      // A stored failure is thrown on every access, never just once.
      if (error != null) {
        throw error;
      } else {
        return value;
      }
    }

    /**
     * Sicherer Wrapper um einen Einsprungspunkt.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object x = bootstrap.invokeWithArguments(args);
        // args[2] is the MethodType that the caller passes, and the target type must equal it
        // exactly.
        if (!(x instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)x).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return x;
      } catch (Error err) {
        throw err;
      } catch (Throwable err) {
        throw new BootstrapMethodError(err);
      }
    }
    /**
     * Sicherer Wrapper um einen konstanten Wert.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (
          (bootstrap.type().parameterCount() < 2) ||
          (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
        ) {
          throw new BootstrapMethodError();
        } else {
          return MethodHandles.identity((Class<?>)args[2]).invoke(
            bootstrap.invokeWithArguments(args)
          );
        }
      } catch (Error err) {
        throw err;
      } catch (Throwable err) {
        throw new BootstrapMethodError(err);
      }
    }

    // ---- Hilfsmethoden ------------------------------------------------------
    /**
     * Rekonstruiert einen LinkageError-Fehler
     * @param err Verborgener Fehler.
     */
    static LinkageError failure(ReflectiveOperationException err) {
      // A LinkageError cause is returned directly; otherwise the exception type picks
      // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, and any other falls back to
      // IncompatibleClassChangeError.
      if (err.getCause() instanceof LinkageError) {
        return (LinkageError)err.getCause();
      } else {
        LinkageError fallback = new IncompatibleClassChangeError(err.getMessage());
        if (err instanceof IllegalAccessException) {
          fallback = new IllegalAccessError(err.getMessage());
        }
        if (err instanceof NoSuchMethodException) {
          fallback = new NoSuchMethodError(err.getMessage());
        }
        if (err instanceof NoSuchFieldException) {
          fallback = new NoSuchFieldError(err.getMessage());
        }
        // The cause becomes the underlying cause if there is one, otherwise the exception itself.
        fallback.initCause(
          err.getCause() == null ? err : err.getCause()
        );
        return fallback;
      }
    }
    /**
     * Betrachtet die Ausnahme als ungeprüft.
     * @param err Ausnahme.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable err) throws T {
      // The cast is erased, so err is thrown as it is and the method never returns; the
      // RuntimeException return type lets callers write throw pass(th).
      throw (T)err;
    }
  }
}
