package com.lannotec.binary;

import com.lannotec.cache.StyledText;

/** Visits the entries of an element; each visit is passed on to the next handle, if there is one. */
public class EntryHandle {
    protected EntryHandle next;

    public EntryHandle(EntryHandle next) {
        this.next = next;
    }

    public void addField(String name, String desc, int access, StyledText value) {
        if (next != null) {
            next.addField(name, desc, access, value);
        }
    }

    public EntryHandle addInnerClass(String name, String type) {
        return next != null ? next.addInnerClass(name, type) : null;
    }

    public void finish() {
        if (next != null) {
            next.finish();
        }
    }

    public void setAccess(int access) {
        if (next != null) {
            next.setAccess(access);
        }
    }

    public void setMethod(int access, String value, StyledText signature) {
        if (next != null) {
            next.setMethod(access, value, signature);
        }
    }
}
