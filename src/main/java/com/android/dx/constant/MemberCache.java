/*
 * Interns member references in a TreeMap keyed by com.android.dx.d.c.f, creating one N per
 * distinct reference, and serves them as an L section. getOrCreate adds entries, a(...) and
 * indexOf look up entries already added, and writeTo emits the entry count and an offset. A lookup
 * of a reference that was never added throws IllegalArgumentException. Every map access, size,
 * index and text-building step goes through a private static helper that links a call site once
 * through a bootstrap handle and keeps the linked site, or its LinkageError, in a shared 16-cell
 * array. EE unscrambles a payload into an owner class, a member name and a descriptor, and returns
 * a constant call site for that method.
 */
package com.android.dx.constant;

import com.android.dx.b.c.G;
import com.android.dx.b.c.H;
import com.android.dx.b.c.L;
import com.android.dx.b.c.N;
import com.android.dx.b.c.v;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/*
 * Cache of member references, used for writing/interning.
 */
public final class MemberCache
    extends L
{
    /** {@code non-null;} map of entries */
 private final TreeMap<com.android.dx.d.c.f, N> entries;

    /**
     * Constructs an instance.
     *
     * @param file {@code non-null;} referring file
     */
    public MemberCache(v file) {
        super(Messages.text(""), file);
        // Keyed by reference, so getOrCreate returns one N for each equal reference; a TreeMap
        // built without a comparator needs keys that are Comparable to each other.
        entries = new TreeMap<com.android.dx.d.c.f, N>();
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends H> a() {
        // The items come from applying the target linked in cell 0 to the entries map.
        return invokeGetItems(entries);
    }

    /** {@inheritDoc} */
    @Override
    public G a(com.android.dx.d.c.a_2 cst) {
        // Null is rejected before the cast below; a non-null cst that is not a
        // com.android.dx.d.c.f fails that cast with ClassCastException.
        if (cst == null) {
            throw new NullPointerException(ErrorMessages.text(""));
        }

        // j() runs before the map is read here and in writeTo and indexOf, while getOrCreate calls
        // k() instead.
        j();
        // The lookup goes through the call site in cell 2 with the map and the key, and its Object
        // result is cast to G.
        G result =
            (G) invokeLookupEntry(entries, (com.android.dx.d.c.f)cst);

        // A reference never passed to getOrCreate has no entry, so the caller gets
        // IllegalArgumentException rather than null.
        if (result == null) {
            throw new IllegalArgumentException(ErrorMessages.text(
                    ""));
        }

        return result;
    }

    /**
     * Writes the entry count and the offset.
     *
     * @param out {@code non-null;} where to write
     */
    public void writeTo(AnnotatedOutput out) {
        j();

        // The count comes from the call site in cell 3 applied to the map.
        int size = invokeSizeOf(entries);
        // With no entries the offset is written as 0 and h() is not called; with, say, three
        // entries the offset is whatever h() returns.
        int offset = (size == 0) ? 0 : h();

        // Annotation text is only built when the output asks for it; each annotation covers 4
        // bytes, matching one of the two ints written below.
        if (out.hasMarks()) {
         // Builds the text by chaining call sites: cell 6 on a new StringBuilder and a message,
         // then cell 5 with the size made into text by cell 7, then cell 4 to get the String.
         out.annotate(4, invokeToString(invokeAppend(
                    appendSecond(new StringBuilder(), ErrorMessages.text("")), invokeValueOfInt(size))));

            // Same shape for the offset, using cells 10, 11, 9 and 8, so each step links and
            // caches its own call site.
            out.annotate(4, invokeToStringAgain(appendThird(
                    appendFourth(new StringBuilder(), ErrorMessages.text("")), invokeValueOfIntAgain(offset))));
        }

        // Count first, then offset; an empty cache writes two zero ints.
        out.writeInt(size);
        out.writeInt(offset);
    }

    /**
     * Gets the entry for the given reference, adding it
     * if necessary.
     *
     * @param ref {@code non-null;} the constant
     * @return {@code non-null;} the corresponding entry
     */
  public synchronized N getOrCreate(com.android.dx.d.c.f ref) {
        // Null is refused up front so it never reaches the map lookup.
        if (ref == null) {
            throw new NullPointerException(Objects.text(""));
        }

        k();

  // Lookup through the call site in cell 12; a null result means the reference has no entry yet.
  N result =
  (N) invokeGetEntry(entries, ref);

        // On first sight of ref a new N wraps it and is stored through cell 13, so later calls
        // with an equal ref return this same instance; the method is synchronized so two threads
        // cannot both create and store an entry for one ref.
        if( result == null) {
            result = new N(ref);
            invokePutEntry(entries, ref, result);
        }

        return result;
    }

    /**
     * Gets the index of an already-added constant pool object.
     *
     * @param ref {@code non-null;} the constant
     * @return the reference's index
     */
    public int indexOf(com.android.dx.d.c.f ref) {
        // Same checks as a(...), but the result is the entry's index rather than the entry.
        if (ref == null) {
            throw new NullPointerException(ErrorMessages.text(""));
        }

        j();

     N result =
     (N)  invokeGetEntryAgain(entries, ref);

        // Only references added through getOrCreate have entries; any other reference throws here.
        if (result == null) {
            throw new IllegalArgumentException(ErrorMessages.text(
                    ""));
        }

        // The index is read from the entry by the call site in cell 15, not computed in this
        // method.
        return invokeIndexOfEntry(result);
    }

    /*
     * Bootstrap for the call sites below: the payload is unscrambled with a
     * key taken from the name and then gives the owner class, the member name
     * and the descriptor of the target.
     */
    private static Object EE(MethodHandles.Lookup caller,String name,MethodType type,String payload){
      int counter=0;
      Object staticMethod=null;
      int retryCount=0;
      Exception failure=null;
      // The body runs once: retryCount is set to 2 on entry, so both a normal pass and the
      // continue after an exception leave the loop, and only the failure path reaches the
      // BootstrapMethodError below.
      while(retryCount==0){
        try{
          retryCount=2;
          int v0=0,v1=0,v2=0,v3=0,h=0;
          int[] key=new int[4];
          char[] nameChars=name.toCharArray();
          // The key packs the name's first eight chars in pairs, the odd char in the high half; a
          // name shorter than eight chars throws ArrayIndexOutOfBoundsException, which ends in
          // BootstrapMethodError.
          key[0]=nameChars[1]<<16|nameChars[0];
          key[1]=nameChars[3]<<16|nameChars[2];
          key[2]=nameChars[5]<<16|nameChars[4];
          key[3]=nameChars[7]<<16|nameChars[6];
          char[] data=payload.toCharArray();
          int len=data.length;
            for(int i=0;i<len;i++){
              // Every eighth char the four state words are stirred again; they are never reset, so
              // each block of eight depends on all earlier blocks and the chars must be processed
              // in order.
              if((i%8)==0){
                // 48 rounds, each adding a shifted mix of one word plus key[h % 4] + h into
                // another.
                for(h=0;h<=47;h++){

                  v1+=(((v0<<6)^(v0>>8))+v0)+(key[h%4]+h);

                  v0+=(((v1<<6)^(v1>>8))+v1)+(key[h%4]+h);
                  v3+=(((v2<<6)^(v2>>8))+v2)+(key[h%4]+h);
                  v2+=(((v3<<6)^(v3>>8))+v3)+(key[h%4]+h);
                }
              }
            // Each char is XORed with 16 bits of one state word: bits 16 to 31 of v0 or v2 at even
            // positions, bits 0 to 15 of v1 or v3 at odd ones, and positions 4 to 7 reuse the
            // words of positions 0 to 3.
            switch(i%8){
              case 0:data[i]=(char)((v0>>16)^data[i]);
              break;
              case 1:data[i]=(char)(v1^data[i]);
              break;
              case 2:data[i]=(char)((v2>>16)^data[i]);
              break;
              case 3:data[i]=(char)(v3^data[i]);
              break;
              case 4:data[i]=(char)((v0>>16)^data[i]);
              break;
              case 5:data[i]=(char)(v1^data[i]);
              break;
              case 6:data[i]=(char)((v2>>16)^data[i]);
              break;
              case 7:data[i]=(char)(v3^data[i]);
              break;
            }
          }
          // In the decoded layout data[0] chooses the lookup kind, data[1] is the owner name
          // length and the owner name starts at index 2; if data[1] is 5, the owner name fills
          // indices 2 to 6, index 7 holds the member name length n, the member name starts at 8
          // and the descriptor runs from 8 + n to the end.
          Class<?> owner=Class.forName(new String(data,2,data[1]));

          // A value of 0xb8 in data[0] selects findStatic; any other value selects findVirtual,
          // whose handle takes the receiver as its first argument.
          switch (data[0]) {
            case 0xb8:
              // The descriptor is parsed with this class's loader, so every type it names must be
              // visible to that loader.
              staticMethod=caller.findStatic(owner,new String(data, data[1]+3, data[data[1]+2]),MethodType.fromMethodDescriptorString(new String(data, data[1]+data[data[1]+2]+3,data.length-(data[1]+data[data[1]+2]+3)),MemberCache.class.getClassLoader()));
              break;
            default:
              staticMethod=caller.findVirtual(owner,new String(data, data[1]+3, data[data[1]+2]),MethodType.fromMethodDescriptorString(new String(data, data[1]+data[data[1]+2]+3,data.length-(data[1]+data[data[1]+2]+3)),MemberCache.class.getClassLoader()));
              break;
          }
          // asType adapts the handle to the call site's type, such as the Object-based types the
          // helpers use; a mismatch that cannot be adapted throws and ends in
          // BootstrapMethodError.
          staticMethod=((MethodHandle)staticMethod).asType(type);

      }catch(Exception e){
        // Any failure from decoding, class loading, lookup or adaptation lands here.
        failure=e;
        continue;
      }

      // A ConstantCallSite never changes target, so the resolved method is fixed once this
      // returns.
      return new ConstantCallSite((MethodHandle)staticMethod);
    }

      throw new BootstrapMethodError();
    }

    /**
     * Calls the Collection-returning target linked in cell 0 on target, linking it on first use.
     */
    private static Collection invokeGetItems(Object target) {
        MethodType type = collectionOfObjectType();
        CallSiteLinkage linkage = null;
        try {
            // A filled cell is reused, so bootstrap runs once per cell unless two threads race, in
            // which case keep keeps the first result.
            linkage = CallSiteLinkage.cells.get(0);
            if (linkage == null) {
                // keep and site are static, so calling them through the still-null local is legal
                // and throws no NullPointerException.
                linkage = linkage.keep(
                    0,
                    linkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        type,
                        ""
                    ),
                    null
                );
            }
        } catch (LinkageError linkageError) {
            // A linking error is stored as well, so every later call through this cell rethrows
            // the same error instead of linking again.
            linkage = linkage.keep(0, null, linkageError);
        }
        try {
            // get() rethrows a stored error; otherwise the cell holds the CallSite, whose target
            // is called with invokeExact, so its type must be exactly Collection taking Object.
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.util.Collection) handle.invokeExact(target);
        } catch (Throwable throwable) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping.
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Resolves once a static method of this class with the bootstrapType signature and keeps it in
     * cell 1; every helper passes this handle to site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = linkage.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                        MemberCache.class,
                        "",
                        bootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException reflectiveFailure) {
                // Reflective failures are turned into a matching LinkageError so they can be
                // stored in the cell like other linking errors.
                linkage = linkage.keep(1, null, linkage.failure(reflectiveFailure));
            } catch (LinkageError linkageError) {
                linkage = linkage.keep(1, null, linkageError);
            }
        }
        // Throws the stored error if the lookup failed.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, name, call site type and payload in, Object out, which is the order in which
        // site passes its arguments.
        return MethodType.methodType(java.lang.Object.class, MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class);
    }

    private static MethodType collectionOfObjectType() {
        return MethodType.methodType(java.util.Collection.class, java.lang.Object.class);
    }

    /**
     * Two-argument counterpart of invokeGetItems for cell 2, returning Object.
     */
    private static Object invokeLookupEntry(Object arg0, Object arg1) {
  MethodType type = objectPairType();
          CallSiteLinkage linkage = null;
          try {
              linkage = CallSiteLinkage.cells.get(2);
              if (linkage == null) {
                  linkage = linkage.keep(
                      2,
                      linkage.site(
                          bootstrapHandle(),
                          MethodHandles.lookup(),
                          "",
                          type,
                          ""
                      ),
                      null
                  );
              }
          } catch (LinkageError linkageError) {
              linkage = linkage.keep(2, null, linkageError);
          }
          try {
              MethodHandle handle = ((CallSite) linkage.get()).getTarget();
              return (java.lang.Object) handle.invokeExact(arg0, arg1);
          } catch (Throwable throwable) {
              throw CallSiteLinkage.pass(throwable);
          }
    }
    private static MethodType objectPairType() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }
    /**
     * Cell 3; the result comes back as a primitive int because the linked type returns int.
     */
    private static int invokeSizeOf(Object arg0) {
  MethodType type = intOfObjectType();
   CallSiteLinkage linkage = null;
          try {
              linkage = CallSiteLinkage.cells.get(3);
              if (linkage == null) {
                  linkage = linkage.keep(
                      3,
                      linkage.site(
                          bootstrapHandle(),
                          MethodHandles.lookup(),
                          "",
                          type,
                          ""
                      ),
                      null
                  );
              }
          } catch (LinkageError linkageError) {
              linkage = linkage.keep(3, null, linkageError);
          }
          try {
              MethodHandle handle = ((CallSite) linkage.get()).getTarget();
              return (int) handle.invokeExact(arg0);

          } catch (Throwable throwable) {
              throw CallSiteLinkage.pass(throwable);
          }
    }

    private static MethodType intOfObjectType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Cell 4, used by writeTo to turn the built size text into a String.
     */
    private static  String  invokeToString(Object arg0) {
        MethodType type = stringOfObjectType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(4);
            if (linkage == null) {
                linkage = linkage.keep(
                    4,
                    linkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        type,
                        ""
                    ),
                    null
                );
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(4, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();

            return (String) handle.invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringOfObjectType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Cell 5; each remaining helper repeats the same link, cache and invoke steps and differs only
     * in cell and type.
     */
    private static StringBuilder invokeAppend(Object arg0,Object arg1) {
        MethodType type = stringBuilderPairType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(5);
            if (linkage == null) {
                linkage = linkage.keep(5, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(5, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.StringBuilder) handle.invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringBuilderPairType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Cell 6, the first step of the size annotation.
     */
    private static StringBuilder appendSecond(Object arg0,Object arg1) {
        MethodType type = stringBuilderPairType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(6);
            if (linkage == null) {
                linkage = linkage.keep(6, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(6, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.StringBuilder) handle.invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 7, taking a primitive int so no boxing happens before the call.
     */
    private static String invokeValueOfInt(int arg0) {
        MethodType type = stringOfIntType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(7);
            if (linkage == null) {
                linkage = linkage.keep(7, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(7, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.String) handle.invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType stringOfIntType() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Cell 8: same type as invokeToString but its own cell, so the offset annotation links
     * separately.
     */
    private static String invokeToStringAgain(Object arg0) {
        MethodType type = stringOfObjectType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(8);
            if (linkage == null) {
                linkage = linkage.keep(8, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(8, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.String) handle.invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 9, the second append step of the offset annotation.
     */
    private static StringBuilder appendThird(Object arg0,Object arg1) {
        MethodType type = stringBuilderPairType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(9);
            if (linkage == null) {
                linkage = linkage.keep(9, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(9, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.StringBuilder) handle.invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 10, the first step of the offset annotation.
     */
    private static StringBuilder appendFourth(Object arg0,Object arg1) {
        MethodType type = stringBuilderPairType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(10);
            if (linkage == null) {
                linkage = linkage.keep(10, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(10, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.StringBuilder) handle.invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 11, the text of the offset.
     */
    private static String invokeValueOfIntAgain(int arg0) {
        MethodType type = stringOfIntType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(11);
            if (linkage == null) {
                linkage = linkage.keep(11, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(11, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.String) handle.invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 12, the lookup used by getOrCreate.
     */
    private static Object invokeGetEntry(Object arg0,Object arg1) {
        MethodType type = objectPairType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(12);
            if (linkage == null) {
                linkage = linkage.keep(12, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(12, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (java.lang.Object) handle.invokeExact(arg0, arg1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Cell 13, the only three-argument site; getOrCreate ignores its return value.
     */
    private static Object invokePutEntry(Object arg0,Object arg1,Object arg2) {
  MethodType type = objectTripleType();
          CallSiteLinkage linkage = null;
          try {
              linkage = CallSiteLinkage.cells.get(13);
              if (linkage == null) {
                  linkage = linkage.keep(
                      13,
                      linkage.site(
                          bootstrapHandle(),
                          MethodHandles.lookup(),
                          "",
                          type,
                          ""
                      ),
                      null
                  );
              }
          } catch (LinkageError ex) {
              linkage = linkage.keep(13, null, ex);
          }
          try {
              MethodHandle handle = ((CallSite) linkage.get()).getTarget();
              return (java.lang.Object) handle.invokeExact(arg0, arg1, arg2);
          } catch (Throwable throwable) {
              throw CallSiteLinkage.pass(throwable);
          }

    }

    private static MethodType objectTripleType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Cell 14, the lookup used by indexOf, kept apart from cells 2 and 12 although the type is the
     * same.
     */
    private static Object invokeGetEntryAgain(Object arg0, Object arg1) {
MethodType type=objectPairType();
CallSiteLinkage siteLinkage=null;
try{siteLinkage=CallSiteLinkage.cells.get(14);
if(siteLinkage==null){
  siteLinkage=siteLinkage.keep(14,siteLinkage.site(bootstrapHandle(),MethodHandles.lookup(),"",type,""),null);}}
catch(LinkageError error){
  siteLinkage=siteLinkage.keep(14,null,error);}
try{MethodHandle handle=((CallSite)siteLinkage.get()).getTarget();
return(java.lang.Object)handle.invokeExact(arg0,arg1);
}catch(Throwable t){throw CallSiteLinkage.pass(t);}
}

    /**
     * Cell 15, the last cell, reading an entry's index.
     */
    private static int invokeIndexOfEntry(Object arg0) {
        MethodType type = intOfObjectType();
        CallSiteLinkage linkage = null;
        try {
            linkage = CallSiteLinkage.cells.get(15);
            if (linkage == null) {
                linkage = linkage.keep(15, linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", type, ""), null);
            }
        } catch (LinkageError linkageError) {
            linkage = linkage.keep(15, null, linkageError);
        }
        try {
            MethodHandle handle = ((CallSite) linkage.get()).getTarget();
            return (int) handle.invokeExact(arg0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /*
     * Holds, per call site cell, either the linked value or the error
     * raised while linking it.
     */
    private static final class CallSiteLinkage {
        /**
         * One slot per helper: cell 1 holds the bootstrap handle, and cells 0 and 2 to 15 hold
         * call sites.
         */
        static final AtomicReferenceArray<MemberCache.CallSiteLinkage> cells;
        final Object value;
        final LinkageError error;

        static {
            // Sized 16 to match cell indices 0 to 15; an index past 15 would throw
            // IndexOutOfBoundsException.
            cells = new AtomicReferenceArray(16);
        }

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a value or an error for a cell and returns what the cell holds afterwards.
         */
        static MemberCache.CallSiteLinkage keep(
            int cellIndex,
            Object value,
            LinkageError error
        ) {
            MemberCache.CallSiteLinkage state = new MemberCache.CallSiteLinkage(value, error);
            // compareAndSet from null means the first writer wins; a later caller, even with a
            // different value or error, gets the stored one back.
            cells.compareAndSet(cellIndex, null, state);
            return cells.get(cellIndex);
        }

        /**
         * Either throws the cached error or returns the cached value; every caller passes null for
         * one of the two, so a cell never holds both.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * params are lookup, name, type and payload in bootstrapType order, so params[2] is the
         * requested call site type.
         */
        static Object site(MethodHandle handle, Object... params) {
            try {
                Object bootstrapValue = handle.invokeWithArguments(params);
                // A result that is not a CallSite raises ClassCastException, which the catch below
                // wraps in BootstrapMethodError.
                if (!(bootstrapValue instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) bootstrapValue;
                // The target's type must equal the requested type exactly, since the helpers call
                // it with invokeExact.
                if (!site.getTarget().type().equals(params[2])) {
                    throw new WrongMethodTypeException();
                }
                return bootstrapValue;
            } catch (Error bootstrapError) {
                throw bootstrapError;
            } catch (Throwable bootstrapError) {
                throw new BootstrapMethodError(bootstrapError);
            }
        }

        static Object constant(MethodHandle handle, Object... params) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) params[2]).invoke(handle.invokeWithArguments(params));
            } catch (Error bootstrapError) {
                throw bootstrapError;
            } catch (Throwable bootstrapError) {
                throw new BootstrapMethodError(bootstrapError);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError so it can be cached in a cell.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveFailure) {
            // A LinkageError cause is returned as it is, without a new wrapper.
            if (reflectiveFailure.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveFailure.getCause();
            } else {
                // IncompatibleClassChangeError is the default, which the checks below replace for
                // access, missing method and missing field failures; a NoSuchMethodException, for
                // example, gives NoSuchMethodError.
                LinkageError incompatibleError = new IncompatibleClassChangeError(reflectiveFailure.getMessage());
                if (reflectiveFailure instanceof IllegalAccessException) {
                    incompatibleError = new IllegalAccessError(reflectiveFailure.getMessage());
                }

                if (reflectiveFailure instanceof NoSuchMethodException) {
                    incompatibleError = new NoSuchMethodError(reflectiveFailure.getMessage());
                }

                if (reflectiveFailure instanceof NoSuchFieldException) {
                    incompatibleError = new NoSuchFieldError(reflectiveFailure.getMessage());
                }

                // The cause is the original cause when there is one, else the exception itself, so
                // the lookup failure stays in the chain.
                incompatibleError.initCause(reflectiveFailure.getCause() == null ? reflectiveFailure : reflectiveFailure.getCause());
                return incompatibleError;
            }
        }

        /**
         * Generic erasure leaves the cast unchecked at runtime, so t is thrown as it is even when
         * checked; the RuntimeException return type lets callers write throw, though the method
         * never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
}
