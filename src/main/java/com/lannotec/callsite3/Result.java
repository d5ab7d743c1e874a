package com.lannotec.callsite3;

/** The kind of a glossary entry, read from its kind column. */
public enum Result {
    FIRST, DEFAULT, THIRD, FOURTH
}
