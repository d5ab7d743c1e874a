package com.lannotec.resources.callsite;

/** The format of an entry line, read from its text. */
public enum EntryFormat {
    DEFAULT, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, IOTA, KAPPA
}
