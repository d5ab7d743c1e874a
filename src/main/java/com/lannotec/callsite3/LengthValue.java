package com.lannotec.callsite3;

/** A parsed length: its value type and the packed value with its unit. */
public class LengthValue {
    public int type;
    public int data;
}
