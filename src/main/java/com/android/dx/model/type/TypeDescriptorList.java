package com.android.dx.model.type;

import com.android.dx.descriptor.Category;
import com.android.dx.descriptor.TypeDescriptor;

/** A list of types of a fixed size. */
public final class TypeDescriptorList implements Category {
    /** the empty list */
    public static final TypeDescriptorList NONE = new TypeDescriptorList(0);

    private final TypeDescriptor[] types;

    public TypeDescriptorList(int size) {
        this.types = new TypeDescriptor[size];
    }

    @Override
    public int size() {
        return types.length;
    }

    @Override
    public TypeDescriptor getType(int n) {
        return types[n];
    }
}
