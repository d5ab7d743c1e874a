/*
 * A fixed-length list of object slots whose length is set at construction; elements are read
 * through f (rejects null slots), g (raw) or written with a(int, Object), and i() can later
 * squeeze out null slots into a shorter array. Out-of-range indexes on the checked paths are
 * turned into IndexOutOfBoundsException by a(int). Equality, hashing and all string building go
 * through the static site$N helpers, each of which links a call site on first use by invoking the
 * bootstrap handle from handle$0 and caches the outcome in its own slot of Linkage$.cells. Later
 * calls reuse the cached site, or rethrow the cached LinkageError without retrying.
 */
package com.android.dx.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class k extends v implements y {
    
    /**
     * Backing store; its length only changes when i() swaps in a compacted copy, and slots may
     * hold null until filled.
     */
    private Object[] a;

    public k(int size) {
        // The superclass receives false only for a zero-length list, so for example new k(0)
        // passes false and new k(3) passes true.
        super(size != 0);

        // A negative size makes the array allocation fail, and that failure is reported as
        // IllegalArgumentException instead.
        try {
            a = new Object[size];
        } catch (NegativeArraySizeException ex) {
            throw new IllegalArgumentException(v$d.q(""));
        }
    }

    /**
     * Two lists are equal only when they share the exact runtime class and site$0 accepts their
     * backing arrays.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        // Comparing getClass() values rather than using instanceof means an instance of a subclass
        // is not equal to a plain k with the same contents.
        if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        
        k that = (k) other;
        return site$0(this.a, that.a);
    }

    /**
     * The hash is derived from the backing array alone, which is the same input that equals hands
     * to site$0.
     */
    @Override
    public int hashCode() {
        return site$1(this.a);
    }

    /**
     * Builds a prefix from the class name and an opening brace, then renders the elements raw
     * through a(prefix, separator, suffix, false).
     */
    @Override
    public String toString() {
        String name = site$2(getClass());
        // If site$7 returns -1, the start index passed to site$6 becomes 0.
        int lastDot = site$7(name, 46);
        String simpleName = site$6(name, lastDot + 1);
        StringBuilder sb = site$4(site$5(new StringBuilder(), simpleName), '{');
        // The describe flag is false here, so elements are appended as objects and need not
        // implement y.
        return a(site$3(sb), d$g.G(""), d$g.G(""), false);
    }

    /**
     * Same prefix construction as toString, but with describe set to true, so every element must
     * be a non-null y or the cast in the joiner throws.
     */
    @Override
    public String e() {
        String name = site$8(getClass());
        int lastDot = site$13(name, 46);
        String simpleName = site$12(name, lastDot + 1);
        StringBuilder sb = site$10(site$11(new StringBuilder(), simpleName), '{');
        return a(site$9(sb), d$g.G(""), d$g.G(""), true);
    }

    /**
     * Public form of the joiner that appends each element as an object; any of the three strings
     * may be null to omit it.
     */
    public String a(String prefix, String separator, String suffix) {
        return a(prefix, separator, suffix, false);
    }

    /**
     * Public form of the joiner that appends each element's e() text, so each slot must hold a
     * non-null y.
     */
    public String b(String prefix, String separator, String suffix) {
        return a(prefix, separator, suffix, true);
    }

    /**
     * Counts every slot, including null ones that i() would remove.
     */
    public final int b() {
        return this.a.length;
    }

    /**
     * Removes null slots in two passes: the first counts non-null elements, the second copies them
     * in order into an exactly sized array. Example: [x, null, y, null] gives count 2 and a new
     * array [x, y], so the length drops from 4 to 2 and surviving indexes shift down.
     */
    public void i() {
        int count = 0;
        int total = this.a.length;

        // 第一次遍历：统计非空元素个数
        for (int i = 0; i < total; i++) {
            if (this.a[i] != null) {
                count++;
            }
        }

        // 如果没有空洞（即所有元素均非空），无需压缩
        if (total == count) {
            // With no null slots, neither m() nor c_() runs and the array is left untouched; an
            // already empty list also returns here.
            return;
        }

        // m() runs before the backing array is replaced, and only when there is something to
        // remove.
        m();

        // 创建新数组，容量为非空元素个数
        Object[] newArray = new Object[count];
        int writeIndex = 0;

        // 第二次遍历：将非空元素拷贝到新数组
        for (int i = 0; i < total; i++) {
            Object elem = this.a[i];
            if (elem != null) {
                newArray[writeIndex++] = elem;
            }
        }

        // 替换原数组
        this.a = newArray;

        // c_() runs only when every slot was null, so the compacted array is empty.
        if (newArray.length == 0) {
            c_();
        }
    }

    /**
     * Checked read: a null slot raises NullPointerException with a message that includes the
     * index, so callers may rely on a non-null result.
     */
    protected final Object f(int index) {
        try {
            Object value = this.a[index];
            if (value == null) {
                throw new NullPointerException(
                    site$14(site$15(site$16(new StringBuilder(), 
                        v$d.q("")), index))
                );
            }
            return value;
        } catch (ArrayIndexOutOfBoundsException e) {
            // a(int) throws in both of its branches, so this return never yields a value; it only
            // makes the catch compile.
            return a(index);
        }
    }

    /**
     * Raw read that returns null slots as they are and lets a bad index surface as the plain
     * ArrayIndexOutOfBoundsException.
     */
    protected final Object g(int index) {
        return this.a[index];
    }

    /**
     * Stores any value, null included; a null stored here makes a later f on that index throw.
     */
    protected final void a(int index, Object value) {
        // m() runs before the store, so it still runs even when the index then proves out of
        // range.
        m();

        try {
            this.a[index] = value;
        } catch (ArrayIndexOutOfBoundsException e) {
            // The result of a(int) is ignored because it throws IndexOutOfBoundsException before
            // returning.
            a(index);
        }
    }

    /**
     * Declared to return Object so that f can write "return a(index)"; both the negative and the
     * too-large branch throw IndexOutOfBoundsException.
     */
    private Object a(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException(v$d.q(""));
        } else {
            throw new IndexOutOfBoundsException(v$d.q(""));
        }
    }

    /**
     * Joins prefix, elements and suffix into one string; a null prefix, separator or suffix is
     * simply skipped.
     */
    private String a(String prefix, String separator, String suffix, boolean describe) {
        int len = this.a.length;
        // Initial capacity assumes about ten characters per element plus ten more, e.g. 3 elements
        // reserve 40 characters; the buffer grows if that is too small.
        StringBuffer sb = new StringBuffer(len * 10 + 10);

        // 前缀
        if (prefix != null) {
            site$17(sb, prefix);
        }

        // 元素间使用分隔符
        for (int i = 0; i < len; i++) {
            // 如果不是第一个元素且分隔符不为空，则添加分隔符
            if (i != 0 && separator != null) {
                // The i != 0 test puts the separator only between elements, so n elements get n -
                // 1 separators and an empty list gets none.
                site$18(sb, separator);
            }

            // In describe mode a non-y element throws ClassCastException and a null element throws
            // NullPointerException.
            if (describe) {
                // 对于每个元素，使用其 e() 的结果
                String str = ((y) this.a[i]).e();
                site$19(sb, str);
            } else {
                // 否则直接添加元素对象
                site$20(sb, this.a[i]);
            }
        }

        // 后缀
        if (suffix != null) {
            site$21(sb, suffix);
        }

        return site$22(sb);
    }
    
    // 引导方法：以 name 的前 8 个字符为密钥解密 data，从中解析出类名、方法名和方法描述符，
    // 并返回指向该方法的 ConstantCallSite。
    private static Object Xb(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        // 循环只执行一次：进入后 state 即被置为 2
        int state = 0;
        // 用于保存捕获的异常
        Exception ex = null;
        
        while (state == 0) {
            try {
                state = 2;
                
                // n0-n3 为解密用的状态量，n 为密钥
                int n0 = 0, n1 = 0, n2 = 0, n3 = 0;
                int[] n = new int[4];
                // Each key word packs two adjacent name characters, the higher-indexed one in the
                // upper 16 bits; a name shorter than eight characters makes this indexing throw,
                // which the catch turns into BootstrapMethodError.
                char[] chars = name.toCharArray();
                
                // 用 name 的前 8 个字符构造密钥
                n[0] = chars[1] << 16 | chars[0];
                n[1] = chars[3] << 16 | chars[2];
                n[2] = chars[5] << 16 | chars[4];
                n[3] = chars[7] << 16 | chars[6];
                
                // b 是从 data 转换而来的字符数组，解密在原地进行
                char[] b = data.toCharArray();
                int len = b.length;
                
                // The pass rewrites data in place, one character at a time.
                for (int i = 0; i < len; i++) {
                    // 每处理 8 个字符推进一次状态量 n0-n3
                    if (i % 8 == 0) {
                        // Forty-eight mixing rounds run at positions 0, 8, 16 and so on, so every
                        // block of eight characters uses a fresh set of the four state words.
                        for (int j = 0; j <= 47; j += 1) {
                            n1 += n0 + (n0 << 6 ^ n0 >> 8) + (n[j % 4] + j);
                            n0 += n1 + (n1 << 6 ^ n1 >> 8) + (n[j % 4] + j);
                            n3 += n2 + (n2 << 6 ^ n2 >> 8) + (n[j % 4] + j);
                            n2 += n3 + (n3 << 6 ^ n3 >> 8) + (n[j % 4] + j);
                        }
                    }
                    // 按位置与相应的状态量异或
                    switch (i % 8) {
                        case 0: // b[i] ^= n0 >> 16
                            // Because each character is only XORed with a value that does not
                            // depend on it, running the same routine over the output with the same
                            // name restores the input.
                            b[i] = (char)(n0 >> 16 ^ b[i]);
                            break;
                        case 1: // b[i] ^= n1
                            b[i] = (char)(n1 ^ b[i]);
                            break;
                        case 2: // b[i] ^= n2 >> 16
                            b[i] = (char)(n2 >> 16 ^ b[i]);
                            break;
                        case 3: // b[i] ^= n3
                            b[i] = (char)(n3 ^ b[i]);
                            break;
                        case 4: // b[i] ^= n0 >> 16
                            b[i] = (char)(n0 >> 16 ^ b[i]);
                            break;
                        case 5: // b[i] ^= n1
                            b[i] = (char)(n1 ^ b[i]);
                            break;
                        case 6: // b[i] ^= n2 >> 16
                            b[i] = (char)(n2 >> 16 ^ b[i]);
                            break;
                        case 7: // b[i] ^= n3
                            b[i] = (char)(n3 ^ b[i]);
                            break;
                        default:
                            // 不会执行到此处
                            break;
                    }
                }               
                // 解密后的结构：
                // b[0]：调用类型
                // b[1]：类名长度，类名从 b[2] 开始
                // 类名之后依次为方法名长度、方法名和方法描述符
                String className = new String(b, 2, b[1]);
                // Worked layout: with b[1] = 5 the class name is b[2..6]; b[7] holds the
                // method-name length, say 3, so the method name is b[8..10] and the descriptor
                // runs from b[11] to the end, i.e. from b[1] + b[b[1] + 2] + 3 onward.
                Class<?> clazz = Class.forName(className);
                MethodHandle mh;

                // 若 b[0] == 184（0xb8），调用 findStatic（静态方法），
                // 否则调用 findVirtual（实例方法）。
                switch (b[0]) {
                    case 184:
                        // The descriptor is resolved with k's own class loader, so types it names
                        // must be visible from there; the handle is then adapted to the call-site
                        // type before being wrapped.
                        mh = lookup.findStatic(clazz,
                            new String(b, b[1] + 3, b[b[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    b,
                                    b[1] + b[b[1] + 2] + 3,
                                    b.length - (b[1] + b[b[1] + 2] + 3)
                                ),
                                k.class.getClassLoader()
                            )
                        );
                        break;
                    default:
                        mh = lookup
                            .findVirtual(
                                clazz,
                                new String(b, b[1] + 3, b[b[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        b,
                                        b[1] + b[b[1] + 2] + 3,
                                        b.length - (b[1] + b[b[1] + 2] + 3)
                                    ),
                                    k.class.getClassLoader()
                                )
                            );                 
                }
                // 返回一个 ConstantCallSite（恒定的 CallSite）
                return new ConstantCallSite(mh.asType(type));
            } catch(Exception e) {
                // 保存异常并结束循环，跳出后统一抛出 BootstrapMethodError
                ex = e;
                // Any failure during decoding, class lookup or method lookup ends up here and
                // leads to the BootstrapMethodError below.
                break;
            }
        }
        
        // Reached only after an exception; the error is thrown with no cause attached.
        throw new BootstrapMethodError();
    }

    // 以下方法通过引导方法链接各自的调用点并调用其目标
    private static boolean site$0(Object[] a1, Object[] a2) {
        // Slot 0 caches this site's linkage result; the first call links it and later calls skip
        // straight to the invocation.
        Linkage$ link = Linkage$.cells.get(0);

        // Linkage$.site checks that the returned site's target type equals type$1(), so a
        // mismatched bootstrap result fails here rather than at invokeExact.
        if (link == null) {
            try {
                link = Linkage$.keep(
                    0,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$1(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                // A failed link is cached too, so every later call rethrows the same LinkageError
                // without linking again.
                link = Linkage$.keep(0, null, le);
            }
        }

        try {
            // invokeExact needs the static argument and return types to match type$1() exactly,
            // which is why the result is cast straight to boolean.
            return (boolean) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(a1, a2);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, including checked ones, and the
            // throw keyword is only there to satisfy the compiler.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Lazily finds, in slot 1, a static method of k with the type$0 signature and shares that
     * handle as the bootstrap for every site$N helper.
     */
    private static MethodHandle handle$0() {
        Linkage$ link = Linkage$.cells.get(1);

        if (link == null) {
            try {
                // Concurrent first callers may each look up the handle; keep stores only the first
                // outcome and returns it to all of them.
                link = Linkage$.keep(
                    1,
                    MethodHandles
                        .lookup()
                        .findStatic(
                            k.class,
                            "",
                            type$0()
                        ),
                    null
                );
            } catch (ReflectiveOperationException re) {
                // A reflective failure is converted into the matching LinkageError before caching,
                // so get() can throw it unchecked.
                link = Linkage$.keep(1, null, Linkage$.failure(re));
            } catch (LinkageError le) {
                link = Linkage$.keep(1, null, le);
            }
        }

        return (MethodHandle) link.get();
    }

    /**
     * Matches Xb's parameter list and return type: lookup, name, call-site type and data string,
     * returning Object.
     */
    private static MethodType type$0() {
        return MethodType.methodType(
            Object.class,
            new Class<?>[] {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class
            }
        );
    }

    /**
     * Call-site type for site$0: two object arrays in, boolean out.
     */
    private static MethodType type$1() {
        return MethodType.methodType(
            boolean.class,
            new Class<?>[] { Object[].class, Object[].class }
        );
    }

    /**
     * Same lazy link-then-invoke pattern as site$0, using slot 2 and type$2.
     */
    private static int site$1(Object[] obj) {
        // Slot numbers follow the helper numbers: site$N uses slot N + 1 for N from 1 to 22, next
        // to slot 0 for site$0 and slot 1 for the bootstrap handle, filling all 24 cells.
        Linkage$ link = Linkage$.cells.get(2);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    2,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$2(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(2, null, le);
            }
        }

        try {
            return (int) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(
            int.class,
            new Class<?>[] { Object[].class }
        );
    }

    /**
     * Slot 3 with type$3, which is also used by site$3, site$8, site$9, site$14 and site$22; each
     * keeps its own slot, so their targets may differ even though the types match.
     */
    private static String site$2(Object obj) {
        Linkage$ link = Linkage$.cells.get(3);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    3,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(3, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(
            String.class,
            new Class<?>[] { Object.class }
        );
    }

    /**
     * Slot 4; turns the finished StringBuilder from toString into the prefix string.
     */
    private static String site$3(Object obj) {
        Linkage$ link = Linkage$.cells.get(4);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    4,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(4, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 5; the char argument keeps its primitive type because invokeExact matches the (Object,
     * char) signature from type$4.
     */
    private static StringBuilder site$4(Object obj, char brace) {
        Linkage$ link = Linkage$.cells.get(5);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    5,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(5, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, brace);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(
            StringBuilder.class,
            new Class<?>[] { Object.class, char.class }
        );
    }

    /**
     * Slot 6; its StringBuilder result feeds site$4 in toString.
     */
    private static StringBuilder site$5(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(6);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    6,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(6, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(
            StringBuilder.class,
            new Class<?>[] { Object.class, Object.class }
        );
    }

    /**
     * Slot 7; the int argument is the start index computed in toString.
     */
    private static String site$6(Object obj, int index) {
        Linkage$ link = Linkage$.cells.get(7);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    7,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$6(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(7, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(
            String.class,
            new Class<?>[] { Object.class, int.class }
        );
    }

    /**
     * Slot 8; returns the int that toString adds one to.
     */
    private static int site$7(Object obj, int code) {
        Linkage$ link = Linkage$.cells.get(8);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    8,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(8, null, le);
            }
        }

        try {
            return (int) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, code);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(
            int.class,
            new Class<?>[] { Object.class, int.class }
        );
    }

    /**
     * Slot 9; e() counterpart of site$2, linked independently.
     */
    private static String site$8(Object obj) {
        Linkage$ link = Linkage$.cells.get(9);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    9,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(9, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 10; e() counterpart of site$3.
     */
    private static String site$9(Object obj) {
        Linkage$ link = Linkage$.cells.get(10);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    10,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(10, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 11; e() counterpart of site$4, sharing type$4.
     */
    private static StringBuilder site$10(Object obj, char brace) {
        Linkage$ link = Linkage$.cells.get(11);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    11,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$4(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(11, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, brace);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 12; e() counterpart of site$5.
     */
    private static StringBuilder site$11(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(12);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    12,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(12, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 13; e() counterpart of site$6.
     */
    private static String site$12(Object obj, int index) {
        Linkage$ link = Linkage$.cells.get(13);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    13,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$6(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(13, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 14; e() counterpart of site$7.
     */
    private static int site$13(Object obj, int code) {
        Linkage$ link = Linkage$.cells.get(14);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    14,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$7(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(14, null, le);
            }
        }

        try {
            return (int) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, code);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 15; produces the NullPointerException message text in f.
     */
    private static String site$14(Object obj) {
        Linkage$ link = Linkage$.cells.get(15);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    15,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(15, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 16; receives the slot index f failed on, as an int.
     */
    private static StringBuilder site$15(Object obj, int index) {
        Linkage$ link = Linkage$.cells.get(16);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    16,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$8(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(16, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Same shape as type$7 apart from the return type, which is StringBuilder here.
     */
    private static MethodType type$8() {
        return MethodType.methodType(
            StringBuilder.class,
            new Class<?>[] { Object.class, int.class }
        );
    }

    /**
     * Slot 17; innermost step of the message built in f.
     */
    private static StringBuilder site$16(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(17);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    17,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(17, null, le);
            }
        }

        try {
            return (StringBuilder) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 18; used by the joiner for the prefix, returning the StringBuffer type from type$9.
     */
    private static StringBuffer site$17(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(18);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    18,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(18, null, le);
            }
        }

        try {
            return (StringBuffer) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$17 to site$21, all of which work on the joiner's StringBuffer.
     */
    private static MethodType type$9() {
        return MethodType.methodType(
            StringBuffer.class,
            new Class<?>[] { Object.class, Object.class }
        );
    }

    /**
     * Slot 19; used for each separator.
     */
    private static StringBuffer site$18(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(19);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    19,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(19, null, le);
            }
        }

        try {
            return (StringBuffer) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 20; used for each element's e() string in describe mode.
     */
    private static StringBuffer site$19(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(20);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    20,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(20, null, le);
            }
        }

        try {
            return (StringBuffer) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 21; used for each raw element when describe is false.
     */
    private static StringBuffer site$20(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(21);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    21,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(21, null, le);
            }
        }

        try {
            return (StringBuffer) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 22; used for the suffix.
     */
    private static StringBuffer site$21(Object obj1, Object obj2) {
        Linkage$ link = Linkage$.cells.get(22);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    22,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$9(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(22, null, le);
            }
        }

        try {
            return (StringBuffer) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj1, obj2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 23; turns the joiner's buffer into its result string.
     */
    private static String site$22(Object obj) {
        Linkage$ link = Linkage$.cells.get(23);

        if (link == null) {
            try {
                link = Linkage$.keep(
                    23,
                    Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""
                    ),
                    null
                );
            } catch (LinkageError le) {
                link = Linkage$.keep(23, null, le);
            }
        }

        try {
            return (String) 
                ((CallSite) link.get())
                    .getTarget()
                    .invokeExact(obj);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Holds either a linked value or the LinkageError from a failed attempt, one per call-site
     * slot; cells is the shared table of these.
     */
    private static final class Linkage$ {

        /**
         * Each slot starts null, meaning not yet linked; once set by keep it does not change
         * again.
         */
        static final AtomicReferenceArray<Linkage$> cells =
            new AtomicReferenceArray<>(24);

        /**
         * The linked object: a CallSite for the site$N slots and a MethodHandle for slot 1; null
         * when error is set.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only if the slot is still null, so when threads race the first
         * stored result wins and everyone gets that one from the re-read.
         */
        static Linkage$ keep(int idx, Object value, LinkageError error) {
            Linkage$ l = new Linkage$(value, error);
            cells.compareAndSet(idx, null, l);
            return cells.get(idx);
        }

        /**
         * Throws the cached error if linking failed; otherwise returns the linked object.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[0] is the lookup, so the bootstrap receives (lookup, name, type, data) and args[2]
         * is the call-site type the target must match.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // A non-CallSite result or a target of the wrong type fails below, and any
                // non-Error throwable is wrapped in BootstrapMethodError.
                Object ret = bootstrap.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite cs = (CallSite) ret;
                Object expected = args[2];
                if (!cs.getTarget().type().equals(expected)) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch(Error e) {
                // Errors such as the BootstrapMethodError from Xb propagate unwrapped, so callers
                // can cache them as LinkageError.
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Calls the bootstrap and passes its result through an identity handle for the class in
         * args[2], so a result of the wrong type fails the conversion; the bootstrap must take a
         * Lookup first and at least two parameters.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                MethodType type = bootstrap.type();
                if (type.parameterCount() < 2 ||
                    type.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle id = MethodHandles.identity((Class<?>) args[2]);
                return id.invoke(bootstrap.invokeWithArguments(args));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup failure onto the matching LinkageError subclass, defaulting to
         * IncompatibleClassChangeError when no specific case applies.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            // Use the cause if it's already a linkage error.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
    
            LinkageError e = new IncompatibleClassChangeError(cause.getMessage());
    
            // The checks run in order and each match replaces e, so the last matching check
            // decides the error type.
            if (cause instanceof IllegalAccessException) {
                e = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(cause.getMessage());
            }
            // The new error keeps the deepest available cause: the nested cause if there is one,
            // otherwise the reflective exception itself.
            e.initCause(cause.getCause() != null ? cause.getCause() : cause);
            return e;
        }
        
        /**
         * The unchecked cast to T is erased, so any throwable, checked ones included, leaves
         * without wrapping; the method does not return normally, and its return type lets callers
         * write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
