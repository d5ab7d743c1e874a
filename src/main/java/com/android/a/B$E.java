/*
 * Builds block-cipher tables on first use and XORs a key stream of 16-bit values into a string, so
 * the same call both hides and restores text. U fills y with an S-box, four combined round tables
 * and a 44-word expanded key. S and j each hash the calling frame's class name, method name and
 * constant pool size into a 128-bit start block. Every eight characters they run that block
 * through ten table rounds to refresh it. Because the hash depends on the calling method, the same
 * input gives a different stream from different callers, and y is built once and never rebuilt.
 */
package com.android.a;

import jdk.internal.access.SharedSecrets;

public class B$E {
    // S-box, four round tables, expanded key and base key words, built by U()
    private static Object[] y;

    /**
     * Rotates word right by offset bits; Java masks int shift counts to five bits, so word <<
     * -offset is the matching left shift, e.g. offset 8 gives word >>> 8 | word << 24.
     */
    private static final int l(int word, int offset) {
        int spare = 0;
        int original = word;
        int result = offset;
        int mixed = result + original >> 24;
        if (0 == 0) {
            int counter = 3;
            result = word >>> offset | word << -offset;
        } else {
            Object placeholder = null;
            int counter = 0;
            if (counter == 0) {
                counter++;
                result = original + mixed;
            } else {
                Object other = null;
            }
        }
        return result;
    }

    private static final int I(byte[] sbox, int word) {
        int spare = 0;
        int result = sbox[14] << 16;
        int attempted = 0;
        Exception error = null;
        while (true) {
            if (attempted != 0) {
                Exception lastError = error;
                int retried = 0;
                Exception retryError = null;
                while (retried == 0) {
                    try {
                        retried = 2;
                        return sbox[word & 0x7f] >> 8;
                    } catch (Exception ex) {
                        retryError = ex;
                    }
                }
                Exception lastRetryError = retryError;
                return result;
            }
            try {
                attempted = 3;
                // Runs each of the four bytes of word through sbox; the top byte is promoted with
                // sign extension, but << 24 shifts those extra bits out, so only the S-box byte
                // remains in bits 24 to 31.
                result = sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8
                        | (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[word >> 24 & 0xff] << 24;
                return result;
            } catch (Exception ex) {
                error = ex;
            }
        }
    }

    private static final byte[] g(long seed) {
        return new byte[]{};
    }

    private static final long T(long value) {
        int spare = 0;
        long original = value;
        long result = -2618647417094010058L;
        long mixed = result + original >> 24;
        if (0 == 0) {
            int counter = 1;
            long shifted = result + original + mixed >> 24;
        } else {
            Object placeholder = null;
            int counter = 0;
            if (counter == 0) {
                counter++;
                result = original + mixed;
            } else {
                Object other = null;
            }
        }
        return result;
    }

    private static final long a() {
        return 6871622219996561989L;
    }

    /**
     * Builds the cipher tables and expanded key and stores them in y; S and j call it whenever y
     * is still null, so nothing indexes y before this finishes.
     */
    private static final void U() {
        int spare = 0;
        int spareRound = 0;
        int[] pow = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] rcon = new int[30];
        long relativeOffset = 999999383011327000L;
        int power = 1;
        // pow[i] is 3 to the power i in GF(2^8): each step XORs power with its double, and (power
        // >>> 7) * 283 folds bit 8 back with the reduction polynomial 0x11B, so values stay below
        // 256 and repeat with period 255.
        for (int index = 0; index < 256; index++) {
            pow[index] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }
        // Zero has no multiplicative inverse, so its entry is set straight to the affine constant
        // 0x63 (99), while the loop below covers the 255 non-zero values.
        sbox[0] = 99;
        int done = 0;
        Exception error = null;
        while (true) {
            if (done != 0) {
                Exception lastError = error;
                break;
            }
            try {
                done = 1;
                for (int index = 0; index < 255; index++) {
                    // pow[255 - index] is the inverse of pow[index], since their exponents add to
                    // 255 and 3^255 = 1; repeating the byte as h | h << 8 makes the right shifts
                    // by 4, 5, 6 and 7 act as left rotations by 4, 3, 2 and 1 within the low byte,
                    // which the cast keeps.
                    int h = pow[255 - index];
                    int doubled = h | h << 8;
                    sbox[pow[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                }
                // Each te0 entry packs the column-mixing result for byte s as little-endian bytes
                // 2s, s, s, 3s, where s2 is the GF(2^8) double and s ^ s2 the triple; te1 to te3
                // are that word rotated left by 8, 16 and 24 bits, since t >>> -8 equals t >>> 24.
                for (int index = 0; index < 256; index++) {
                    int s = sbox[index] & 0xff;
                    int s2 = s << 1 ^ (s >>> 7) * 283;
                    int t = ((s ^ s2) << 24 ^ s << 16 ^ s << 8 ^ s2) & ~0;
                    te0[index] = t;
                    te1[index] = t << 8 | t >>> -8;
                    te2[index] = t << 16 | t >>> -16;
                    te3[index] = t << 24 | t >>> -24;
                }
                // rcon holds successive GF(2^8) doublings starting at 1; the expansion reads
                // rcon[r / nk - 1], which for 44 words touches only the first ten entries.
                int r = 1;
                for (int index = 0; index < 30; index++) {
                    rcon[index] = r;
                    r = r << 1 ^ (r >>> 7) * 283;
                }
            } catch (Exception ex) {
                error = ex;
                continue;
            }
            break;
        }
        // buf is the 16-byte cipher key: the first eight bytes come from g, and the finally block
        // zeroes bytes 8 to 15 whether or not that copy succeeds.
        byte[] buf = new byte[16];
        int copied = 0;
        Exception copyError = null;
        try {
            while (true) {
                if (copied != 0) {
                    Exception lastCopyError = copyError;
                    Exception reported = lastCopyError;
                    break;
                }
                try {
                    // copied is set before the copy, so a failure is kept in copyError and the
                    // next pass breaks out instead of retrying.
                    copied = 1;
                    System.arraycopy(g(T(a()) ^ relativeOffset - System.currentTimeMillis() >> 63 & 1L), 0, buf, 0, 8);
                    break;
                } catch (Exception ex) {
                    copyError = ex;
                }
            }
        } finally {
            buf[8] = 0;
            buf[9] = 0;
            buf[10] = 0;
            buf[11] = 0;
            buf[12] = 0;
            buf[13] = 0;
            buf[14] = 0;
            buf[15] = 0;
        }
        // Four key words and ten rounds give (10 + 1) * 4 = 44 expanded words, matching the w
        // indexes 0 to 43 that S and j read.
        int nk = 4;
        int nr = nk + 6;
        int[] w = new int[(nr + 1) * 4];
        int expanded = 0;
        Exception expandError = null;
        outer: while (true) {
            if (expanded != 0) {
                Exception lastExpandError = expandError;
                break;
            }
            int word;
            int offset;
            try {
                expanded++;
                word = 0;
                offset = 0;
            } catch (Exception ex) {
                expandError = ex;
                continue;
            }
            // Each pass of this loop loads one little-endian word from buf and breaks back out to
            // load the next; once offset reaches 16 the load is skipped and control falls through
            // to the expansion below.
            inner: while (true) {
                int loaded = 0;
                Exception loadError = null;
                try {
                    while (true) {
                        if (loaded == 0) {
                            try {
                                loaded = 2;
                                if (offset < 16) {
                                    w[(word >> 2) * 4 + word & 3] = buf[offset] & 0xff | (buf[offset + 1] & 0xff) << 8
                                            | (buf[offset + 2] & 0xff) << 16 | buf[offset + 3] << 24;
                                    offset += 4;
                                    word++;
                                    break;
                                }
                            } catch (Exception ex) {
                                loadError = ex;
                                continue;
                            }
                        } else {
                            Exception lastLoadError = loadError;
                        }
                        int total = nr + 1 << 2;
                        for (int r = nk; r < total; r++) {
                            int k = w[(r - 1 >> 2) * 4 + (r - 1 & 3)];
                            if (r % nk == 0) {
                                k = I(sbox, l(k, 8)) ^ rcon[r / nk - 1];
                            } else if (nk > 6 && r % nk == 4) {
                                k = I(sbox, k);
                            }
                            w[(r >> 2) * 4 + (r & 3)] = w[(r - nk >> 2) * 4 + (r - nk & 3)] ^ k;
                        }
                        break inner;
                    }
                } catch (Exception ex) {
                    expandError = ex;
                    continue outer;
                }
            }
            break;
        }
        int[] key = new int[4];
        key[0] = 0;
        key[1] = 0;
        key[2] = 0;
        key[3] = 0;
        // Slot 0 holds the S-box, slots 1 to 4 te0 to te3, slot 5 the expanded key w and slot 6
        // the four base words that S and j combine with the caller hash.
        Object[] tables = new Object[7];
        tables[0] = sbox;
        tables[1] = te0;
        tables[2] = te1;
        tables[3] = te2;
        tables[4] = te3;
        tables[5] = w;
        tables[6] = key;
        y = tables;
    }

    /**
     * Decrypts a string with a key stream seeded from the calling class and method.
     */
    static final String S(String s) {
        try {
            int spare = 0;
            int spareRound = 0;
            // Builds the tables on the first call so the casts and indexes into y below have data.
            if (y == null) {
                U();
            }
            // Frame 0 is getStackTrace and frame 1 is this method, so frame 2 is the direct
            // caller; the hashed text joins pool size, class name, method name and pool size
            // again, e.g. a pool of 40 in class X, method m hashes "40Xm40".
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int hash = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
            int[] k = (int[]) y[6];
            // The start block is the hash XORed into each y[6] word; it is also the feedback state
            // that every block's cipher pass overwrites.
            int k0 = hash ^ k[0];
            int k1 = hash ^ k[1];
            int k2 = hash ^ k[2];
            int k3 = hash ^ k[3];
            int[] w = (int[]) y[5];
            int[] te0 = (int[]) y[1];
            int[] te1 = (int[]) y[2];
            int[] te2 = (int[]) y[3];
            int[] te3 = (int[]) y[4];
            // Slot 0 is the forward S-box from U; here it is used only in the final round.
            byte[] isbox = (byte[]) y[0];
            // toCharArray gives a fresh array, so the XOR edits that copy and never s; a null s
            // fails here and leaves through the outer catch.
            char[] data = s.toCharArray();
            int started = 0;
            Exception error = null;
            while (true) {
                if (started == 0) {
                    try {
                        started++;
                        int datalen = data.length;
                        int data_c = 0;
                        // Empty input skips the loop and returns an empty string.
                        while (data_c < datalen) {
                            // At the start of each eight-character block the state k0 to k3 is
                            // enciphered and replaced by its output, so block n uses the start
                            // block enciphered n + 1 times.
                            if (data_c % 8 == 0) {
                                int spare0 = 0;
                                int spare1 = 0;
                                int spare2 = 0;
                                int spare3 = 0;
                                // First round-key XOR, with w[0] to w[3].
                                int s0 = k0 ^ w[0];
                                int s1 = k1 ^ w[1];
                                int s2 = k2 ^ w[2];
                                int s3 = k3 ^ w[3];
                                int w_c;
                                int next;
                                // next is w_c + 4 and the update adds 4 again, so w_c steps by 8;
                                // the four passes at 4, 12, 20 and 28 each do two table rounds,
                                // eight rounds in all over w[4] to w[35].
                                for (w_c = 4; w_c < 36; w_c = next + 4) {
                                    // Each output word takes byte 0 from its own column, byte 1
                                    // from the next, byte 2 from the one after and byte 3 from the
                                    // one before, folding the row shift into the table lookups.
                                    int t0 = te0[s0 & 0xff] ^ te1[s1 >> 8 & 0xff] ^ te2[s2 >> 16 & 0xff]
                                            ^ te3[s3 >>> 24] ^ w[w_c];
                                    int t1 = te0[s1 & 0xff] ^ te1[s2 >> 8 & 0xff] ^ te2[s3 >> 16 & 0xff]
                                            ^ te3[s0 >>> 24] ^ w[w_c + 1];
                                    int t2 = te0[s2 & 0xff] ^ te1[s3 >> 8 & 0xff] ^ te2[s0 >> 16 & 0xff]
                                            ^ te3[s1 >>> 24] ^ w[w_c + 2];
                                    int t3 = te0[s3 & 0xff] ^ te1[s0 >> 8 & 0xff] ^ te2[s1 >> 16 & 0xff]
                                            ^ te3[s2 >>> 24] ^ w[w_c + 3];
                                    next = w_c + 4;
                                    s0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 & 0xff]
                                            ^ te3[t3 >>> 24] ^ w[next];
                                    s1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 & 0xff]
                                            ^ te3[t0 >>> 24] ^ w[next + 1];
                                    s2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t0 >> 16 & 0xff]
                                            ^ te3[t1 >>> 24] ^ w[next + 2];
                                    s3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff] ^ te2[t1 >> 16 & 0xff]
                                            ^ te3[t2 >>> 24] ^ w[next + 3];
                                }
                                // Ninth round, keyed by w[36] to w[39]; w_c is 36 when the loop
                                // exits.
                                int t0 = te0[s0 & 0xff] ^ te1[s1 >> 8 & 0xff] ^ te2[s2 >> 16 & 0xff]
                                        ^ te3[s3 >>> 24] ^ w[w_c];
                                int t1 = te0[s1 & 0xff] ^ te1[s2 >> 8 & 0xff] ^ te2[s3 >> 16 & 0xff]
                                        ^ te3[s0 >>> 24] ^ w[w_c + 1];
                                int t2 = te0[s2 & 0xff] ^ te1[s3 >> 8 & 0xff] ^ te2[s0 >> 16 & 0xff]
                                        ^ te3[s1 >>> 24] ^ w[w_c + 2];
                                int t3 = te0[s3 & 0xff] ^ te1[s0 >> 8 & 0xff] ^ te2[s1 >> 16 & 0xff]
                                        ^ te3[s2 >>> 24] ^ w[w_c + 3];
                                // Final round at last = 40 uses the S-box alone, with no column
                                // mixing, and the last four of the 44 words; its output becomes
                                // the new state.
                                int last = w_c + 4;
                                k0 = isbox[t0 & 0xff] & 0xff ^ (isbox[t1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t3 >>> 24] << 24 ^ w[last + 0];
                                k1 = isbox[t1 & 0xff] & 0xff ^ (isbox[t2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t0 >>> 24] << 24 ^ w[last + 1];
                                k2 = isbox[t2 & 0xff] & 0xff ^ (isbox[t3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t1 >>> 24] << 24 ^ w[last + 2];
                                k3 = isbox[t3 & 0xff] & 0xff ^ (isbox[t0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t2 >>> 24] << 24 ^ w[last + 3];
                            }
                            int applied = 0;
                            Exception applyError = null;
                            while (true) {
                                if (applied == 0) {
                                    try {
                                        applied++;
                                        // Each state word covers two characters, high 16 bits
                                        // first, then the low 16 bits that the char cast keeps;
                                        // e.g. index 13 gives 13 % 8 = 5, the low half of k2, and
                                        // a second pass from the same caller restores the input.
                                        switch (data_c % 8) {
                                            case 0: data[data_c] = (char) (k0 >> 16 ^ data[data_c]); break;
                                            case 1: data[data_c] = (char) (k0 ^ data[data_c]); break;
                                            case 2: data[data_c] = (char) (k1 >> 16 ^ data[data_c]); break;
                                            case 3: data[data_c] = (char) (k1 ^ data[data_c]); break;
                                            case 4: data[data_c] = (char) (k2 >> 16 ^ data[data_c]); break;
                                            case 5: data[data_c] = (char) (k2 ^ data[data_c]); break;
                                            case 6: data[data_c] = (char) (k3 >> 16 ^ data[data_c]); break;
                                            case 7: data[data_c] = (char) (k3 ^ data[data_c]); break;
                                            default: break;
                                        }
                                    } catch (Exception ex) {
                                        applyError = ex;
                                        continue;
                                    }
                                } else {
                                    Exception lastApplyError = applyError;
                                }
                                data_c++;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        error = e;
                        continue;
                    }
                } else {
                    Exception lastError = error;
                }
                return new String(data);
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves unchanged through rethrow$ and is not wrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Like S, but also mixes in the constant pool size of the caller's caller.
     */
    static final String j(String s) {
        try {
            int spare = 0;
            int spareRound = 0;
            if (y == null) {
                U();
            }
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Same as S except that the last pool size comes from frame 3, the caller's caller, so
            // the stream also changes with the outer caller; a stack with fewer than four frames
            // throws ArrayIndexOutOfBoundsException, which is passed on.
            int hash = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
            // From here the steps match S: the start block from y[6], ten rounds per eight
            // characters and two characters per state word.
            int[] k = (int[]) y[6];
            int k0 = hash ^ k[0];
            int k1 = hash ^ k[1];
            int k2 = hash ^ k[2];
            int k3 = hash ^ k[3];
            int[] w = (int[]) y[5];
            int[] te0 = (int[]) y[1];
            int[] te1 = (int[]) y[2];
            int[] te2 = (int[]) y[3];
            int[] te3 = (int[]) y[4];
            byte[] isbox = (byte[]) y[0];
            char[] data = s.toCharArray();
            int started = 0;
            Exception error = null;
            while (true) {
                if (started == 0) {
                    try {
                        started++;
                        int datalen = data.length;
                        int data_c = 0;
                        while (data_c < datalen) {
                            if (data_c % 8 == 0) {
                                int spare0 = 0;
                                int spare1 = 0;
                                int spare2 = 0;
                                int spare3 = 0;
                                int s0 = k0 ^ w[0];
                                int s1 = k1 ^ w[1];
                                int s2 = k2 ^ w[2];
                                int s3 = k3 ^ w[3];
                                int w_c;
                                int next;
                                // Steps by 8 as in S: two table rounds per pass, eight in all over
                                // w[4] to w[35].
                                for (w_c = 4; w_c < 36; w_c = next + 4) {
                                    int t0 = te0[s0 & 0xff] ^ te1[s1 >> 8 & 0xff] ^ te2[s2 >> 16 & 0xff]
                                            ^ te3[s3 >>> 24] ^ w[w_c];
                                    int t1 = te0[s1 & 0xff] ^ te1[s2 >> 8 & 0xff] ^ te2[s3 >> 16 & 0xff]
                                            ^ te3[s0 >>> 24] ^ w[w_c + 1];
                                    int t2 = te0[s2 & 0xff] ^ te1[s3 >> 8 & 0xff] ^ te2[s0 >> 16 & 0xff]
                                            ^ te3[s1 >>> 24] ^ w[w_c + 2];
                                    int t3 = te0[s3 & 0xff] ^ te1[s0 >> 8 & 0xff] ^ te2[s1 >> 16 & 0xff]
                                            ^ te3[s2 >>> 24] ^ w[w_c + 3];
                                    next = w_c + 4;
                                    s0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff] ^ te2[t2 >> 16 & 0xff]
                                            ^ te3[t3 >>> 24] ^ w[next];
                                    s1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff] ^ te2[t3 >> 16 & 0xff]
                                            ^ te3[t0 >>> 24] ^ w[next + 1];
                                    s2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff] ^ te2[t0 >> 16 & 0xff]
                                            ^ te3[t1 >>> 24] ^ w[next + 2];
                                    s3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff] ^ te2[t1 >> 16 & 0xff]
                                            ^ te3[t2 >>> 24] ^ w[next + 3];
                                }
                                int t0 = te0[s0 & 0xff] ^ te1[s1 >> 8 & 0xff] ^ te2[s2 >> 16 & 0xff]
                                        ^ te3[s3 >>> 24] ^ w[w_c];
                                int t1 = te0[s1 & 0xff] ^ te1[s2 >> 8 & 0xff] ^ te2[s3 >> 16 & 0xff]
                                        ^ te3[s0 >>> 24] ^ w[w_c + 1];
                                int t2 = te0[s2 & 0xff] ^ te1[s3 >> 8 & 0xff] ^ te2[s0 >> 16 & 0xff]
                                        ^ te3[s1 >>> 24] ^ w[w_c + 2];
                                int t3 = te0[s3 & 0xff] ^ te1[s0 >> 8 & 0xff] ^ te2[s1 >> 16 & 0xff]
                                        ^ te3[s2 >>> 24] ^ w[w_c + 3];
                                // Final S-box-only round with w[40] to w[43], replacing the state
                                // for the next block.
                                int last = w_c + 4;
                                k0 = isbox[t0 & 0xff] & 0xff ^ (isbox[t1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t3 >>> 24] << 24 ^ w[last + 0];
                                k1 = isbox[t1 & 0xff] & 0xff ^ (isbox[t2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t0 >>> 24] << 24 ^ w[last + 1];
                                k2 = isbox[t2 & 0xff] & 0xff ^ (isbox[t3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t1 >>> 24] << 24 ^ w[last + 2];
                                k3 = isbox[t3 & 0xff] & 0xff ^ (isbox[t0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (isbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ isbox[t2 >>> 24] << 24 ^ w[last + 3];
                            }
                            int applied = 0;
                            Exception applyError = null;
                            while (true) {
                                if (applied == 0) {
                                    try {
                                        applied++;
                                        // Same character-to-half-word pattern as S, so positions 0
                                        // and 1 use k0 and positions 6 and 7 use k3.
                                        switch (data_c % 8) {
                                            case 0: data[data_c] = (char) (k0 >> 16 ^ data[data_c]); break;
                                            case 1: data[data_c] = (char) (k0 ^ data[data_c]); break;
                                            case 2: data[data_c] = (char) (k1 >> 16 ^ data[data_c]); break;
                                            case 3: data[data_c] = (char) (k1 ^ data[data_c]); break;
                                            case 4: data[data_c] = (char) (k2 >> 16 ^ data[data_c]); break;
                                            case 5: data[data_c] = (char) (k2 ^ data[data_c]); break;
                                            case 6: data[data_c] = (char) (k3 >> 16 ^ data[data_c]); break;
                                            case 7: data[data_c] = (char) (k3 ^ data[data_c]); break;
                                            default: break;
                                        }
                                    } catch (Exception ex) {
                                        applyError = ex;
                                        continue;
                                    }
                                } else {
                                    Exception lastApplyError = applyError;
                                }
                                data_c++;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        error = e;
                        continue;
                    }
                } else {
                    Exception lastError = error;
                }
                return new String(data);
            }
        } catch (Throwable undeclared) {
            // Throwables are passed on unwrapped, as in S.
            throw rethrow$(undeclared);
        }
    }

    /**
     * The cast to the erased type variable T is unchecked, so the throwable is thrown as it is
     * while the compiler treats it as unchecked; the RuntimeException return type lets callers
     * write throw rethrow$(t) so the compiler sees that path end, and it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
