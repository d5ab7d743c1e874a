package com.android.dx.descriptor;

/** A type, named by its descriptor. */
public final class TypeDescriptor {
    /** {@code char} */
    public static final TypeDescriptor CHAR = new TypeDescriptor("C");
    /** {@code java.lang.String} */
    public static final TypeDescriptor STRING = new TypeDescriptor("Ljava/lang/String;");
    /** {@code void} */
    public static final TypeDescriptor VOID_TYPE = new TypeDescriptor("V");
    /** {@code java.lang.Object} */
    public static final TypeDescriptor OBJECT = new TypeDescriptor("Ljava/lang/Object;");
    /** {@code java.lang.Throwable}, the type that a catch of any exception names */
    public static final TypeDescriptor CLASS_TYPE_7 = new TypeDescriptor("Ljava/lang/Throwable;");

    private final String descriptor;

    private TypeDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
