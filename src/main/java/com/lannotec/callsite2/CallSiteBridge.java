package com.lannotec.callsite2;

/** The callback object that the resource packer hands to its packing call; it carries no state of its own. */
public class CallSiteBridge {
}
