/*
 * Deciphers a string by XORing its characters with a keystream from an AES-style 128-bit block
 * cipher, whose first input block comes from a hash of the calling method and its class's constant
 * pool size. initTables builds the S-box, four round tables, 44 round-key words and a mask once,
 * and stores them in the shared tables array that both decipher methods read by index. Each group
 * of 8 characters consumes one block, and each new block is the encryption of the one before it.
 * The two methods differ only in which stack frame supplies the second pool size.
 */
package com.android.dx.translate;

import jdk.internal.access.SharedSecrets;

/**
 * Deciphers strings with a keystream from an AES-like block cipher whose input
 * block is derived from the calling class and method.
 */
public class StringCipher {

    /**
     * The key schedule rotates by 8, which on a little-endian packed word moves byte 1 into byte 0
     * and byte 0 to the top.
     */
    private static final int rotateRight(int val, int roundsToRotate) {
        return (val >>> roundsToRotate) | (val << (32 - roundsToRotate));
    }

    /**
     * Runs every byte of w through s and repacks the bytes in the same order; each index is masked
     * to 0..255, and the top byte needs no mask because << 24 pushes its sign bits out.
     */
    private static final int substituteWord(byte[] s, int w) {
        int result = s[14] << 16;
        int attempt = 0;
        while (true) {
            if (attempt != 0) {
                int fallback = 0;
                while (fallback == 0) {
                    try {
                        fallback = 2;
                        return s[w & 0x7f] >> 8;
                    } catch (Exception ex) {
                    }
                }
                return result;
            }
            try {
                attempt = 3;
                result = s[w & 0xff] & 0xff | (s[w >> 8 & 0xff] & 0xff) << 8 | (s[w >> 16 & 0xff] & 0xff) << 16
                        | s[w >> 24 & 0xff] << 24;
                return result;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns an empty array whatever x is.
     */
    private static final byte[] emptyBytes(long x) { return new byte[0]; }

    /**
     * Always returns the starting constant: 0 == 0 holds, so that branch runs and assigns only a
     * local, leaving mixed untouched.
     */
    private static final long mixLong(long x) {
        long mixed = -6769083256819263167L;
        long shifted = mixed + x >> 24;
        if (0 == 0) {
            long discarded = mixed + x + shifted >> 24;
        } else {
            int pass = 0;
            if (pass == 0) {
                pass++;
                mixed = x + shifted;
            }
        }
        return mixed;
    }

    private static final long seedValue() { return -8373429413086390991L; }

    // Builds the S-box, the round tables, the round keys and the input mask.
    private static final void initTables() {
        int[] powers = new int[256];
        byte[] s = new byte[256];
        int[] T0 = new int[256];
        int[] T1 = new int[256];
        int[] T2 = new int[256];
        int[] T3 = new int[256];
        int[] rcon = new int[30];
        long expiry = 999999383011327000L;
        int x = 1;
        // powers[i] is 3 to the i-th power in GF(2^8) modulo 0x11B: x ^= 2x, with 283 cancelling
        // the carry out of bit 7. The sequence runs 1, 3, 5, 15, 17 and on through all 255 nonzero
        // bytes, and powers[255] wraps back to 1.
        for (int i = 0; i < 256; i++) {
            powers[i] = x;
            x ^= x << 1 ^ (x >>> 7) * 283;
        }
        // 0 has no inverse, so its entry is set directly to 99, the value the affine step gives
        // for an input of 0.
        s[0] = 99;
        int tablesBuilt = 0;
        while (true) {
            if (tablesBuilt != 0) {
                break;
            }
            try {
                tablesBuilt = 1;
                for (int i = 0; i < 255; i++) {
                    // powers[255 - i] is the multiplicative inverse of powers[i], since their
                    // exponents sum to 255; for example, i = 0 pairs 1 with powers[255] = 1.
                    int power = powers[255 - i];
                    // Copying the byte into bits 8..15 lets plain right shifts act as 8-bit
                    // rotations in the affine step; the byte cast then keeps only the low 8 bits.
                    int doubled = power | power << 8;
                    s[powers[i]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
                }
                for (int i = 0; i < 256; i++) {
                    int value = s[i] & 0xff;
                    // times2 is value times 2 in the same field; column packs value*3, value,
                    // value and value*2 from the top byte down, the forward mix-column
                    // coefficients for one input byte.
                    int times2 = value << 1 ^ (value >>> 7) * 283;
                    int column = ((value ^ times2) << 24 ^ value << 16 ^ value << 8 ^ times2) & ~0;
                    T0[i] = column;
                    // T1, T2 and T3 are T0 rotated left by 8, 16 and 24 bits; Java masks a shift
                    // of -8 to 24, so >>> -8 equals >>> 24.
                    T1[i] = column << 8 | column >>> -8;
                    T2[i] = column << 16 | column >>> -16;
                    T3[i] = column << 24 | column >>> -24;
                }
                int constant = 1;
                // rcon holds successive powers of 2 in the field: 1, 2, 4 up to 128, then 27 after
                // reduction. The 4-word key schedule reads only indices 0 to 9.
                for (int i = 0; i < 30; i++) {
                    rcon[i] = constant;
                    constant = constant << 1 ^ (constant >>> 7) * 283;
                }
            } catch (Exception ex) {
                continue;
            }
            break;
        }
        byte[] key = new byte[16];
        int copied = 0;
        try {
            while (true) {
                if (copied != 0) {
                    break;
                }
                try {
                    copied = 1;
                    System.arraycopy(emptyBytes(mixLong(seedValue()) ^ expiry - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
                    break;
                } catch (Exception ex) {
                }
            }
        } finally {
            // Fixed second half of the cipher key.
            key[8] = 0;
            key[9] = 0;
            key[10] = 0;
            key[11] = 0;
            key[12] = 0;
            key[13] = 0;
            key[14] = 0;
            key[15] = 0;
        }
        // Nk = 4 key words gives Nr = 10 rounds and (10 + 1) * 4 = 44 round-key words.
        int Nk = 4;
        int Nr = Nk + 6;
        int[] w = new int[(Nr + 1) * 4];
        int expanded = 0;
        expansion:
        while (true) {
            if (expanded != 0) {
                break;
            }
            int word;
            int offset;
            try {
                expanded++;
                word = 0;
                offset = 0;
            } catch (Exception ex) {
                continue;
            }
            loading:
            while (true) {
                int loaded = 0;
                try {
                    while (true) {
                        if (loaded == 0) {
                            try {
                                loaded = 2;
                                // Each pass of the loading loop packs four key bytes little-endian
                                // into one word; once offset reaches 16, the same pass falls
                                // through to the expansion and then leaves both loops.
                                if (offset < 16) {
                                    // Because + binds tighter than &, the index is ((word >> 2) *
                                    // 4 + word) & 3, which equals word for the four words 0 to 3.
                                    w[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                                            | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                                    offset += 4;
                                    word++;
                                    break;
                                }
                            } catch (Exception ex) {
                                continue;
                            }
                        }
                        int total = Nr + 1 << 2;
                        // Every fourth word is rotated, substituted and XORed with a round
                        // constant, and each new word is that value XORed with the word Nk places
                        // back. Example: w[4] = w[0] ^ (substituted, rotated w[3] ^ rcon[0]).
                        for (int i = Nk; i < total; i++) {
                            int var = w[(i - 1 >> 2) * 4 + (i - 1 & 3)];
                            if (i % Nk == 0) {
                                var = substituteWord(s, rotateRight(var, 8)) ^ rcon[i / Nk - 1];
                            } else if (Nk > 6 && i % Nk == 4) {
                                var = substituteWord(s, var);
                            }
                            w[(i >> 2) * 4 + (i & 3)] = w[(i - Nk >> 2) * 4 + (i - Nk & 3)] ^ var;
                        }
                        break loading;
                    }
                } catch (Exception ex) {
                    continue expansion;
                }
            }
            break;
        }
        int[] iv = new int[4];
        iv[0] = 0;
        iv[1] = 0;
        iv[2] = 0;
        iv[3] = 0;
        // Both decipher methods read this layout by index: 0 is the S-box, 1 to 4 the round
        // tables, 5 the round keys and 6 the input mask, so reordering it breaks them.
        tables = new Object[] {
            s, T0, T1, T2, T3, w, iv
        };
    }

    /**
     * Null until the first decipher call builds it.
     */
    private static Object[] tables;

    static final String decipher(String s) {
        try {
            // Tables are built on first use and then shared by all later calls of both methods.
            if (tables == null) { initTables(); }
            // stack[2] is taken as the method that called decipher, one frame above it; calling
            // through an extra wrapper shifts the frame and changes the hash.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // The hash input concatenates the caller class's constant pool size, class name,
            // method name and the pool size again. Example: size 120, class a.B and method m hash
            // the string 120a.Bm120, so identical input deciphers differently in different
            // methods.
            int callerHash = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stack[2].getClassName())).getSize()
                    + stack[2].getClassName() + stack[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stack[2].getClassName())).getSize()).hashCode();
            int[] iv = (int[]) tables[6];
            // The same hash seeds all four words of the first block, each XORed with its own word
            // of the mask.
            int block0 = callerHash ^ iv[0];
            int block1 = callerHash ^ iv[1];
            int block2 = callerHash ^ iv[2];
            int block3 = callerHash ^ iv[3];
            int[] w = (int[]) tables[5];
            int[] T0 = (int[]) tables[1];
            int[] T1 = (int[]) tables[2];
            int[] T2 = (int[]) tables[3];
            int[] T3 = (int[]) tables[4];
            byte[] Si = (byte[]) tables[0];
            // Works on a copy of the characters, so the output has the same length as s.
            char[] sc = s.toCharArray();
            int attempt = 0;
            while (true) {
                if (attempt == 0) {
                    try {
                        attempt++;
                        int len = sc.length;
                        int i = 0;
                        while (i < len) {
                            // The first 8 characters use the encryption of the hash block, and
                            // each later group uses the encryption of the previous group's block.
                            if (i % 8 == 0) {
                                // Initial round-key addition with w[0..3].
                                int t0 = block0 ^ w[0];
                                int t1 = block1 ^ w[1];
                                int t2 = block2 ^ w[2];
                                int t3 = block3 ^ w[3];
                                int r;
                                int next;
                                // Two rounds per pass, at r = 4, 12, 20 and 28, give eight rounds,
                                // and the loop leaves r at 36.
                                for (r = 4; r < 36; r = next + 4) {
                                    int a0 = T0[t0 & 0xff] ^ T1[t1 >> 8 & 0xff] ^ T2[t2 >> 16 & 0xff]
                                            ^ T3[t3 >>> 24] ^ w[r];
                                    int a1 = T0[t1 & 0xff] ^ T1[t2 >> 8 & 0xff] ^ T2[t3 >> 16 & 0xff]
                                            ^ T3[t0 >>> 24] ^ w[r + 1];
                                    int a2 = T0[t2 & 0xff] ^ T1[t3 >> 8 & 0xff] ^ T2[t0 >> 16 & 0xff]
                                            ^ T3[t1 >>> 24] ^ w[r + 2];
                                    int a3 = T0[t3 & 0xff] ^ T1[t0 >> 8 & 0xff] ^ T2[t1 >> 16 & 0xff]
                                            ^ T3[t2 >>> 24] ^ w[r + 3];
                                    next = r + 4;
                                    t0 = T0[a0 & 0xff] ^ T1[a1 >> 8 & 0xff] ^ T2[a2 >> 16 & 0xff]
                                            ^ T3[a3 >>> 24] ^ w[next];
                                    t1 = T0[a1 & 0xff] ^ T1[a2 >> 8 & 0xff] ^ T2[a3 >> 16 & 0xff]
                                            ^ T3[a0 >>> 24] ^ w[next + 1];
                                    t2 = T0[a2 & 0xff] ^ T1[a3 >> 8 & 0xff] ^ T2[a0 >> 16 & 0xff]
                                            ^ T3[a1 >>> 24] ^ w[next + 2];
                                    t3 = T0[a3 & 0xff] ^ T1[a0 >> 8 & 0xff] ^ T2[a1 >> 16 & 0xff]
                                            ^ T3[a2 >>> 24] ^ w[next + 3];
                                }
                                // The ninth round uses w[36..39].
                                int a0 = T0[t0 & 0xff] ^ T1[t1 >> 8 & 0xff] ^ T2[t2 >> 16 & 0xff]
                                        ^ T3[t3 >>> 24] ^ w[r];
                                int a1 = T0[t1 & 0xff] ^ T1[t2 >> 8 & 0xff] ^ T2[t3 >> 16 & 0xff]
                                        ^ T3[t0 >>> 24] ^ w[r + 1];
                                int a2 = T0[t2 & 0xff] ^ T1[t3 >> 8 & 0xff] ^ T2[t0 >> 16 & 0xff]
                                        ^ T3[t1 >>> 24] ^ w[r + 2];
                                int a3 = T0[t3 & 0xff] ^ T1[t0 >> 8 & 0xff] ^ T2[t1 >> 16 & 0xff]
                                        ^ T3[t2 >>> 24] ^ w[r + 3];
                                // The tenth round uses the S-box alone, with no mixing, and the
                                // last round-key words w[40..43]; its output is the next keystream
                                // block.
                                int last = r + 4;
                                block0 = Si[a0 & 0xff] & 0xff ^ (Si[a1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a2 >> 16 & 0xff] & 0xff) << 16 ^ Si[a3 >>> 24] << 24 ^ w[last + 0];
                                block1 = Si[a1 & 0xff] & 0xff ^ (Si[a2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a3 >> 16 & 0xff] & 0xff) << 16 ^ Si[a0 >>> 24] << 24 ^ w[last + 1];
                                block2 = Si[a2 & 0xff] & 0xff ^ (Si[a3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a0 >> 16 & 0xff] & 0xff) << 16 ^ Si[a1 >>> 24] << 24 ^ w[last + 2];
                                block3 = Si[a3 & 0xff] & 0xff ^ (Si[a0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a1 >> 16 & 0xff] & 0xff) << 16 ^ Si[a2 >>> 24] << 24 ^ w[last + 3];
                            }
                            int step = 0;
                            while (true) {
                                if (step == 0) {
                                    try {
                                        step++;
                                        // Each 32-bit block word covers two characters, the high
                                        // 16 bits for the even position and the low 16 bits for
                                        // the odd one. Example: i = 13 gives i % 8 = 5 and uses
                                        // the low half of block2.
                                        switch (i % 8) {
                                            case 0:
                                                sc[i] = (char) (block0 >> 16 ^ sc[i]);
                                                break;
                                            case 1:
                                                sc[i] = (char) (block0 ^ sc[i]);
                                                break;
                                            case 2:
                                                sc[i] = (char) (block1 >> 16 ^ sc[i]);
                                                break;
                                            case 3:
                                                sc[i] = (char) (block1 ^ sc[i]);
                                                break;
                                            case 4:
                                                sc[i] = (char) (block2 >> 16 ^ sc[i]);
                                                break;
                                            case 5:
                                                sc[i] = (char) (block2 ^ sc[i]);
                                                break;
                                            case 6:
                                                sc[i] = (char) (block3 >> 16 ^ sc[i]);
                                                break;
                                            case 7:
                                                sc[i] = (char) (block3 ^ sc[i]);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception ex) {
                                        continue;
                                    }
                                }
                                i++;
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        continue;
                    }
                }
                // XORing the result again with the keystream for the same caller restores the
                // input.
                return new String(sc);
            }
        } catch (Throwable thrown) {
            // rethrow passes any failure, such as a ClassNotFoundException from Class.forName, to
            // the caller unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Same keystream scheme as decipher except for the hash input.
     */
    static final String decipherWithOuterPool(String s) {
        try {
            if (tables == null) { initTables(); }
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // The second pool size comes from stack[3], the caller's caller, so the result also
            // depends on which method called the caller.
            int callerHash = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stack[2].getClassName())).getSize()
                    + stack[2].getClassName() + stack[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stack[3].getClassName())).getSize()).hashCode();
            int[] iv = (int[]) tables[6];
            int block0 = callerHash ^ iv[0];
            int block1 = callerHash ^ iv[1];
            int block2 = callerHash ^ iv[2];
            int block3 = callerHash ^ iv[3];
            int[] w = (int[]) tables[5];
            int[] T0 = (int[]) tables[1];
            int[] T1 = (int[]) tables[2];
            int[] T2 = (int[]) tables[3];
            int[] T3 = (int[]) tables[4];
            byte[] Si = (byte[]) tables[0];
            char[] sc = s.toCharArray();
            int attempt = 0;
            while (true) {
                if (attempt == 0) {
                    try {
                        attempt++;
                        int len = sc.length;
                        int i = 0;
                        while (i < len) {
                            if (i % 8 == 0) {
                                int t0 = block0 ^ w[0];
                                int t1 = block1 ^ w[1];
                                int t2 = block2 ^ w[2];
                                int t3 = block3 ^ w[3];
                                int r;
                                int next;
                                for (r = 4; r < 36; r = next + 4) {
                                    int a0 = T0[t0 & 0xff] ^ T1[t1 >> 8 & 0xff] ^ T2[t2 >> 16 & 0xff]
                                            ^ T3[t3 >>> 24] ^ w[r];
                                    int a1 = T0[t1 & 0xff] ^ T1[t2 >> 8 & 0xff] ^ T2[t3 >> 16 & 0xff]
                                            ^ T3[t0 >>> 24] ^ w[r + 1];
                                    int a2 = T0[t2 & 0xff] ^ T1[t3 >> 8 & 0xff] ^ T2[t0 >> 16 & 0xff]
                                            ^ T3[t1 >>> 24] ^ w[r + 2];
                                    int a3 = T0[t3 & 0xff] ^ T1[t0 >> 8 & 0xff] ^ T2[t1 >> 16 & 0xff]
                                            ^ T3[t2 >>> 24] ^ w[r + 3];
                                    next = r + 4;
                                    t0 = T0[a0 & 0xff] ^ T1[a1 >> 8 & 0xff] ^ T2[a2 >> 16 & 0xff]
                                            ^ T3[a3 >>> 24] ^ w[next];
                                    t1 = T0[a1 & 0xff] ^ T1[a2 >> 8 & 0xff] ^ T2[a3 >> 16 & 0xff]
                                            ^ T3[a0 >>> 24] ^ w[next + 1];
                                    t2 = T0[a2 & 0xff] ^ T1[a3 >> 8 & 0xff] ^ T2[a0 >> 16 & 0xff]
                                            ^ T3[a1 >>> 24] ^ w[next + 2];
                                    t3 = T0[a3 & 0xff] ^ T1[a0 >> 8 & 0xff] ^ T2[a1 >> 16 & 0xff]
                                            ^ T3[a2 >>> 24] ^ w[next + 3];
                                }
                                int a0 = T0[t0 & 0xff] ^ T1[t1 >> 8 & 0xff] ^ T2[t2 >> 16 & 0xff]
                                        ^ T3[t3 >>> 24] ^ w[r];
                                int a1 = T0[t1 & 0xff] ^ T1[t2 >> 8 & 0xff] ^ T2[t3 >> 16 & 0xff]
                                        ^ T3[t0 >>> 24] ^ w[r + 1];
                                int a2 = T0[t2 & 0xff] ^ T1[t3 >> 8 & 0xff] ^ T2[t0 >> 16 & 0xff]
                                        ^ T3[t1 >>> 24] ^ w[r + 2];
                                int a3 = T0[t3 & 0xff] ^ T1[t0 >> 8 & 0xff] ^ T2[t1 >> 16 & 0xff]
                                        ^ T3[t2 >>> 24] ^ w[r + 3];
                                int last = r + 4;
                                block0 = Si[a0 & 0xff] & 0xff ^ (Si[a1 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a2 >> 16 & 0xff] & 0xff) << 16 ^ Si[a3 >>> 24] << 24 ^ w[last + 0];
                                block1 = Si[a1 & 0xff] & 0xff ^ (Si[a2 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a3 >> 16 & 0xff] & 0xff) << 16 ^ Si[a0 >>> 24] << 24 ^ w[last + 1];
                                block2 = Si[a2 & 0xff] & 0xff ^ (Si[a3 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a0 >> 16 & 0xff] & 0xff) << 16 ^ Si[a1 >>> 24] << 24 ^ w[last + 2];
                                block3 = Si[a3 & 0xff] & 0xff ^ (Si[a0 >> 8 & 0xff] & 0xff) << 8
                                        ^ (Si[a1 >> 16 & 0xff] & 0xff) << 16 ^ Si[a2 >>> 24] << 24 ^ w[last + 3];
                            }
                            int step = 0;
                            while (true) {
                                if (step == 0) {
                                    try {
                                        step++;
                                        switch (i % 8) {
                                            case 0:
                                                sc[i] = (char) (block0 >> 16 ^ sc[i]);
                                                break;
                                            case 1:
                                                sc[i] = (char) (block0 ^ sc[i]);
                                                break;
                                            case 2:
                                                sc[i] = (char) (block1 >> 16 ^ sc[i]);
                                                break;
                                            case 3:
                                                sc[i] = (char) (block1 ^ sc[i]);
                                                break;
                                            case 4:
                                                sc[i] = (char) (block2 >> 16 ^ sc[i]);
                                                break;
                                            case 5:
                                                sc[i] = (char) (block2 ^ sc[i]);
                                                break;
                                            case 6:
                                                sc[i] = (char) (block3 >> 16 ^ sc[i]);
                                                break;
                                            case 7:
                                                sc[i] = (char) (block3 ^ sc[i]);
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception ex) {
                                        continue;
                                    }
                                }
                                i++;
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        continue;
                    }
                }
                return new String(sc);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked generic cast lets any throwable leave without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
