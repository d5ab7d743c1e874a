/*
 * Turns each parsed piece of a code buffer into one line of text and hands it, together with the
 * buffer, offset and length, to config. The line is the offset in hex (at least four digits), then
 * the operands separated by spaces. Every overload of a(...) that carries operands funnels into
 * report; a(int) and a() only store and read back one offset. The private static helpers each link
 * one dynamic call site on first use through a bootstrap handle looked up on this class, keep the
 * outcome in the shared AtomicReferenceArray of CallLinkage, and then call the site's target with
 * exact types. The bootstrap handle lives in cell 1 and has to link before any site cell can, and
 * a linkage error stored in a cell is rethrown on every later call that reads that cell.
 */
package com.android.dx.concat;

import com.android.dx.a.e.k;
import com.android.dx.a.b.L;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Because every callback goes through report, the printed order is report's argument order. The
 * opcode comes right after the offset prefix, whatever its position in the callback's parameter
 * list.
 */
public class ConcatSites implements com.android.dx.a.b.k {
  /**
   * Only ever forwarded to config inside report; no method here reads its bytes.
   */
  private final ByteSlice output;
  /**
   * Receives one call per reported piece, in the same order as the callbacks arrive.
   */
  private final k config;

  /** the offset last set with {@link #a(int)}, or {@code -1} */
  private int previousOffset;

  /**
   * Constructs an instance.
   *
   * @param output {@code non-null;} the bytes of the code being dumped
   * @param config {@code non-null;} the observer that receives each parsed piece
   */
  public ConcatSites(ByteSlice output, k config) {
    this.output = output;
    this.config = config;
    // -1 lies outside the >= 0 range of offsets, so a() returning it means a(int) has not been
    // called, unless a(int) was itself given -1.
    this.previousOffset = -1;
  }

  @Override
  public void a(int opcode, int offset, int length) {
    // Length is forwarded but never printed, so opcode 18 at offset 26 gives the line "001a: 18".
    report(offset, length, opcode);
  }

  @Override
  public void a(int opcode, int offset, int length, com.android.dx.d.d.c type) {
    // The type is printed through its toString; a null type shows up as "null" rather than
    // failing.
    report(offset, length, opcode, type);
  }

  @Override
  public void a(int opcode, int offset, int length, int idx, com.android.dx.d.d.c type, int value) {
    // The operands print as opcode, idx, type, value. For example, opcode 5, idx 2 and value 7 at
    // offset 0 read "0000: 5 2 <type text> 7".
    report(offset, length, opcode, idx, type, value);
  }

  @Override
  public void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 cst, int value) {
    // The constant prints through its own toString, and value prints in decimal after it.
    report(offset, length, opcode, cst, value);
  }

  @Override
  public void a(int opcode, int offset, int length, int target) {
    // The target prints in decimal, unlike the hex offset prefix: opcode 167 at offset 16 with
    // target 40 gives "0010: 167 40".
    report(offset, length, opcode, target);
  }

  @Override
  public void a(int opcode, int offset, int length, L cases, int padding) {
    // The cases object prints through its own toString, and the padding prints in decimal after
    // it.
    report(offset, length, opcode, cases, padding);
  }

  @Override
  public void a(int offset, int length, com.android.dx.d.c.z type, ArrayList<com.android.dx.d.c.a_2> initVals) {
    // This overload has no opcode, so the type comes straight after the prefix. The list prints as
    // ArrayList.toString does, so two entries at offset 32 give "0020: <type> [x, y]" and an empty
    // list gives "[]".
    report(offset, length, type, initVals);
  }

  @Override
  public void a(int offset) {
    // Only stores the value; report neither reads nor changes it.
    previousOffset = offset;
  }

  @Override
  public int a() {
    // Stays -1 until a(int) has stored an offset.
    return previousOffset;
  }

  /**
   * Hands one parsed piece of the code to the observer, described by its
   * offset and its operands.
   *
   * @param offset {@code >= 0;} the offset of the piece in {@link #output}
   * @param length {@code >= 0;} the length of the piece
   * @param operands the operands to list
   */
  private void report(int offset, int length, Object... operands) {
    // %04x pads to at least four lowercase hex digits and never truncates. So 26 becomes "001a:",
    // 65536 becomes "10000:", and -1 prints its 32-bit two's complement, "ffffffff:".
    StringBuilder text = new StringBuilder(String.format("%04x:", offset));
    // Each operand gets exactly one leading space, so an empty operand list would leave only the
    // prefix.
    for (Object operand : operands) {
      // append(Object) goes through String.valueOf, so a null operand prints as "null" instead of
      // throwing.
      text.append(' ').append(operand);
    }
    // The offset and length passed on are the caller's originals, not values parsed back out of
    // the text.
    config.a(output, offset, length, text.toString());
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 holds the bootstrap MethodHandle, not a CallSite. Each site helper calls this inside
    // its own try, so an error cached here surfaces as a LinkageError there and is then cached in
    // that helper's cell too.
    CallLinkage link = CallLinkage.cells.get(1);
    // Only an empty cell triggers the lookup; once a result or a failure is stored, the cell is
    // never replaced.
    if (link == null) {
      try {
        // findStatic needs a static method of this class whose type equals bootstrapType exactly.
        // keep stores the handle only if no other thread filled cell 1 first.
        link = CallLinkage.keep(1, MethodHandles.lookup().findStatic(ConcatSites.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // A NoSuchMethodException or IllegalAccessException from findStatic is converted by
        // failure into the matching LinkageError, so success and failure are cached in the same
        // form.
        link = CallLinkage.keep(1, null, CallLinkage.failure(error));
      } catch (LinkageError error) {
        // A LinkageError raised while resolving, such as a class that fails to load, is cached
        // unchanged.
        link = CallLinkage.keep(1, null, error);
      }
    }
    // get throws the stored error on every call, so a failed lookup fails identically each time
    // and is never retried.
    return (MethodHandle) link.get();
  }

  private static MethodType bootstrapType() {
    // The parameters follow the order in which CallLinkage.site passes its arguments: lookup,
    // name, requested call type, then one more String.
    Class<?>[] p = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, p);
  }

  private static MethodType pairToBuilderType() {
    // Two Objects in, a StringBuilder out. appendType and appendPairType return this too, so sites
    // linked through any of the three have equal types.
    Class<?>[] p = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, p);
  }

  private static MethodType appendType() {
    // site compares target types with equals, so a fresh but equal MethodType passes its check.
    return pairToBuilderType();
  }

  private static MethodType appendPairType() {
    // Equal to pairToBuilderType, so the helpers that use it cast their results to StringBuilder
    // as well.
    return pairToBuilderType();
  }

  private static MethodType pairToBufferType() {
    // Same parameters as pairToBuilderType but returning StringBuffer, so its helpers must cast
    // the invokeExact result to StringBuffer.
    Class<?>[] p = {Object.class, Object.class};
    return MethodType.methodType(StringBuffer.class, p);
  }

  private static MethodType charToBufferType() {
    // The second parameter is the primitive char, so callers must pass a char; a boxed Character
    // or an int would not match exactly.
    Class<?>[] p = {Object.class, char.class};
    return MethodType.methodType(StringBuffer.class, p);
  }

  private static MethodType objectToStringType() {
    // One Object in, a String out; many cells below are linked separately with this same type.
    Class<?>[] p = {Object.class};
    return MethodType.methodType(String.class, p);
  }

  private static MethodType intToStringType() {
    // A primitive int in, a String out; invokeExact callers must pass an int, not an Integer or a
    // long.
    Class<?>[] p = {int.class};
    return MethodType.methodType(String.class, p);
  }

  private static MethodType objectToIntType() {
    // One Object in, a primitive int out, so its helper casts the result with (int).
    Class<?>[] p = {Object.class};
    return MethodType.methodType(int.class, p);
  }

  private static MethodType indexType() {
    // An Object and an int in, an int out. It is equal to objectIntToIntType, so sites linked with
    // either carry the same type.
    Class<?>[] p = {Object.class, int.class};
    return MethodType.methodType(int.class, p);
  }

  // Each call site is linked on first use and cached under its index; a link failure is cached too.
  private static String intToText(int ctx) {
    // Cell 59 is read without locking. Two threads can both see null and both link, but keep
    // stores only the first result and both then use it.
    CallLinkage ref = CallLinkage.cells.get(59);
    if ((ref == null)) {
      try {
        // site runs the bootstrap with this lookup, a name, intToStringType and one extra String,
        // and rejects any CallSite whose target type is not exactly (int)String.
        ref = CallLinkage.keep(59,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        // This catch also receives the BootstrapMethodError that site wraps other failures in, and
        // any error already cached in cell 1.
        ref = CallLinkage.keep(59, null, le0);
      }
    }
    try {
      // invokeExact requires the int argument and the String cast to match the linked type
      // exactly; otherwise it throws WrongMethodTypeException here.
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      // pass rethrows whatever the target threw, checked or not, unchanged. The throw keyword only
      // tells the compiler this path ends, because pass never returns normally.
      throw CallLinkage.pass(failure);
    }
  }

  private static MethodType objectToDescriptorType() {
    final Class<?>[] args = {Object.class};
    return MethodType.methodType(com.android.dx.d.d.c.class, args);
  }

  private static com.android.dx.d.d.c objectToDescriptor(Object ctx) {
    // Cell 63 links with objectToDescriptorType, so the target must return exactly the c class
    // that the result is cast to.
    CallLinkage ref = CallLinkage.cells.get(63);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(63,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDescriptorType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(63, null, le0);
      }
    }
    try {
      // The cast to the c class is the declared return type of the exact call; any other cast
      // fails with WrongMethodTypeException.
      return (com.android.dx.d.d.c) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static com.android.dx.d.d.c objectToDescriptorAlt(Object ctx) {
    // Cell 64 has the same type as cell 63 but is linked on its own, so it holds its own CallSite
    // and its own cached failure.
    CallLinkage ref = CallLinkage.cells.get(64);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(64,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToDescriptorType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(64, null, le0);
      }
    }
    try {
      return (com.android.dx.d.d.c) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static String objectToString(Object ctx) {
    // Cell 61 links an (Object)String site.
    CallLinkage ref = CallLinkage.cells.get(61);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(61,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(61, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static String objectToName(Object ctx) {
    // Cell 62 has the same (Object)String type as cell 61 but its own entry, so a failure in one
    // cell does not affect the other.
    CallLinkage ref = CallLinkage.cells.get(62);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(62,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(62, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static String objectToLabel(Object ctx) {
    // Cell 65 links another (Object)String site with its own cached entry.
    CallLinkage ref = CallLinkage.cells.get(65);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(65,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(65, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuilder appendToBuilder(Object ctx, Object mem) {
    // Cell 66 links with pairToBuilderType, two Objects in and a StringBuilder out.
    CallLinkage ref = CallLinkage.cells.get(66);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(66,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(66, null, le0);
      }
    }
    try {
      // Both arguments stay typed as Object, so any primitive a caller passes is boxed before it
      // reaches this exact call.
      return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuilder appendPairToBuilder(Object ctx, Object mem) {
    // Cell 67 has the same type as cell 66 but keeps its own CallSite.
    CallLinkage ref = CallLinkage.cells.get(67);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(67,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(67, null, le0);
      }
    }
    try {
      return (StringBuilder) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuffer appendToBuffer(Object ctx, Object mem) {
    // Cell 52 links with pairToBufferType, so the target returns StringBuffer, not StringBuilder.
    CallLinkage ref = CallLinkage.cells.get(52);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(52,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(52, null, le0);
      }
    }
    try {
      // The StringBuffer cast must match pairToBufferType; casting to StringBuilder here would
      // break the exact call.
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuffer appendPairToBuffer(Object ctx, Object mem) {
    // Cell 53 is a separate (Object, Object)StringBuffer site.
    CallLinkage ref = CallLinkage.cells.get(53);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(53,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(53, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuffer appendCharToBuffer(Object ctx, char ch) {
    // Cell 56 links with charToBufferType, an Object and a primitive char.
    CallLinkage ref = CallLinkage.cells.get(56);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(56,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(56, null, le0);
      }
    }
    try {
      // ch stays a primitive char to match charToBufferType; widening it to int would change the
      // call type.
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, ch);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static MethodType objectIntToIntType() {
    // Equal to indexType, so either could be used without changing what site accepts.
    final Class<?>[] args = {Object.class, int.class};
    return MethodType.methodType(int.class, args);
  }

  private static int scanWithInt(Object bc, int ctx) {
    // Cell 55 links an (Object, int)int site.
    CallLinkage ref = CallLinkage.cells.get(55);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(55,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToIntType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(55, null, le0);
      }
    }
    try {
      // The (int) cast declares a primitive int return for the exact call, so the result is never
      // boxed.
      return (int) ((CallSite) ref.get()).getTarget().invokeExact(bc, ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static String intToString(int ctx) {
    // Cell 54 links an (int)String site, separate from cell 59 although both have the same type.
    CallLinkage ref = CallLinkage.cells.get(54);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(54,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(54, null, le0);
      }
    }
    try {
      return (String) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static int objectToInt(Object ctx) {
    // Cell 60 links with objectToIntType and returns a primitive int.
    CallLinkage ref = CallLinkage.cells.get(60);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(60,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(60, null, le0);
      }
    }
    try {
      return (int) ((CallSite) ref.get()).getTarget().invokeExact(ctx);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuffer appendValueToBuffer(Object ctx, Object mem) {
    // Cell 58 is another (Object, Object)StringBuffer site.
    CallLinkage ref = CallLinkage.cells.get(58);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(58,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(58, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

  private static StringBuffer appendObjectToBuffer(Object ctx, Object mem) {
    // Cell 57 is a separate (Object, Object)StringBuffer site with its own cached failure.
    CallLinkage ref = CallLinkage.cells.get(57);
    if ((ref == null)) {
      try {
        ref = CallLinkage.keep(57,
            CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBufferType(), ""),
            null);
      } catch (LinkageError le0) {
        ref = CallLinkage.keep(57, null, le0);
      }
    }
    try {
      return (StringBuffer) ((CallSite) ref.get()).getTarget().invokeExact(ctx, mem);
    } catch (Throwable failure) {
      throw CallLinkage.pass(failure);
    }
  }

	// Each call site is linked on first use; the linked site or its linkage error is cached by index.
	private static StringBuilder appendFirst(Object leadingText, Object input) {
		// Cell 68 links with appendType, which is equal to pairToBuilderType.
		CallLinkage slot = CallLinkage.cells.get(68);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(68, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(68, null, error);
			}
		}
		try {
			// Both values pass as Object and the result is cast to StringBuilder, as appendType
			// requires.
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(leadingText, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexAt(Object text, int offset) {
		// Cell 69 links with indexType, taking an Object and an int and returning an int.
		CallLinkage slot = CallLinkage.cells.get(69);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(69, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(69, null, error);
			}
		}
		try {
			// The int argument and the (int) return cast both have to stay primitive to match
			// indexType.
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intText(int value) {
		// Cell 70 links an (int)String site.
		CallLinkage slot = CallLinkage.cells.get(70);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(70, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(70, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexAfter(Object text, int offset) {
		// Cell 71 has the same indexType as cell 69 but is linked separately.
		CallLinkage slot = CallLinkage.cells.get(71);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(71, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(71, null, error);
			}
		}
		try {
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String objectText(Object value) {
		// Cell 72 links an (Object)String site.
		CallLinkage slot = CallLinkage.cells.get(72);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(72, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(72, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSecond(Object current, Object input) {
		// Cell 73 is an (Object, Object)StringBuilder site through appendType.
		CallLinkage slot = CallLinkage.cells.get(73);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(73, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(73, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendThird(Object current, Object input) {
		// Cell 74 has the same appendType site shape as cell 73, in its own cell.
		CallLinkage slot = CallLinkage.cells.get(74);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(74, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(74, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendFourth(Object current, Object input) {
		// Cell 75 is an appendType site with its own cached result.
		CallLinkage slot = CallLinkage.cells.get(75);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(75, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(75, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intLabel(int value) {
		// Cell 76 links an (int)String site.
		CallLinkage slot = CallLinkage.cells.get(76);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(76, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(76, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String labelText(Object value) {
		// Cell 77 links an (Object)String site.
		CallLinkage slot = CallLinkage.cells.get(77);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(77, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(77, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendFifth(Object current, Object input) {
		// Cell 78 is another appendType site.
		CallLinkage slot = CallLinkage.cells.get(78);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(78, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(78, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSixth(Object current, Object input) {
		// Cell 79 is another appendType site, linked independently of cell 78.
		CallLinkage slot = CallLinkage.cells.get(79);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(79, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(79, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static StringBuilder appendSeventh(Object current, Object input) {
		// Cell 80 is an appendType site.
		CallLinkage slot = CallLinkage.cells.get(80);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(80, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.appendType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(80, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) slot.get()).getTarget().invokeExact(current, input);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String intName(int value) {
		// Cell 81 links an (int)String site.
		CallLinkage slot = CallLinkage.cells.get(81);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(81, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.intToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(81, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static int indexBefore(Object text, int offset) {
		// Cell 82 links with indexType, so the target must be exactly (Object, int)int.
		CallLinkage slot = CallLinkage.cells.get(82);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(82, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.indexType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(82, null, error);
			}
		}
		try {
			return (int) ((CallSite) slot.get()).getTarget().invokeExact(text, offset);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

	private static String objectName(Object value) {
		// Cell 83 links an (Object)String site.
		CallLinkage slot = CallLinkage.cells.get(83);
		if (slot == null) {
			try {
				slot = CallLinkage.keep(83, CallLinkage.site(bootstrapHandle(),
							MethodHandles.lookup(), "", ConcatSites.objectToStringType(), ""), null);
			} catch (LinkageError error) {
				slot = CallLinkage.keep(83, null, error);
			}
		}
		try {
			return (String) ((CallSite) slot.get()).getTarget().invokeExact(value);
		} catch (Throwable error) {
			throw CallLinkage.pass(error);
		}
	}

  // Each call site is linked on first use and cached in its slot; a linkage failure is cached too.
  private static StringBuilder appendPair84(Object a, Object b) {
    // Cell 84 links with pairToBuilderType. If the bootstrap call throws an Error that is not a
    // LinkageError, nothing is cached, and the next call tries to link again.
    CallLinkage link = CallLinkage.cells.get(84);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            84,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(84, null, error);
      }
    }
    try {
      // The exact call passes two Objects and expects a StringBuilder back.
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair85(Object a, Object b) {
    // Cell 85 is a separate (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(85);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            85,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(85, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String intToString86(int v) {
    // Cell 86 links an (int)String site.
    CallLinkage link = CallLinkage.cells.get(86);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            86,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(86, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String objectToString87(Object v) {
    // Cell 87 links an (Object)String site.
    CallLinkage link = CallLinkage.cells.get(87);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            87,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(87, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair88(Object a, Object b) {
    // Cell 88 is an (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(88);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            88,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(88, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair89(Object a, Object b) {
    // Cell 89 is an (Object, Object)StringBuilder site with its own entry.
    CallLinkage link = CallLinkage.cells.get(89);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            89,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(89, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String intToString90(int v) {
    // Cell 90 links an (int)String site.
    CallLinkage link = CallLinkage.cells.get(90);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            90,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(90, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String objectToString91(Object v) {
    // Cell 91 links an (Object)String site.
    CallLinkage link = CallLinkage.cells.get(91);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            91,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(91, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair92(Object a, Object b) {
    // Cell 92 is an (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(92);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            92,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(92, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair93(Object a, Object b) {
    // Cell 93 is an (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(93);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            93,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(93, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String intToString94(int v) {
    // Cell 94 links an (int)String site.
    CallLinkage link = CallLinkage.cells.get(94);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            94,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(94, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static String objectToString95(Object v) {
    // Cell 95 links an (Object)String site.
    CallLinkage link = CallLinkage.cells.get(95);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            95,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(95, null, error);
      }
    }
    try {
      return (String) ((CallSite) link.get()).getTarget().invokeExact(v);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair96(Object a, Object b) {
    // Cell 96 is an (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(96);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            96,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(96, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

  private static StringBuilder appendPair97(Object a, Object b) {
    // Cell 97 is an (Object, Object)StringBuilder site.
    CallLinkage link = CallLinkage.cells.get(97);
    if (link == null) {
      try {
        link = CallLinkage.keep(
            97,
            CallLinkage.site(
                bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
            null);
      } catch (LinkageError error) {
        link = CallLinkage.keep(97, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(a, b);
    } catch (Throwable t) {
      throw CallLinkage.pass(t);
    }
  }

    // Each call site is linked on first use and cached by its index; a failed
    // linkage is cached as well and rethrown on every later call.
    private static StringBuilder appendPair(Object v1, Object v2) {
        // Cell 98 links with appendPairType, which equals pairToBuilderType.
        CallLinkage linkage = CallLinkage.cells.get(98);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                98,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(98, null, e);
                }
        }
        try {
            // The cast to CallSite holds for a stored success, because site returns only CallSite
            // objects; a stored failure throws from get before the cast.
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String intToString99(int v) {
        // Cell 99 links an (int)String site.
        CallLinkage linkage = CallLinkage.cells.get(99);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                99,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(99, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String longToString(long v) {
        // Cell 100 links with longToStringType, so the argument must be a primitive long.
        CallLinkage linkage = CallLinkage.cells.get(100);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                100,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                longToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(100, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            // v is already a long here; an int argument would not match (long)String exactly.
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static MethodType longToStringType() {
        // A primitive long in, a String out; cells 100 and 118 link with it.
        return MethodType.methodType(String.class, long.class);
    }

    private static String objectToString101(Object o) {
        // Cell 101 links an (Object)String site.
        CallLinkage linkage = CallLinkage.cells.get(101);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                101,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(101, null, e);
                }
            }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairB(Object v1, Object v2) {
        // Cell 102 is an appendPairType site.
        CallLinkage linkage = CallLinkage.cells.get(102);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                102,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(102, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairC(Object v1, Object v2) {
        // Cell 103 is an appendPairType site with its own entry.
        CallLinkage linkage = CallLinkage.cells.get(103);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                103,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(103, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static StringBuilder appendPairD(Object v1, Object v2) {
        // Cell 104 is an appendPairType site.
        CallLinkage linkage = CallLinkage.cells.get(104);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                104,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(104, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static String objectToStringB(Object o) {
        // Cell 105 links an (Object)String site.
        CallLinkage linkage = CallLinkage.cells.get(105);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(105,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(105, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairE(Object v1, Object v2) {
        // Cell 106 is an appendPairType site.
        CallLinkage linkage = CallLinkage.cells.get(106);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(106,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(106, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairF(Object v1, Object v2) {
        // Cell 107 is an appendPairType site.
        CallLinkage linkage = CallLinkage.cells.get(107);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(107,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(107, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static String intToStringB(int v) {
        // Cell 108 links an (int)String site.
        CallLinkage linkage = CallLinkage.cells.get(108);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(108,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(108, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String objectToStringC(Object o) {
        // Cell 109 links an (Object)String site.
        CallLinkage linkage = CallLinkage.cells.get(109);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(109,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(109, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendObjectFloat(Object v1, float v2) {
        // Cell 110 links with objectFloatType, an Object and a primitive float.
        CallLinkage linkage = CallLinkage.cells.get(110);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                110,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectFloatType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(110, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            // v2 stays a primitive float, because a boxed Float or a double would not match
            // objectFloatType.
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static MethodType objectFloatType() {
        // An Object and a float in, a StringBuilder out; only cell 110 uses it.
        return MethodType.methodType(StringBuilder.class, Object.class, float.class);
    }

    private static StringBuilder appendPairG(Object v1, Object v2) {
        // Cell 111 is an appendPairType site.
        CallLinkage linkage = CallLinkage.cells.get(111);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                111,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(111, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder startBuilder(Object value, Object other) {
        // Cell 112 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(112);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(112,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(112, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder extendBuilder(Object value, Object other) {
        // Cell 113 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(113);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(113,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(113, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static float intToFloat(int value) {
        // Cell 114 links with intToFloatType, so the target must take an int and return a
        // primitive float.
        CallLinkage linked = CallLinkage.cells.get(114);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(114,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToFloatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(114, null, error);
            }
        }
        try {
            // The (float) cast declares the primitive return of the exact call; no boxing or
            // conversion happens here.
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intToFloatType() {
        // A primitive int in, a primitive float out; only cell 114 uses it.
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(float.class, parameters);
    }

    private static String describe(Object value) {
        // Cell 115 links an (Object)String site.
        CallLinkage linked = CallLinkage.cells.get(115);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(115,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(115, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendPart(Object value, Object other) {
        // Cell 116 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(116);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(116,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(116, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMore(Object value, Object other) {
        // Cell 117 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(117);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(117,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(117, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String longToString118(long value) {
        // Cell 118 has the same (long)String type as cell 100 but its own entry.
        CallLinkage linked = CallLinkage.cells.get(118);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(118,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(118, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String render(Object value) {
        // Cell 119 links an (Object)String site.
        CallLinkage linked = CallLinkage.cells.get(119);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(119,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(119, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDouble(Object value, double other) {
        // Cell 120 links with objectDoubleToBuilderType, an Object and a primitive double.
        CallLinkage linked = CallLinkage.cells.get(120);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(120,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectDoubleToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(120, null, error);
            }
        }
        try {
            // other stays a primitive double to match the linked type exactly.
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectDoubleToBuilderType() {
        // An Object and a double in, a StringBuilder out; only cell 120 uses it.
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendLabel(Object value, Object other) {
        // Cell 121 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(121);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(121,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(121, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendValue(Object value, Object other) {
        // Cell 122 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(122);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(122,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(122, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendTail(Object value, Object other) {
        // Cell 123 is an (Object, Object)StringBuilder site.
        CallLinkage linked = CallLinkage.cells.get(123);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(123,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(123, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static double longToDouble(long value) {
        // Cell 124, the highest index the 125-cell array can hold, links a (long)double site.
        CallLinkage linked = CallLinkage.cells.get(124);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(124,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToDoubleType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(124, null, error);
            }
        }
        try {
            // The long argument and the (double) cast must both stay primitive to match
            // longToDoubleType.
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType longToDoubleType() {
        // A primitive long in, a primitive double out.
        Class<?>[] parameters = {long.class};
        return MethodType.methodType(double.class, parameters);
    }

    // Links each call site once per cell and caches the result or the linkage failure.
    private static final class CallLinkage {
        /**
         * Holds 125 entries, indices 0 to 124, so a helper using index 125 or more would throw
         * IndexOutOfBoundsException. Entries start null, and keep sets each one at most once.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(125);

        /**
         * The linked object: the bootstrap MethodHandle in cell 1, a CallSite in the site cells,
         * or null when error is set.
         */
        final Object value;
        /**
         * Non-null marks a failed link, and get throws it instead of returning value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet installs the new entry only while the cell is still null, so in a race
            // the first stored entry wins and the others are dropped.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            // Reading the cell back returns whichever entry won, so every caller of a cell sees
            // the same CallSite or the same error.
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // The same error instance is thrown every time, so its stack trace shows where
                // linking first failed, not the current call.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array as the bootstrap's parameters: lookup,
                // name, requested MethodType, then the extra String.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap may return any Object, but the callers cast to CallSite and invoke
                // its target, so anything else is rejected here.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; the target must equal it because every
                // caller uses invokeExact with exactly that type.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // An Error passes through unchanged. A LinkageError is then cached by the caller,
                // while any other Error escapes uncached, so the next call tries to link again.
                throw error;
            } catch (Throwable thrown) {
                // Everything else, including the ClassCastException and WrongMethodTypeException
                // thrown above, becomes a BootstrapMethodError, which is a LinkageError that the
                // callers catch and cache.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters and start with a Lookup;
                // otherwise it is rejected before it runs.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap's result goes through identity for the Class in arguments[2], so
                // invoke converts it to that class. A value that does not fit ends up as a
                // BootstrapMethodError via the catch below.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback for any reflective failure not matched
            // by the checks below.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // The three exception types are unrelated classes, so at most one of these checks
            // replaces the fallback.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the exception's own cause if it has one, otherwise the exception
            // itself. For example, a NoSuchMethodException with no cause yields a
            // NoSuchMethodError whose cause is that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the throwable leaves as it is, checked
            // exceptions included, without wrapping. The RuntimeException return type only lets
            // callers write throw pass(...).
            throw (T) thrown;
        }
    }
}
