package com.android.dx.a.e;

import com.android.dx.util.ByteSlice;

/**
 * Observer of the parsing of a class file, told of each part as it is read.
 */
public interface k {
    /**
     * Changes the indentation of what follows.
     *
     * @param indentDelta the change in indentation
     */
    void a(int indentDelta);

    /**
     * Tells of a range of bytes that was parsed.
     *
     * @param bytes {@code non-null;} the source bytes
     * @param offset offset of the range
     * @param len length of the range
     * @param human {@code non-null;} description of the range
     */
    void a(ByteSlice bytes, int offset, int len, String human);

    /**
     * Tells of the start of a member.
     *
     * @param bytes {@code non-null;} the source bytes
     * @param offset offset of the member
     * @param name {@code non-null;} the member's name
     * @param descriptor {@code non-null;} the member's descriptor
     */
    void a(ByteSlice bytes, int offset, String name, String descriptor);

    /**
     * Tells of the end of a member.
     *
     * @param bytes {@code non-null;} the source bytes
     * @param offset offset just past the member
     * @param name {@code non-null;} the member's name
     * @param descriptor {@code non-null;} the member's descriptor
     * @param member {@code non-null;} the member that was read
     */
    void a(ByteSlice bytes, int offset, String name, String descriptor, g member);
}
