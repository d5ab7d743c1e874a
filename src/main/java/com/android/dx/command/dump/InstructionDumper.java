/*
 * Prints, for each method of a parsed class whose name passes an optional filter, a header and
 * then one group of lines per block of a graph built from that method's code, all to System.out.
 * dumpClass makes a single-use instance and calls dumpAll, which sets up one parser kept in the
 * decoder field and a second parser over the same bytes that reports members back to this object.
 * The five-argument a(...) callback filters by name, builds the graph, optionally runs the
 * conversion step, and prints. Every outside call goes through a private static helper that links
 * one call site the first time, keeps it in a shared slot array, and reuses it afterwards. The
 * decoder field is read by the callback, so dumpAll assigns it before the second parser is
 * configured.
 */
package com.android.dx.command.dump;

import com.android.dx.a.b.l;
import com.android.dx.a.d.p;
import com.android.dx.a.e.g;
import com.android.dx.a.e.h;
import com.android.dx.a.e.i;
import com.android.dx.a.e.k;
import com.android.dx.d.b.C;

/**
 * Dumps each matching method of a class file, one line per block.
 */
public class InstructionDumper implements k {
  /** The class file being dumped. */
  private final byte[] classBytes;

  /** Name of the file or input of the origin of classBytes */
  private final String sourceName;

  /** Flag handed to the class file parser. */
  private final boolean includeDetails;

  /** the decoder of {@link #classBytes}. */
  private com.android.dx.a.d.k decoder;

  /** Whether each method gets the extra conversion step before it is printed. */
  private final boolean convertSsa;

  /**
   * Kept so that matchesFilter can read methodFilter on every member callback; the two boolean
   * fields above are copied out of it once, in the constructor.
   */
  private final DumpOptions options;

  /**
   * Dumps the given class.
   *
   * @param bytes the bytes of the original class file
   * @param sourceName name of source, e.g., file path, from which the bytes were read
   * @param options options to affect functionality
   */
  static void dumpClass(byte[] bytes, String sourceName, DumpOptions options) {
    // Each instance serves one dump only, because dumpAll overwrites the decoder field that the
    // member callback later reads.
    new InstructionDumper(bytes, sourceName, options).dumpAll();
  }

  /**
   * Constructs an instance.
   *
   * @param bytes the bytes of the original class file
   * @param filePath path of the file from which the bytes were read
   * @param options options to affect functionality
   */
  InstructionDumper(byte[] bytes, String filePath, DumpOptions options) {
    // Every option is read right here, so options must not be null. strict becomes the parser flag
    // and verbose switches on the conversion step. The byte array is stored by reference, not
    // copied, so the caller's array is what both parsers read.
    this.classBytes = bytes;
    this.sourceName = filePath;
    this.includeDetails = options.strict;
    this.convertSsa = options.verbose;
    this.options = options;
  }

  /** Does the dump. */
  private void dumpAll() {
    // One slice wraps the bytes and is handed to both parsers below, so they read identical
    // content.
    com.android.dx.util.ByteSlice slice = new com.android.dx.util.ByteSlice(classBytes);
    // Stored in a field because the member callback builds each method's context from this parser,
    // not from the one that reports members.
    decoder = new com.android.dx.a.d.k(slice, sourceName, includeDetails);
    // Goes through linked slot 0 with the parser and the constant p.f.
    setAnnotator(decoder, p.f);
    // Goes through slot 2; the returned int is not used.
    countEntries(decoder);
    // a second parser over the same bytes reports its members to this observer
    com.android.dx.a.d.k reader = new com.android.dx.a.d.k(slice, sourceName, includeDetails);
    // The second parser gets the same constant p.f as the first, through a separately linked slot
    // (3).
    annotateWalker(reader, p.f);
    // Registers this object with the second parser, so its member reports arrive in the a(...)
    // overloads; only the five-argument overload prints anything.
    setListener(reader, this);
    // The returned int is not used; every line of output comes from the five-argument a(...)
    // overload, not from dumpAll.
    countWalkerEntries(reader);
  }

  /**
   * Checks whether a member name matches the filter, or if no filter is set
   *
   * @param  name member name to check
   * @return true if no filter is set or the filter matches the name
   */
  protected boolean matchesFilter(String name) {
    // Short-circuits: with no filter every name passes, and filterMatches is not called, so its
    // slot stays unlinked.
    return (options.methodFilter == null) || filterMatches(options.methodFilter, name);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void a(int fileSize) {
    // Nothing to do.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void a(com.android.dx.util.ByteSlice slice, int type, int attrIndex, String classDescriptor) {
    // Nothing to do.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void a(com.android.dx.util.ByteSlice slice, int access, String name,
      String type) {
    // Nothing to do.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void a(com.android.dx.util.ByteSlice slice, int access, String name, String type,
      g annotation) {
    if (!(annotation instanceof h)) {
      return;
    }

    // Filtered-out names return before any graph is built, so they cost no linking of the later
    // slots and produce no output.
    if (!matchesFilter(name)) {
      return;
    }

    // The context pairs the cast annotation with the decoder field set in dumpAll; both boolean
    // arguments are fixed at true.
    l context = new l((h) annotation, decoder, true, true);
    // This one constant is passed both to buildGraph and, when conversion is on, to convertBlocks.
    com.android.dx.d.b.h unnamed = com.android.dx.d.b.h.a;
    // createAttributes runs on the shared decoder for every printed method; its result is not
    // cached between methods.
    C liveness = buildGraph(context, unnamed, createAttributes(decoder));
    // When convertSsa is false, the unconverted result of buildGraph is what gets printed below.
    if (convertSsa) {
      // The flag computed here feeds both computeMaxRegisters and convertBlocks, so both work from
      // the same answer for this method.
      boolean hasWide = hasWideRegister(countRegisters(context));
      // The converted result replaces liveness, so every printed number below comes from it; the
      // fourth argument is always true.
      liveness = convertBlocks(liveness, computeMaxRegisters(context, hasWide), hasWide, true, unnamed);
    }

    // First header line, built innermost-first: appendFirst puts a leading text into a fresh
    // builder, appendName adds the member name, appendText adds a trailing text, and toText turns
    // the builder into the printed string.
    printLine(System.out,
        toText(appendText(appendName(appendFirst(new StringBuilder(),
        b$e.Z("")), name), b$e.Z(""))));
    // Second header line, holding blockRegisterCount of the final liveness value, turned into text
    // by intToText.
    printNewLine(System.out,
        sbToString(appendNext(appendThird(appendFourth(new StringBuilder(),
        b$e.Z("")), intToText(blockRegisterCount(liveness))),
        b$e.Z(""))));

    // Blocks are then visited by index from 0 up to the count read from this graph.
    com.android.dx.d.b.d cfg = getGraph(liveness);
    // Read once, before the loop. With zero blocks, only the two header lines and the closing
    // printEnd text appear.
    int blockCount = getBlockCount(cfg);
    for (int bindex = 0; bindex < blockCount; bindex++) {
      com.android.dx.d.b.b block = getBlock(cfg, bindex);
      // un appears in the output of every block, whichever of the three branches below is taken.
      int un = getResultRegister(block);
      com.android.dx.util.IntList liveIn = getRegisterList(block);
      // Three layouts are chosen by list size. Empty gives one line, exactly one entry gives one
      // line that also shows that entry, and two or more give a multi-line group. The size is read
      // through sizeOf here and through sizeCheck in the next test, each in its own slot.
      if (sizeOf(liveIn) == 0) {
        printEmpty(System.out,
            toTextA(appendA(appendB(appendC(new StringBuilder(), b$e.Z("")), indexText(un)),
            b$e.Z(""))));
      } else if (sizeCheck(liveIn) == 1) {
        // Reads only element 0, since the check above has just found exactly one entry. Built
        // innermost-first: text, un, text, the entry, text.
        printSingle(System.out,
            toTextB(appendD(appendE(appendF(appendG(appendH(new StringBuilder(), b$e.Z("")),
            intTextA(un)), b$e.Z("")), intTextB(operandAt(liveIn, 0))),
            b$e.Z(""))));
      } else {
        // Opening line of the multi-entry group, showing un between two texts.
        printMulti(System.out,
            toTextC(appendI(appendJ(appendK(new StringBuilder(), b$e.Z("")), intTextC(un)),
            b$e.Z(""))));

        // every listed register except the one the block reports separately
        for (int i = 0; i < sizeOfList(liveIn); i++) {
          // The loop bound comes from sizeOfList, a third size helper with its own slot. For
          // example, a list [4, 7, 9] with ignoredIndex returning 7 prints lines for 4 and 9 only.
          // If ignoredIndex returns a value not in the list, all three are printed.
          int var = registerAt(liveIn, i);
          // ignoredIndex is called again for each element rather than once per block. Every
          // element equal to it is left out, so repeated copies of that value are all skipped.
          if (var != ignoredIndex(block)) {
            printRef(System.out,
                toTextD(appendL(appendM(appendN(new StringBuilder(), b$e.Z("")),
                intTextD(var)), b$e.Z(""))));
          }
        }

        // Printed after the per-entry lines and before the closing line of the group.
        printEmptyB(System.out, b$e.Z(""));
        // Closing line of the group pairs un with otherRegister(block). It is printed even when
        // the loop above printed no entry.
        printFinal(System.out,
            toTextE(appendO(appendP(appendQ(appendR(appendS(new StringBuilder(), b$e.Z("")),
            intTextE(un)), b$e.Z("")), intTextF(otherRegister(block))),
            b$e.Z(""))));
      }
    }
    // Printed once per method after the last block, including when the graph has no blocks.
    printEnd(System.out, b$e.Z(""));
  }

  /** Links the call sites below: decodes the owner, name and descriptor from the encoded text. */
  private static java.lang.Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup,
                                            java.lang.String name,
                                            java.lang.invoke.MethodType type,
                                            java.lang.String encoded) {
    // Resolves one call site from the name it is linked under and the static text argument. It
    // returns a ConstantCallSite on success, or throws BootstrapMethodError when anything in
    // decoding, class loading, lookup or type adaptation fails.
    int spare = 0;
    java.lang.Object spareValue = null;
    // state becomes 2 as the first step of the try, so the loop body runs exactly once. Success
    // returns from inside the loop; an exception falls through to the throw at the end.
    int state = 0;
    java.lang.Exception failure = null;
    while (state == 0) {
      java.lang.invoke.MethodHandle adapted;
      try {
        state = 2;
        int first = 0;
        int second = 0;
        int third = 0;
        int fourth = 0;
        // Four key words, each packing two chars of the call-site name, with the higher-index char
        // in the upper 16 bits. The name must have at least eight chars; otherwise the index
        // exception is caught below and becomes BootstrapMethodError.
        int[] key = new int[4];
        char[] nameChars = name.toCharArray();
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        // toCharArray returns a fresh array, so decoding happens in place in a copy and the
        // argument string is left unchanged.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for (int position = 0; position < length; position++) {
          // The four accumulators start at 0 for each call and are stirred again at positions 0,
          // 8, 16 and so on. They are never reset between refreshes, so the keystream at position
          // 8 continues from the one used at position 0.
          if (position % 8 == 0) {
            // Rounds 0 through 47 inclusive make 48 rounds. key[round % 4] cycles through the four
            // key words twelve times, each with the round number added.
            for (int round = 0; round <= 47; round++) {
              // first and second mix only with each other, and so do third and fourth. All
              // arithmetic is Java int arithmetic and wraps on overflow.
              second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
              first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
              fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
              third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
            }
          }
          // Each position XORs one 16-bit piece into its char: positions 0 and 4 use the upper
          // half of first, 1 and 5 the lower half of second, 2 and 6 the upper half of third, 3
          // and 7 the lower half of fourth. The char cast keeps 16 bits. For example, position 13
          // gives 13 % 8 = 5, so it uses second, with no refresh because 13 is not a multiple of
          // 8.
          switch (position % 8) {
            case 0:
              chars[position] = (char) (first >> 16 ^ chars[position]);
              break;
            case 1:
              chars[position] = (char) (second ^ chars[position]);
              break;
            case 2:
              chars[position] = (char) (third >> 16 ^ chars[position]);
              break;
            case 3:
              chars[position] = (char) (fourth ^ chars[position]);
              break;
            case 4:
              chars[position] = (char) (first >> 16 ^ chars[position]);
              break;
            case 5:
              chars[position] = (char) (second ^ chars[position]);
              break;
            case 6:
              chars[position] = (char) (third >> 16 ^ chars[position]);
              break;
            case 7:
              chars[position] = (char) (fourth ^ chars[position]);
              break;
            // Never taken, since position is never negative and position % 8 is then always 0
            // through 7.
            default:
              break;
          }
        }
        // Decoded layout: chars[0] is a kind tag, chars[1] holds the owner name length n, and the
        // owner name fills indices 2 through n + 1. Class.forName loads and initializes that
        // class.
        java.lang.Class owner = java.lang.Class.forName(new java.lang.String(chars, 2, chars[1]));
        java.lang.invoke.MethodHandle found;
        // One specific tag value selects a static lookup; every other tag value selects a virtual
        // lookup on the owner.
        switch (chars[0]) {
          case '\u00b8':
            // The method name length m sits at index n + 2, the name fills n + 3 through n + 2 +
            // m, and the descriptor is the rest. For example, n = 3, m = 2 and length 12 give the
            // owner at 2–4, m at 5, the name at 6–7 and the descriptor at 8–11, which is 12 − 8 =
            // 4 chars. The descriptor is resolved with this class's loader.
            found = lookup.findStatic(owner, new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]),
                java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3,
                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), InstructionDumper.class.getClassLoader()));
            break;
          default:
            found = lookup.findVirtual(owner, new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]),
                java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3,
                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), InstructionDumper.class.getClassLoader()));
            break;
        }
        // Adapts the found handle to the call site's type; an incompatible pair throws
        // WrongMethodTypeException, which the catch below takes.
        adapted = found.asType(type);
      } catch (java.lang.Exception exception) {
        // Any exception from the try lands here. Its cause is kept only in a local, so the
        // BootstrapMethodError thrown after the loop carries no cause.
        failure = exception;
        continue;
      }
      // A ConstantCallSite's target can never change, so together with the slot caching each call
      // site is resolved at most once per slot.
      return new java.lang.invoke.ConstantCallSite(adapted);
    }
    java.lang.Exception last = failure;
    // Reached only after the single attempt has failed.
    throw new java.lang.BootstrapMethodError();
  }

  /**
   * Slot 0, linked with type void(Object, Object). Called from dumpAll with the first parser and
   * p.f.
   */
  private static void setAnnotator(java.lang.Object a0, java.lang.Object a1) {
    // The slot is read without locking. Two threads may both link it, but keep stores only the
    // first result and both then use that one.
    CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
    if (linked == null) {
      try {
        // site() calls the shared bootstrap handle with the lookup, the call name, the requested
        // type and the static argument, in that order, and checks the returned target's type.
        linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        // A linking failure is stored in the slot as well, so later calls rethrow the same error
        // instead of trying to link again.
        linked = CallSiteLinkage.keep(0, null, a);
      }
    }
    // invokeExact needs the call's own type to match the target exactly, which site() verified
    // against voidPairType(). Whatever the target throws is passed on unchanged by pass, not
    // wrapped.
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 1 holds the handle to this class's static bootstrap method, shared by every other slot
   * when it links.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
    if (linked == null) {
      try {
        // A failed reflective lookup is converted by failure() into the matching LinkageError and
        // cached, so every slot that needs the handle afterwards rethrows that error.
        linked = CallSiteLinkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InstructionDumper.class, "", bootstrapType()), null);
      } catch (java.lang.ReflectiveOperationException a) {
        linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(a));
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(1, null, a);
      }
    }
    // get() throws the cached error if the lookup failed, so callers either receive a handle or an
    // error, never null.
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  /**
   * Lookup, String, MethodType, String returning Object: the parameter shape that bootstrap
   * declares.
   */
  private static java.lang.invoke.MethodType bootstrapType() {
    java.lang.Class<?>[] components = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class };
    return java.lang.invoke.MethodType.methodType(Object.class, components);
  }

  /**
   * Shared by the two configuration setters and by every print helper, all of which take two
   * objects and return nothing.
   */
  private static java.lang.invoke.MethodType voidPairType() {
    java.lang.Class<?>[] components = { Object.class, Object.class };
    return java.lang.invoke.MethodType.methodType(void.class, components);
  }

  /**
   * Slot 2, type int(Object). dumpAll calls it with the first parser and ignores the result.
   */
  private static int countEntries(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(2, null, a);
      }
    }
    // The (int) cast on the result is what makes the call's own type int(Object), matching the
    // linked target exactly as invokeExact requires.
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Used by every helper that takes one object and returns an int: slots 2, 5, 10, 24, 26, 28, 30,
   * 37, 54, 56 and 73.
   */
  private static java.lang.invoke.MethodType intObjectType() {
    java.lang.Class<?>[] components = { Object.class };
    return java.lang.invoke.MethodType.methodType(int.class, components);
  }

  /**
   * Slot 3, type void(Object, Object). dumpAll calls it with the second parser and p.f.
   */
  private static void annotateWalker(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(3, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 4, type void(Object, Object). It receives the second parser and this object, which must
   * implement k for the member callbacks to reach it.
   */
  private static void setListener(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(4, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 5, type int(Object), called with the second parser; the result is not used.
   */
  private static int countWalkerEntries(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(5, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 6, type boolean(Object, Object). matchesFilter calls it with options.methodFilter and the
   * member name, only when a filter is set.
   */
  private static boolean filterMatches(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(6, null, a);
      }
    }
    try { return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Two objects returning boolean, used only by filterMatches.
   */
  private static java.lang.invoke.MethodType booleanPairType() {
    java.lang.Class<?>[] components = { Object.class, Object.class };
    return java.lang.invoke.MethodType.methodType(boolean.class, components);
  }

  /**
   * Slot 7, returns C from three objects: the context, the shared constant and the result of
   * createAttributes, in that order.
   */
  private static C buildGraph(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", graphTripleType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(7, null, a);
      }
    }
    try { return (C) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Three objects returning C; the return type has to be C so the cast in buildGraph matches
   * exactly.
   */
  private static java.lang.invoke.MethodType graphTripleType() {
    java.lang.Class<?>[] components = { Object.class, Object.class, Object.class };
    return java.lang.invoke.MethodType.methodType(C.class, components);
  }

  /**
   * Slot 8, returns i from one object, the decoder field.
   */
  private static i createAttributes(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", attributesType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(8, null, a);
      }
    }
    try { return (i) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One object returning i, used only by createAttributes.
   */
  private static java.lang.invoke.MethodType attributesType() {
    java.lang.Class<?>[] components = { Object.class };
    return java.lang.invoke.MethodType.methodType(i.class, components);
  }

  /**
   * Slot 9, boolean(int). Takes the count from countRegisters and gives the flag used twice in the
   * conversion step.
   */
  private static boolean hasWideRegister(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(9, null, a);
      }
    }
    try { return (boolean) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * An int returning boolean, used only by hasWideRegister.
   */
  private static java.lang.invoke.MethodType booleanIntType() {
    java.lang.Class<?>[] components = { int.class };
    return java.lang.invoke.MethodType.methodType(boolean.class, components);
  }

  /**
   * Slot 10, int(Object), called with the per-method context only when conversion is on.
   */
  private static int countRegisters(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(10, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 11. It takes the current liveness value, the int from computeMaxRegisters, the flag from
   * hasWideRegister, a fixed true and the shared constant, and returns the replacement C.
   */
  private static C convertBlocks(java.lang.Object a0, int a1, boolean a2, boolean a3, java.lang.Object a4) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", convertType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(11, null, a);
      }
    }
    try { return (C) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1, a2, a3, a4); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Parameter order here must match the argument order in convertBlocks: object, int, boolean,
   * boolean, object, returning C.
   */
  private static java.lang.invoke.MethodType convertType() {
    java.lang.Class<?>[] components = { Object.class, int.class, boolean.class, boolean.class, Object.class };
    return java.lang.invoke.MethodType.methodType(C.class, components);
  }

  /**
   * Slot 12, int(Object, boolean), called with the context and the flag from hasWideRegister.
   */
  private static int computeMaxRegisters(java.lang.Object a0, boolean a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectBooleanType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(12, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One object and a boolean returning int, used only by computeMaxRegisters.
   */
  private static java.lang.invoke.MethodType intObjectBooleanType() {
    java.lang.Class<?>[] components = { Object.class, boolean.class };
    return java.lang.invoke.MethodType.methodType(int.class, components);
  }

  /**
   * Slot 13, prints the first header line; the first argument is System.out.
   */
  private static void printLine(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(13, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 14, turns the first header's builder into the string printed by printLine.
   */
  private static java.lang.String toText(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(14, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One object returning String. Each builder-to-text helper uses it, but each helper keeps its
   * own slot.
   */
  private static java.lang.invoke.MethodType stringObjectType() {
    java.lang.Class<?>[] components = { Object.class };
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, components);
  }

  /**
   * Slot 15, last of the three appends in the first header line.
   */
  private static java.lang.StringBuilder appendText(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(15, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Two objects returning StringBuilder, shared by every append helper. Each append returns a
   * builder so the calls can be nested.
   */
  private static java.lang.invoke.MethodType builderPairType() {
    java.lang.Class<?>[] components = { Object.class, Object.class };
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, components);
  }

  /**
   * Slot 16, appends the member name between the two texts of the first header line.
   */
  private static java.lang.StringBuilder appendName(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(16, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 17, first append of the first header line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendFirst(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(17, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 18, prints the second header line with the count.
   */
  private static void printNewLine(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(18, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 19, turns the second header's builder into text.
   */
  private static java.lang.String sbToString(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(19, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 20, last append of the second header line, after the count.
   */
  private static java.lang.StringBuilder appendNext(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(20, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 21, appends the count text from intToText.
   */
  private static java.lang.StringBuilder appendThird(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(21, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 22, first append of the second header line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendFourth(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(22, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 23, turns the result of blockRegisterCount into text for the second header line.
   */
  private static java.lang.String intToText(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(23, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * An int returning String, shared by every number-to-text helper, each in its own slot.
   */
  private static java.lang.invoke.MethodType stringIntType() {
    java.lang.Class<?>[] components = { int.class };
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, components);
  }

  /**
   * Slot 24, reads one int from the final liveness value for the second header line.
   */
  private static int blockRegisterCount(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(24, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 25, returns the graph whose blocks are listed, taken from the final liveness value.
   */
  private static com.android.dx.d.b.d getGraph(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", graphType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(25, null, a);
      }
    }
    try { return (com.android.dx.d.b.d) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One object returning the graph type d, used only by getGraph.
   */
  private static java.lang.invoke.MethodType graphType() {
    java.lang.Class<?>[] components = { Object.class };
    return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.d.class, components);
  }

  /**
   * Slot 26, the block count read once before the loop.
   */
  private static int getBlockCount(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(26, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 27, fetches a block by index; indices run from 0 to one below getBlockCount.
   */
  private static com.android.dx.d.b.b getBlock(java.lang.Object a0, int a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", blockType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(27, null, a);
      }
    }
    try { return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * An object and an int returning block type b, used only by getBlock.
   */
  private static java.lang.invoke.MethodType blockType() {
    java.lang.Class<?>[] components = { Object.class, int.class };
    return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.b.class, components);
  }

  /**
   * Slot 28, gives un, the number shown on every line group for the block.
   */
  private static int getResultRegister(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(28, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 29, gives the IntList that decides which of the three layouts a block gets.
   */
  private static com.android.dx.util.IntList getRegisterList(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", registerListType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(29, null, a);
      }
    }
    try { return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One object returning IntList, used only by getRegisterList.
   */
  private static java.lang.invoke.MethodType registerListType() {
    java.lang.Class<?>[] components = { Object.class };
    return java.lang.invoke.MethodType.methodType(com.android.dx.util.IntList.class, components);
  }

  /**
   * Slot 30, the size test for the empty-list layout.
   */
  private static int sizeOf(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(30, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 31, prints the single line of a block whose list is empty.
   */
  private static void printEmpty(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(31, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 32, turns the empty-list builder into text.
   */
  private static java.lang.String toTextA(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(32, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 33, last append of the empty-list line.
   */
  private static java.lang.StringBuilder appendA(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(33, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 34, appends un's text from indexText.
   */
  private static java.lang.StringBuilder appendB(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(34, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 35, first append of the empty-list line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendC(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(35, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 36, turns un into text for the empty-list line only.
   */
  private static java.lang.String indexText(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(36, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 37, the size test for the one-entry layout; reached only when sizeOf was not 0.
   */
  private static int sizeCheck(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(37, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 38, prints the single line of a one-entry block.
   */
  private static void printSingle(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(38, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 39, turns the one-entry builder into text.
   */
  private static java.lang.String toTextB(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(39, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 40, last append of the one-entry line, after the entry.
   */
  private static java.lang.StringBuilder appendD(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(40, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 41, appends the text of element 0.
   */
  private static java.lang.StringBuilder appendE(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(41, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 42, appends the text between un and the entry.
   */
  private static java.lang.StringBuilder appendF(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(42, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 43, appends un's text from intTextA.
   */
  private static java.lang.StringBuilder appendG(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(43, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 44, first append of the one-entry line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendH(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(44, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 45, turns un into text for the one-entry line.
   */
  private static java.lang.String intTextA(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(45, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 46, turns element 0 into text.
   */
  private static java.lang.String intTextB(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(46, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 47, int(Object, int), called only with index 0.
   */
  private static int operandAt(java.lang.Object a0, int a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(47, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * An object and an int returning int, shared by operandAt and registerAt.
   */
  private static java.lang.invoke.MethodType intPairType() {
    java.lang.Class<?>[] components = { Object.class, int.class };
    return java.lang.invoke.MethodType.methodType(int.class, components);
  }

  /**
   * Slot 48, prints the opening line of the multi-entry group.
   */
  private static void printMulti(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(48, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 49, turns the group's opening builder into text.
   */
  private static java.lang.String toTextC(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(49, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 50, last append of the opening line.
   */
  private static java.lang.StringBuilder appendI(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(50, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 51, appends un's text from intTextC.
   */
  private static java.lang.StringBuilder appendJ(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(51, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 52, first append of the opening line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendK(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(52, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 53, turns un into text for the opening line.
   */
  private static java.lang.String intTextC(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(53, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 54, the loop bound for the per-entry lines, linked separately from the two earlier size
   * helpers.
   */
  private static int sizeOfList(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(54, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 55, reads the list element at index i inside the loop.
   */
  private static int registerAt(java.lang.Object a0, int a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(55, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 56, gives the value left out of the per-entry lines; it is called once per element.
   */
  private static int ignoredIndex(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(56, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 57, prints one per-entry line.
   */
  private static void printRef(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(57, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 58, turns one per-entry builder into text.
   */
  private static java.lang.String toTextD(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(58, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 59, last append of a per-entry line.
   */
  private static java.lang.StringBuilder appendL(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(59, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 60, appends the entry's text.
   */
  private static java.lang.StringBuilder appendM(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(60, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 61, first append of a per-entry line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendN(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(61, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 62, turns one list element into text.
   */
  private static java.lang.String intTextD(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(62, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 63, prints the text that separates the per-entry lines from the closing line.
   */
  private static void printEmptyB(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(63, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 64, prints the closing line of the multi-entry group.
   */
  private static void printFinal(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(64, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 65, turns the closing builder into text.
   */
  private static java.lang.String toTextE(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(65, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 66, last append of the closing line.
   */
  private static java.lang.StringBuilder appendO(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(66, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 67, appends the text of otherRegister.
   */
  private static java.lang.StringBuilder appendP(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(67, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 68, appends the text between un and the other number.
   */
  private static java.lang.StringBuilder appendQ(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(68, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 69, appends un's text from intTextE.
   */
  private static java.lang.StringBuilder appendR(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(69, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 70, first append of the closing line, applied to the fresh builder.
   */
  private static java.lang.StringBuilder appendS(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", builderPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(70, null, a);
      }
    }
    try { return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 71, turns un into text for the closing line.
   */
  private static java.lang.String intTextE(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(71, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 72, turns otherRegister's result into text.
   */
  private static java.lang.String intTextF(int a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", stringIntType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(72, null, a);
      }
    }
    try { return (java.lang.String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 73, the second number on the closing line, read once per multi-entry block.
   */
  private static int otherRegister(java.lang.Object a0) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(73, null, a);
      }
    }
    try { return (int) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * Slot 74, prints the text after the last block of a method.
   */
  private static void printEnd(java.lang.Object a0, java.lang.Object a1) {
    CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
    if (linked == null) {
      try {
        linked = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidPairType(), ""), null);
      } catch (LinkageError a) {
        linked = CallSiteLinkage.keep(74, null, a);
      }
    }
    try { ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(a0, a1); } catch (java.lang.Throwable t) { throw CallSiteLinkage.pass(t); }
  }

  /**
   * One entry per linked slot, holding either the linked value or the linkage error. The 75 cells
   * cover slot indices 0 through 74, and each helper passes its fixed index.
   */
  private static final class CallSiteLinkage {
    /**
     * Lock-free slot table. null means not yet linked, and a slot, once filled, is never replaced.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteLinkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(75);

    /**
     * Exactly one of value and error is meant to be used: keep is called either with a value and a
     * null error, or with a null value and an error.
     */
    final Object value;
    final LinkageError error;

    CallSiteLinkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet succeeds only on an empty slot, and the slot is read back afterwards, so a
     * thread that lost a linking race gets the winner's entry rather than its own.
     */
    static CallSiteLinkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
      return cells.get(index);
    }

    /**
     * Rethrows the same stored error instance on every call to a slot whose linking failed.
     */
    Object get() {
      if (error != null) throw error;
      return value;
    }

    /**
     * arguments[2] is the MethodType the caller asked for. The returned site's target type must
     * equal it exactly, since invokeExact is used on it afterwards.
     */
    static Object site(java.lang.invoke.MethodHandle mh, Object... arguments) {
      try {
        Object result = mh.invokeWithArguments(arguments);
        // A null result also fails the instanceof test; the resulting ClassCastException is then
        // wrapped below.
        if (!(result instanceof java.lang.invoke.CallSite)) {
          throw new ClassCastException();
        }
        if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(arguments[2])) {
          throw new java.lang.invoke.WrongMethodTypeException();
        }
        return result;
      } catch (Error a) {
        throw a;
      } catch (Throwable t) {
        throw new java.lang.BootstrapMethodError(t);
      }
    }

    /**
     * Requires a handle with at least two parameters and a Lookup first. It invokes the handle and
     * passes the result through the identity handle of the class given in arguments[2], which
     * checks and converts the result to that class.
     */
    static Object constant(java.lang.invoke.MethodHandle mh, Object... arguments) {
      try {
        if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
          throw new java.lang.BootstrapMethodError();
        }
        return java.lang.invoke.MethodHandles.identity((Class<?>) arguments[2]).invoke(mh.invokeWithArguments(arguments));
      } catch (Error a) {
        throw a;
      } catch (Throwable t) {
        throw new java.lang.BootstrapMethodError(t);
      }
    }

    static LinkageError failure(java.lang.ReflectiveOperationException exception) {
      // A reflective exception whose cause is already a LinkageError is turned into that cause
      // directly.
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      // IncompatibleClassChangeError is the default; each check below can replace it, and at most
      // one of them matches because the three exception types are unrelated.
      LinkageError a = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        a = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        a = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        a = new NoSuchFieldError(exception.getMessage());
      }
      // The new error's cause is the original cause when there is one, or otherwise the reflective
      // exception itself.
      a.initCause(exception.getCause() != null ? exception.getCause() : exception);
      return a;
    }

    /**
     * Rethrows any throwable without wrapping and without a throws clause: T is inferred as an
     * unchecked type at each call, and the cast is unchecked. It never returns; the return type
     * only lets callers write throw pass(t) so the compiler treats the catch block as ending
     * there.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
