/*
 * Named int flag constants; some combine others with OR, for example FLAG_514 is FLAG_512 |
 * FLAG_2.
 */
package com.lannotec.callsite3;

/**
 * Integer flag constants.
 */
public interface Flags {

    int
    FLAG_1 = 0x1,
    FLAG_2 = 0x2,
    FLAG_512 = 0x200,
    FLAG_514 = 0x202,
    FLAG_513 = 0x201,
    FLAG_3 = 0x3,
    FLAG_384 = 0x180,
    FLAG_257 = 0x101,
    FLAG_259 = 0x103,
    FLAG_256 = 0x100,
    FLAG_258 = 0x102,
    FLAG_260 = 0x104;

}
