/*
 * Deletes, copies and moves directory trees given as a Path, File or String, after checking that
 * the start path exists. Each public method runs requireExists, then hands a visitor to a private
 * helper whose target method is resolved at run time by bootstrap from an encoded descriptor. Each
 * helper owns one slot of the shared CallSiteLinkage.cells array (slots 0 to 15). Its first call
 * links that slot and later calls reuse the stored CallSite. A linkage failure is stored in the
 * slot as well, so every later call rethrows it instead of linking again.
 */
package com.lannotec.files;

import com.lannotec.io.visitors.CopyVisitor;
import com.lannotec.io.visitors.DeleteVisitor;
import com.lannotec.io.visitors.RecursiveDeleteVisitor;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.FileVisitOption;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * <code>PathUtils</code> is a utility class to provide easy recursive
 * deletion and copying capabilities for the java nio {@link Path} class.
 */
public class PathUtils {

    /**
     * Delete the target path recursively.
     *
     * @param path the path to delete
     */
    public static void deleteRecursively(final Path path) {
        // Runs before the walk starts, so a missing start path fails with IllegalArgumentException
        // and the visitor never sees any entry.
        requireExists(path);

        // The visitor decides what is done to each entry. The Path the helper returns is
        // discarded.
        walkFileTree(path, new RecursiveDeleteVisitor());
    }

    /**
     * Calls {@link PathUtils#deleteRecursively(Path)} if and only if the target
     * path exists
     *
     * @param path the path to delete
     */
    public static void deleteRecursivelyIfExists(final Path path) {
        // This check links slot 2, separate from the check inside requireExists (slot 14).
        // requireExists still runs, so a path that disappears between the two checks throws
        // instead of being skipped silently.
        if (exists(path, new LinkOption[0])) {
            requireExists(path);

            // Uses slot 3 rather than slot 0, although both have the same pathBinaryType shape.
            // Each helper links on its own.
            walkFileTree2(path, new RecursiveDeleteVisitor());
        }
    }

    /**
     * A {@code File} wrapper for {@link PathUtils#deleteTree(Path)}
     *
     * @param path the {@code File} to delete
     */
    public static void deleteRecursively(final File path) {
        // Goes to deleteTree, so this overload walks with a DeleteVisitor, not with the
        // RecursiveDeleteVisitor used by the Path overload.
        deleteTree(toPath(path));
    }

    /**
     * A {@code String} wrapper for {@link PathUtils#deleteTree(Path)}
     *
     * @param path the {@code String} to delete
     */
    public static void deleteRecursively(final String path) {
        // The empty array is the varargs tail, so the path is built from the single string alone.
        deleteTree(pathsGet(path, new String[0]));
    }

    /**
     * Delete the target path with a {@link DeleteVisitor}.
     *
     * @param path the path to delete
     */
    public static void deleteTree(final Path path) {
        requireExists(path);

        // Linked through slot 6, with a DeleteVisitor in place of RecursiveDeleteVisitor.
        walkFileTree3(path, new DeleteVisitor());
    }

    /**
     * Calls {@link PathUtils#deleteTree(Path)} if and only if the target
     * path exists
     *
     * @param path the path to delete
     */
    public static void deleteTreeIfExists(final Path path) {
        // Linked through slot 7. The method returns without doing anything when the check is
        // false.
        if (exists2(path, new LinkOption[0])) {
            requireExists(path);

            walkFileTree4(path, new DeleteVisitor());
        }
    }

    /**
     * Copy the source tree to the target, following links at any depth.
     *
     * @param source the path to copy
     * @param target the destination
     */
    public static void copyRecursively(final Path source, final Path target) {
        requireExists(source);

        // Integer.MAX_VALUE as the depth means the walk has no practical depth limit. FOLLOW_LINKS
        // lets it descend into linked directories. The CopyVisitor gets both roots so it can map
        // each source entry under the target.
        walkFileTreeWithOptions(source, enumSetOf(FileVisitOption.FOLLOW_LINKS), Integer.MAX_VALUE, new CopyVisitor(source, target));
    }

    /**
     * Copy the source tree to the target, then delete the source.
     *
     * @param source the path to move
     * @param target the destination
     */
    public static void moveRecursively(final Path source, final Path target) {
        requireExists(source);

        // The copy walk has to finish before the delete walk starts. An exception here propagates
        // out, the delete below never runs, and the source is left in place.
        walkFileTree5(source, new CopyVisitor(source, target));

        // Deletes the source with the same DeleteVisitor used by deleteTree, on slot 12.
        walkFileTree6(source, new DeleteVisitor());
    }

    /**
     * With no arguments this does nothing. Paths are checked in order, and the first one that
     * fails stops the loop by throwing.
     */
    private static void requireExists(Path... paths) {
        for (Path path : paths) {
            requireNonNull(path);
            // The message comes from format, using the pattern returned by EncodedStrings.decode
            // and the path's toString as its only argument.
            if (!exists3(path, new LinkOption[0]))
                throw new IllegalArgumentException(format(EncodedStrings.decode(""), new Object[]{path.toString()}));
        }
    }

    /**
     * Bootstrap for the encrypted call sites: decodes the owner class, method
     * name and descriptor from {@code encoded} using {@code key}.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int state = 0;

        // A failed lookup leaves the loop and fails the bootstrap
        while (state == 0) {
            MethodHandle handle;
            try {
                // state changes away from 0 before any statement that can throw. A caught
                // exception therefore ends the loop at the next test instead of retrying, and
                // control falls through to the BootstrapMethodError below.
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                // The first eight key chars are packed into four 32-bit words, two chars per word,
                // with the odd-index char in the high half. For example, chars 0x0041 and 0x0042
                // give 0x00420041. A key shorter than eight chars throws here, and that becomes a
                // bootstrap failure.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                // The encoded text is decoded in place in this array.
                char[] decoded = encoded.toCharArray();
                int length = decoded.length;

                for (int index = 0; index < length; ++index) {
                    // At each eight-char block boundary the four accumulators are stirred for 48
                    // more rounds. They start at zero and carry over from block to block, so each
                    // block's mask depends on every block before it.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // int arithmetic wraps on overflow, and >> is an arithmetic shift, so
                            // negative accumulators shift in sign bits.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyWords[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyWords[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyWords[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyWords[round % 4] + round);
                        }
                    }

                    // Within a block, positions 0 and 4 take the high 16 bits of mixA, and
                    // positions 1 and 5 take mixB, whose low 16 bits survive the char cast.
                    // Positions 2 and 6 take the high bits of mixC, and positions 3 and 7 take
                    // mixD. The default case cannot be reached, because index is never negative.
                    switch (index % 8) {
                        case 0:
                            decoded[index] = (char) (decoded[index] ^ mixA >> 16);
                            break;
                        case 1:
                            decoded[index] = (char) (decoded[index] ^ mixB);
                            break;
                        case 2:
                            decoded[index] = (char) (decoded[index] ^ mixC >> 16);
                            break;
                        case 3:
                            decoded[index] = (char) (decoded[index] ^ mixD);
                            break;
                        case 4:
                            decoded[index] = (char) (decoded[index] ^ mixA >> 16);
                            break;
                        case 5:
                            decoded[index] = (char) (decoded[index] ^ mixB);
                            break;
                        case 6:
                            decoded[index] = (char) (decoded[index] ^ mixC >> 16);
                            break;
                        case 7:
                            decoded[index] = (char) (decoded[index] ^ mixD);
                            break;
                        default:
                            break;
                    }
                }

                // The decoded layout is: char 0 is the kind, char 1 is the owner-name length L,
                // and the owner follows. Then comes the method-name length N, the name, and the
                // descriptor to the end. With L=5 and N=3, the owner is at 2..6, N is at 7, the
                // name is at 8..10 and the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle found;
                // 184 selects a static method, anything else a virtual one
                switch (decoded[0]) {
                    case 184:
                        // The descriptor's classes are resolved with the class loader of
                        // PathUtils, while the owner is resolved with Class.forName from this
                        // class.
                        found = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), PathUtils.class.getClassLoader()));
                        break;
                    default:
                        // A virtual handle takes the receiver as its first parameter, so the
                        // call-site type must carry it as its first argument.
                        found = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), PathUtils.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the call site's type, for example by casting
                // Object arguments to the target's declared types. If no adaptation fits, it
                // throws, and the bootstrap fails.
                handle = found.asType(type);
            } catch (Exception e) {
                continue;
            }

            // ConstantCallSite fixes the target for the life of the call site, so one lookup
            // serves every later call through this slot.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links lazily through slot 0. Every other helper below follows the same pattern and changes
     * only the slot number and the type.
     */
    private static Path walkFileTree(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Only the MethodType argument (arguments[2]) is checked against the linked target
                // in site. The name and encoded arguments are passed as literal strings.
                linked = PathUtils.CallSiteLinkage.keep(0, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                // The error is cached in the slot, so every later call rethrows this same error
                // from get() and does not attempt to link again.
                linked = PathUtils.CallSiteLinkage.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the static types to match pathBinaryType exactly: two Object
            // arguments and a Path result. Changing the cast or the argument types would throw
            // WrongMethodTypeException.
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked exceptions included, without wrapping
            // it.
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to the static bootstrap method of PathUtils, and every other slot
     * uses this handle when it links.
     */
    private static MethodHandle bootstrapHandle() {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(PathUtils.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError before they
                // are cached, so get() can throw them as unchecked errors.
                linked = PathUtils.CallSiteLinkage.keep(1, null, PathUtils.CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the bootstrap method's parameters (Lookup, String, MethodType, String) and its
        // Object result. Changing either signature without the other makes the lookup in
        // bootstrapHandle fail.
        Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType pathBinaryType() {
        // Shared by the six two-argument walk helpers. Each of them casts its result to Path and
        // passes two Object arguments.
        Class<?>[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Path.class, parameters);
    }

    private static boolean exists(Object path, LinkOption[] options) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(2, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOptionsType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(2, null, error);
            }
        }

        try {
            // The primitive boolean cast matches the Boolean.TYPE return of booleanOptionsType.
            // invokeExact requires that match.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(path, options);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType booleanOptionsType() {
        Class<?>[] parameters = new Class[]{Object.class, LinkOption[].class};
        // Shared by the three existence helpers (slots 2, 7 and 14).
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static Path walkFileTree2(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(3, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(3, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static Path toPath(Object file) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                // Slot 4 links a target of shape (Object) to Path.
                linked = PathUtils.CallSiteLinkage.keep(4, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathUnaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(4, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType pathUnaryType() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Path.class, parameters);
    }

    private static Path pathsGet(Object first, String[] more) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                // Slot 5. The String[] tail keeps its array type in the call-site type, so it is
                // passed as one argument.
                linked = PathUtils.CallSiteLinkage.keep(5, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathVarargsType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(5, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(first, more);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType pathVarargsType() {
        Class<?>[] parameters = new Class[]{Object.class, String[].class};
        return MethodType.methodType(Path.class, parameters);
    }

    private static Path walkFileTree3(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(6, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(6, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static boolean exists2(Object path, LinkOption[] options) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(7, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOptionsType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(7, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(path, options);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static Path walkFileTree4(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(8, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(8, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static Path walkFileTreeWithOptions(Object start, Object options, int maxDepth, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                // Slot 9 links the only four-argument shape.
                linked = PathUtils.CallSiteLinkage.keep(9, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", quadType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(9, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, options, maxDepth, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType quadType() {
        // The depth is Integer.TYPE, so maxDepth passes as a primitive int with no boxing. The
        // invokeExact below relies on that.
        Class<?>[] parameters = new Class[]{Object.class, Object.class, Integer.TYPE, Object.class};
        return MethodType.methodType(Path.class, parameters);
    }

    private static EnumSet enumSetOf(Object element) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                // Slot 10. The result is a raw EnumSet, and the caller passes it on as an Object.
                linked = PathUtils.CallSiteLinkage.keep(10, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", enumSetType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(10, null, error);
            }
        }

        try {
            return (EnumSet) ((CallSite) linked.get()).getTarget().invokeExact(element);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType enumSetType() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(EnumSet.class, parameters);
    }

    private static Path walkFileTree5(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(11, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(11, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static Path walkFileTree6(Object start, Object visitor) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = PathUtils.CallSiteLinkage.keep(12, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pathBinaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(12, null, error);
            }
        }

        try {
            return (Path) ((CallSite) linked.get()).getTarget().invokeExact(start, visitor);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static Object requireNonNull(Object value) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                // Slot 13. requireExists ignores the returned Object, and only a throw from the
                // target affects it.
                linked = PathUtils.CallSiteLinkage.keep(13, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectUnaryType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(13, null, error);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType objectUnaryType() {
        Class<?>[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static boolean exists3(Object path, LinkOption[] options) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                // Slot 14 is the existence check that requireExists relies on.
                linked = PathUtils.CallSiteLinkage.keep(14, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOptionsType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(14, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(path, options);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static String format(Object pattern, Object[] arguments) {
        PathUtils.CallSiteLinkage linked = PathUtils.CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                // Slot 15 builds the exception message for requireExists.
                linked = PathUtils.CallSiteLinkage.keep(15, PathUtils.CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError error) {
                linked = PathUtils.CallSiteLinkage.keep(15, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(pattern, arguments);
        } catch (Throwable thrown) {
            throw PathUtils.CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameters = new Class[]{Object.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Holds one slot's linking result: either the linked value or the LinkageError it failed with,
     * never replaced once stored.
     */
    private static final class CallSiteLinkage {
        final Object value;
        final LinkageError error;
        /**
         * Sixteen cells, one per slot index 0 to 15. A new helper needs an unused index, and past
         * 15 the array must grow.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(16);

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer store an entry. The cell is then reread, so a
         * thread that loses the race uses the winner's entry, which may hold a value where it
         * brought an error or the reverse.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored failure is thrown again on each call.
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are passed positionally to the bootstrap: lookup, name, type and
                // encoded.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a call site whose target type differs from the requested type, so the
                // later invokeExact never sees a mismatched handle.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Accepts only a bootstrap with at least two parameters whose first is a Lookup. Its
         * result goes through an identity handle of the class in arguments[2], and invoke casts
         * the result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            } else {
                // Starts as IncompatibleClassChangeError and is replaced by the more specific
                // error when the exception type matches. The three checked types are disjoint, so
                // at most one replacement happens.
                LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
                if (thrown instanceof IllegalAccessException) {
                    error = new IllegalAccessError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(thrown.getMessage());
                }

                if (thrown instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(thrown.getMessage());
                }

                // The cause is the original cause if there is one, and otherwise the reflective
                // exception itself.
                error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
                return error;
            }
        }

        /**
         * T is erased, so the cast does no checking and the throwable escapes without being
         * declared. The RuntimeException return type only lets callers write throw pass(...); the
         * method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
