package com.android.dx.model.kind;

/** The kinds that EnumOrdinalMap orders. */
public enum Kind {
    PRIMARY,
    SECONDARY,
    TERTIARY
}
