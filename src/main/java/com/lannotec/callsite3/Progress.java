package com.lannotec.callsite3;

/** The state of a stream copy, handed back by the copy tasks when they are done. */
public class Progress {
}
