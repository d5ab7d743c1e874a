package com.lannotec.binary;

import com.lannotec.cache.StyledText;

/** An entry handle that also takes name mappings; its visits reach the next handle. */
public class BaseWriter extends EntryHandle {

    public BaseWriter(EntryHandle next) {
        super(next);
    }

    public void traceVisit(String path, String name, int entryIndex, StyledText entry) {
        addField(path, name, entryIndex, entry);
    }

    public EntryHandle openScope(String path, String name) {
        return addInnerClass(path, name);
    }

    public void recordMapping(String newName, String oldName, int offset) {
        if (next instanceof BaseWriter) {
            ((BaseWriter) next).recordMapping(newName, oldName, offset);
        }
    }

    public void traceEntry(int index, String name, StyledText entry) {
        setMethod(index, name, entry);
    }
}
