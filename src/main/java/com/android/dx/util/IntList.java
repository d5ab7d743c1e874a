package com.android.dx.util;

import com.android.dx.f.d$g;
import com.android.dx.f.v;
import com.android.dx.f.v$d;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * List of {@code int}s that keeps track of whether its elements are in
 * ascending order, so that lookups on a sorted list can use a binary
 * search. The primary accessor is {@link #get}.
 */
public final class IntList extends v {
    /** {@code non-null;} shared empty instance */
    public static final IntList EMPTY = new IntList(0);

    static {
        EMPTY.c_();
    }

    /** {@code non-null;} the actual array that stores the elements */
    private int[] elements;

    /** {@code >= 0;} current size of the list */
    private int size;

    /** whether the list is sorted */
    private boolean sorted;

    /**
     * Convenience static constructor which creates an instance with the
     * given single element and calls {@code c_()} on it.
     *
     * @param a element #0
     * @return {@code non-null;} the constructed instance
     */
    public static IntList of(int a) {
        IntList result = new IntList(1);
        result.add(a);
        result.c_();
        return result;
    }

    /**
     * Convenience static constructor which creates an instance with the
     * given elements and calls {@code c_()} on it.
     *
     * @param a element #0
     * @param b element #1
     * @return {@code non-null;} the constructed instance
     */
    public static IntList of(int a, int b) {
        IntList result = new IntList(2);
        result.add(a);
        result.add(b);
        result.c_();
        return result;
    }

    /**
     * Constructs an instance. Its initial size is zero; its initial capacity
     * is four.
     */
    public IntList() {
        this(4);
    }

    /**
     * Constructs an instance with a given initial capacity. Its initial size
     * is zero.
     *
     * @param initialCapacity {@code >= 0;} the initial capacity of the list
     */
    public IntList(int initialCapacity) {
        super(true);

        try {
            elements = new int[initialCapacity];
        } catch (NegativeArraySizeException ex) {
            // Translate the exception.
            throw new IllegalArgumentException(d$g.G(""));
        }

        size = 0;
        sorted = true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int sz = size;

        int hash = 0;
        for (int i = 0; i < sz; i++) {
            hash = (hash * 31) + elements[i];
        }

        return hash;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof IntList)) {
            return false;
        }

        IntList otherList = (IntList) other;
        if (sorted != otherList.sorted) {
            return false;
        } else if (size != otherList.size) {
            return false;
        } else {
            for (int i = 0; i < size; i++) {
                if (elements[i] != otherList.elements[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Gets a string form of the list: its elements, separated from each
     * other, inside curly braces.
     *
     * @return {@code non-null;} the string form
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(5 * size + 10);

        appendOpen(sb, '{');

        for (int i = 0; i < size; i++) {
            if (i != 0) {
                appendObject(sb, d$g.G(""));
            }
            appendInt(sb, elements[i]);
        }

        appendClose(sb, '}');

        return toStringSite(sb);
    }

    /**
     * Gets the number of elements in the list.
     *
     * @return {@code >= 0;} the size
     */
    public int size() {
        return size;
    }

    /**
     * Gets the indicated value.
     *
     * @param n {@code >= 0;} which value
     * @return the value at that index
     */
    public int get(int n) {
        if (n >= size) {
            throw new IndexOutOfBoundsException(d$g.G(""));
        }

        try {
            return elements[n];
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Translate the exception.
            throw new IndexOutOfBoundsException(d$g.G(""));
        }
    }

    /**
     * Sets the value at the given index.
     *
     * @param n {@code >= 0;} which value
     * @param value the value to store
     */
    public void set(int n, int value) {
        m();

        if (n >= size) {
            throw new IndexOutOfBoundsException(d$g.G(""));
        }

        try {
            elements[n] = value;
            sorted = false;
        } catch (ArrayIndexOutOfBoundsException ex) {
            /*
             * Translate the exception.
             *
             * Only a negative index can get here, since larger ones
             * were rejected above.
             */
            if (n < 0) {
                throw new IllegalArgumentException(d$g.G(""));
            }
        }
    }

    /**
     * Adds an item to the end of the list.
     *
     * @param value the value to add
     */
    public void add(int value) {
        m();
        grow();
        elements[size++] = value;
        if (sorted && size > 1) {
            sorted = value >= elements[size - 2];
        }
    }

    /**
     * Inserts an item into the given position.
     *
     * @param n {@code >= 0, <= size();} index to insert before
     * @param value the value to insert
     */
    public void insert(int n, int value) {
        if (n > size) {
            throw new IndexOutOfBoundsException(d$g.G(""));
        }

        grow();
        copyInsert(elements, n, elements, n + 1, size - n);
        elements[n] = value;
        size++;
        sorted = sorted
                && ((n == 0) || (value > elements[n - 1]))
                && ((n == size - 1) || (value < elements[n + 1]));
    }

    /**
     * Removes the item at the given position.
     *
     * @param n {@code >= 0, < size();} index of item to remove
     */
    public void removeAt(int n) {
        if (n >= size) {
            throw new IndexOutOfBoundsException(v$d.q(""));
        }

        copyRemove(elements, n + 1, elements, n, size - n - 1);
        size--;
    }

    /**
     * Ensures there is room for at least one more element.
     */
    private void grow() {
        if (size == elements.length) {
            int[] newa = new int[(size * 3 / 2) + 10];
            copyGrow(elements, 0, newa, 0, size);
            elements = newa;
        }
    }

    /**
     * Returns last element.
     *
     * @return the element at <i>size()-1</i>
     */
    public int last() {
        return get(size - 1);
    }

    /**
     * Returns and deletes last element.
     *
     * @return the element previously at <i>size()-1</i>
     */
    public int pop() {
        m();
        int val = get(size - 1);
        size--;
        return val;
    }

    /**
     * Deletes the last {@code n} elements. It is an error if {@code n
     * > size()}.
     *
     * @param n {@code >= 0;} number of elements to delete
     */
    public void discard(int n) {
        m();
        size -= n;
    }

    /**
     * Truncates the list so as to have the given new size, deleting from
     * the end of the list. It is an error if {@code newSize > size()}
     *
     * @param newSize {@code >= 0;} the new size
     */
    public void resize(int newSize) {
        if (newSize < 0) {
            throw new IllegalArgumentException(d$g.G(""));
        } else if (newSize > size) {
            throw new IllegalArgumentException(d$g.G(""));
        }

        m();
        size = newSize;
    }

    /**
     * Returns a copy of this instance.
     *
     * @return {@code non-null;} the copy
     */
    public IntList copy() {
        int sz = size;
        IntList result = new IntList(sz);

        for (int i = 0; i < sz; i++) {
            result.add(elements[i]);
        }

        return result;
    }

    /**
     * Sorts this instance in place.
     */
    public void sort() {
        m();
        if (!sorted) {
            sortRange(elements, 0, size);
            sorted = true;
        }
    }

    /**
     * Checks to see if the given value appears in this instance. This is
     * equivalent to {@code indexOf(value) >= 0}
     *
     * @param value value to check for
     * @return {@code true} iff the value is found directly in this instance
     */
    public boolean contains(int value) {
        return indexOf(value) >= 0;
    }

    /**
     * Gets the index of the given value. An unsorted list is searched
     * linearly.
     *
     * @param value value to check for
     * @return {@code >= 0;} its index, if found;
     * {@code < 0} if not found, in which case {@code -index - 1} is
     * the correct place to insert the value if order is desired to be
     * maintained
     */
    public int binarySearch(int value) {
        int sz = size;

        if (sorted == false) {
            for (int i = 0; i < sz; i++) {
                if (elements[i] == value) {
                    return i;
                }
            }

            return -sz - 1;
        }

        int lo = -1;
        int hi = sz;
        while (hi > lo + 1) {
            int guess = lo + ((hi - lo) >> 1);
            if (value <= elements[guess]) {
                hi = guess;
            } else {
                lo = guess;
            }
        }

        if (hi == sz) {
            return -(sz + 1);
        } else if (value == elements[hi]) {
            return hi;
        } else {
            return -(hi + 1);
        }
    }

    /**
     * Gets the index of the given value.
     *
     * @param value value to check for
     * @return {@code >= -1;} its index, if found; {@code -1} if not found
     */
    public int indexOf(int value) {
        int index = binarySearch(value);
        return (index >= 0) ? index : -1;
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method
     * name and descriptor from {@code fieldName}, keyed by the first eight
     * chars of {@code constant}, and binds a constant call site to that
     * method.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, final String constant, final MethodType callType, final String fieldName) {
        MethodHandle target;
        try {
            final int[] seed = new int[4];
            char[] seedChars = constant.toCharArray();
            seed[0] = seedChars[0] | seedChars[1] << '\020';
            seed[1] = seedChars[2] | seedChars[3] << '\020';
            seed[2] = seedChars[4] | seedChars[5] << '\020';
            seed[3] = seedChars[6] | seedChars[7] << '\020';
            char[] scrambled = fieldName.toCharArray();
            int sl = scrambled.length;
            int mask1 = 0;
            int mask2 = 0;
            int mask3 = 0;
            int mask4 = 0;
            for (int j = 0; j < sl; j++) {
                if (j % 8 == 0) {
                    for (int k = 0; k <= 47; k++) {
                        mask2 += mask1 + ((mask1 << 6) ^ (mask1 >> 8)) + (seed[k % 4] + k);
                        mask1 += mask2 + ((mask2 << 6) ^ (mask2 >> 8)) + (seed[k % 4] + k);
                        mask4 += mask3 + ((mask3 << 6) ^ (mask3 >> 8)) + (seed[k % 4] + k);
                        mask3 += mask4 + ((mask4 << 6) ^ (mask4 >> 8)) + (seed[k % 4] + k);
                    }
                }
                switch (j % 8) {
                    case 0:
                        scrambled[j] ^= mask1 >> 16;
                        continue;
                    case 1:
                        scrambled[j] ^= mask2;
                        continue;
                    case 2:
                        scrambled[j] ^= mask3 >> 16;
                        continue;
                    case 3:
                        scrambled[j] ^= mask4;
                        continue;
                    case 4:
                        scrambled[j] ^= mask1 >> 16;
                        continue;
                    case 5:
                        scrambled[j] ^= mask2;
                        continue;
                    case 6:
                        scrambled[j] ^= mask3 >> 16;
                        break;
                    case 7:
                        scrambled[j] ^= mask4;
                        continue;
                }
            }
            String methodClass = new String(scrambled, 2, scrambled[1]);
            Class<?> owner = Class.forName(methodClass);
            String methodName = new String(scrambled, scrambled[1] + 3, scrambled[scrambled[1] + 2]);
            MethodType methodType = MethodType.fromMethodDescriptorString(new String(scrambled, scrambled[1] + scrambled[scrambled[1] + 2] + 3, scrambled.length - (scrambled[1] + scrambled[scrambled[1] + 2] + 3)),
                    IntList.class.getClassLoader());
            MethodHandle found;
            // 184 is the invokestatic opcode; anything else is a virtual call.
            if (scrambled[0] == 184) {
                found = caller.findStatic(owner, methodName, methodType);
            } else {
                found = caller.findVirtual(owner, methodName, methodType);
            }
            target = found.asType(callType);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(target);
    }

    private static StringBuffer appendOpen(final Object left, final char right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup()
                        .findStatic(IntList.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {
            MethodHandles.Lookup.class, String.class,
            MethodType.class, String.class });
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {
            Object.class, char.class });
    }

    private static StringBuffer appendObject(final Object left, final Object right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {
            Object.class, Object.class });
    }

    private static StringBuffer appendInt(final Object left, final int right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[] {
            Object.class, int.class });
    }

    private static StringBuffer appendClose(final Object left, final char right) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static String toStringSite(final Object buffer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(buffer);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {
            Object.class });
    }

    private static void copyInsert(final Object source, final int srcOffset, final Object target, final int targetOffset, final int size) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, srcOffset, target, targetOffset, size);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodType arrayCopyType() {
        return MethodType.methodType(void.class, new Class<?>[] {
            Object.class, int.class, Object.class, int.class, int.class });
    }

    private static void copyRemove(final Object source, final int srcOffset, final Object target, final int targetOffset, final int size) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, srcOffset, target, targetOffset, size);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static void copyGrow(final Object source, final int srcOffset, final Object target, final int targetOffset, final int size) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, srcOffset, target, targetOffset, size);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static void sortRange(final int[] v, final int start, final int end) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "", sortRangeType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(v, start, end);
        } catch (Throwable thunk) {
            throw CallSiteLinkage.<RuntimeException>pass(thunk);
        }
    }

    private static MethodType sortRangeType() {
        return MethodType.methodType(void.class, new Class<?>[] {
            int[].class, int.class, int.class });
    }

    /**
     * Call site linkage cells.
     */
    private static final class CallSiteLinkage {
        /** The linked value, if linkage succeeded. */
        final Object value;
        /** The linkage LinkageError cause, if any. */
        final LinkageError error;

        /**
         * Constructs a CallSiteLinkage linkage result cell.
         */
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** {@code non-null;} Constant call site linkage array.*/
        static final AtomicReferenceArray<CallSiteLinkage> cells
                = new AtomicReferenceArray<CallSiteLinkage>(10);

        /** Stores the result in the given cell unless one is already there. */
        static CallSiteLinkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new CallSiteLinkage(value, error));
            return cells.get(i);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /** Runs the bootstrap and checks that it made a call site of the requested type. */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object o = handle.invokeWithArguments(args);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) o).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return o;
                }
            } catch (Error e) {
                throw e;
            } catch  (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch  (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());

            // Translate the exception.
            if (e instanceof IllegalAccessException) {
                failure = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(e.getMessage());
            }
            failure.initCause(e.getCause() != null ? e.getCause() : e);

            return failure;
        }

        /**
         * Rethrows the given throwable without declaring it.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
