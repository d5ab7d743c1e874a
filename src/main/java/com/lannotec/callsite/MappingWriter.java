/*
 * Writes a list of method tables to one file, or to standard output when the file cannot be
 * opened. For each table it emits a header and an optional name index. Then, for every template,
 * it emits the template, its tokens and its data blocks with their tagged values. Every
 * formatting, sizing, writing and error-reporting step goes through a private static helper. On
 * first use each helper links a call site through bootstrapCallSite and caches it in the shared
 * CallSiteLinkage.cells array. Cell 1 holds the bootstrap handle, and the other 65 cells each
 * belong to one helper, so each target is resolved once and reused afterwards.
 */
package com.lannotec.callsite;

import com.galletec.nxt.utils.IOUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no instance state. All shared state is the static cell array inside CallSiteLinkage, which
 * every helper reads and fills.
 */
public class MappingWriter {

    /**
     * tables must not be null, because size() is read before anything else. Each table is handled
     * on its own: open, header, index, templates, flush, close.
     */
    public static void writeMappings(List<MethodTable> tables, File citrus) {
        for (int i = 0; i < tables.size(); ++i) {
            MethodTable table = tables.get(i);

            FileWriter writer = null;
            try {
                // The append flag i > 0 truncates the file for table 0 and appends for every later
                // table, so the whole list lands in one file. If an open fails, the output for
                // that table goes to standard output instead of the file.
                writer = new FileWriter(citrus, i > 0);
            } catch (IOException e) {
                // After a failed open the writer stays null. That null value is what routes this
                // table's header, templates, tokens, blocks and values to System.out below.
                reportOpenError(e);
            }

            // Each section has a file branch and a System.out branch. Each branch uses its own
            // separately linked helpers, so the two outputs never share a call-site cell.
            if(writer != null) {
                try {
                    // The linked calls can throw IOException without declaring it.
                    if (false) {
                        throw (IOException) null;
                    }
                    // The header arguments, in order, are: table position i, owner id, table name
                    // and the size of methodsById. The pattern is decoded again on every call.
                    writeHeader(writer, formatHeader(EncodedText.decode(""),
                            new Object[]{boxTableIndex(i), boxOwnerId(table.ownerId), table.name, boxMethodCount(sizeOfMethods(table.methodsById))}));
                    writeHeaderSuffix(writer, EncodedText.decode(""));
                } catch (IOException e) {
                    reportHeaderError(e);
                }
            } else {
                // Unlike the file branch, nothing here catches exceptions. Anything these helpers
                // throw leaves writeMappings, and the remaining tables are not processed.
                printHeader(System.out, formatPrintedHeader(EncodedText.decode(""),
                        new Object[]{boxPrintedTableIndex(i), boxPrintedOwnerId(table.ownerId), table.name, boxPrintedMethodCount(sizeOfPrintedMethods(table.methodsById))}));
            }

            // The name index is only ever written to a file. With no writer, or with a null
            // indexByName, the section is skipped, and nothing of it reaches standard output.
            if(writer != null && table.indexByName != null) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The index header carries a single argument: the size of indexByName.
                    writeIndexHeader(writer, formatIndexHeader(EncodedText.decode(""),
                            new Object[]{boxIndexSize(sizeOfIndex(table.indexByName))}));
                    writeIndexHeaderSuffix(writer, EncodedText.decode(""));
                    // Items come back as a raw Set and are cast one by one to Map.Entry. Each
                    // entry is formatted with its value before its key.
                    for (Object indexItem : indexEntries(table.indexByName)) {
                        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) indexItem;
                        writeIndexEntry(writer, formatIndexEntry(EncodedText.decode(""),
                                new Object[]{entry.getValue(), entry.getKey()}));
                        writeIndexEntrySuffix(writer, EncodedText.decode(""));
                    }
                } catch (IOException e) {
                    reportIndexError(e);
                }
            }

            // Templates come from methodsById through templatesOf. Each template is emitted before
            // its own tokens and data blocks.
            for (Object templateItem : templatesOf(table.methodsById)) {
                Template template = (Template) templateItem;
                if(writer != null) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The emitted template number is count - 1. For example, a template
                            // whose count is 1 appears as 0.
                            writeTemplate(writer, formatTemplate(EncodedText.decode(""),
                                    new Object[]{boxTemplateNumber(template.count - 1), template.title}));
                            writeTemplateSuffix(writer, EncodedText.decode(""));
                        } catch (IOException e) {
                            reportTemplateError(e);
                        }
                } else {
                    printTemplate(System.out, formatPrintedTemplate(EncodedText.decode(""),
                            new Object[]{boxPrintedTemplateNumber(template.count - 1), template.title}));
                }
                // ownerId occupies bits 24 and up, template.count occupies bits 16 to 23, and the
                // low 16 bits are left for token.order. Example: ownerId 3 and count 2 give
                // 0x03020000, and order 5 then yields id 50462725 (0x03020005). The fields stay
                // separate only while count is below 256 and order below 65536.
                int mask = table.ownerId << 24 | template.count << 16;
                // Tokens are fetched by position through tokenAt. The loop bound comes from the
                // tokens array length.
                for (int m = 0; m < template.tokens.length; ++m) {
                    Token token = tokenAt(template, m);
                    if(writer != null) {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // Each token line gets the packed id (mask | order), the token
                                // slot and the token name.
                                writeToken(writer, formatToken(EncodedText.decode(""),
                                        new Object[]{boxTokenId(mask | token.order), boxTokenSlot(token.slot), token.name}));
                                writeTokenSuffix(writer, EncodedText.decode(""));
                            } catch (IOException e) {
                                reportTokenError(e);
                            }
                    } else {
                        printToken(System.out, formatPrintedToken(EncodedText.decode(""),
                                new Object[]{boxPrintedTokenId(mask | token.order), boxPrintedTokenSlot(token.slot), token.name}));
                    }
                }

                // For each data block, the line reports the size of its lookup map and a
                // description of its data, wrapped in a new CallSites object.
                for (int b = 0; b < template.parts.size(); ++b) {
                    DataBlock block = template.parts.get(b);
                    if(writer != null) {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                writeBlock(writer, formatBlock(EncodedText.decode(""),
                                        new Object[]{boxBlockSize(block.lookup.size()), describeBlockData(new CallSites(block.data))}));
                                writeBlockSuffix(writer, EncodedText.decode(""));
                            } catch (IOException e) {
                                reportBlockError(e);
                            }
                    } else {
                        printBlock(System.out, formatPrintedBlock(EncodedText.decode(""),
                                new Object[]{boxPrintedBlockSize(block.lookup.size()), describePrintedBlockData(new CallSites(block.data))}));
                    }
                    List<TaggedValue> taggedValues = new ArrayList<TaggedValue>(block.lookup.values());
                    // Values follow the lookup map's iteration order. Each id uses the same mask
                    // as the tokens, combined with the order of the key token.
                    for (Map.Entry<Token, TaggedValue> item : block.lookup.entrySet()) {
                        TaggedValue taggedValue = item.getValue();
                        Token target = item.getKey();
                        if(writer != null) {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    writeValue(writer, formatValue(EncodedText.decode(""),
                                            new Object[]{boxValueId(mask | target.order), target.name, taggedValue.value}));
                                    writeValueSuffix(writer, EncodedText.decode(""));
                                } catch (IOException e) {
                                    reportValueError(e);
                                }
                        } else {
                            printValue(System.out, formatPrintedValue(EncodedText.decode(""),
                                    new Object[]{boxPrintedValueId(mask | target.order), target.name, taggedValue.value}));
                        }
                    }
                }
            }
            // The flush runs even when earlier sections failed, because every section catches its
            // own IOException and carries on.
            try {
                if (false) {
                    throw (IOException) null;
                }
                if(writer != null) flushWriter(writer);
            } catch (IOException e) {
                reportFlushError(e);
            }
            // The writer is closed once per table. Each iteration therefore opens and releases its
            // own FileWriter.
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * Decodes linkageCoordinates with a key drawn from dynMethodName, then resolves the described
     * method through callerClass. It returns that method as a ConstantCallSite adapted to
     * dynMethodType. Its parameters match bootstrapType(), which is the shape bootstrapHandle
     * looks up.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup callerClass, String dynMethodName, MethodType dynMethodType, String linkageCoordinates) {

        Object rawCallSite = null;
        Exception cachedException = null;
        // The flag is cleared as soon as the body starts, so the body runs exactly once. Any
        // exception inside it leaves rawCallSite null.
        boolean notYetCalled = true;
        do {

            try {
                notYetCalled = false;

                final int stirrers_0 = 0;
                final int stirrers_1 = 0;
                final int stirrers_2 = 0;
                final int stirrers_3 = 0;

                // The key is built from the first eight characters of the call-site name.
                final int[] constants = new int[4];

                // dynMethodName needs at least eight characters. A shorter name throws
                // ArrayIndexOutOfBoundsException here, which is caught and ends in
                // BootstrapMethodError.
                final char[] keyChars = dynMethodName.toCharArray();
                // Each constant packs two chars, with the odd-index char in the high half. For
                // example, chars 97 then 98 give 98 << 16 | 97 = 6422625.
                constants[0] = keyChars[1] << 16 | keyChars[0];
                constants[1] = keyChars[3] << 16 | keyChars[2];
                constants[2] = keyChars[5] << 16 | keyChars[4];
                constants[3] = keyChars[7] << 16 | keyChars[6];

                // The stir state starts from the seeds and then carries over from block to block.
                // Characters must therefore be processed in order from index 0 for the decoded
                // text to line up.
                int stir_0 = stirrers_0;
                int stir_1 = stirrers_1;
                int stir_2 = stirrers_2;
                int stir_3 = stirrers_3;

                // Every block of eight characters is XORed with freshly stirred state.
                final char[] linkageData = linkageCoordinates.toCharArray();
                final int linkageLength = linkageData.length;
                for (int index = 0; index < linkageLength; index++) {

                    // Forty-eight rounds of mixing run before characters 0, 8, 16 and so on. Each
                    // round adds a shifted-and-XORed copy of one member of a pair into the other,
                    // plus constants[i % 4] + i. Int overflow simply wraps.
                    if(index % 8 == 0) {
                        for (int i = 0; i <= 47; ++i) {
                            stir_1 += (stir_0 + ((stir_0 << 6) ^ (stir_0 >> 8)) + (constants[i % 4] + i));
                            stir_0 += (stir_1 + ((stir_1 << 6) ^ (stir_1 >> 8)) + (constants[i % 4] + i));
                            stir_3 += (stir_2 + ((stir_2 << 6) ^ (stir_2 >> 8)) + (constants[i % 4] + i));
                            stir_2 += (stir_3 + ((stir_3 << 6) ^ (stir_3 >> 8)) + (constants[i % 4] + i));
                        }
                    }
                    // Positions 0 and 4 use the upper 16 bits of stir_0. Positions 1 and 5 use the
                    // lower 16 bits of stir_1. Positions 2 and 6 use the upper half of stir_2, and
                    // positions 3 and 7 use the lower half of stir_3. The char cast keeps only 16
                    // bits.
                    switch (index % 8) {
                        case 0:
                            linkageData[index] = (char) ((stir_0 >> 16) ^ linkageData[index]);
                            break;
                        case 1:
                            linkageData[index] = (char) (stir_1 ^ linkageData[index]);
                            break;
                        case 2:
                            linkageData[index] = (char) ((stir_2 >> 16) ^ linkageData[index]);
                            break;
                        case 3:
                            linkageData[index] = (char) (stir_3 ^ linkageData[index]);
                            break;
                        case 4:
                            linkageData[index] = (char) ((stir_0 >> 16) ^ linkageData[index]);
                            break;
                        case 5:
                            linkageData[index] = (char) (stir_1 ^ linkageData[index]);
                            break;
                        case 6:
                            linkageData[index] = (char) ((stir_2 >> 16) ^ linkageData[index]);
                            break;
                        case 7:
                            linkageData[index] = (char) (stir_3 ^ linkageData[index]);
                    }
                }

                // Layout: kind, owner length, owner, name length, name, descriptor.
                int startIdx = 2;
                // Example: decoded chars [kind, 3, a, b, c, 2, x, y, d...] give owner "abc", name
                // "xy", and descriptor "d...". A length that runs past the array throws and ends
                // in BootstrapMethodError.
                final int ownerNameLength = linkageData[1];
                final String ownerName = new String(linkageData, startIdx, ownerNameLength);
                startIdx += ownerNameLength;

                // 184 is the invokestatic opcode.
                final boolean isStatic = (linkageData[0] == 184);

                final int targetNameLength = linkageData[startIdx];
                startIdx += 1;
                final String targetName = new String(linkageData, startIdx, targetNameLength);
                startIdx += targetNameLength;

                // The descriptor takes every remaining character, so nothing may follow it in the
                // decoded data.
                final int targetDescLength = linkageData.length - startIdx;
                final String targetDesc = new String(linkageData, startIdx, targetDescLength);

                // Class.forName(String) loads and initializes the owner through the defining
                // loader of this class.
                Class<?> hostClass = Class.forName(ownerName);
                MethodHandle dynamicMethodHandle;
                // Any kind other than 184 is looked up with findVirtual. The handle from
                // findVirtual takes the receiver as its first parameter.
                if (isStatic) {
                    // The descriptor is parsed with this class's loader, so every type named in it
                    // must be visible from here.
                    MethodType mt = MethodType.fromMethodDescriptorString(targetDesc, MappingWriter.class.getClassLoader());
                    dynamicMethodHandle = callerClass.findStatic(hostClass, targetName, mt);
                } else {
                    MethodType mt = MethodType.fromMethodDescriptorString(targetDesc, MappingWriter.class.getClassLoader());
                    dynamicMethodHandle = callerClass.findVirtual(hostClass, targetName, mt);
                }
                // asType adapts the handle to the call site's type and throws
                // WrongMethodTypeException if no conversion exists. A ConstantCallSite never
                // changes its target after this point.
                rawCallSite = new ConstantCallSite(dynamicMethodHandle.asType(dynMethodType));

            } catch (Exception ex) {
                cachedException = ex;
            }
        } while (notYetCalled);

        // A null result means some step threw. The caller then receives a BootstrapMethodError.
        if (rawCallSite != null) {
            return rawCallSite;
        } else {
            throw new BootstrapMethodError();
        }
    }



// Holds each linked call site, or the error its linking raised, once per cell.
private static final class CallSiteLinkage {

/**
 * Cell 1 belongs to bootstrapHandle, and cells 0 and 2 to 65 each belong to one helper. An empty
 * cell means "not linked yet". The capacity of 66 must grow if a helper is given a higher index.
 */
static final AtomicReferenceArray<CallSiteLinkage> cells =
new AtomicReferenceArray<CallSiteLinkage>(66);

/**
 * The linked result, either a CallSite or the bootstrap MethodHandle. The callers shown leave it
 * null whenever error is set.
 */
final Object value;

/**
 * The stored failure. It is rethrown by get() on every later use, so a cell that failed to link
 * keeps failing the same way.
 */
final LinkageError error;

CallSiteLinkage(Object value, LinkageError error) {
this.value = value;
this.error = error;
}

/**
 * compareAndSet installs the new entry only while the cell is still empty, and the following get
 * returns whichever entry won. Threads racing on the same cell therefore all use one shared
 * result.
 */
static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
return cells.get(cell);
}

/**
 * Returns the linked value, or throws the cached error instead.
 */
Object get() {
if (error != null) {
throw error;
}
return value;
}

/**
 * Calls the bootstrap with (lookup, name, MethodType, coordinates). It checks that the result is a
 * CallSite whose target type equals arguments[2] exactly, which the invokeExact calls in the
 * helpers rely on. Errors pass through unchanged. Any other throwable, including the
 * ClassCastException and WrongMethodTypeException raised here, is wrapped in BootstrapMethodError,
 * which the helpers catch as a LinkageError.
 */
static Object site(MethodHandle bootstrap, Object... arguments)  {
try {
Object site = bootstrap.invokeWithArguments(arguments);
if (!(site instanceof CallSite)) {
throw new ClassCastException();
}
if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
throw new WrongMethodTypeException();
}
return site;
} catch (Error e) {
throw e;
} catch (Throwable t) {
throw new BootstrapMethodError(t);
}
}

static Object constant(MethodHandle bootstrap, Object... arguments)  {
try {
if (bootstrap.type().parameterCount() < 2
|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
throw new BootstrapMethodError();
}
return MethodHandles.identity((Class<?>) arguments[2])
.invoke(bootstrap.invokeWithArguments(arguments));
} catch (Error e) {
throw e;
} catch (Throwable t) {
throw new BootstrapMethodError(t);
}
}

/**
 * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as it is.
 * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
 * NoSuchMethodError, and NoSuchFieldException becomes NoSuchFieldError. Anything else becomes
 * IncompatibleClassChangeError, and the message is kept in every case.
 */
static LinkageError failure(ReflectiveOperationException x) {
if (x.getCause() instanceof LinkageError) {
return (LinkageError) x.getCause();
}
LinkageError error = new IncompatibleClassChangeError(x.getMessage());
if (x instanceof IllegalAccessException) {
error = new IllegalAccessError(x.getMessage());
}
if (x instanceof NoSuchMethodException) {
error = new NoSuchMethodError(x.getMessage());
}
if (x instanceof NoSuchFieldException) {
error = new NoSuchFieldError(x.getMessage());
}
// The new error's cause is the underlying cause when there is one, and otherwise the reflective
// exception itself.
error.initCause(x.getCause() == null ? x : x.getCause());
return error;
}

/**
 * T is erased, so the cast is not checked at run time and x leaves unchanged, whether checked or
 * not. The RuntimeException return type only lets callers write "throw pass(t)".
 */
static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
throw (T) x;
}

}

/**
 * Looks up, once, a static method of this class with the type bootstrapType(). The handle, or its
 * mapped error, is cached in cell 1. Helpers call this only while their own cell is still empty.
 */
private static MethodHandle bootstrapHandle() {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(1);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(1, MethodHandles.lookup()
.findStatic(MappingWriter.class, "", bootstrapType()), null);
} catch (ReflectiveOperationException ex) {
linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(ex));
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(1, null, ex);
}
}
// Rethrows a cached lookup error. A failed lookup therefore fails every helper that still needs
// linking.
return (MethodHandle) linkage.get();
}

/**
 * The type (Lookup, String, MethodType, String) returning Object, which is the same parameter list
 * as bootstrapCallSite.
 */
private static MethodType bootstrapType() {
final Class<?>[] types = {
MethodHandles.Lookup.class, String.class, MethodType.class, String.class
};
return MethodType.methodType(Object.class, types);
}

/**
 * The type (Object) returning void. It is shared by each report*Error helper and by flushWriter.
 */
private static MethodType errorType() {
final Class<?>[] types = {
Object.class
};
return MethodType.methodType(void.class, types);
}

/**
 * Every helper from here on follows this shape. It reads its cell; if the cell is empty, it links
 * through site() with its own MethodType, or caches the LinkageError instead. It then calls the
 * target with invokeExact. Anything the target throws is rethrown unchanged through pass. This one
 * sits in cell 0 and receives the IOException from a failed open.
 */
private static void reportOpenError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(0);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(0, null, ex);
}
}
// invokeExact needs the static argument and return types to match the site's type exactly, here
// (Object) returning void. site() has already verified that type.
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object, Object) returning void. The write*, print* and suffix helpers use it, with the
 * FileWriter or System.out as the first argument.
 */
private static MethodType voidPairType() {
final Class<?>[] types = {
Object.class, Object.class
};
return MethodType.methodType(void.class, types);
}

/**
 * Cell 2. Receives the file writer and the formatted header text.
 */
private static void writeHeader(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(2);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(2, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object, Object[]) returning String. Its arguments are a decoded pattern and the
 * argument array built in writeMappings.
 */
private static MethodType formatType() {
final Class<?>[] types = {
Object.class, Object[].class
};
return MethodType.methodType(String.class, types);
}

/**
 * Cell 3. Produces the header text for the file branch.
 */
private static String formatHeader(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(3, null, ex);
}
}
try {
// The String cast is part of the exact call type. Without it, invokeExact would expect an Object
// return and fail with WrongMethodTypeException.
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (int) returning Integer. Its helpers turn positions, ids, counts and sizes into objects
 * for the format arrays.
 */
private static MethodType intBoxType() {
final Class<?>[] types = {
int.class
};
return MethodType.methodType(Integer.class, types);
}

/**
 * Cell 4. Receives the table's position in the list.
 */
private static Integer boxTableIndex(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(4);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(4, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 5. Receives table.ownerId for the file header.
 */
private static Integer boxOwnerId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(5, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 6. Receives the result of sizeOfMethods.
 */
private static Integer boxMethodCount(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(6);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(6, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object) returning int. It is used to size methodsById and indexByName.
 */
private static MethodType sizeType() {
final Class<?>[] types = {
Object.class
};
return MethodType.methodType(int.class, types);
}

/**
 * Cell 7. Receives table.methodsById for the file header.
 */
private static int sizeOfMethods(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(7);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", sizeType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(7, null, ex);
}
}
try {
// The int cast matches the int return type exactly. An Integer cast would change the call type,
// and invokeExact would reject it.
return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 8. Called right after the header, with the same writer.
 */
private static void writeHeaderSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(8, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 9. Receives the IOException caught around the header write; the template loop then still
 * runs.
 */
private static void reportHeaderError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(9);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(9, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 10. Receives System.out and the header text when no file is open.
 */
private static void printHeader(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(10, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 11. Builds the header text for standard output.
 */
private static String formatPrintedHeader(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(11);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(11, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 12. Receives the table position for the standard-output header.
 */
private static Integer boxPrintedTableIndex(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(12);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(12, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 13. Receives the owner id for the standard-output header.
 */
private static Integer boxPrintedOwnerId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(13);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(13, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 14. Receives the method count for the standard-output header.
 */
private static Integer boxPrintedMethodCount(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(14);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(14, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 15. Receives methodsById on the standard-output path.
 */
private static int sizeOfPrintedMethods(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(15);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", sizeType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(15, null, ex);
}
}
try {
return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 16. Opens the index section in the file.
 */
private static void writeIndexHeader(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(16);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(16, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 17. Formats the index header from a single size argument.
 */
private static String formatIndexHeader(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(17);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(17, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 18. Receives the size of indexByName.
 */
private static Integer boxIndexSize(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(18);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(18, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 19. Receives indexByName and only runs when that map is non-null.
 */
private static int sizeOfIndex(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(19);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", sizeType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(19, null, ex);
}
}
try {
return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 20. Follows the index header.
 */
private static void writeIndexHeaderSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(20);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(20, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object) returning Set, used to read the index entries.
 */
private static MethodType setType() {
final Class<?>[] types = {
Object.class
};
return MethodType.methodType(Set.class, types);
}

/**
 * Cell 21. The Set is iterated raw, and writeMappings casts each item to Map.Entry, so the target
 * must yield entries.
 */
private static Set indexEntries(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(21);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", setType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(21, null, ex);
}
}
try {
return (Set) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 22. Called once per index entry.
 */
private static void writeIndexEntry(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(22);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(22, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 23. Its array holds the entry value first and the key second.
 */
private static String formatIndexEntry(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(23);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(23, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 24. Follows each index entry.
 */
private static void writeIndexEntrySuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(24);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(24, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 25. A single catch covers the whole index section, so the first failure skips the remaining
 * entries.
 */
private static void reportIndexError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(25);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(25, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object) returning Collection, used to read the templates.
 */
private static MethodType collectionType() {
final Class<?>[] types = {
Object.class
};
return MethodType.methodType(Collection.class, types);
}

/**
 * Cell 26. Each item of the result is cast to Template in writeMappings.
 */
private static Collection templatesOf(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(26);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", collectionType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(26, null, ex);
}
}
try {
return (Collection) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 27. Writes a template line to the file.
 */
private static void writeTemplate(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(27);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(27, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 28. Takes the template number and title.
 */
private static String formatTemplate(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(28);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(28, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 29. Receives count - 1.
 */
private static Integer boxTemplateNumber(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(29);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(29, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 30. Follows each template line in the file.
 */
private static void writeTemplateSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(30);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(30, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 31. Receives a template write failure; the tokens of that template are still processed.
 */
private static void reportTemplateError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(31);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(31, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 32. Template line for standard output.
 */
private static void printTemplate(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(32);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(32, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 33. Formats the template line for standard output.
 */
private static String formatPrintedTemplate(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(33);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(33, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 34. Receives count - 1 on the standard-output path.
 */
private static Integer boxPrintedTemplateNumber(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(34);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(34, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object, int) returning Token: a template and a position.
 */
private static MethodType tokenType() {
final Class<?>[] types = {
Object.class, int.class
};
return MethodType.methodType(Token.class, types);
}

/**
 * Cell 35. Receives the template and a position from 0 to tokens.length - 1.
 */
private static Token tokenAt(Object arg0, int arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(35);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", tokenType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(35, null, ex);
}
}
try {
return (Token) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 36. Writes a token line to the file.
 */
private static void writeToken(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(36);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(36, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 37. Takes the packed id, the slot and the name.
 */
private static String formatToken(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(37);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(37, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 38. Receives mask | token.order.
 */
private static Integer boxTokenId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(38);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(38, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 39. Receives token.slot.
 */
private static Integer boxTokenSlot(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(39);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(39, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 40. Follows each token line.
 */
private static void writeTokenSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(40);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(40, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 41. Handles one token's failure; the other tokens go on.
 */
private static void reportTokenError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(41);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(41, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 42. Token line for standard output.
 */
private static void printToken(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(42);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(42, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 43. Formats the token line for standard output.
 */
private static String formatPrintedToken(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(43);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(43, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 44. Receives the packed token id for standard output.
 */
private static Integer boxPrintedTokenId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(44);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(44, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 45. Receives the token slot for standard output.
 */
private static Integer boxPrintedTokenSlot(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(45);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(45, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 46. Writes a data block line to the file.
 */
private static void writeBlock(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(46);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(46, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 47. Takes the lookup size and the data description.
 */
private static String formatBlock(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(47);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(47, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 48. Receives block.lookup.size().
 */
private static Integer boxBlockSize(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(48);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(48, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * The type (Object) returning String, used to describe block data.
 */
private static MethodType stringType() {
final Class<?>[] types = {
Object.class
};
return MethodType.methodType(String.class, types);
}

/**
 * Cell 49. Receives a new CallSites object wrapping block.data.
 */
private static String describeBlockData(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(49);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", stringType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(49, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 50. Follows each block line.
 */
private static void writeBlockSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(50);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(50, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 51. Handles a block write failure; the block's values are still written.
 */
private static void reportBlockError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(51);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(51, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 52. Block line for standard output.
 */
private static void printBlock(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(52);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(52, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 53. Formats the block line for standard output.
 */
private static String formatPrintedBlock(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(53);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(53, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 54. Receives the lookup size on the standard-output path.
 */
private static Integer boxPrintedBlockSize(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(54);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(54, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 55. Describes the wrapped block data for standard output.
 */
private static String describePrintedBlockData(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(55);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", stringType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(55, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 56. Writes one tagged value line to the file.
 */
private static void writeValue(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(56);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(56, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 57. Takes the packed id, the target name and the tagged value.
 */
private static String formatValue(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(57);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(57, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 58. Receives mask | target.order.
 */
private static Integer boxValueId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(58);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(58, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 59. Follows each value line.
 */
private static void writeValueSuffix(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(59);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(59, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 60. Handles one value's failure; the remaining values go on.
 */
private static void reportValueError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(60);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(60, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 61. Value line for standard output.
 */
private static void printValue(Object arg0, Object arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(61);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", voidPairType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(61, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 62. Formats the value line for standard output.
 */
private static String formatPrintedValue(Object arg0, Object[] arg1) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(62);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", formatType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(62, null, ex);
}
}
try {
return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg0, arg1);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 63. Receives the packed value id for standard output.
 */
private static Integer boxPrintedValueId(int arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(63);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", intBoxType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(63, null, ex);
}
}
try {
return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 64. Reuses errorType because it takes one Object and returns nothing. It is only reached
 * with a non-null writer.
 */
private static void flushWriter(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(64);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(64, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}

/**
 * Cell 65, the last cell. It receives a flush failure, after which the writer is still closed.
 */
private static void reportFlushError(Object arg0) {
CallSiteLinkage linkage = CallSiteLinkage.cells.get(65);
if (linkage == null) {
try {
linkage = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(),
MethodHandles.lookup(), "", errorType(), ""), null);
} catch (LinkageError ex) {
linkage = CallSiteLinkage.keep(65, null, ex);
}
}
try {
((CallSite) linkage.get()).getTarget().invokeExact(arg0);
} catch (Throwable t) {
throw CallSiteLinkage.pass(t);
}
}
}
