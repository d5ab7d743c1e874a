package com.lannotec.callsite3;

/** The signing job that owns a signed output stream. */
public class SigningContext {
}
