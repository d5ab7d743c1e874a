/*
 * Writes a text dump of a byte array: each parsed segment is printed with its description, wrapped
 * to a line width and, when prefixes are on, preceded by a hex dump of its bytes. The constructor
 * fixes the width, the hex group size and the start prefix from the options; a(int) changes the
 * indentation, and the segment callback moves a column through the bytes and reports any bytes it
 * skips or revisits. Most string, stream and hex helpers are called through method handles linked
 * on first use: bootstrap decodes each target from a string, and CallSiteLinkage caches the call
 * site, or the linkage error, in one numbered slot per helper.
 */
package com.android.dx.command.dump;

import com.android.dx.a.b.l;
import com.android.dx.a.e.g;
import com.android.dx.a.e.k;
import com.android.dx.util.IndentingWriter;

import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Receives parsed segments through the a methods of k, and column links them: every segment is
 * checked against it and then moves it past its own bytes.
 */
public abstract class DumpWriter implements k {
  /** derived from {@link #width}; used for the prefix width and the hex dumps */
  private final int indentWidth;

  /** {@code non-null;} byte array to dump */
  private final byte[] bytes;

  /** whether to add prefixes to the lines with hex dumps of the parsed information */
  private final boolean addPrefix;

  /** {@code non-null;} output stream for writing annotations */
  private final PrintStream out;

  /** maximum width of an output line */
  private final int width;

  /** {@code non-null;} name of the file being dumped */
  private final String name;

  /** whether to do (more) verbose human-oriented output */
  private final boolean verbose;

  /** the amount of times that the text needs to be indented */
  private int indentLevel;

  /** the prefix for a line containing parsed info */
  private String prefix;

  /** current position in {@link #bytes} reached by the parsed segments */
  private int column;

  /**
   * Kept for subclasses; the constructor reads only basicBlocks, width and strict from it.
   */
  protected DumpOptions options;

  /**
   * Constructs an instance.
   *
   * @param bytes {@code non-null;} the bytes of the file being dumped
   * @param out {@code non-null;} output stream for parsed annotations
   * @param name {@code non-null;} name of the file being dumped
   */
  public DumpWriter(byte[] bytes, PrintStream out, String name, DumpOptions options) {
    this.bytes = bytes;
    // The prefix flag comes from options.basicBlocks and the verbose flag from options.strict, as
    // the code reads them.
    this.addPrefix = options.basicBlocks;
    this.out = out;
    // A width that is not positive defaults to 79.
    this.width = (options.width > 0) ? options.width : 79;
    this.name = name;
    this.verbose = options.strict;
    indentLevel = 0;
    // The starting prefix for indent level zero; a(int) rebuilds it from this same value whenever
    // the level changes.
    prefix = addPrefix ? DumpCrypto.decryptA("") : "";
    column = 0;
    this.options = options;

    {
      // The group size grows by one for every 15 columns past 5; width 79 gives 74 / 15 + 1 = 5,
      // which rounds down to 4 and is raised to 6, width 110 gives 8, and any width of 140 or more
      // ends at 10.
      int w = (width - 5) / 15 + 1;

      /*
       * Round down to even, and make sure it fits in the
       * supported range.
       */
      w &= ~1;
      // The value is even before this clamp, and both bounds are even, so indentWidth is always
      // one of 6, 8 or 10.
      if (w < 6) {
        w = 6;
      } else if (w > 10) {
        w = 10;
      }
      indentWidth = w;
    }
  }

  /**
   * Passes context through three linked calls, innermost first: descriptorOf, then constantOf on
   * its result, then sizeOf, whose int is returned.
   */
  static int nodeLength(l context, boolean flag) {
    return sizeOf(constantOf(descriptorOf(context)));
  }

  /**
   * Changes the indentation of the text being written.
   *
   * @param indentLevel the amount by which the indentation level changes
   */
  @Override
  public void a(int indentLevel) {
    // indentLevel changes by the delta and the prefix is then rebuilt from scratch, one piece per
    // level, so a(2) then a(-1) leaves one piece; a level of zero or less leaves only the starting
    // prefix.
    this.indentLevel += indentLevel;
    prefix = addPrefix ? DumpCrypto.decryptA("") : "";
    for (int i = 0; i < this.indentLevel; i++) {
      prefix = textOf(appendIndent(appendPrefix(new StringBuilder(), prefix), DumpCrypto.decryptA("")));
    }
  }

  /**
   * Writes the text of a parsed segment to {@link #out}. If {@link #addPrefix} is true, the text is
   * preceded by the hex dump of the {@code length} parsed bytes. Skipped bytes are reported before.
   */
  @Override
  public void a(com.android.dx.util.ByteSlice slice, int newColumn, int length, String text) {
    // The slice position is resolved against the whole byte array by a linked call, and every
    // check below compares it with column.
    int slicePosition = columnAt(slice, newColumn, getBytes());
    boolean addPrefix = isAddPrefix();
    // A segment that starts before column gets a single notice line with its position, and column
    // moves back to it, so the bytes are not reported as skipped.
    if (slicePosition < column) {
      println(stringOf(appendTail(appendNumber(appendHead(new StringBuilder(), a$a.R("")),
              numberText(slicePosition)), a$a.R(""))));
      column = slicePosition;
    } else if (slicePosition > column) {
      // Bytes between column and the segment are printed first, with their hex dump when prefixes
      // are on; with column 10 and position 16, bytes 10 to 15 are dumped here.
      String skipped = wrapText(
              addPrefix ? hexDump(column, slicePosition - column) : "",
              flatten(extend(extendWith(append(new StringBuilder(), a$a.R("")), intText(slicePosition)), a$a.R(""))));
      print(skipped);
      column = slicePosition;
    }

    // The segment's own text follows; continuing the example with length 4, bytes 16 to 19 are
    // dumped and column ends at 20.
    String resultant = wrapText(addPrefix ? hexDump(slicePosition, length) : "", text);
    print(resultant);
    column += length;
  }

  /**
   * Both four- and five-argument forms ignore their input and print nothing, so only the
   * length-based form advances column.
   */
  @Override
  public void a(com.android.dx.util.ByteSlice slice, int offset, String header, String value) {}

  @Override
  public void a(com.android.dx.util.ByteSlice slice, int offset, String header, String value,
                g annotation) {}

  /**
   * Gets the current column.
   */
  protected final int getColumn() {
    return column;
  }

  /**
   * Sets the current column.
   *
   * @param newColumn the new column position
   */
  protected final void setColumn(com.android.dx.util.ByteSlice slice, int newColumn) {
    // The new column comes from a linked call given the slice, the position and the whole byte
    // array, not from newColumn alone.
    column = advanceColumn(slice, newColumn, bytes);
  }

  /**
   * Gets the byte array being dumped.
   */
  protected final byte[] getBytes() {
    return bytes;
  }

  /**
   * Gets the name of the binary being dumped.
   */
  protected final String getName() {
    return name;
  }

  /**
   * Return whether verbose output was requested.
   */
  protected final boolean isVerbose() {
    return verbose;
  }

  /**
   * Writes {@code s} to {@link #out}.
   */
  protected final void print(String s) {
    emit(out, s);
  }

  /**
   * Writes {@code s} to {@link #out} as a line.
   */
  protected final void println(String s) {
    emitLine(out, s);
  }

  /**
   * Gets whether to add prefixes to the lines with hex dumps of the parsed information.
   */
  protected final boolean isAddPrefix() {
    return addPrefix;
  }

  /**
   * Gets the width of the prefix, if present, else {@code 0}.
   */
  protected final int computePrefixWidth() {
    // With indentWidth 6 the prefix is 5 + 12 + 3 = 20 characters; indentWidth 10 gives 5 + 20 + 5
    // = 30.
    return addPrefix ? (5 + (indentWidth * 2) + (indentWidth / 2)) : 0;
  }

  /** Returns number of characters available to write stuff on a single line. */
  protected final int computeAvailableWidth() {
    int prefixWidth = addPrefix ? (computePrefixWidth() + 1) : 0;

    // The extra 1 is the space after the prefix and each indent level costs two columns; width 79
    // with indentWidth 6 and level 1 leaves 79 - 21 - 2 = 56.
    return width - prefixWidth - (indentLevel * 2);
  }

  /**
   * Gets the hex dump of a range of the dumped bytes.
   *
   * @param offset offset in bytes of start of dump
   * @param numBytes number of bytes to dump
   * @return hex dump
   */
  protected final String hexDump(int offset, int numBytes) {
    return hexString(bytes, offset, numBytes, offset, indentWidth, 4);
  }

  /**
   * Wraps text to match options specified in {@link #width} and {@link #addPrefix}.
   *
   * @param prefix wrapping prefix, if prefixes are enabled
   * @param text text to be wrapped
   * @return wrapped output
   */
  protected final String wrapText(String prefix, String text) {
    // A prefix width of zero means prefixes are off, and that decides which of the two wrapping
    // paths runs.
    int prefixWidth = computePrefixWidth();
    int availWidth = computeAvailableWidth();
    try {
      // lets the handler below compile; the linked calls may still throw IOException
      if (false) {
        throw (IOException) null;
      }
      if (prefixWidth == 0) {
        int len = lengthOf(text);
        // Twice the text length is only a starting capacity for the buffer; StringWriter grows as
        // needed.
        StringWriter stringWriter = new StringWriter(len * 2 /*reasonable guess*/);
        IndentingWriter writeWrapper = new IndentingWriter(stringWriter, availWidth, this.prefix);

        writeTo(writeWrapper, text);

        // A newline is added unless the text already ends with one, so "abc" and "" each gain a
        // newline while "abc\n" is left as it is.
        if (!(len != 0 && charAt(text, len - 1) == '\n')) {
          writeChar(writeWrapper, '\n');
        }

        // The writer is flushed before the buffer is read, so all wrapped text is in the result.
        flush(writeWrapper);
        return finish(stringWriter);
      } else {
        // The hex dump goes in as the line prefix and the current indent prefix goes in
        // separately, together with the widths computed above.
        return wrapLines(prefix, prefixWidth, this.prefix, text, availWidth);
      }
    } catch (IOException e) {
      // An IOException from the linked writer calls is rethrown wrapped in an unchecked
      // RuntimeException, so wrapText declares no checked exceptions.
      throw new RuntimeException(e);
    }
  }

  /**
   * Resolves a linked call: {@code data}, decoded with a key taken from {@code name}, holds the
   * kind of call, the class, the method name and the method descriptor.
   */
  private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
    // Its parameters match bootstrapType, which is how bootstrapHandle finds it.
    boolean mayRetry = false;
    boolean success = mayRetry;
    Object resolved = null;
    Exception error = null;
    while (!success) {
      try {
        // success is set to true before any work, so an exception ends the loop after a single
        // attempt and a BootstrapMethodError is thrown.
        success = !success;
        int v0, v1, v2, v3;
        v0 = v1 = v2 = v3 = 0;
        int[] key = new int[4];
        char[] keyComponents = name.toCharArray();
        // The key is built from the first eight characters of name, two per word with the odd one
        // in the high half; a name shorter than eight throws, which ends up as the
        // BootstrapMethodError below.
        key[0] = (keyComponents[1] << 16) | keyComponents[0];
        key[1] = (keyComponents[3] << 16) | keyComponents[2];
        key[2] = (keyComponents[5] << 16) | keyComponents[4];
        key[3] = (keyComponents[7] << 16) | keyComponents[6];
        char[] encryptedData = data.toCharArray();
        int length = encryptedData.length;
        for (int i = 0; i < length; i++) {
          if (i % 8 == 0) {
            // Before each group of eight characters, the four accumulators are mixed through 48
            // steps that draw key words in turn, key[j % 4] plus j.
            for (int j = 0; j <= 47; j++) {
              v1 += v0 + ((v0 << 6) ^ (v0 >> 8)) + (key[j % 4] + j);
              v0 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (key[j % 4] + j);
              v3 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (key[j % 4] + j);
              v2 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (key[j % 4] + j);
            }
          }
          // Positions 0 to 3 use the high half of v0, the low half of v1, the high half of v2 and
          // the low half of v3, and positions 4 to 7 repeat that pattern.
          switch (i % 8) {
            case 0: encryptedData[i] = (char) (v0 >> 16 ^ encryptedData[i]); break;
            case 1: encryptedData[i] = (char) (v1 ^ encryptedData[i]); break;
            case 2: encryptedData[i] = (char) (v2 >> 16 ^ encryptedData[i]); break;
            case 3: encryptedData[i] = (char) (v3 ^ encryptedData[i]); break;
            case 4: encryptedData[i] = (char) (v0 >> 16 ^ encryptedData[i]); break;
            case 5: encryptedData[i] = (char) (v1 ^ encryptedData[i]); break;
            case 6: encryptedData[i] = (char) (v2 >> 16 ^ encryptedData[i]); break;
            case 7: encryptedData[i] = (char) (v3 ^ encryptedData[i]); break;
          }
        }
        // Character 1 gives the class name length and the name starts at 2; if it is 5, the method
        // name length is at 7, the name starts at 8, and the method descriptor fills the rest.
        Class<?> staticClass = Class.forName(new String(encryptedData, 2, encryptedData[1]));
        String methodName = new String(encryptedData, encryptedData[1] + 3, encryptedData[encryptedData[1] + 2]);
        MethodType methodType = MethodType.fromMethodDescriptorString(new String(encryptedData, encryptedData[1] + encryptedData[encryptedData[1] + 2] + 3,
                encryptedData.length - (encryptedData[1] + encryptedData[encryptedData[1] + 2] + 3)), DumpWriter.class.getClassLoader());
        // A kind character of 184 selects findStatic; any other value selects findVirtual, whose
        // handle takes the receiver as its first argument.
        resolved = (encryptedData[0] == 184)
                ? lookup.findStatic(staticClass, methodName, methodType)
                : lookup.findVirtual(staticClass, methodName, methodType);
        // asType adapts the handle to the call site type; a handle that cannot be adapted throws,
        // which ends this attempt.
        resolved = ((MethodHandle) resolved).asType(type);
      } catch (Exception ex) {
        error = ex;
        continue;
      }
      // A ConstantCallSite never changes its target, so each cached call site keeps its method for
      // good.
      return new ConstantCallSite((MethodHandle) resolved);
    }
    throw new BootstrapMethodError();
  }

  /**
   * Uses slot 0: the first caller links the site and stores it, and a LinkageError is stored in
   * its place so every later call throws that same error instead of linking again.
   */
  private static int sizeOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(0,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(0, null, error);
      }
    }
    try {
      // invokeExact needs the call's static types to match the site type exactly, (Object)int
      // here, which is why the argument is Object and the result is cast to int.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 1 holds the bootstrap method handle itself; a ReflectiveOperationException from the
   * lookup is turned into a LinkageError by failure, so it can be stored like the other errors.
   */
  private static MethodHandle bootstrapHandle() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(DumpWriter.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * These four parameters match bootstrap, so findStatic resolves to that method.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Site type for single-argument helpers returning int, shared by sizeOf and lengthOf.
   */
  private static MethodType typeObjectToInt() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Slot 2 links a helper that maps one object to the constant type used by nodeLength.
   */
  private static com.android.dx.d.d.b constantOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToConstant(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(2, null, error);
      }
    }
    try {
      return (com.android.dx.d.d.b) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Return type must match the cast in constantOf, or invokeExact fails.
   */
  private static MethodType typeObjectToConstant() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.d.d.b.class, parameters);
  }

  /**
   * Slot 3 links the first step of nodeLength, applied to the context before the other two.
   */
  private static com.android.dx.d.d.a_2 descriptorOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToDescriptor(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(3, null, error);
      }
    }
    try {
      return (com.android.dx.d.d.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType typeObjectToDescriptor() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.d.d.a_2.class, parameters);
  }

  /**
   * Slot 4 turns the builder from the prefix loop in a(int) into the new prefix string.
   */
  private static String textOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(4, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Shared by textOf, stringOf, flatten and finish; each still has its own slot, so each links
   * separately.
   */
  private static MethodType typeObjectToString() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Slot 5 appends the second argument to a builder; a(int) calls it once per indent level.
   */
  private static StringBuilder appendIndent(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(5, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Site type for all two-object builder helpers; the arguments are Object, so the caller's
   * builder passes without a cast.
   */
  private static MethodType typeObjectsToBuilder() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(StringBuilder.class, parameters);
  }

  /**
   * Slot 6 starts each prefix piece in a(int) with the previous prefix.
   */
  private static StringBuilder appendPrefix(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(6, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 7 resolves a slice position against the full byte array for the segment callback.
   */
  private static int columnAt(Object first, int second, byte[] third) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeColumnLookup(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(7, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Used by both columnAt and advanceColumn, which are still linked separately in slots 7 and 18.
   */
  private static MethodType typeColumnLookup() {
    Class<?>[] parameters = {Object.class, int.class, byte[].class};
    return MethodType.methodType(int.class, parameters);
  }

  /**
   * Slot 8 turns the rewind notice built in the segment callback into the line to print.
   */
  private static String stringOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(8, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 9 adds the last part of the rewind notice.
   */
  private static StringBuilder appendTail(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(9, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 10 adds the position text to the rewind notice.
   */
  private static StringBuilder appendNumber(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(10,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(10, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 11 adds the first part of the rewind notice to an empty builder.
   */
  private static StringBuilder appendHead(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(11,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(11, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 12 formats the position shown in the rewind notice.
   */
  private static String numberText(int value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(12,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(12, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Site type for the two int formatters, numberText and intText.
   */
  private static MethodType typeIntToString() {
    Class<?>[] parameters = {int.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Slot 13 turns the skipped-bytes text into the string passed to wrapText.
   */
  private static String flatten(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(13,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(13, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 14 adds the last part of the skipped-bytes text.
   */
  private static StringBuilder extend(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(14,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(14, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 15 adds the position to the skipped-bytes text.
   */
  private static StringBuilder extendWith(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(15,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(15, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 16 starts the skipped-bytes text.
   */
  private static StringBuilder append(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(16,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToBuilder(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(16, null, error);
      }
    }
    try {
      return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 17 formats the position in the skipped-bytes text.
   */
  private static String intText(int value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(17,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(17, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 18 computes the column stored by setColumn.
   */
  private static int advanceColumn(Object first, int second, byte[] third) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(18,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeColumnLookup(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(18, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 19 writes text to the output stream without a line end; print calls it.
   */
  private static void emit(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(19,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToVoid(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(19, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Site type for the two-argument void helpers emit, emitLine and writeTo.
   */
  private static MethodType typeObjectsToVoid() {
    Class<?>[] parameters = {Object.class, Object.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 20 writes text followed by a line end; println calls it.
   */
  private static void emitLine(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(20,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToVoid(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(20, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 21 builds the hex dump text; hexDump passes the offset both as the start and as the third
   * argument.
   */
  private static String hexString(byte[] first, int second, int third, int fourth, int fifth, int sixth) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(21,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHexDump(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(21, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third, fourth, fifth, sixth);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Six parameters in the order hexDump passes them: the array and five ints.
   */
  private static MethodType typeHexDump() {
    Class<?>[] parameters = {byte[].class, int.class, int.class, int.class, int.class, int.class};
    return MethodType.methodType(String.class, parameters);
  }

  /**
   * Slot 22 gives the text length that wrapText uses to size its buffer and to check the last
   * character.
   */
  private static int lengthOf(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(22,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(22, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 23 writes the text into the indenting writer.
   */
  private static void writeTo(Object first, Object second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(23,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectsToVoid(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(23, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 24 reads one character so wrapText can test for a trailing newline.
   */
  private static char charAt(Object first, int second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(24,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToChar(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(24, null, error);
      }
    }
    try {
      return (char) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType typeObjectIntToChar() {
    Class<?>[] parameters = {Object.class, int.class};
    return MethodType.methodType(char.class, parameters);
  }

  /**
   * Slot 25 writes one character; the char argument widens to int, so '\n' arrives as 10.
   */
  private static void writeChar(Object first, int second) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(25,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToVoid(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(25, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(first, second);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType typeObjectIntToVoid() {
    Class<?>[] parameters = {Object.class, int.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 26 flushes the indenting writer before its buffer is read.
   */
  private static void flush(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(26,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToVoid(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(26, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType typeObjectToVoid() {
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Slot 27 turns the buffer into the wrapped text that wrapText returns.
   */
  private static String finish(Object value) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(27,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(27, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  /**
   * Slot 28 handles wrapping when prefixes are on, taking the hex prefix, its width, the indent
   * prefix, the text and the available width.
   */
  private static String wrapLines(Object first, int second, Object third, Object fourth, int fifth) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(28,
                CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeWrapLines(),
                        ""),
                null);
      } catch (LinkageError error) {
        linked = CallSiteLinkage.keep(28, null, error);
      }
    }
    try {
      return (String) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third, fourth, fifth);
    } catch (Throwable thrown) {
      throw CallSiteLinkage.pass(thrown);
    }
  }

  private static MethodType typeWrapLines() {
    Class<?>[] parameters = {Object.class, int.class, Object.class, Object.class, int.class};
    return MethodType.methodType(String.class, parameters);
  }

  /** Lazily linked call sites and handles, one cell each. */
  private static final class CallSiteLinkage {
    /**
     * One slot per linked helper, indexes 0 to 28; a null slot means that helper has not been
     * linked yet.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(29);
    /**
     * The linked call site or handle; null when linking failed.
     */
    final Object value;
    /**
     * The stored linkage failure; when set, get throws it every time instead of returning value.
     */
    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Only the first value stored in a slot stays, because compareAndSet succeeds only on null; a
     * thread that loses the race gets the winner's entry back, so all callers share one call site.
     */
    static CallSiteLinkage keep(int i, Object value, LinkageError error) {
      cells.compareAndSet(i, null, new CallSiteLinkage(value, error));
      return cells.get(i);
    }

    /**
     * Throws the stored LinkageError if there is one; otherwise returns the linked object.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args are the lookup, name, site type and data in that order, so args[2] is the type the
     * target must have; Errors pass through as they are and any other Throwable is wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a bootstrap whose first parameter is a Lookup and that takes at least two, then
     * casts its result to the class given in args[2] through an identity handle.
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 ||
                bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        } else {
          return MethodHandles.identity(((Class<?>) args[2])).invoke(bootstrap.invokeWithArguments(args));
        }
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Keeps a LinkageError cause as it is; otherwise maps an IllegalAccessException to
     * IllegalAccessError, a NoSuchMethodException to NoSuchMethodError, a NoSuchFieldException to
     * NoSuchFieldError and anything else to IncompatibleClassChangeError, and sets the original
     * cause, or the exception itself, as the cause.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        error = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(e.getMessage());
      }
      error.initCause(e.getCause() == null ? e : e.getCause());
      return error;
    }

    /**
     * Throws t as it is without wrapping, like DumpCrypto.rethrow, so the wrappers can pass on any
     * Throwable from invokeExact without declaring it.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }

  /** The dumper's string decoder, under the name that {@link Main} gives it. */
  static final class DumpCrypto extends com.android.dx.command.dump.DumpCrypto {
  }
}
