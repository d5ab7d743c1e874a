package com.lannotec.pool;

/**
 * Holds a fixed set of named int constants, each name spelling its own value; nothing in this
 * interface reads or combines them.
 */
public interface Codes {
    int ZERO_I = 0;
    int VALUE_1835009 = 1835009;
    int ZERO_K = 0;
    int ONE = 1;
    int TWO = 2;
    int VALUE_512 = 512;
    int VALUE_513 = 513;
    int VALUE_514 = 514;
    int VALUE_515 = 515;
    int THREE = 3;
    int VALUE_384 = 384;
    int VALUE_257 = 257;
    int VALUE_259 = 259;
    int VALUE_256 = 256;
    int VALUE_258 = 258;
    int VALUE_260 = 260;
    int VALUE_383 = 383;
    int MINUS_ONE = -1;
}
