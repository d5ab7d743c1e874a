package com.lannotec.callsite;

/** The raw bytes of a data block, shown as hexadecimal text. */
public class CallSites {
    private final byte[] data;

    public CallSites(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(data.length * 2);
        for (byte b : data) {
            text.append(String.format("%02x", b & 0xFF));
        }
        return text.toString();
    }
}
