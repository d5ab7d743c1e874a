/*
 * Holds an immutable position made of a source type, a line and a method index, with value
 * equality, and routes its string building, hashing and text comparison through lazily linked
 * method-handle call sites. Each private dispatcher reads its own slot in a shared 12-cell atomic
 * array. On first use it asks bootstrap, through the handle from bootstrapHandle, to resolve a
 * target method from an encoded data string, and it stores either the CallSite or the
 * LinkageError. Later calls reuse what was stored, so a link that failed keeps failing the same
 * way. toString, hashCode and matchesSite call these dispatchers, while the constructor rejects
 * lines or indices below -1.
 */
package com.android.dx.access;

import com.android.dx.constant2.Utf8Constant;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Position of an instruction: the source it refers to, a line number and an
 * index within a method.
 */
public final class SourcePosition {
    /** {@code non-null;} instance with no position information */
    public static final SourcePosition NO_POSITION =
            new SourcePosition(null, -1, -1);

    /** {@code null-ok}: the source this position refers to */
    private final Utf8Constant type;

    /** {@code >= -1}: line number */
    private final int line;

    /** {@code >= -1}: index in the method */
    private final int index;

    /**
     * Constructs an instance.
     *
     * @param sourceType {@code null-ok}: the source this position refers to
     * @param line {@code >= -1}: line number
     * @param index the 0-based index of the position within a method, or
     *     {@code -1} to indicate, variously, "absent" or "unspecified"
     */
    public SourcePosition(Utf8Constant sourceType, int line, int index) {
        // Only -1 is allowed as a negative line because it marks a missing line, so -2 or lower is
        // rejected before any field is set.
        if (line < -1) {
            throw new IllegalArgumentException(Messages.get(""));
        }
        // The index follows the same rule: 0 and up is a real position, -1 means absent or
        // unspecified, and anything lower throws.
        if (index < -1) {
            throw new IllegalArgumentException(Messages.get(""));
        }

        // The final fields are set only after both checks pass, so every instance keeps line and
        // index at -1 or above.
        this.type = sourceType;
        this.line = line;
        this.index = index;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The buffer is passed through each linked call below in a fixed order. 50 is only the
        // starting capacity, and the buffer grows as needed.
        StringBuffer sb = new StringBuffer(50);
        // The type part and its label are added only when a source is set, so NO_POSITION skips
        // this step.
        if (type != null) {
            appendPair(sb, stringOf(type));
            appendSeparator(sb, Labels.get(""));
        }

        // An index of -1 adds nothing before the '@'. For example, index 3 is passed on, but index
        // -1 is not.
        if (index >= 0) {
            appendInt(sb, index);
        }

        appendChar(sb, '@');

        // Because of the constructor, a negative line can only be -1 here, and it takes the label
        // branch instead of a number.
        if (line < 0) {
            appendNoLine(sb, Labels.get(""));
        } else {
            appendLine(sb, intToString(line));
        }

        // The result comes from the call site in slot 9, not from the buffer directly.
        return asString(sb);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without reaching the cast.
        if (!(other instanceof SourcePosition)) {
            return false;
        }

        if (this == other) {
            return true;
        }

        SourcePosition otherPos = (SourcePosition) other;

        // Two positions are equal only when line, index and type all agree. hasSameIndex and
        // matchesSite expose the weaker parts of this test.
        return (line == otherPos.line) && matchesSite(otherPos);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return hashOf(type) + line + index;
    }

    /**
     * Returns just part &#x2013; based on {@code index} &#x2013;
     * of the result of calling {@link #equals} on this instance.
     *
     * @param other {@code non-null;} the instance to compare to
     * @return whether the {@code index} fields are equal
     */
    public boolean hasSameIndex(SourcePosition other) {
        // Ignores both type and line, so positions from different sources on different lines can
        // still match here.
        return index == other.index;
    }

    /**
     * Returns just part &#x2013; based on {@code type} and {@code index}
     * &#x2013; of the result of calling {@link #equals} on this instance.
     *
     * @param other {@code non-null;} the instance to compare to
     * @return whether the {@code type} and {@code index} fields both
     * match
     */
    public boolean matchesSite(SourcePosition other) {
        // Types match when they are the same reference, which covers both being null, or when this
        // type is non-null and the linked comparison says they are equal. If only this type is
        // null, the result is false.
        return (index == other.index)
                && ((type == other.type)
                || ((type != null)
                && textEquals(type, other.type)));
    }

    /**
     * Gets the source this instance refers to.
     *
     * @return {@code null-ok;} the source
     */
    public Utf8Constant getType() {
        return type;
    }

    /**
     * Gets the line number of this instance.
     *
     * @return {@code >= -1;} the line number (or {@code -1} if none)
     */
    public int getLine() {
        return line;
    }

    /**
     * Gets the index of this instance within a method
     *
     * @return the 0-based index of the position within a method, or
     *     {@code -1} to indicate, variously, "absent" or "unspecified"
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * Bootstrap for the call sites below: decodes the target class, method
     * name and descriptor from {@code bsmData} with a key taken from
     * {@code name}, then binds the method to a constant call site.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String bsmData) {
          // Any failure in decoding, class lookup, method lookup or descriptor parsing becomes a
          // BootstrapMethodError with no cause attached.
          try {
            // The four mixing states start at zero, so the same name and data always decode to the
            // same chars.
            int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
            int[] bytes = new int[4];

            // Builds a four-int key from the first eight chars of name, putting char 2i in the low
            // 16 bits and char 2i+1 in the high 16 bits. A shorter name makes charAt throw, and
            // the catch below reports that.
            for (int i = 0; i < bytes.length; ++i) {
              char c0 = name.charAt(2 * i + 0);
              char c1 = name.charAt(2 * i + 1);
              bytes[i] = (c1 << 16) | c0;
            }

            // Works on a copy of the chars, so bsmData itself is unchanged, and each char is XORed
            // in place with the key stream.
            char[] bsmDataCharArray = bsmData.toCharArray();
            int bsmDataLength = bsmDataCharArray.length;
            for (int i = 0; i < bsmDataLength; ++i) {
              // The states advance by 48 mixing rounds at the start of each block of eight chars
              // (i = 0, 8, 16, ...), so each block uses new key values.
              if (i % 8 == 0) {
                for (int j = 0; j <= 47; j++) {
                  // Int arithmetic here wraps on overflow, and the decoded output depends on
                  // exactly that wrapping, so widening these to long would change every result.
                  state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (bytes[j % bytes.length] + j);
                  state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (bytes[j % bytes.length] + j);
                  state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (bytes[j % bytes.length] + j);
                  state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (bytes[j % bytes.length] + j);
                }
              }
              // Even positions in a block take the high 16 bits of state0 or state2, and odd
              // positions take state1 or state3. The compound XOR on a char keeps only the low 16
              // bits of the int.
              switch (i % 8) {
                case 0: bsmDataCharArray[i] ^= (state0 >> 16); break;
                case 1: bsmDataCharArray[i] ^= state1; break;
                case 2: bsmDataCharArray[i] ^= (state2 >> 16); break;
                case 3: bsmDataCharArray[i] ^= state3; break;
                case 4: bsmDataCharArray[i] ^= (state0 >> 16); break;
                case 5: bsmDataCharArray[i] ^= state1; break;
                case 6: bsmDataCharArray[i] ^= (state2 >> 16); break;
                case 7: bsmDataCharArray[i] ^= state3; break;
              }
            }

            // In the decoded chars, char 0 selects the lookup kind and char 1 is the class-name
            // length n. The class name follows from index 2.
            Class   classReference = Class.forName(new String(bsmDataCharArray, 2, bsmDataCharArray[1]));

            MethodHandle handle;
            // A value of 184 in char 0 asks for a static method, and any other value asks for a
            // virtual one. The method-name length m sits at 2+n, the name starts at 3+n, and the
            // descriptor runs from 3+n+m to the end. For example, n=5 and m=4 give class chars
            // 2-6, the length at 7, name chars 8-11 and the descriptor from 12.
            switch (bsmDataCharArray[0]) {
            case 184:
              // The descriptor's types are resolved through SourcePosition's class loader, and the
              // lookup uses the access rights of the caller passed in.
              handle = caller.findStatic(classReference,
                  new String(bsmDataCharArray, 3 + bsmDataCharArray[1], bsmDataCharArray[2 + bsmDataCharArray[1]]),
                  MethodType.fromMethodDescriptorString(new String(bsmDataCharArray, 3 + (bsmDataCharArray[1] + bsmDataCharArray[2 + bsmDataCharArray[1]]), 
                  bsmDataCharArray.length - (3 + (bsmDataCharArray[1] + bsmDataCharArray[2 + bsmDataCharArray[1]]))), SourcePosition.class.getClassLoader()));
              break;
            default:
              handle = caller.findVirtual(classReference,
                  new String(bsmDataCharArray, 3 + bsmDataCharArray[1], bsmDataCharArray[2 + bsmDataCharArray[1]]),
                  MethodType.fromMethodDescriptorString(new String(bsmDataCharArray, 3 + (bsmDataCharArray[1] + bsmDataCharArray[2 + bsmDataCharArray[1]]), 
                  bsmDataCharArray.length - (3 + (bsmDataCharArray[1] + bsmDataCharArray[2 + bsmDataCharArray[1]]))), SourcePosition.class.getClassLoader()));
            }

            // asType adapts the found handle to the requested call-site type, which lets
            // BootstrapLinkage.site accept it. A constant site never changes its target
            // afterwards.
            return (CallSite) new ConstantCallSite((MethodHandle) (handle.asType(type)));
          } catch (Exception exception) {
            throw new BootstrapMethodError();
          }
      }
    
    /** Lazily linked call sites and bootstrap handle, one cell each. */
    private static final class BootstrapLinkage {
      /**
       * Twelve slots, one per dispatcher. Slot 1 holds the bootstrap handle and every other slot
       * holds a linked CallSite. Each slot is either empty or set once for good.
       */
      static final AtomicReferenceArray<BootstrapLinkage> cells =
            new AtomicReferenceArray<BootstrapLinkage>(12);
      /**
       * Only one of these two is used per entry, because keep is always called either with a
       * result and null or with null and the failure.
       */
      final Object target;
      final LinkageError error;
      BootstrapLinkage(Object target, LinkageError error) {
        this.target = target;
        this.error = error;
      }
      static BootstrapLinkage keep(int index, Object target, LinkageError error) {
        // compareAndSet fills only an empty slot, and the re-read returns whatever is stored. When
        // two threads link at once, both use the first stored entry and the other result is
        // dropped.
        cells.compareAndSet(index, null, new BootstrapLinkage(target, error));
        return cells.get(index);
      }
      Object get() {
        // A stored failure is rethrown on every use, so a failed link keeps throwing the same
        // error object instead of retrying.
        if (error != null) {
          throw error;
        }
        return target;
      }
      /**
       * Runs a bootstrap handle with (lookup, name, MethodType, data) and checks that it returned
       * a CallSite whose target type equals args[2], the type the dispatcher asked for.
       */
      static Object site(MethodHandle bootstrapMethod, Object... args) {
        try {
          Object value = bootstrapMethod.invokeWithArguments(args);
          if (!(value instanceof CallSite)) {
            throw new ClassCastException();
          }
          if (!((CallSite) value).getTarget().type().equals(args[2])) {
            throw new WrongMethodTypeException();
          }
          return value;
        } catch (Error thrown) {
          throw thrown;
        } catch (Throwable thrown) {
          throw new BootstrapMethodError(thrown);
        }
      }
      static Object constant(MethodHandle bootstrapMethod, Object... args) {
        try {
          if (bootstrapMethod.type().parameterCount() < 2
              || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
            throw new BootstrapMethodError();
          }
          MethodHandle shaper = MethodHandles.identity((Class<?>) args[2]);
          Object value = bootstrapMethod.invokeWithArguments(args);
          return shaper.invoke(value);
        } catch (Error thrown) {
          throw thrown;
        } catch (Throwable thrown) {
          throw new BootstrapMethodError(thrown);
        }
      }
      /**
       * Maps a reflective failure to a matching LinkageError. A LinkageError cause is returned as
       * is. Otherwise IncompatibleClassChangeError is the default, replaced for access,
       * missing-method and missing-field failures.
       */
      static LinkageError failure(ReflectiveOperationException cause) {
        if (cause.getCause() instanceof LinkageError) {
          return (LinkageError) cause.getCause();
        }
        LinkageError linkage = new IncompatibleClassChangeError(cause.getMessage());
        if (cause instanceof IllegalAccessException) {
          linkage = new IllegalAccessError(cause.getMessage());
        }
        if (cause instanceof NoSuchMethodException) {
          linkage = new NoSuchMethodError(cause.getMessage());
        }
        if (cause instanceof NoSuchFieldException) {
          linkage = new NoSuchFieldError(cause.getMessage());
        }
        // The new error's cause is the underlying cause when there is one, and otherwise the
        // reflective exception itself.
        linkage.initCause(cause.getCause() == null ? cause : cause.getCause());
        return linkage;
      }
      /**
       * Throws any Throwable, checked or not, without declaring it. The cast to T is unchecked and
       * erased, so choosing RuntimeException for T satisfies the compiler. The return type lets
       * callers write throw pass(e).
       */
      static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
        throw (T) exception;
      }
    }
    
    /**
     * Every dispatcher below follows the same steps: read its slot, link through bootstrap on
     * first use, store the CallSite or the LinkageError, then invoke the target. invokeExact needs
     * the call's static types to match the site type exactly, here (Object, Object) returning
     * StringBuffer, which is why the result cast is written inline.
     */
    private static StringBuffer appendPair(Object arg0, Object arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(0);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendPairType(), "");
          linkage = BootstrapLinkage.keep(0, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(0, null, failure);
        }
      }
      try {
        // get() rethrows a stored link failure. That failure and any exception from the target
        // reach the caller unwrapped through pass.
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    /**
     * Resolves the handle to the bootstrap method and caches it in slot 1, shared by every
     * dispatcher. failure converts reflective lookup errors, so this slot always stores a
     * LinkageError when linking fails.
     */
    private static MethodHandle bootstrapHandle() {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(1);
      if (linkage == null) {
        try {
          Object conditionalPass = MethodHandles.lookup().findStatic(SourcePosition.class, "", bootstrapType());
          linkage = BootstrapLinkage.keep(1, conditionalPass, null);
        } catch (ReflectiveOperationException | LinkageError linkageFailure) {
          linkage = BootstrapLinkage.keep(
              1, null, linkageFailure instanceof LinkageError ? (LinkageError) linkageFailure
                  : BootstrapLinkage.failure((ReflectiveOperationException) linkageFailure));
        }
      }
      return (MethodHandle) linkage.get();
    }

    /**
     * Matches the signature of bootstrap: lookup, name, requested type and encoded data, returning
     * Object.
     */
    private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class<?>[] {
          MethodHandles.Lookup.class, String.class, MethodType.class, String.class
      });
    }
    
    /**
     * Shared by four dispatchers (slots 0, 3, 6 and 7). Each still links its own call site, so
     * they can resolve to different targets.
     */
    private static MethodType appendPairType() {
      return MethodType.methodType(StringBuffer.class, new Class<?>[] {
          Object.class, Object.class
      });
    }
    
    /**
     * Slot 2 takes one Object and returns a String. toString passes the type through here before
     * appendPair.
     */
    private static String stringOf(Object arg0) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(2);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asStringType(), "");
          linkage = BootstrapLinkage.keep(2, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(2, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (String) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    /**
     * Used by both stringOf and asString, which still link separately in slots 2 and 9.
     */
    private static MethodType asStringType() {
      return MethodType.methodType(String.class, new Class<?>[] {
          Object.class
      });
    }
    
    private static StringBuffer appendSeparator(Object arg0, Object arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(3);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendPairType(), "");
          linkage = BootstrapLinkage.keep(3, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(3, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }
    
    /**
     * Slot 4. The int parameter stays primitive in the site type, so the index is passed without
     * boxing.
     */
    private static StringBuffer appendInt(Object arg0, int arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(4);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), "");
          linkage = BootstrapLinkage.keep(4, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(4, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    private static MethodType appendIntType() {
      return MethodType.methodType(StringBuffer.class, new Class<?>[] {
          Object.class, int.class
      });
    }
    
    /**
     * Slot 5, with a primitive char argument. toString passes '@' here.
     */
    private static StringBuffer appendChar(Object arg0, char arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(5);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), "");
          linkage = BootstrapLinkage.keep(5, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(5, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    private static MethodType appendCharType() {
      return MethodType.methodType(StringBuffer.class, new Class<?>[] {
          Object.class, char.class
      });
    }
    
    /**
     * Slot 6. toString uses it only when the line is -1.
     */
    private static StringBuffer appendNoLine(Object arg0, Object arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(6);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendPairType(), "");
          linkage = BootstrapLinkage.keep(6, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(6, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }
    
    /**
     * Slot 7. It receives the line after intToString has converted it to a String.
     */
    private static StringBuffer appendLine(Object arg0, Object arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(7);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendPairType(), "");
          linkage = BootstrapLinkage.keep(7, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(7, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (StringBuffer) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }
    
    /**
     * Slot 8. It takes a primitive int, so the linked target must accept int exactly.
     */
    private static String intToString(int arg0) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(8);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), "");
          linkage = BootstrapLinkage.keep(8, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(8, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (String) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    private static MethodType intToStringType() {
      return MethodType.methodType(String.class, new Class<?>[] {
          int.class
      });
    }
    
    /**
     * Slot 9. It produces the string that toString returns.
     */
    private static String asString(Object arg0) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(9);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asStringType(), "");
          linkage = BootstrapLinkage.keep(9, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(9, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (String) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }
    
    /**
     * Slot 10. The (int) cast sets the return type invokeExact expects, so the target must return
     * a primitive int.
     */
    private static int hashOf(Object arg0) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(10);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), "");
          linkage = BootstrapLinkage.keep(10, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(10, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (int) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    private static MethodType hashType() {
      return MethodType.methodType(int.class, new Class<?>[] {
          Object.class
      });
    }
    
    /**
     * Slot 11. matchesSite calls it only when this type is non-null and the two references differ.
     */
    private static boolean textEquals(Object arg0, Object arg1) {
      BootstrapLinkage linkage = BootstrapLinkage.cells.get(11);
      if (linkage == null) {
        try {
          Object site = BootstrapLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textEqualsType(), "");
          linkage = BootstrapLinkage.keep(11, site, null);
        } catch (LinkageError failure) {
          linkage = BootstrapLinkage.keep(11, null, failure);
        }
      }
      try {
        Object site = (CallSite) linkage.get();
        return (boolean) ((CallSite) site)
            .getTarget()
            .invokeExact(arg0, arg1);
      } catch (Throwable exception) {
        throw BootstrapLinkage.<RuntimeException>pass(exception);
      }
    }

    private static MethodType textEqualsType() {
      return MethodType.methodType(boolean.class, new Class<?>[] {
          Object.class, Object.class
      });
    }
}
