package com.lannotec.cache;

import com.lannotec.pool.Key;

import java.util.List;

/** A value that also marks its entry as one of the three tagged entries (1, 2 or 3) of an element. */
public class TaggedItem extends StyledText {
    public int tag;

    public TaggedItem(int tag, int kind, int number, String text, List<Key> spans) {
        super(kind, number, text, spans);
        this.tag = tag;
    }
}
