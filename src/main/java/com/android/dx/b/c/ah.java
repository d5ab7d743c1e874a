/*
 * Holds a non-empty list of elements and places and writes them as one unit. Placement checks that
 * every element has the same alignment and size as the first, and writing emits the element count
 * and then each element in list order. Almost every operation on elements goes through private
 * static helpers. On first use each helper links a call site through the bootstrap method and
 * caches it, or the linkage error, in its own slot of the shared LinkageCell array. The bootstrap
 * method turns its string argument, keyed by the call-site name, into a class, a method name and a
 * descriptor, and binds a static or virtual handle adapted to the requested type.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.List;

/**
 * A list of elements which is itself placed and written as one item.
 *
 * @param <E> type of elements contained in this list
 */
public final class ah<E extends T>
    extends T {
  /**
   * Used only as the byte width given to the annotation of the element count that a_ writes.
   */
  private static final int ELEMENT_SIZE = 4;
  
  /** {@code non-null;} element type */
  private final I elementType;
  
  /** {@code non-null;} list of elements */
  private final List<E> elements;
  
  /**
   * Constructs an instance. The elements must all have the same
   * alignment and write size, or an exception will be thrown
   * at place time. The elements must not be {@code null}.
   *
   * @param elementType {@code non-null;} element type
   * @param elements {@code non-null;} list of elements
   */
  public ah(I elementType, List<E> elements) {
    // Arguments are evaluated left to right, so computeAlignment runs first. An empty list
    // therefore fails with its IllegalArgumentException, and a null list with its
    // NullPointerException, before computeWriteSize runs and before elementType is checked.
    super(computeAlignment(elements), computeWriteSize(elements));
    // Checked only after the superclass has been built, so a bad element list is reported ahead of
    // a null element type.
    if (elementType == null) {
      throw new NullPointerException(T$aa.O(""));
    }
    // Stores the caller's list reference, so later changes the caller makes to that list are seen
    // by placement, writing and getElements.
    this.elements = elements;
    this.elementType = elementType;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public I a() {
    return elementType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    // The capacity of 100 is only the starting size; the buffer grows as the helpers need.
    StringBuffer sb = new StringBuffer(100);
    // The buffer and this instance's class go to one helper, the buffer and the element list to
    // another, and a third helper produces the returned string from the buffer.
    appendTo(sb, simpleNameOf(this.getClass()));
    appendElements(sb, elements);
    return toText(sb);
  }
  
  /**
   * Passes each element, together with the visitor, to visitItem in list order. The constructor
   * rejects an empty list, so the loop runs at least once.
   */
  @Override
  public void a(v dxw) {
    Iterator<E> elementIter = elements.iterator();
    while (elementIter.hasNext()) {
      visitItem(elementIter.next(), dxw);
    }
  }

  @Override
  public final String b() {
    // Builds delimited text: an opening piece, then the text of each element with a separator
    // before every element except the first, then a closing piece.
    StringBuffer sb = new StringBuffer(100);
    boolean atFront = true;

    appendOpen(sb, i$h.Z(""));
    
    for (T v : elements) {
      // atFront is true only on the first pass. With three elements the order of appends is item,
      // separator, item, separator, item.
      if (atFront) {
        atFront = false;
      } else {
        appendSeparator(sb, i$h.Z(""));
      }
      appendItem(sb, typeNameOf(v));
    }
      
    appendClose(sb, i$h.Z(""));
    return finish(sb);
  }

  /**
   * Gets the list of elements presented by this instance.
   *
   * @return {@code non-null;} the list of elements
   */
  public final List<E> getElements() {
    // Returns the same list object given to the constructor, not a copy.
    return elements;
  }

  /**
   * Places the elements one after another, checking that all of them
   * share the same alignment and write size.
   */
  @Override
  protected void a(X segment, int offset) {
    // Places each element in turn, starting at offset plus the value getWriteSize reports for this
    // instance.
    int writeSize = getWriteSize();
    int cur = offset + writeSize;
    // The -1 values are placeholders. The first element overwrites them, and any is what tells
    // that first element apart from later ones.
    int writeSize0 = -1;
    int alignment0 = -1;
    boolean any = false;
    
    // The first element sets the reference alignment and write size. Each later element is
    // compared against them, and any mismatch stops placement with UnsupportedOperationException.
    // Elements before the mismatch have already been placed.
    for (T item : elements) {
      int alignment = getAlignmentOf(item);
      if (any) {
        if (alignment != alignment0) {
          throw new UnsupportedOperationException(i$h.Z(""));
        }
        // Later elements are measured through writeSizeOfSecond, which has its own call-site slot,
        // while the first element is measured through writeSizeOf.
        if (writeSizeOfSecond(item) != writeSize0) {
          throw new UnsupportedOperationException(i$h.Z(""));
        }
      } else {
        alignment0 = alignment;
        writeSize0 = writeSizeOf(item);
        any = true;
      }

      // The next position is placeItem's result plus the reference size. For example, if placeItem
      // returns 20 and the first element's size is 8, the next element starts at 28.
      cur = placeItem(item, segment, cur) + writeSize0;
    }
  }

  @Override
  protected void a_(v writer, com.android.dx.util.AnnotatedOutput out) {
    // The count is taken once, before any output, and is the value written as the list's leading
    // int.
    int sz = elements.size();
    // Annotate and write the size of the list
    if (out.hasMarks()) {
      // Annotations are built only when the output keeps marks. The first has width 0, a label
      // line built from i() and l(); the second covers the ELEMENT_SIZE bytes of the count written
      // next.
      out.annotate(0, stringOf(appendBuilder(appendText(appendText2(new StringBuilder(), i()),
          F$i.L("")), l())));
      
      out.annotate(ELEMENT_SIZE, finishString(appendText3(appendText4(new StringBuilder(),
          F$i.L("")), intToString(sz))));
    }
    // The count goes out before the elements, so a reader of the output learns how many entries
    // follow.
    out.writeInt(sz);
    
    // Write the elements
    Iterator<E> elementIter = elements.iterator();
    // Each element is handed to writeItem with the writer and the output, in list order, right
    // after the count.
    while (elementIter.hasNext()) {
      writeItem(elementIter.next(), writer, out);
    }
  }

  /**
   * Gets the distance from this instance's offset at which the
   * first element is placed.
   */
  private int getWriteSize() {
    // Returns the superclass's h() value, used as the distance from the offset to the first placed
    // element.
    return this.h();
  }

  /**
   * Computes the alignment of a list with the given elements from its
   * first element. It is static, so as to be usable as part of a
   * constructor.
   *
   * @param elements {@code non-null;} list of elements
   * @return the alignment of the list
   */
  private static int computeAlignment(List<? extends T> elements) {
      // Only the first element is examined, since placement separately checks that the others
      // match it.
      try {
        T element = elements.get(0);
        // The result starts at 4 and is merged with the first element's alignment through combine.
        int alignment = 4;
        int elementAlignment = alignmentOf(element);
        alignment = combine(alignment, elementAlignment);
        return alignment;
      } catch (IndexOutOfBoundsException ex) {
        // Translate the exception.
        throw new IllegalArgumentException(F$i.L(""));
      } catch (NullPointerException ex) {
        // Translate the exception.
        throw new NullPointerException(F$i.L(""));
      }
  }

  /**
   * Computes the write size for the given list: the number of elements
   * times the size of the first element, plus the list's alignment.
   *
   * @param elements {@code non-null;} the list of elements
   * @return the write size
   */
  private static int computeWriteSize(
      List<? extends T> elements) {
    // Nothing is translated here: an empty list would throw IndexOutOfBoundsException directly. In
    // the constructor, however, computeAlignment has already rejected that case.
    T item = elements.get(0);
    int itemSize = sizeOf(item);
    int elementSize = itemSize;
    // Multiplies the count by the first element's size and adds a fresh run of computeAlignment.
    // For example, three elements of size 8 give 24 plus that alignment value.
    return elements.size() * elementSize + computeAlignment(elements);
  }



/**
 * Links a call site from a call-site name and a code string. It derives a key from the name,
 * transforms the code string with that key, reads a class, a method name and a descriptor out of
 * the result, and returns a ConstantCallSite around the resolved handle.
 */
private static Object bootstrap(MethodHandles.Lookup lookup,
                                        String name, MethodType type, String parseableTargetCode) {
 // initialized becomes true at the start of the body. If any exception makes the body continue,
 // the loop condition is then false, so the loop exits and the method ends with
 // BootstrapMethodError; the body never runs twice.
 boolean initialized = false;
    do {
      MethodHandle methodHandle;
      try {
      initialized = true;
      // Derive the key from the call site name.
      int initializer = 0;
      // Packs pairs of the first eight name characters into four ints, the odd-indexed character
      // in the high half. A name shorter than eight characters throws, which ends in
      // BootstrapMethodError.
      int[] q = new int[4];
      char[] firstPass = name.toCharArray();
      q[0] = (firstPass[1] << 16) | firstPass[0];
      q[1] = (firstPass[3] << 16) | firstPass[2];
      q[2] = (firstPass[5] << 16) | firstPass[4];
      q[3] = (firstPass[7] << 16) | firstPass[6];
      char[] parseable = parseableTargetCode.toCharArray();
      int aux2 = 0;
      int x = 0;
      int y = 0;
      // At positions 0, 8, 16 and so on, 48 mixing rounds update the four accumulators. Their
      // state carries over from one block of eight characters to the next.
      for(int counter = 0, resultLength = parseable.length; counter < resultLength; ++counter){
        if((counter % 8) == 0 ){
          for(int i = 0;i <= 47;++i){
            x += aux2 + ((aux2 << 6)^(aux2 >> 8)) + (q[i%4] + i);
            aux2 += x + ((x << 6)^(x >> 8)) + (q[i%4] + i);
            y += initializer + ((initializer << 6)^(initializer >> 8)) + (q[i%4] + i);
            initializer += y + ((y << 6)^(y >> 8)) + (q[i%4] + i);
          }
        }
        // Each character is XORed with a 16-bit piece of state: the high half of aux2 or
        // initializer, or the low 16 bits of x or y, kept by the char cast. The same four-way
        // pattern repeats every four positions.
        switch(counter % 8){
          case 0:
            parseable[counter] = (char)((aux2 >> 16)^parseable[counter]);
            break;
          case 1:
            parseable[counter] = (char)(x ^ parseable[counter]);
            break;
          case 2:
            parseable[counter] = (char)((initializer >> 16)^parseable[counter]);
            break;
          case 3:
            parseable[counter] = (char)(y ^ parseable[counter]);
            break;
          case 4:
            parseable[counter] = (char)((aux2 >> 16)^parseable[counter]);
            break;
          case 5:
            parseable[counter] = (char)(x ^ parseable[counter]);
            break;
          case 6:
            parseable[counter] = (char)((initializer >> 16)^parseable[counter]);
            break;
          case 7:
            parseable[counter] = (char)(y ^ parseable[counter]);
            break;
          // Never taken, because counter is never negative and counter % 8 always lies between 0
          // and 7.
          default:
            break;
        }
      }
      // Extract static data from parseable string.
      Class declaringClass = Class.forName
         (new String(parseable, 2, parseable[1]));
      // After the transform, char 0 holds the kind and char 1 holds the class-name length n, with
      // the name at 2 to n+1. Char n+2 holds the method-name length m, the name follows from n+3,
      // and the descriptor runs from n+m+3 to the end. For example, with n=5 and m=3 the method
      // name occupies 8 to 10 and the descriptor starts at 11.
      MethodHandle target;
      // One particular kind character selects a static lookup, and every other value selects a
      // virtual lookup. In both cases the descriptor is resolved with this class's loader.
      switch (parseable[0]) { // dispatch on invocation kind
      case '\u00b8':
         target = lookup.findStatic
             (declaringClass,
             new String(parseable, parseable[1] + 3, parseable[parseable[1] + 2]),
             MethodType.fromMethodDescriptorString
                 (new String(parseable, parseable[1] + parseable[parseable[1] + 2] + 3,
                             parseable.length - (parseable[1] + parseable[parseable[1] + 2] + 3)),
                  ah.class.getClassLoader()));
          break;
        default:
          target = lookup.findVirtual
              (declaringClass,
              new String(parseable, parseable[1] + 3, parseable[parseable[1] + 2]),
              MethodType.fromMethodDescriptorString
                  (new String(parseable, parseable[1] + parseable[parseable[1] + 2] + 3,
                              parseable.length - (parseable[1] + parseable[parseable[1] + 2] + 3)),
                   ah.class.getClassLoader()));
          break;
        }
      // Last step: modify type of target method handle.
      methodHandle = target.asType(type);
      } catch (Exception e) {
        continue;
      }
    // A ConstantCallSite fixes the target, so each later call through this site reuses the adapted
    // handle.
    return new ConstantCallSite(methodHandle); }
    while (!initialized);
  // Reached only after the body has been left through an exception.
  throw new BootstrapMethodError(); }
/**
 * Cell 0 caches the site. It is linked once with the (int,int)int type, and invokeExact needs that
 * type exactly. A linkage failure is stored and rethrown on every later call.
 */
private static int combine(int value1, int value2) { LinkageCell linked0 = LinkageCell.cells.get(0); if (linked0 == null) { try { linked0 = LinkageCell.store(0, LinkageCell.link(bootstrapHandle() ,MethodHandles.lookup(),"" ,intIntType() ,""), null); } catch(LinkageError linkErr) { linked0 = LinkageCell.store(0, null, linkErr); }  }   try { return (int)((CallSite)linked0.get()).getTarget().invokeExact(value1 ,value2); } catch (Throwable th) { throw LinkageCell.rethrow(th); }
 }
/**
 * Cell 1 caches the handle to this class's bootstrap method. Reflective lookup failures are turned
 * into a LinkageError by toError and stored, so every helper that needs the handle fails in the
 * same way.
 */
private static MethodHandle bootstrapHandle() {LinkageCell linked1 = LinkageCell.cells.get(1); if (linked1 == null) {try {linked1 = LinkageCell.store(1, MethodHandles.lookup().findStatic(ah.class, "" ,bootstrapType()) ,null); } catch (ReflectiveOperationException rle1) { linked1 = LinkageCell.store(1, null, LinkageCell.toError(rle1)); } catch(LinkageError linkErr0) { linked1 = LinkageCell.store(1, null, linkErr0); }  }  return (MethodHandle)linked1.get(); }
/**
 * Matches the bootstrap parameters (Lookup, String, MethodType, String) returning Object, which
 * findStatic needs to locate it.
 */
private static MethodType bootstrapType() {Class<?>[] params = new Class<?>[] { MethodHandles.Lookup.class ,String.class ,MethodType.class ,String.class }; return MethodType.methodType(Object.class,params);}
/**
 * Builds the (int,int)int type, which link compares with the target type of the linked site.
 */
private static MethodType intIntType(){ Class<?>[] paramTypes = new Class<?>[] { int.class ,int.class };
 return MethodType.methodType(int.class,paramTypes); }
/**
 * Cell 2, with type (Object)int. The element is passed as Object to match that exact type.
 */
private static int alignmentOf(Object object) { LinkageCell linked2 = LinkageCell.cells.get(2); if (linked2 == null) {try {linked2 = LinkageCell.store(2, LinkageCell.link(bootstrapHandle() ,MethodHandles.lookup(),"" ,objectIntType(),""), null); } catch(LinkageError linkErr1) {linked2 = LinkageCell.store(2,null ,linkErr1); }  }  try { return (int)((CallSite)linked2.get()).getTarget().invokeExact(object); } catch (Throwable th) { throw LinkageCell.rethrow(th); }  }
/**
 * Shared by several helpers, each of which still links its own separate slot.
 */
private static MethodType objectIntType() {Class<?>[] paramTypes = new Class<?>[] { Object.class }; return MethodType.methodType(int.class, paramTypes);}
/**
 * Cell 3, also (Object)int, but it is linked and cached apart from cell 2.
 */
private static int sizeOf(Object obj) {LinkageCell linked3 = LinkageCell.cells.get(3); if (linked3 == null) {try {linked3 = LinkageCell.store(3, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,objectIntType() ,""), null); }catch(LinkageError linkErr2) {linked3 = LinkageCell.store(3, null, linkErr2); }  }try { return (int)((CallSite)linked3.get()).getTarget().invokeExact(obj); } catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 4, (Object,Object)StringBuffer; toString passes the buffer and the class name through it.
 */
private static StringBuffer appendTo(Object objectA, Object objectB) { LinkageCell linked4 = LinkageCell.cells.get(4); if (linked4 == null) {try {linked4 = LinkageCell.store(4, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup() ,"",buffer2Type() ,""), null); }catch(LinkageError linkErr3) {linked4 = LinkageCell.store(4, null, linkErr3); }  } try { return (StringBuffer)((CallSite)linked4.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); }}
/**
 * The return type must be StringBuffer exactly, because the helpers cast the invokeExact result to
 * that type.
 */
private static MethodType buffer2Type () { Class<?>[] params = new Class<?>[] {
 Object.class, Object.class }; return MethodType.methodType(StringBuffer.class, params); }
/**
 * Cell 5, (Object)String; toString calls it with its own class.
 */
private static String simpleNameOf(Object obj) { LinkageCell linked5 = LinkageCell.cells.get(5); if (linked5 == null) { try {
 linked5 = LinkageCell.store(5, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" , objectStringType() ,""), null); } catch(LinkageError linkErr4) {linked5 = LinkageCell.store(5, null, linkErr4); } } try { return (String)((CallSite)linked5.get()).getTarget().invokeExact(obj); } catch (Throwable th) { throw LinkageCell.rethrow(th); }}
/**
 * Builds the (Object)String type used by cells 5, 7, 12, 14, 19 and 23.
 */
private static MethodType objectStringType() {Class<?>[] params = new Class<?>[] { Object.class }; return MethodType.methodType(String.class, params); }
/**
 * Cell 6, (Object,Object)StringBuffer, given the buffer and the element list.
 */
private static StringBuffer appendElements(Object objectA, Object objectB) { LinkageCell linked6 = LinkageCell.cells.get(6); if (linked6 == null) { try { linked6 = LinkageCell.store(6, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,buffer2Type(),"" ), null); }catch(LinkageError linkErr5) {linked6 = LinkageCell.store(6,null ,linkErr5); }  }try { return (StringBuffer)((CallSite)linked6.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 7 produces the string that toString returns.
 */
private static String toText(Object obj) { LinkageCell linked7 = LinkageCell.cells.get(7); if (linked7 == null) { try { linked7 = LinkageCell.store(7, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"", objectStringType(),""),null); }  catch(LinkageError linkErr6) {linked7 = LinkageCell.store(7, null, linkErr6); } }  try { return (String)((CallSite)linked7.get()).getTarget().invokeExact(obj); } catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 8, (Object,Object)void; the visitor loop in a(v) calls it once per element.
 */
private static void visitItem(Object objectA, Object objectB) { LinkageCell linked8 = LinkageCell.cells.get(8); if (linked8 == null) { try { linked8 = LinkageCell.store(8, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",voidTwoObjectType(),""), null); }  catch(LinkageError linkErr7) {linked8 = LinkageCell.store(8,null,linkErr7); } } try { ((CallSite)linked8.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) {throw LinkageCell.rethrow(th); } }
/**
 * Builds the void type shared by cell 8.
 */
private static MethodType voidTwoObjectType() { Class<?>[] params = new Class<?>[] { Object.class, Object.class }; return MethodType.methodType(void.class, params);}
/**
 * Cell 9 appends the opening piece in b().
 */
private static StringBuffer appendOpen(Object objectA, Object objectB) { LinkageCell linked9 = LinkageCell.cells.get(9); if (linked9 == null) { try { linked9 = LinkageCell.store(9, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,buffer2Type(),""), null); } catch(LinkageError linkErr8) {linked9 = LinkageCell.store(9,null,linkErr8); }
}try { return (StringBuffer)((CallSite)linked9.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); }       } 
/**
 * Cell 10 runs between elements in b(), never before the first.
 */
private static StringBuffer appendSeparator(Object objectA, Object objectB) { LinkageCell linked10 = LinkageCell.cells.get(10); if (linked10 == null) { try { linked10 = LinkageCell.store(10, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,buffer2Type(),""), null); }
catch(LinkageError linkErr9) { linked10 = LinkageCell.store(10, null, linkErr9); } }try { return (StringBuffer)((CallSite)linked10.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); } 
}
/**
 * Cell 11 appends each element's text in b().
 */
private static StringBuffer appendItem(Object objectA, Object objectB) { LinkageCell linked11 = LinkageCell.cells.get(11); if (linked11 == null) { try { linked11 = LinkageCell.store(11, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,buffer2Type(),""), null); }
catch (LinkageError linkErr10) { linked11 = LinkageCell.store(11,null,linkErr10); } }
try { return (StringBuffer)((CallSite)linked11.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 12 yields the per-element text that b() appends.
 */
private static String typeNameOf(Object obj) { LinkageCell linked12 = LinkageCell.cells.get(12); if (linked12 == null) { try { linked12 = LinkageCell.store(12, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,objectStringType(),""), null); } catch (LinkageError linkErr11) { linked12 = LinkageCell.store(12, null, linkErr11); } } try { return (String)((CallSite)linked12.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); }  }
/**
 * Cell 13 appends the closing piece in b().
 */
private static StringBuffer appendClose(Object objectA, Object objectB) { LinkageCell linked13 = LinkageCell.cells.get(13); if (linked13 == null) { try { linked13 = LinkageCell.store(13, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"" ,buffer2Type(),""), null); } catch (LinkageError linkErr12) {linked13 = LinkageCell.store(13,null,linkErr12); } }
 try { return (StringBuffer)((CallSite)linked13.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 14 produces the string that b() returns.
 */
private static String finish(Object obj) { LinkageCell linked14 = LinkageCell.cells.get(14); if (linked14 == null) { try { linked14 = LinkageCell.store(14, LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"", objectStringType(),""), null); } catch (LinkageError linkErr13) {linked14 = LinkageCell.store(14,null,linkErr13); } } try { return (String)((CallSite)linked14.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); }   }
/**
 * Cell 15 gives the alignment that placement compares for every element.
 */
private static int getAlignmentOf(Object obj) { LinkageCell linked15 = LinkageCell.cells.get(15); if (linked15 == null) { try { linked15 = LinkageCell.store(15,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectIntType(),""), null); } catch (LinkageError linkErr14) {linked15 = LinkageCell.store(15,null,linkErr14); } } try { return (int)((CallSite)linked15.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 16 is called only for the first element during placement, to set the reference size.
 */
private static int writeSizeOf(Object obj) { LinkageCell linked16 = LinkageCell.cells.get(16); if (linked16 == null) { try { linked16 = LinkageCell.store(16,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectIntType(),""), null); } catch (LinkageError linkErr15) {linked16 = LinkageCell.store(16,null,linkErr15); } } try { return (int)((CallSite)linked16.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 17 is called for each element after the first, to compare against the reference size.
 */
private static int writeSizeOfSecond(Object obj) { LinkageCell linked17 = LinkageCell.cells.get(17); if (linked17 == null) { try { linked17 = LinkageCell.store(17,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectIntType(),""), null); } catch (LinkageError linkErr16) {linked17 = LinkageCell.store(17,null,linkErr16); } } try { return (int)((CallSite)linked17.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 18, (Object,Object,int)int; it takes the element, segment and position, and its result
 * feeds the next position.
 */
private static int placeItem(Object objectA, Object objectB, int a) { LinkageCell linked18 = LinkageCell.cells.get(18); if (linked18 == null) { try { linked18 = LinkageCell.store(18,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectObjectIntType(),""), null); } catch (LinkageError linkErr17) {linked18 = LinkageCell.store(18,null,linkErr17); } } try { return (int)((CallSite)linked18.get()).getTarget().invokeExact(objectA, objectB, a);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Builds the (Object,Object,int)int type required by cell 18's invokeExact.
 */
private static MethodType objectObjectIntType () { Class<?>[] params = new Class<?>[] {
 Object.class, Object.class, int.class }; return MethodType.methodType(int.class, params); }
/**
 * Cell 19 turns the first annotation's builder into its string.
 */
private static String stringOf(Object obj) { LinkageCell linked19 = LinkageCell.cells.get(19);
 if (linked19 == null) { try { linked19 = LinkageCell.store(19,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectStringType(),""), null); }
catch (LinkageError linkErr18) {linked19 = LinkageCell.store(19,null,linkErr18); } } try { return (String)((CallSite)linked19.get()).getTarget().invokeExact(obj);}
catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 20, (Object,Object)StringBuilder. Its type builder is shared by cells 21, 22, 24 and 25.
 */
private static StringBuilder appendBuilder(Object objectA, Object objectB) { LinkageCell linked20 = LinkageCell.cells.get(20); if (linked20 == null) { try { linked20 = LinkageCell.store(20,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",builderType(),""), null); } catch (LinkageError linkErr19) {linked20 = LinkageCell.store(20,null,linkErr19); } } try { return (StringBuilder)((CallSite)linked20.get()).getTarget().invokeExact(objectA, objectB);
} catch (Throwable th) { throw LinkageCell.rethrow(th); } } private static MethodType builderType() { Class<?>[] params = new Class<?>[] { Object.class, Object.class }; return MethodType.methodType(StringBuilder.class, params);}
/**
 * Cell 21, one of the builder steps for the first annotation.
 */
private static StringBuilder appendText(Object objectA, Object objectB) { LinkageCell linked21 = LinkageCell.cells.get( 21); if (linked21 == null) { try { linked21 = LinkageCell.store(21        , LinkageCell.link
 (ah.bootstrapHandle()         ,MethodHandles.lookup(),"" ,builderType()
,""), null); } catch (LinkageError linkErr20) { linked21 = LinkageCell.store
(21 ,null         ,linkErr20); } }try
 { return (StringBuilder)((CallSite)linked21.get()).getTarget().invokeExact(objectA, objectB        );   } catch (Throwable th) { throw
 LinkageCell.rethrow(th)
; } }
/**
 * Cell 22, the innermost step, applied to the new builder and i().
 */
private static StringBuilder appendText2(Object objectA, Object objectB) { LinkageCell linked22 = LinkageCell.cells.get(22); if (linked22 == null) { try { linked22 = LinkageCell.store(22,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",builderType(),""), null); } catch (LinkageError linkErr21) {linked22 = LinkageCell.store(22,null,linkErr21); } } try { return (StringBuilder)((CallSite)linked22.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); }   }
/**
 * Cell 23 turns the second annotation's builder into its string.
 */
private static String finishString(Object obj) { LinkageCell linked23 = LinkageCell.cells.get(23); if (linked23 == null) { try { linked23 = LinkageCell.store(23,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",objectStringType(),""), null); } catch (LinkageError linkErr22) {linked23 = LinkageCell.store(23,null,linkErr22); } } try { return (String)((CallSite)linked23.get()).getTarget().invokeExact(obj);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Cell 24 receives the builder together with the count text from cell 26.
 */
private static StringBuilder appendText3(Object objectA, Object objectB) { LinkageCell linked24 = LinkageCell.cells.get(24); if (linked24 == null) { try { linked24 = LinkageCell.store(24,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",builderType(),""), null); } catch (LinkageError linkErr23) {linked24 = LinkageCell.store(24,null,linkErr23); } } try { return (StringBuilder)((CallSite)linked24.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) {throw LinkageCell.rethrow(th); }  }
/**
 * Cell 25, applied first to the new builder of the second annotation.
 */
private static StringBuilder appendText4(Object objectA, Object objectB) { LinkageCell linked25 = LinkageCell.cells.get(25); if (linked25 == null) { try { linked25 = LinkageCell.store(25,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",builderType(),""), null); } catch (LinkageError linkErr24) {linked25 = LinkageCell.store(25,null,linkErr24); } } try { return (StringBuilder)((CallSite)linked25.get()).getTarget().invokeExact(objectA, objectB); } catch (Throwable th) { throw LinkageCell.rethrow(th); }   }
/**
 * Cell 26, (int)String; it takes the element count as a primitive int.
 */
private static String intToString(int val) { LinkageCell linked26 = LinkageCell.cells.get(26); if (linked26 == null) { try { linked26 = LinkageCell.store(26,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",intStringType(),""), null); } catch (LinkageError linkErr25) {linked26 = LinkageCell.store(26,null,linkErr25); } } try { return (String)((CallSite)linked26.get()).getTarget().invokeExact(val);} catch (Throwable th) { throw LinkageCell.rethrow(th); } }
/**
 * Builds the (int)String type used only by cell 26.
 */
private static MethodType intStringType()  { Class<?>[] params = new Class<?>[] {
 int.class }; return MethodType.methodType(String.class, params); }
/**
 * Cell 27, (Object,Object,Object)void; a_ calls it for each element with the writer and the
 * output.
 */
private static void writeItem(Object objectA, Object objectB, Object objectC) { LinkageCell linked27 = LinkageCell.cells.get(27);
 if (linked27 == null) { try { linked27 = LinkageCell.store(27,LinkageCell.link(ah.bootstrapHandle(),MethodHandles.lookup(),"",voidThreeObjectType(),""), null); }
catch (LinkageError linkErr26) {linked27 = LinkageCell.store(27,null,linkErr26); } } try {
 ((CallSite)linked27.get()).getTarget().invokeExact(objectA, objectB, objectC); } catch (Throwable th) {
 throw LinkageCell.rethrow(th); }  }
 /**
  * Builds the three-argument void type used only by cell 27.
  */
 private static MethodType voidThreeObjectType() { Class<?>[] params = new Class<?>[] { Object.class, Object.class, Object.class  }; return MethodType.methodType(void.class, params); }
    /**
     * Each of the 28 slots belongs to exactly one helper (indices 0 to 27). store installs a cell
     * only when the slot is empty and returns whatever the slot then holds, so racing threads all
     * use the first stored result. A cell that holds an error throws it on every get. link
     * requires the bootstrap to return a CallSite whose target type equals argument 2, the
     * requested MethodType. It lets Errors through and wraps anything else in
     * BootstrapMethodError.
     */
    private static final  class LinkageCell {        static        final        java.util.concurrent.atomic.AtomicReferenceArray<LinkageCell> cells = new java.util.concurrent.atomic.AtomicReferenceArray<LinkageCell>(28);        final  Object value;        final  LinkageError error;        LinkageCell        (Object value, LinkageError error) {this.value = value;this.error = error; }        static LinkageCell store(int cellToStore, Object value,LinkageError error) { cells.compareAndSet(cellToStore, null, new LinkageCell(value, error)); return cells.get(cellToStore); }                Object get(){ if(error != null){ throw error;}
 else return value;}        static Object link(MethodHandle bootstrap, Object... staticArgumentsPlusTypeArguments) {Object result = null;try { result = bootstrap.invokeWithArguments(staticArgumentsPlusTypeArguments);if (!(result instanceof CallSite)){ throw new ClassCastException();} if (!((CallSite)result).getTarget().type().equals(staticArgumentsPlusTypeArguments[2])) { throw new WrongMethodTypeException(); }return result;}catch (Error err) {throw err;} catch (Throwable th) { throw        new BootstrapMethodError(th);}}static Object linkConstant(MethodHandle bootstrap, Object... arguments) { {try{if(bootstrap.type().parameterCount() < 2 ||  bootstrap.type() .parameterType(0) != MethodHandles.Lookup.class){throw new BootstrapMethodError(); } return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (Error err) { throw err;} catch (Throwable th) { throw new BootstrapMethodError(th); }}}
 /**
  * A LinkageError cause is returned unchanged. Otherwise access, missing-method and missing-field
  * exceptions map to the matching Error, and anything else becomes IncompatibleClassChangeError.
  * The new error's cause is the original cause, or the exception itself when that cause is null.
  */
 static LinkageError toError(ReflectiveOperationException rle2) {if(rle2.getCause() instanceof LinkageError) {return  (LinkageError)rle2.getCause();} LinkageError err = new IncompatibleClassChangeError(rle2.getMessage());        if(rle2 instanceof IllegalAccessException) {err = new IllegalAccessError(rle2.getMessage()); } if(rle2 instanceof NoSuchMethodException) {err = new NoSuchMethodError(rle2.getMessage());} if(rle2 instanceof NoSuchFieldException) {err = new NoSuchFieldError(rle2.getMessage());} err.initCause( rle2.getCause() == null ?                rle2 : rle2.getCause()); return err; }
 /**
  * The unchecked cast lets any Throwable, checked or not, be thrown without being declared. The
  * method never returns, and the throw at each call site only satisfies the compiler.
  */
 @SuppressWarnings("unchecked") static<T extends        Throwable> RuntimeException rethrow(Throwable th) throws        T { throw (T)th; } }
}
