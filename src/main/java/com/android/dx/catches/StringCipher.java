/*
 * Builds AES-style lookup tables and round keys once, keeps them in the static field tables, and
 * uses them to map a string to another string of the same length. decrypt and decryptOuter first
 * ensure tables exists. They then derive a 128-bit starting block from a hash of the calling
 * frame's class name, method name and constant-pool sizes, read through SharedSecrets. That block
 * is encrypted again and again, and sixteen bits of each result go into each char by XOR. tables
 * has no lock; it is assigned only after all seven of its entries are built.
 */
package com.android.dx.catches;

import jdk.internal.access.SharedSecrets;

/**
 * Decrypts string constants. The key stream comes from an AES-style
 * block cipher whose input block is derived from a hash of the calling
 * class and method.
 */
public class StringCipher {
    /** S-box, four T-tables, round keys and seed mask; built on first use. */
    private static Object[] tables;

    /**
     * Rotates a word right by the given distance.
     */
    private static final int rotateRight(int w, int n) {
        int spare = 0;
        int original = w;
        int result = n;
        int mixed = result + original >> 24;
        if (0 == 0) {
            int flag = 3;
            // Only this branch runs, since 0 == 0 is a constant true. Java takes shift counts
            // modulo 32, so w << -n is w << (32 - n) for n from 1 to 31; rotateRight(0x12345678,
            // 8) gives 0x78123456.
            result = w >>> n | w << -n;
        } else {
            Object nothing = null;
            int flag = 0;
            if (flag == 0) {
                flag++;
                result = original + mixed;
            } else {
                Object other = null;
            }
        }
        return result;
    }

    /**
     * Runs each byte of the word through the S-box.
     */
    private static final int substituteWord(byte[] Sbox, int w) {
        int spare = 0;
        int subByteWord = Sbox[14] << 16;
        int attempted = 0;
        Exception error = null;
        while (true) {
            // attempted is nonzero only after the try below has thrown. Indexes there are masked
            // to 0 to 255, so with a 256-entry S-box the first try returns.
            if (attempted != 0) {
                Exception lastError = error;
                int retried = 0;
                Exception retryError = null;
                while (retried == 0) {
                    try {
                        retried = 2;
                        return Sbox[w & 0x7f] >> 8;
                    } catch (Exception e) {
                        retryError = e;
                    }
                }
                Exception lastRetryError = retryError;
                return subByteWord;
            }
            try {
                attempted = 3;
                // Substitutes each of the four bytes through the S-box and reassembles them in
                // place: byte k of the result is Sbox[byte k of w]. The top byte needs no mask
                // because << 24 discards the sign-extended bits.
                subByteWord = Sbox[w & 0xff] & 0xff | (Sbox[w >> 8 & 0xff] & 0xff) << 8
                        | (Sbox[w >> 16 & 0xff] & 0xff) << 16 | Sbox[w >> 24 & 0xff] << 24;
                return subByteWord;
            } catch (Exception e) {
                error = e;
            }
        }
    }

    /**
     * Always yields an empty array, so no seed bytes are copied.
     *
     * @param seedLong ignored
     * @return an empty array
     */
    private static final byte[] toBytes(long seedLong) {
        return new byte[]{};
    }

    /**
     * Returns a fixed value; the alternative branch is never taken.
     *
     * @param arg only used in the unused branch
     * @return the fixed value
     */
    private static final long scrambleLong(long arg) {
        int spare = 0;
        long input = arg;
        long result = 5977625000624990760L;
        long shifted = result + input >> 24;
        if (0 == 0) {
            int flag = 1;
            long mixed = result + input + shifted >> 24;
        } else {
            Object nothing = null;
            int flag = 0;
            if (flag == 0) {
                flag++;
                result = input + shifted;
            } else {
                Object other = null;
            }
        }
        return result;
    }

    private static final long seedConstant() {
        return -5859339002641177087L;
    }

    /**
     * Initializes the tables used to decrypt strings.
     */
    private static final void initTables() {
        int spare = 0;
        int spareCount = 0;
        int[] Logtable = new int[256];
        byte[] Sbox = new byte[256];
        int[] Te0 = new int[256];
        int[] Te1 = new int[256];
        int[] Te2 = new int[256];
        int[] Te3 = new int[256];
        int[] rcon = new int[30];
        long seedHere = 999999383011327000L;
        {
            // Powers of 3 in GF(2^8), reduced by 0x11b.
            int x = 1;
            for (int i = 0; i < 256; i++) {
                // Each step multiplies x by 3: XOR with x << 1 adds 2x, and XOR with 0x11b when
                // bit 7 was set clears bit 8. The first entries are 1, 3, 5 and 15.
                Logtable[i] = x;
                x ^= (x << 1) ^ (((x >>> 7) & 1) * 0x11b);
            }
        }
        // Zero is no power of 3, so its entry is set directly; the loop below fills the other 255.
        Sbox[0] = 0x63;

        int initialized = 0;
        Exception initException = null;
        while (true) {
            if (initialized != 0) {
                Exception down = initException;
                break;
            }
            try {
                // initialized is set as the first step, so the body runs once. If it throws, the
                // exception is kept and the loop exits on the next pass, leaving the tables partly
                // filled.
                initialized = 1;
                for (int i = 0; i < 255; i++) {
                    // Logtable[255 - i] is the multiplicative inverse of Logtable[i], since their
                    // exponents add to 255 and 3 to the 255th power is 1.
                    int s = Logtable[255 - i];
                    // Copying the byte into bits 8 to 15 makes each right shift by 4 to 7 act as a
                    // byte rotation in the low eight bits. The XOR thus applies the affine mix,
                    // and the byte cast keeps only those eight bits.
                    s |= s << 8;
                    s ^= (s >> 4) ^ (s >> 5) ^ (s >> 6) ^ (s >> 7);
                    Sbox[Logtable[i]] = (byte) (s ^ 0x63);
                }
                for (int i = 0; i < 256; i++) {
                    int x = Sbox[i] & 0xff;
                    int x2 = x << 1 ^ (x >>> 7) * 0x11b; // x2 = 2 * x (in GF(2**8))
                    // Packs one column: top byte 3x (x ^ x2), then x, x, and 2x in the low byte.
                    // The & ~0 leaves t unchanged. Te1, Te2 and Te3 are the same word rotated left
                    // by 8, 16 and 24 bits.
                    int t = ((x ^ x2) << 24 ^ x << 16 ^ x << 8 ^ x2) & ~0;
                    Te0[i] = t;
                    Te1[i] = (t << 8) | (t >>> 24);
                    Te2[i] = (t << 16) | (t >>> 16);
                    Te3[i] = (t << 24) | (t >>> 8);
                }
                // Round constants
                int x = 1;
                // Successive doublings of 1 in GF(2^8): 1, 2, 4 up to 0x80, then 0x1b and 0x36.
                // The key expansion reads only rcon[0] to rcon[9].
                for (int i = 0; i < 30; i++) {
                    rcon[i] = x;
                    x = x << 1 ^ (x >>> 7) * 0x11b;
                }
            } catch (Exception e) {
                initException = e;
                continue;
            }
            break;
        }

        byte[] basekey = new byte[16];

        int inited = 0;
        Exception initE = null;
        // The try/finally makes sure bytes 8 to 15 are assigned even if the copy into the first
        // half throws.
        try {
            while (true) {
                if (inited != 0) {
                    Exception down1 = initE;
                    Exception down2 = down1;
                    break;
                }
                try {
                    inited = 1;
                    // Targets bytes 0 to 7 of basekey. inited is set first, so the loop ends after
                    // one attempt whether the copy succeeds or throws.
                    System.arraycopy(toBytes(scrambleLong(seedConstant()) ^
                        ((seedHere - (System.currentTimeMillis())) >> Long.SIZE - 1) & 1), 0, basekey, 0, 8);
                    break;
                } catch (Exception exp) {
                    initE = exp;
                }
            }
        } finally {
            // Fixed key bytes (placeholder values)
            basekey[8] = (byte) 0x00;
            basekey[9] = (byte) 0x00;
            basekey[10] = (byte) 0x00;
            basekey[11] = (byte) 0x00;
            basekey[12] = (byte) 0x00;
            basekey[13] = (byte) 0x00;
            basekey[14] = (byte) 0x00;
            basekey[15] = (byte) 0x00;
        }

        // Key expansion: 4 key words, 10 rounds
        int keyWords = 4;
        int rounds = keyWords + 6;
        // One four-word key per round plus the initial one gives (10 + 1) * 4 = 44 words, which
        // decrypt reads at indexes 0 to 43.
        int[] roundKeys = new int[(rounds + 1) * 4];
        int expanded = 0;
        Exception expandError = null;
        outer:
        while (true) {
            if (expanded != 0) {
                Exception lastError = expandError;
                break;
            }
            int word;
            int offset;
            try {
                // Raised first, so the outer body runs once. An exception in the expansion jumps
                // to continue outer, which then breaks out at the check above.
                expanded++;
                word = 0;
                offset = 0;
            } catch (Exception e) {
                expandError = e;
                continue;
            }
            inner:
            while (true) {
                // Each pass of the inner loop copies one key word. copied resets to 0 at the top
                // of each pass, and the break leaves only the innermost loop. Offsets 0, 4, 8 and
                // 12 fill words 0 to 3, then offset 16 falls through to the expansion.
                int copied = 0;
                Exception copyError = null;
                try {
                    while (true) {
                        if (copied == 0) {
                            try {
                                copied = 2;
                                if (offset < 16) {
                                    // Bytes are little-endian: basekey[offset] is the low byte.
                                    // Because + binds tighter than &, the index is ((word >> 2) *
                                    // 4 + word) & 3, which equals word for the four words copied
                                    // here.
                                    roundKeys[(word >> 2) * 4 + word & 3] = basekey[offset] & 0xff
                                            | (basekey[offset + 1] & 0xff) << 8
                                            | (basekey[offset + 2] & 0xff) << 16 | basekey[offset + 3] << 24;
                                    offset += 4;
                                    word++;
                                    break;
                                }
                            } catch (Exception e) {
                                copyError = e;
                                continue;
                            }
                        } else {
                            Exception lastCopyError = copyError;
                        }
                        int total = rounds + 1 << 2;
                        // Each word from 4 to 43 is the word four back XORed with temp. At every
                        // fourth word, temp is first rotated by rotateRight(temp, 8), substituted,
                        // and XORed with rcon[i / 4 - 1]; word 4 uses rcon[0] = 1 and word 40 uses
                        // rcon[9]. The keyWords > 6 branch cannot run with four key words. The
                        // index (i >> 2) * 4 + (i & 3) always equals i.
                        for (int i = keyWords; i < total; i++) {
                            int temp = roundKeys[(i - 1 >> 2) * 4 + (i - 1 & 3)];
                            if (i % keyWords == 0) {
                                temp = substituteWord(Sbox, rotateRight(temp, 8)) ^ rcon[i / keyWords - 1];
                            } else if (keyWords > 6 && i % keyWords == 4) {
                                temp = substituteWord(Sbox, temp);
                            }
                            roundKeys[(i >> 2) * 4 + (i & 3)] = roundKeys[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
                        }
                        break inner;
                    }
                } catch (Exception e) {
                    expandError = e;
                    continue outer;
                }
            }
            break;
        }

        // Mask combined with the caller hash (placeholder values)
        int[] seedMask = new int[4];
        // Each mask entry is XORed into one of the four starting words in decrypt and
        // decryptOuter.
        seedMask[0] = 0;
        seedMask[1] = 0;
        seedMask[2] = 0;
        seedMask[3] = 0;
        Object[] built = new Object[7];
        built[0] = Sbox;
        built[1] = Te0;
        built[2] = Te1;
        built[3] = Te2;
        built[4] = Te3;
        built[5] = roundKeys;
        built[6] = seedMask;
        // Assigned last, after all seven entries are filled; decrypt reads them by index: 0 the
        // S-box, 1 to 4 the T-tables, 5 the round keys, 6 the mask.
        tables = built;
    }

    /**
     * Decrypts the provided string. The key depends on the calling class
     * and method.
     * @param arg Value to be decrypted.
     * @return decrypted value of arg
     */
    static final String decrypt(String arg) {
        try {
            int spare = 0;
            int spareCount = 0;
            // No lock: two threads that both see null each build the tables, running the same
            // steps, and the later assignment replaces the earlier one.
            if (tables == null) {
                initTables();
            }
            // With the usual stack-trace layout, index 0 is getStackTrace, 1 is decrypt and 2 is
            // the method that called decrypt. The class name, method name and pool size all come
            // from that frame.
            StackTraceElement[] elts = Thread.currentThread().getStackTrace();
            // The hash input is a string concatenation of pool size, class name, method name and
            // the pool size again. A caller class com.x.A with a 40-entry pool and method m gives
            // "40com.x.Am40", whose String.hashCode feeds all four words. Class.forName throws
            // ClassNotFoundException if the caller's class cannot be found; sneakyThrow passes
            // that on.
            int hashCode = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(elts[2].getClassName())).getSize()
                    + elts[2].getClassName() + elts[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(elts[2].getClassName())).getSize()).hashCode();
            int[] mask = (int[]) tables[6];
            // The same hash enters all four words, so they differ only by the mask entries.
            int k0 = hashCode ^ mask[0];
            int k1 = hashCode ^ mask[1];
            int k2 = hashCode ^ mask[2];
            int k3 = hashCode ^ mask[3];
            int[] roundKeys = (int[]) tables[5];
            int[] te0 = (int[]) tables[1];
            int[] te1 = (int[]) tables[2];
            int[] te2 = (int[]) tables[3];
            int[] te3 = (int[]) tables[4];
            byte[] sBox = (byte[]) tables[0];
            char[] instring = arg.toCharArray();
            int started = 0;
            Exception error = null;
            while (true) {
                if (started == 0) {
                    try {
                        started++;
                        int length = instring.length;
                        int o = 0;
                        while (o < length) {
                            // Eight 16-bit chars consume exactly the 128 bits of one block, so a
                            // new block is produced at chars 0, 8, 16 and so on.
                            if (o % 8 == 0) {
                                // Encrypt the key block for the next eight chars.
                                int pad0 = 0;
                                int pad1 = 0;
                                int pad2 = 0;
                                int pad3 = 0;
                                // Initial key addition with round-key words 0 to 3.
                                int r0 = k0 ^ roundKeys[0];
                                int r1 = k1 ^ roundKeys[1];
                                int r2 = k2 ^ roundKeys[2];
                                int r3 = k3 ^ roundKeys[3];
                                int round;
                                int next;
                                // Each iteration does two table rounds, with keys at round and
                                // round + 4. round runs 4, 12, 20, 28, so eight rounds use words 4
                                // to 35, and the loop leaves round at 36.
                                for (round = 4; round < 36; round = next + 4) {
                                    int u0 = te0[r0 & 0xff] ^ te1[r1 >> 8 & 0xff] ^ te2[r2 >> 16 & 0xff]
                                            ^ te3[r3 >>> 24] ^ roundKeys[round];
                                    int u1 = te0[r1 & 0xff] ^ te1[r2 >> 8 & 0xff] ^ te2[r3 >> 16 & 0xff]
                                            ^ te3[r0 >>> 24] ^ roundKeys[round + 1];
                                    int u2 = te0[r2 & 0xff] ^ te1[r3 >> 8 & 0xff] ^ te2[r0 >> 16 & 0xff]
                                            ^ te3[r1 >>> 24] ^ roundKeys[round + 2];
                                    int u3 = te0[r3 & 0xff] ^ te1[r0 >> 8 & 0xff] ^ te2[r1 >> 16 & 0xff]
                                            ^ te3[r2 >>> 24] ^ roundKeys[round + 3];
                                    next = round + 4;
                                    r0 = te0[u0 & 0xff] ^ te1[u1 >> 8 & 0xff] ^ te2[u2 >> 16 & 0xff]
                                            ^ te3[u3 >>> 24] ^ roundKeys[next];
                                    r1 = te0[u1 & 0xff] ^ te1[u2 >> 8 & 0xff] ^ te2[u3 >> 16 & 0xff]
                                            ^ te3[u0 >>> 24] ^ roundKeys[next + 1];
                                    r2 = te0[u2 & 0xff] ^ te1[u3 >> 8 & 0xff] ^ te2[u0 >> 16 & 0xff]
                                            ^ te3[u1 >>> 24] ^ roundKeys[next + 2];
                                    r3 = te0[u3 & 0xff] ^ te1[u0 >> 8 & 0xff] ^ te2[u1 >> 16 & 0xff]
                                            ^ te3[u2 >>> 24] ^ roundKeys[next + 3];
                                }
                                // The ninth table round uses words 36 to 39, and the final round
                                // below uses the S-box alone with words 40 to 43. That makes ten
                                // rounds in total, matching the 44 words from initTables.
                                int u0 = te0[r0 & 0xff] ^ te1[r1 >> 8 & 0xff] ^ te2[r2 >> 16 & 0xff]
                                        ^ te3[r3 >>> 24] ^ roundKeys[round];
                                int u1 = te0[r1 & 0xff] ^ te1[r2 >> 8 & 0xff] ^ te2[r3 >> 16 & 0xff]
                                        ^ te3[r0 >>> 24] ^ roundKeys[round + 1];
                                int u2 = te0[r2 & 0xff] ^ te1[r3 >> 8 & 0xff] ^ te2[r0 >> 16 & 0xff]
                                        ^ te3[r1 >>> 24] ^ roundKeys[round + 2];
                                int u3 = te0[r3 & 0xff] ^ te1[r0 >> 8 & 0xff] ^ te2[r1 >> 16 & 0xff]
                                        ^ te3[r2 >>> 24] ^ roundKeys[round + 3];
                                int last = round + 4;
                                // The output overwrites k0 to k3, so each block encrypts the
                                // previous block's output; block n depends on every block before
                                // it.
                                k0 = sBox[u0 & 0xff] & 0xff ^ (sBox[u1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u3 >>> 24] << 24 ^ roundKeys[last + 0];
                                k1 = sBox[u1 & 0xff] & 0xff ^ (sBox[u2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u0 >>> 24] << 24 ^ roundKeys[last + 1];
                                k2 = sBox[u2 & 0xff] & 0xff ^ (sBox[u3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u1 >>> 24] << 24 ^ roundKeys[last + 2];
                                k3 = sBox[u3 & 0xff] & 0xff ^ (sBox[u0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u2 >>> 24] << 24 ^ roundKeys[last + 3];
                            }
                            int initializing = 0;
                            Exception initExc = null;
                            while (true) {
                                if (initializing == 0) {
                                    try {
                                        initializing++;
                                        // Positions take the upper, then the lower, 16 bits of k0,
                                        // k1, k2 and k3 in turn: position 0 uses k0 >> 16,
                                        // position 1 the low half of k0, position 7 the low half
                                        // of k3. The char cast drops the other bits, and applying
                                        // the same XOR twice restores the char.
                                        switch (o % 8) {
                                            case 0:
                                                instring[o] = (char) (k0 >> 16 ^ instring[o]);
                                                break;
                                            case 1:
                                                instring[o] = (char) (k0 ^ instring[o]);
                                                break;
                                            case 2:
                                                instring[o] = (char) (k1 >> 16 ^ instring[o]);
                                                break;
                                            case 3:
                                                instring[o] = (char) (k1 ^ instring[o]);
                                                break;
                                            case 4:
                                                instring[o] = (char) (k2 >> 16 ^ instring[o]);
                                                break;
                                            case 5:
                                                instring[o] = (char) (k2 ^ instring[o]);
                                                break;
                                            case 6:
                                                instring[o] = (char) (k3 >> 16 ^ instring[o]);
                                                break;
                                            case 7:
                                                instring[o] = (char) (k3 ^ instring[o]);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception e) {
                                        initExc = e;
                                        continue;
                                    }
                                } else {
                                    Exception lastExc = initExc;
                                }
                                // o advances once per char, after its XOR; the retry loops around
                                // this step each run their body once.
                                o++;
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
                // The result always has the same length as arg.
                return new String(instring);
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable, checked ones included, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decrypts the provided string. Like {@link #decrypt}, but the last
     * constant-pool size in the hash is taken from the caller's caller.
     * @param arg Value to be decrypted.
     * @return decrypted value of arg
     */
    static final String decryptOuter(String arg) {
        try {
            int spare = 0;
            int spareCount = 0;
            if (tables == null) {
                initTables();
            }
            StackTraceElement[] elts = Thread.currentThread().getStackTrace();
            // Differs from decrypt only in the last pool size, which comes from the class in frame
            // 3. With class A in frame 2 and class B in frame 3, the hash input is size(A), A, the
            // method name, then size(B). A stack only three frames deep would make elts[3] throw
            // ArrayIndexOutOfBoundsException.
            int hashCode = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(elts[2].getClassName())).getSize()
                    + elts[2].getClassName() + elts[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(elts[3].getClassName())).getSize()).hashCode();
            // From here on, the keystream and XOR steps match decrypt exactly, so for an equal
            // hash both methods give equal output.
            int[] mask = (int[]) tables[6];
            int k0 = hashCode ^ mask[0];
            int k1 = hashCode ^ mask[1];
            int k2 = hashCode ^ mask[2];
            int k3 = hashCode ^ mask[3];
            int[] roundKeys = (int[]) tables[5];
            int[] te0 = (int[]) tables[1];
            int[] te1 = (int[]) tables[2];
            int[] te2 = (int[]) tables[3];
            int[] te3 = (int[]) tables[4];
            byte[] sBox = (byte[]) tables[0];
            char[] instring = arg.toCharArray();
            int started = 0;
            Exception error = null;
            while (true) {
                if (started == 0) {
                    try {
                        started++;
                        int length = instring.length;
                        int o = 0;
                        while (o < length) {
                            if (o % 8 == 0) {
                                // Encrypt the key block for the next eight chars.
                                int pad0 = 0;
                                int pad1 = 0;
                                int pad2 = 0;
                                int pad3 = 0;
                                int r0 = k0 ^ roundKeys[0];
                                int r1 = k1 ^ roundKeys[1];
                                int r2 = k2 ^ roundKeys[2];
                                int r3 = k3 ^ roundKeys[3];
                                int round;
                                int next;
                                // Same round schedule as decrypt: round runs 4, 12, 20, 28 and
                                // ends at 36, and the last two rounds follow below.
                                for (round = 4; round < 36; round = next + 4) {
                                    int u0 = te0[r0 & 0xff] ^ te1[r1 >> 8 & 0xff] ^ te2[r2 >> 16 & 0xff]
                                            ^ te3[r3 >>> 24] ^ roundKeys[round];
                                    int u1 = te0[r1 & 0xff] ^ te1[r2 >> 8 & 0xff] ^ te2[r3 >> 16 & 0xff]
                                            ^ te3[r0 >>> 24] ^ roundKeys[round + 1];
                                    int u2 = te0[r2 & 0xff] ^ te1[r3 >> 8 & 0xff] ^ te2[r0 >> 16 & 0xff]
                                            ^ te3[r1 >>> 24] ^ roundKeys[round + 2];
                                    int u3 = te0[r3 & 0xff] ^ te1[r0 >> 8 & 0xff] ^ te2[r1 >> 16 & 0xff]
                                            ^ te3[r2 >>> 24] ^ roundKeys[round + 3];
                                    next = round + 4;
                                    r0 = te0[u0 & 0xff] ^ te1[u1 >> 8 & 0xff] ^ te2[u2 >> 16 & 0xff]
                                            ^ te3[u3 >>> 24] ^ roundKeys[next];
                                    r1 = te0[u1 & 0xff] ^ te1[u2 >> 8 & 0xff] ^ te2[u3 >> 16 & 0xff]
                                            ^ te3[u0 >>> 24] ^ roundKeys[next + 1];
                                    r2 = te0[u2 & 0xff] ^ te1[u3 >> 8 & 0xff] ^ te2[u0 >> 16 & 0xff]
                                            ^ te3[u1 >>> 24] ^ roundKeys[next + 2];
                                    r3 = te0[u3 & 0xff] ^ te1[u0 >> 8 & 0xff] ^ te2[u1 >> 16 & 0xff]
                                            ^ te3[u2 >>> 24] ^ roundKeys[next + 3];
                                }
                                int u0 = te0[r0 & 0xff] ^ te1[r1 >> 8 & 0xff] ^ te2[r2 >> 16 & 0xff]
                                        ^ te3[r3 >>> 24] ^ roundKeys[round];
                                int u1 = te0[r1 & 0xff] ^ te1[r2 >> 8 & 0xff] ^ te2[r3 >> 16 & 0xff]
                                        ^ te3[r0 >>> 24] ^ roundKeys[round + 1];
                                int u2 = te0[r2 & 0xff] ^ te1[r3 >> 8 & 0xff] ^ te2[r0 >> 16 & 0xff]
                                        ^ te3[r1 >>> 24] ^ roundKeys[round + 2];
                                int u3 = te0[r3 & 0xff] ^ te1[r0 >> 8 & 0xff] ^ te2[r1 >> 16 & 0xff]
                                        ^ te3[r2 >>> 24] ^ roundKeys[round + 3];
                                int last = round + 4;
                                // The output feeds the next block, as in decrypt.
                                k0 = sBox[u0 & 0xff] & 0xff ^ (sBox[u1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u3 >>> 24] << 24 ^ roundKeys[last + 0];
                                k1 = sBox[u1 & 0xff] & 0xff ^ (sBox[u2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u0 >>> 24] << 24 ^ roundKeys[last + 1];
                                k2 = sBox[u2 & 0xff] & 0xff ^ (sBox[u3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u1 >>> 24] << 24 ^ roundKeys[last + 2];
                                k3 = sBox[u3 & 0xff] & 0xff ^ (sBox[u0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (sBox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[u2 >>> 24] << 24 ^ roundKeys[last + 3];
                            }
                            int initializing = 0;
                            Exception initExc = null;
                            while (true) {
                                if (initializing == 0) {
                                    try {
                                        initializing++;
                                        // Same position-to-half mapping as decrypt.
                                        switch (o % 8) {
                                            case 0:
                                                instring[o] = (char) (k0 >> 16 ^ instring[o]);
                                                break;
                                            case 1:
                                                instring[o] = (char) (k0 ^ instring[o]);
                                                break;
                                            case 2:
                                                instring[o] = (char) (k1 >> 16 ^ instring[o]);
                                                break;
                                            case 3:
                                                instring[o] = (char) (k1 ^ instring[o]);
                                                break;
                                            case 4:
                                                instring[o] = (char) (k2 >> 16 ^ instring[o]);
                                                break;
                                            case 5:
                                                instring[o] = (char) (k2 ^ instring[o]);
                                                break;
                                            case 6:
                                                instring[o] = (char) (k3 >> 16 ^ instring[o]);
                                                break;
                                            case 7:
                                                instring[o] = (char) (k3 ^ instring[o]);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception e) {
                                        initExc = e;
                                        continue;
                                    }
                                } else {
                                    Exception lastExc = initExc;
                                }
                                o++;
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
                return new String(instring);
            }
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call sites, and the erased cast lets any throwable
     * leave undeclared; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
