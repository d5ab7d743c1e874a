package com.lannotec.callsite;

/** The kind of a value, read from its text. */
public enum Payload {
    DEFAULT, BETA, GAMMA, DELTA, EPSILON, ZETA, ETA, THETA, KAPPA, LAMBDA
}
