package com.android.dx.d.c;

/**
 * Constant of type {@code String}, its text held as a Java string and
 * written in modified UTF-8 where a file needs it.
 */
public final class y extends B {

    /** {@code non-null;} the text */
    private final String a;

    /**
     * Constructs an instance.
     *
     * @param text {@code non-null;} the text
     */
    public y(String text) {
        if (text == null) {
            throw new NullPointerException("text == null");
        }
        a = text;
    }

    /**
     * Constructs an instance from the modified UTF-8 bytes of a class file.
     *
     * @param bytes {@code non-null;} the encoded text
     */
    public y(com.android.dx.util.ByteSlice bytes) {
        this(com.android.dx.constant2.Utf8Constant.decodeModifiedUtf8(bytes));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof y && a.equals(((y) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        return a.compareTo(((y) other).a);
    }

    @Override
    public String toString() {
        return h() + '{' + e() + '}';
    }

    @Override
    public String h() {
        return "utf8";
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public String e() {
        return a;
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.a("Ljava/lang/String;");
    }
}
