/*
 * Decodes a string by XORing its characters with a keystream from an AES-style cipher: each block
 * of state is encrypted to give eight characters of keystream, and the encrypted block becomes the
 * state for the next eight. The first call to E or Q runs initTables once and stores its arrays in
 * the static tables field; all later calls read them from there. E and Q each start the state from
 * a hash of details about the frame that called them, so the output depends on the call site as
 * well as on the input. Any throwable raised while decoding leaves through rethrow unchanged.
 */
package com.android.dx.d.b;

import jdk.internal.access.SharedSecrets;

/**
 * Decodes string constants with a table-driven block cipher whose starting
 * state depends on the calling class and method.
 */
public class d$y {

    /**
     * Holds, in this order, the S-box, the tables t0 to t3, the expanded round keys and the four
     * seed words. It stays null until initTables assigns it, and E and Q test it before each
     * decode. The field is written without locking, so two first calls at the same time may each
     * build the arrays.
     */
    private static Object[] tables;

    private static final int rotate(int value, int distance) {
        int shifted = distance + value >> 24;
        if (0 == 0) {
            // Rotates right by distance bits. Java masks the negative left shift to 32 - distance,
            // so rotate(0x11223344, 8) gives 0x44112233.
            return value >>> distance | value << -distance;
        }
        return value + shifted;
    }

    /**
     * Replaces each byte of the word through the given box, falling back
     * to other values if the lookup fails.
     */
    private static final int subWord(byte[] box, int word) {
        // Read before the lookups, so the innermost catch has a value to return. The box must have
        // at least 15 entries, or this read throws out of the method.
        int fallback = box[14] << 16;
        try {
            // Each of the four bytes is looked up on its own and put back in the same byte
            // position. The top byte is not masked, but shifting left by 24 drops its
            // sign-extended bits, so the result is the same as if it were.
            return box[word & 0xff] & 0xff | (box[word >> 8 & 0xff] & 0xff) << 8
                    | (box[word >> 16 & 0xff] & 0xff) << 16 | box[word >> 24 & 0xff] << 24;
        } catch (Exception e) {
            try {
                return box[word & 0x7f] >> 8;
            } catch (Exception e2) {
                return fallback;
            }
        }
    }

    /**
     * Ignores its argument and returns a new array of length zero.
     */
    private static final byte[] emptyBytes(long value) {
        return new byte[]{};
    }

    private static final long mix(long value) {
        long result = -2587122750463617563L;
        long shifted = result + value >> 24;
        if (0 != 0) {
            result = value + shifted;
        }
        return result;
    }

    private static final long constant() {
        return -7028951120542982005L;
    }

    /**
     * Builds every lookup table and the key schedule, then publishes them all in one final
     * assignment to tables. Each stage sits in its own try, so a failure leaves the later arrays
     * partly filled instead of stopping the build.
     */
    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] t0 = new int[256];
        int[] t1 = new int[256];
        int[] t2 = new int[256];
        int[] t3 = new int[256];
        int[] rcon = new int[30];
        long deadline = 999999383011327000L;

        // powers[i] holds 3 raised to the i-th power in GF(2^8) reduced by 283. value ^ (value <<
        // 1) multiplies by 3, and when bit 7 was set, XOR with 283 folds the carry back into eight
        // bits. The first entries are 1, 3, 5, 15, 17.
        int value = 1;
        for (int i = 0; i < 256; i++) {
            powers[i] = value;
            value ^= value << 1 ^ (value >>> 7) * 283;
        }
        // Zero has no inverse and never appears among the powers, so its entry is set directly.
        // The loop below fills the other 255 entries.
        sbox[0] = 99;

        try {
            for (int i = 0; i < 255; i++) {
                // powers[255 - i] is the inverse of powers[i], because their exponents add up to
                // 255, the order of the group. For i = 0 both values are 1.
                int inverse = powers[255 - i];
                int spread = inverse | inverse << 8;
                // Copying the byte into bits 8 to 15 lets the right shifts by 4 to 7 act as left
                // rotations of the low byte. The XOR of those rotations, plus 0x63, is the affine
                // step, and the cast keeps only the low eight bits.
                sbox[powers[i]] = (byte) (spread ^ (spread >> 4 ^ spread >> 5 ^ spread >> 6 ^ spread >> 7) ^ 0x63);
            }
            for (int i = 0; i < 256; i++) {
                int entry = sbox[i] & 0xff;
                // doubled is entry times 2 in the same field. column packs 3·s, s, s and 2·s from
                // the high byte down to the low byte.
                int doubled = entry << 1 ^ (entry >>> 7) * 283;
                int column = (entry ^ doubled) << 24 ^ entry << 16 ^ entry << 8 ^ doubled;
                t0[i] = column;
                // t1 to t3 are column rotated left by 8, 16 and 24 bits. With them, each output
                // word of a round takes four lookups and no rotation at run time.
                t1[i] = column << 8 | column >>> 24;
                t2[i] = column << 16 | column >>> 16;
                t3[i] = column << 24 | column >>> 8;
            }
            int rc = 1;
            // rcon receives the successive powers of 2: 1, 2, 4, …, 128, then 27, 54. The 44-word
            // schedule below reads only the first ten, rcon[0] to rcon[9].
            for (int i = 0; i < 30; i++) {
                rcon[i] = rc;
                rc = rc << 1 ^ (rc >>> 7) * 283;
            }
        } catch (Exception e) {
            // the remaining tables stay unfilled
        }

        // Sixteen key bytes make four words, which matches keyWords = 4 below. That gives 4 + 6 =
        // 10 rounds and (10 + 1) * 4 = 44 schedule words.
        byte[] key = new byte[16];
        try {
            // arraycopy needs a source with at least eight bytes, so a shorter array makes it
            // throw and the catch runs. The finally block sets bytes 8 to 15 in either case.
            System.arraycopy(emptyBytes(mix(constant()) ^ deadline - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
        } catch (Exception e) {
            // the first eight key bytes stay zero
        } finally {
            key[8] = 0;
            key[9] = 0;
            key[10] = 0;
            key[11] = 0;
            key[12] = 0;
            key[13] = 0;
            key[14] = 0;
            key[15] = 0;
        }

        int keyWords = 4;
        int rounds = keyWords + 6;
        int[] schedule = new int[(rounds + 1) * 4];
        try {
            int word = 0;
            for (int offset = 0; offset < 16; offset += 4) {
                // Packs four key bytes into one word, lowest address in the lowest byte.
                schedule[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                        | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                word++;
            }
        } catch (Exception e) {
            // the expansion starts from the words read so far
        }
        try {
            // total is (10 + 1) << 2 = 44. Each new word is the word keyWords positions back,
            // XORed with temp.
            int total = rounds + 1 << 2;
            for (int i = keyWords; i < total; i++) {
                int temp = schedule[(i - 1 >> 2) * 4 + (i - 1 & 3)];
                // At every fourth word, the previous word is rotated, substituted and XORed with a
                // round constant. Word 4 uses rcon[0] and word 40 uses rcon[9].
                if (i % keyWords == 0) {
                    temp = subWord(sbox, rotate(temp, 8)) ^ rcon[i / keyWords - 1];
                } else if (keyWords > 6 && i % keyWords == 4) {
                    temp = subWord(sbox, temp);
                }
                schedule[(i >> 2) * 4 + (i & 3)] = schedule[(i - keyWords >> 2) * 4 + (i - keyWords & 3)] ^ temp;
            }
        } catch (Exception e) {
            // the schedule stays as far as it got
        }

        // The seed words are stored as tables[6]. E and Q XOR each one with the caller hash to
        // form a starting state word.
        int[] seeds = new int[4];
        seeds[0] = 0;
        seeds[1] = 0;
        seeds[2] = 0;
        seeds[3] = 0;
        // Assigned last, so a reader that sees a non-null tables sees every array already built.
        tables = new Object[]{sbox, t0, t1, t2, t3, schedule, seeds};
    }

    /**
     * Decodes s, seeding the state from its direct caller. In the usual frame order, stackTrace[0]
     * is getStackTrace, [1] is E and [2] is the caller. The hash text joins the caller class's
     * constant-pool size, the class name, the method name, and that size again. A null s throws,
     * and the throwable is passed on through rethrow.
     */
    static final String E(String s) {
        try {
            if (tables == null) {
                initTables();
            }
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // The leading int + String turns the size into decimal text first. For example, size
            // 40, class a.B and method m give "40a.Bm40", and String.hashCode of that text is the
            // hash.
            int hashCode = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
            // All four state words start from the same hash, each XORed with its own seed word.
            int[] seeds = (int[]) tables[6];
            int s0 = hashCode ^ seeds[0];
            int s1 = hashCode ^ seeds[1];
            int s2 = hashCode ^ seeds[2];
            int s3 = hashCode ^ seeds[3];
            int[] roundKeys = (int[]) tables[5];
            int[] t0 = (int[]) tables[1];
            int[] t1 = (int[]) tables[2];
            int[] t2 = (int[]) tables[3];
            int[] t3 = (int[]) tables[4];
            byte[] sbox = (byte[]) tables[0];
            // Works on a copy of the characters and changes them in place. An empty input skips
            // the loop and returns an empty string.
            char[] chars = s.toCharArray();
            try {
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // encrypts the state to get the keystream for the next eight characters
                        int w0 = s0 ^ roundKeys[0];
                        int w1 = s1 ^ roundKeys[1];
                        int w2 = s2 ^ roundKeys[2];
                        int w3 = s3 ^ roundKeys[3];
                        int round;
                        // Each pass does two full rounds, using words round to round + 3 and then
                        // round + 4 to round + 7. Starting at 4 and stopping below 36 gives four
                        // passes: eight rounds over words 4 to 35.
                        for (round = 4; round < 36; round += 8) {
                            int v0 = t0[w0 & 0xff] ^ t1[w1 >> 8 & 0xff] ^ t2[w2 >> 16 & 0xff]
                                    ^ t3[w3 >>> 24] ^ roundKeys[round];
                            int v1 = t0[w1 & 0xff] ^ t1[w2 >> 8 & 0xff] ^ t2[w3 >> 16 & 0xff]
                                    ^ t3[w0 >>> 24] ^ roundKeys[round + 1];
                            int v2 = t0[w2 & 0xff] ^ t1[w3 >> 8 & 0xff] ^ t2[w0 >> 16 & 0xff]
                                    ^ t3[w1 >>> 24] ^ roundKeys[round + 2];
                            int v3 = t0[w3 & 0xff] ^ t1[w0 >> 8 & 0xff] ^ t2[w1 >> 16 & 0xff]
                                    ^ t3[w2 >>> 24] ^ roundKeys[round + 3];
                            int next = round + 4;
                            w0 = t0[v0 & 0xff] ^ t1[v1 >> 8 & 0xff] ^ t2[v2 >> 16 & 0xff]
                                    ^ t3[v3 >>> 24] ^ roundKeys[next];
                            w1 = t0[v1 & 0xff] ^ t1[v2 >> 8 & 0xff] ^ t2[v3 >> 16 & 0xff]
                                    ^ t3[v0 >>> 24] ^ roundKeys[next + 1];
                            w2 = t0[v2 & 0xff] ^ t1[v3 >> 8 & 0xff] ^ t2[v0 >> 16 & 0xff]
                                    ^ t3[v1 >>> 24] ^ roundKeys[next + 2];
                            w3 = t0[v3 & 0xff] ^ t1[v0 >> 8 & 0xff] ^ t2[v1 >> 16 & 0xff]
                                    ^ t3[v2 >>> 24] ^ roundKeys[next + 3];
                        }
                        // The loop leaves round at 36, so this ninth full round uses words 36 to
                        // 39.
                        int v0 = t0[w0 & 0xff] ^ t1[w1 >> 8 & 0xff] ^ t2[w2 >> 16 & 0xff]
                                ^ t3[w3 >>> 24] ^ roundKeys[round];
                        int v1 = t0[w1 & 0xff] ^ t1[w2 >> 8 & 0xff] ^ t2[w3 >> 16 & 0xff]
                                ^ t3[w0 >>> 24] ^ roundKeys[round + 1];
                        int v2 = t0[w2 & 0xff] ^ t1[w3 >> 8 & 0xff] ^ t2[w0 >> 16 & 0xff]
                                ^ t3[w1 >>> 24] ^ roundKeys[round + 2];
                        int v3 = t0[w3 & 0xff] ^ t1[w0 >> 8 & 0xff] ^ t2[w1 >> 16 & 0xff]
                                ^ t3[w2 >>> 24] ^ roundKeys[round + 3];
                        int last = round + 4;
                        // The last round uses only the S-box, with no column mixing, and words 40
                        // to 43. Its output replaces the state, so the next block encrypts this
                        // block's output instead of going back to the hash.
                        s0 = sbox[v0 & 0xff] & 0xff ^ (sbox[v1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v3 >>> 24] << 24 ^ roundKeys[last];
                        s1 = sbox[v1 & 0xff] & 0xff ^ (sbox[v2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v0 >>> 24] << 24 ^ roundKeys[last + 1];
                        s2 = sbox[v2 & 0xff] & 0xff ^ (sbox[v3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v1 >>> 24] << 24 ^ roundKeys[last + 2];
                        s3 = sbox[v3 & 0xff] & 0xff ^ (sbox[v0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v2 >>> 24] << 24 ^ roundKeys[last + 3];
                    }
                    // Position k in a block uses state word k / 2: even k takes the high 16 bits,
                    // odd k the low 16 bits, and the char cast drops the rest. For example,
                    // position 3 XORs with the low half of s1. XORing twice with the same stream
                    // gives the input back.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (s0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (s0 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (s1 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (s1 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (s2 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (s2 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (s3 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (s3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // returns what has been decoded so far
            }
            return new String(chars);
        } catch (Throwable undeclared) {
            // Throwable includes checked exceptions such as the one Class.forName declares.
            // rethrow lets them leave without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes like E, with one difference in the hash: the second constant-pool size comes from
     * stackTrace[3], the frame that called the caller. So Q and E can give different results at
     * the same call site.
     */
    static final String Q(String s) {
        try {
            if (tables == null) {
                initTables();
            }
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int hashCode = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
            int[] seeds = (int[]) tables[6];
            int s0 = hashCode ^ seeds[0];
            int s1 = hashCode ^ seeds[1];
            int s2 = hashCode ^ seeds[2];
            int s3 = hashCode ^ seeds[3];
            int[] roundKeys = (int[]) tables[5];
            int[] t0 = (int[]) tables[1];
            int[] t1 = (int[]) tables[2];
            int[] t2 = (int[]) tables[3];
            int[] t3 = (int[]) tables[4];
            byte[] sbox = (byte[]) tables[0];
            char[] chars = s.toCharArray();
            try {
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // encrypts the state to get the keystream for the next eight characters
                        int w0 = s0 ^ roundKeys[0];
                        int w1 = s1 ^ roundKeys[1];
                        int w2 = s2 ^ roundKeys[2];
                        int w3 = s3 ^ roundKeys[3];
                        int round;
                        // Same round layout as in E: four double-round passes over words 4 to 35,
                        // one more full round, then the S-box-only round.
                        for (round = 4; round < 36; round += 8) {
                            int v0 = t0[w0 & 0xff] ^ t1[w1 >> 8 & 0xff] ^ t2[w2 >> 16 & 0xff]
                                    ^ t3[w3 >>> 24] ^ roundKeys[round];
                            int v1 = t0[w1 & 0xff] ^ t1[w2 >> 8 & 0xff] ^ t2[w3 >> 16 & 0xff]
                                    ^ t3[w0 >>> 24] ^ roundKeys[round + 1];
                            int v2 = t0[w2 & 0xff] ^ t1[w3 >> 8 & 0xff] ^ t2[w0 >> 16 & 0xff]
                                    ^ t3[w1 >>> 24] ^ roundKeys[round + 2];
                            int v3 = t0[w3 & 0xff] ^ t1[w0 >> 8 & 0xff] ^ t2[w1 >> 16 & 0xff]
                                    ^ t3[w2 >>> 24] ^ roundKeys[round + 3];
                            int next = round + 4;
                            w0 = t0[v0 & 0xff] ^ t1[v1 >> 8 & 0xff] ^ t2[v2 >> 16 & 0xff]
                                    ^ t3[v3 >>> 24] ^ roundKeys[next];
                            w1 = t0[v1 & 0xff] ^ t1[v2 >> 8 & 0xff] ^ t2[v3 >> 16 & 0xff]
                                    ^ t3[v0 >>> 24] ^ roundKeys[next + 1];
                            w2 = t0[v2 & 0xff] ^ t1[v3 >> 8 & 0xff] ^ t2[v0 >> 16 & 0xff]
                                    ^ t3[v1 >>> 24] ^ roundKeys[next + 2];
                            w3 = t0[v3 & 0xff] ^ t1[v0 >> 8 & 0xff] ^ t2[v1 >> 16 & 0xff]
                                    ^ t3[v2 >>> 24] ^ roundKeys[next + 3];
                        }
                        int v0 = t0[w0 & 0xff] ^ t1[w1 >> 8 & 0xff] ^ t2[w2 >> 16 & 0xff]
                                ^ t3[w3 >>> 24] ^ roundKeys[round];
                        int v1 = t0[w1 & 0xff] ^ t1[w2 >> 8 & 0xff] ^ t2[w3 >> 16 & 0xff]
                                ^ t3[w0 >>> 24] ^ roundKeys[round + 1];
                        int v2 = t0[w2 & 0xff] ^ t1[w3 >> 8 & 0xff] ^ t2[w0 >> 16 & 0xff]
                                ^ t3[w1 >>> 24] ^ roundKeys[round + 2];
                        int v3 = t0[w3 & 0xff] ^ t1[w0 >> 8 & 0xff] ^ t2[w1 >> 16 & 0xff]
                                ^ t3[w2 >>> 24] ^ roundKeys[round + 3];
                        int last = round + 4;
                        s0 = sbox[v0 & 0xff] & 0xff ^ (sbox[v1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v3 >>> 24] << 24 ^ roundKeys[last];
                        s1 = sbox[v1 & 0xff] & 0xff ^ (sbox[v2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v0 >>> 24] << 24 ^ roundKeys[last + 1];
                        s2 = sbox[v2 & 0xff] & 0xff ^ (sbox[v3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v1 >>> 24] << 24 ^ roundKeys[last + 2];
                        s3 = sbox[v3 & 0xff] & 0xff ^ (sbox[v0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[v1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[v2 >>> 24] << 24 ^ roundKeys[last + 3];
                    }
                    // Same character mapping as in E. Each state word feeds two adjacent
                    // positions, high half first.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (s0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (s0 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (s1 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (s1 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (s2 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (s2 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (s3 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (s3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // returns what has been decoded so far
            }
            // A decode stopped by an exception still returns a string of full length, with the
            // characters past that point left unchanged.
            return new String(chars);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * T is the declared thrown type. The cast to T is erased at run time, so any throwable,
     * checked or not, is thrown unchanged. The method never returns; its return type lets callers
     * write throw rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
