package com.lannotec.binary;

import com.lannotec.cache.StyledText;
import com.lannotec.pool.Symbol;

/** One entry of an element: its owner and name, its value and, for a text value, the value's pool symbol. */
class SortKey {
    Symbol owner;
    Symbol name;
    Symbol signature;
    StyledText value;
    int index;

    SortKey(Symbol owner, Symbol name) {
        this.owner = owner;
        this.name = name;
    }
}
