package com.lannotec.cache;

import jdk.internal.access.SharedSecrets;

public class StringCrypt {

    // SBOX, Te0..Te3, round keys, seeds
    private static Object[] tables;

    private static final int rotateRight(int value, int distance) {
        int INT_BITS = 32;
        return (value >>> distance) | (value << (INT_BITS - distance));
    }

    private static final int subWord(byte[] SBOX, int word) {
        int result = (int) SBOX[14] << 16;
        try {

            return (SBOX[word & 0xff] & 255)
                    | ((SBOX[(word >> 8) & 0xff] & 255) << 8)
                    | ((SBOX[(word >> 16) & 0xff] & 255) << 16)
                    | SBOX[(word >> 24) & 0xff] << 24;

        } catch (Exception ignored) {
            try {
                return SBOX[127 & word] >> 8;
            } catch (Exception ignored2) {
            }
        }

        return result;
    }

    private static final byte[] emptyBytes(long value) {
        return new byte[0];
    }

    private static final long mix(long x) {
        return -6370043692500088987L;
    }

    private static final long seed() {
        return -8815241400739900721L;
    }

    private static final void initTables() {

        int[] ALOG = new int[256];
        byte[] SBOX = new byte[256];

        int[] Te0 = new int[256];
        int[] Te1 = new int[256];
        int[] Te2 = new int[256];
        int[] Te3 = new int[256];
        int[] RCON = new int[30];
        long key = 999999383011327000L;
        int x = 1;

        for (int i = 0; i < 256; i++) {
            ALOG[i] = x;
            x ^= (x << 1) ^ (((x >>> 7) & 0x01) * 0x011b);
        }
        SBOX[0] = 99; // 0x63
        try {

            for (int i = 0; i < 255; i++) {
                int inv = ALOG[255 - i];
                inv |= (inv << 8);
                SBOX[ALOG[i]] = (byte) (inv ^ (inv >> 4) ^ (inv >> 5)
                        ^ (inv >> 6) ^ (inv >> 7) ^ 0x63);
            }

            for (int i = 0; i < 256; i++) {
                int v = SBOX[i] & 0xFF;
                int v2 = (v << 1) ^ (((v >>> 7) & 0x01) * 0x011b);
                Te0[i] = ((((v ^ v2) << 24) ^ (v << 16) ^ (v << 8) ^ v2) & 0xFFFFFFFF);
                Te1[i] = (Te0[i] << 8) | (Te0[i] >>> -8);
                Te2[i] = (Te1[i] << 8) | (Te1[i] >>> -8);
                Te3[i] = (Te2[i] << 8) | (Te2[i] >>> -8);
            }
            int t = 1;
            for (int i = 0; i < 30; i++) {
                RCON[i] = t;
                t = (t << 1) ^ (((t >>> 7) & 0x01) * 0x011b);
            }
        } catch (Exception ignored) {
        }

        byte[] XARRAY = new byte[16];
        try {
            System.arraycopy(emptyBytes(mix(seed()) ^ (((key - System.currentTimeMillis()) >> 63) & 0x00000001L)), 0, XARRAY, 0, 8);
        } catch (Exception ignored) {
        } finally {
            XARRAY[8] = 0;
            XARRAY[9] = 0;
            XARRAY[10] = 0;
            XARRAY[11] = 0;
            XARRAY[12] = 0;
            XARRAY[13] = 0;
            XARRAY[14] = 0;
            XARRAY[15] = 0;
        }

        int kc = 4;
        int rounds = kc + 6;

        int[] ROUNDCONSTANTS = new int[4 * (rounds + 1)];
        int temp;
        // little-endian key words
        try {
            for (int j = 0, r = 0; j < 16; j += 4, r++) {
                ROUNDCONSTANTS[((r >> 2) * 4) + (r & 3)] = (XARRAY[j] & 0xff) | ((XARRAY[j + 1] & 0xff) << 8)
                        | ((XARRAY[j + 2] & 0xff) << 16) | (XARRAY[j + 3] << 24);
            }

        } catch (Exception ignored) {
        }
        try {
            for (int j = kc; j < (rounds + 1) << 2; j++) {
                temp = ROUNDCONSTANTS[((j - 1) >> 2) * 4 + ((j - 1) & 3)];
                if (j % kc == 0) {
                    temp = subWord(SBOX, rotateRight(temp, 8)) ^ RCON[(j / kc) - 1];
                } else if ((kc > 6) && (j % kc == 4)) {
                    temp = subWord(SBOX, temp);
                }
                ROUNDCONSTANTS[(j >> 2) * 4 + (j & 3)] = ROUNDCONSTANTS[((j - kc) >> 2) * 4 + ((j - kc) & 3)] ^ temp;
            }
        } catch (Exception ignored) {
        }

        int[] SEEDS = new int[]{0, 0, 0, 0};
        tables = new Object[]{SBOX, Te0, Te1, Te2, Te3, ROUNDCONSTANTS,
                SEEDS};
    }

    static final String decryptShallow(String in) {
        try {

            if (tables == null)
                initTables();

            // the key stream depends on the calling class and method
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int code = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName()
                    + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();

            int word0 = code ^ ((int[]) tables[6])[0];
            int word1 = code ^ ((int[]) tables[6])[1];
            int word2 = code ^ ((int[]) tables[6])[2];
            int word3 = code ^ ((int[]) tables[6])[3];
            int[] ROUNDKEYS = ((int[]) (tables[5]));
            int[] Te0 = ((int[]) (tables[1]));
            int[] Te1 = ((int[]) (tables[2]));
            int[] Te2 = ((int[]) (tables[3]));
            int[] Te3 = ((int[]) (tables[4]));
            byte[] SBOX = (byte[]) (tables[0]);

            char[] chars = in.toCharArray();
            int length = chars.length;

            int i = 0;

            try {

                while (i < length) {

                    // every 8 chars the block is encrypted again to give the next key stream words
                    if (i % 8 == 0) {

                        int t0, t1, t2, t3;
                        int s0, s1, s2, s3;

                        s0 = word0 ^ ROUNDKEYS[0];
                        s1 = word1 ^ ROUNDKEYS[1];
                        s2 = word2 ^ ROUNDKEYS[2];
                        s3 = word3 ^ ROUNDKEYS[3];

                        int round;

                        for (round = 4; round < 36; round = round + 8) {

                            t0 = Te0[s0 & 255] ^ Te1[(s1 >> 8) & 255]
                                    ^ Te2[(s2 >> 16) & 255] ^ Te3[s3 >>> 24]
                                    ^ ROUNDKEYS[round];
                            t1 = Te0[s1 & 255] ^ Te1[(s2 >> 8) & 255]
                                    ^ Te2[(s3 >> 16) & 255] ^ Te3[s0 >>> 24]
                                    ^ ROUNDKEYS[round + 1];
                            t2 = Te0[s2 & 255] ^ Te1[(s3 >> 8) & 255]
                                    ^ Te2[(s0 >> 16) & 255] ^ Te3[s1 >>> 24]
                                    ^ ROUNDKEYS[round + 2];
                            t3 = Te0[s3 & 255] ^ Te1[(s0 >> 8) & 255]
                                    ^ Te2[(s1 >> 16) & 255] ^ Te3[s2 >>> 24]
                                    ^ ROUNDKEYS[round + 3];

                            s0 = Te0[t0 & 255] ^ Te1[(t1 >> 8) & 255]
                                    ^ Te2[(t2 >> 16) & 255] ^ Te3[t3 >>> 24]
                                    ^ ROUNDKEYS[round + 4];
                            s1 = Te0[t1 & 255] ^ Te1[(t2 >> 8) & 255]
                                    ^ Te2[(t3 >> 16) & 255] ^ Te3[t0 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 1];
                            s2 = Te0[t2 & 255] ^ Te1[(t3 >> 8) & 255]
                                    ^ Te2[(t0 >> 16) & 255] ^ Te3[t1 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 2];
                            s3 = Te0[t3 & 255] ^ Te1[(t0 >> 8) & 255]
                                    ^ Te2[(t1 >> 16) & 255] ^ Te3[t2 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 3];
                        }

                        int r = round;
                        t0 = Te0[s0 & 255] ^ Te1[(s1 >> 8) & 255]
                                ^ Te2[(s2 >> 16) & 255] ^ Te3[s3 >>> 24]
                                ^ ROUNDKEYS[r];
                        t1 = Te0[s1 & 255] ^ Te1[(s2 >> 8) & 255]
                                ^ Te2[(s3 >> 16) & 255] ^ Te3[s0 >>> 24]
                                ^ ROUNDKEYS[r + 1];
                        t2 = Te0[s2 & 255] ^ Te1[(s3 >> 8) & 255]
                                ^ Te2[(s0 >> 16) & 255] ^ Te3[s1 >>> 24]
                                ^ ROUNDKEYS[r + 2];
                        t3 = Te0[s3 & 255] ^ Te1[(s0 >> 8) & 255]
                                ^ Te2[(s1 >> 16) & 255] ^ Te3[s2 >>> 24]
                                ^ ROUNDKEYS[r + 3];

                        r = r + 4;

                        word0 = (SBOX[t0 & 255] & 255)
                                ^ ((SBOX[(t1 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t2 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t3 >>> 24] << 24) ^ ROUNDKEYS[r + 0];
                        word1 = (SBOX[t1 & 255] & 255)
                                ^ ((SBOX[(t2 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t3 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t0 >>> 24] << 24) ^ ROUNDKEYS[r + 1];
                        word2 = (SBOX[t2 & 255] & 255)
                                ^ ((SBOX[(t3 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t0 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t1 >>> 24] << 24) ^ ROUNDKEYS[r + 2];
                        word3 = (SBOX[t3 & 255] & 255)
                                ^ ((SBOX[(t0 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t1 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t2 >>> 24] << 24) ^ ROUNDKEYS[r + 3];

                    }

                    switch (i % 8) {
                        case 0:
                            chars[i] ^= (word0 >> 16);
                            break;
                        case 1:
                            chars[i] ^= word0;
                            break;
                        case 2:
                            chars[i] ^= (word1 >> 16);
                            break;
                        case 3:
                            chars[i] ^= word1;
                            break;
                        case 4:
                            chars[i] ^= (word2 >> 16);
                            break;
                        case 5:
                            chars[i] ^= word2;
                            break;
                        case 6:
                            chars[i] ^= (word3 >> 16);
                            break;
                        case 7:
                            chars[i] ^= word3;
                            break;
                    }

                    i++;
                }
            } catch (Exception ignored) {
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final String decryptDeep(String in) {
        try {

            if (tables == null) {
                initTables();
            }

            // the key stream depends on the calling class and method and on the class one frame further up
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int code = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
                    + stackTrace[2].getClassName() + stackTrace[2].getMethodName()
                    + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();

            int word0 = code ^ ((int[]) tables[6])[0];
            int word1 = code ^ ((int[]) tables[6])[1];
            int word2 = code ^ ((int[]) tables[6])[2];
            int word3 = code ^ ((int[]) tables[6])[3];
            int[] ROUNDKEYS = ((int[]) (tables[5]));
            int[] Te0 = ((int[]) (tables[1]));
            int[] Te1 = ((int[]) (tables[2]));
            int[] Te2 = ((int[]) (tables[3]));
            int[] Te3 = ((int[]) (tables[4]));
            byte[] SBOX = (byte[]) (tables[0]);

            char[] chars = in.toCharArray();
            int length = chars.length;

            int i = 0;

            try {

                while (i < length) {

                    if (i % 8 == 0) {

                        int t0, t1, t2, t3;
                        int s0, s1, s2, s3;

                        s0 = word0 ^ ROUNDKEYS[0];
                        s1 = word1 ^ ROUNDKEYS[1];
                        s2 = word2 ^ ROUNDKEYS[2];
                        s3 = word3 ^ ROUNDKEYS[3];

                        int round;

                        for (round = 4; round < 36; round = round + 8) {

                            t0 = Te0[s0 & 255] ^ Te1[(s1 >> 8) & 255]
                                    ^ Te2[(s2 >> 16) & 255] ^ Te3[s3 >>> 24]
                                    ^ ROUNDKEYS[round];
                            t1 = Te0[s1 & 255] ^ Te1[(s2 >> 8) & 255]
                                    ^ Te2[(s3 >> 16) & 255] ^ Te3[s0 >>> 24]
                                    ^ ROUNDKEYS[round + 1];
                            t2 = Te0[s2 & 255] ^ Te1[(s3 >> 8) & 255]
                                    ^ Te2[(s0 >> 16) & 255] ^ Te3[s1 >>> 24]
                                    ^ ROUNDKEYS[round + 2];
                            t3 = Te0[s3 & 255] ^ Te1[(s0 >> 8) & 255]
                                    ^ Te2[(s1 >> 16) & 255] ^ Te3[s2 >>> 24]
                                    ^ ROUNDKEYS[round + 3];

                            s0 = Te0[t0 & 255] ^ Te1[(t1 >> 8) & 255]
                                    ^ Te2[(t2 >> 16) & 255] ^ Te3[t3 >>> 24]
                                    ^ ROUNDKEYS[round + 4];
                            s1 = Te0[t1 & 255] ^ Te1[(t2 >> 8) & 255]
                                    ^ Te2[(t3 >> 16) & 255] ^ Te3[t0 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 1];
                            s2 = Te0[t2 & 255] ^ Te1[(t3 >> 8) & 255]
                                    ^ Te2[(t0 >> 16) & 255] ^ Te3[t1 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 2];
                            s3 = Te0[t3 & 255] ^ Te1[(t0 >> 8) & 255]
                                    ^ Te2[(t1 >> 16) & 255] ^ Te3[t2 >>> 24]
                                    ^ ROUNDKEYS[round + 4 + 3];
                        }

                        int r = round;
                        t0 = Te0[s0 & 255] ^ Te1[(s1 >> 8) & 255]
                                ^ Te2[(s2 >> 16) & 255] ^ Te3[s3 >>> 24]
                                ^ ROUNDKEYS[r];
                        t1 = Te0[s1 & 255] ^ Te1[(s2 >> 8) & 255]
                                ^ Te2[(s3 >> 16) & 255] ^ Te3[s0 >>> 24]
                                ^ ROUNDKEYS[r + 1];
                        t2 = Te0[s2 & 255] ^ Te1[(s3 >> 8) & 255]
                                ^ Te2[(s0 >> 16) & 255] ^ Te3[s1 >>> 24]
                                ^ ROUNDKEYS[r + 2];
                        t3 = Te0[s3 & 255] ^ Te1[(s0 >> 8) & 255]
                                ^ Te2[(s1 >> 16) & 255] ^ Te3[s2 >>> 24]
                                ^ ROUNDKEYS[r + 3];

                        r = r + 4;

                        word0 = (SBOX[t0 & 255] & 255)
                                ^ ((SBOX[(t1 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t2 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t3 >>> 24] << 24) ^ ROUNDKEYS[r + 0];
                        word1 = (SBOX[t1 & 255] & 255)
                                ^ ((SBOX[(t2 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t3 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t0 >>> 24] << 24) ^ ROUNDKEYS[r + 1];
                        word2 = (SBOX[t2 & 255] & 255)
                                ^ ((SBOX[(t3 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t0 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t1 >>> 24] << 24) ^ ROUNDKEYS[r + 2];
                        word3 = (SBOX[t3 & 255] & 255)
                                ^ ((SBOX[(t0 >> 8) & 255] & 255) << 8)
                                ^ ((SBOX[(t1 >> 16) & 255] & 255) << 16)
                                ^ (SBOX[t2 >>> 24] << 24) ^ ROUNDKEYS[r + 3];

                    }

                    switch (i % 8) {
                        case 0:
                            chars[i] ^= (word0 >> 16);
                            break;
                        case 1:
                            chars[i] ^= word0;
                            break;
                        case 2:
                            chars[i] ^= (word1 >> 16);
                            break;
                        case 3:
                            chars[i] ^= word1;
                            break;
                        case 4:
                            chars[i] ^= (word2 >> 16);
                            break;
                        case 5:
                            chars[i] ^= word2;
                            break;
                        case 6:
                            chars[i] ^= (word3 >> 16);
                            break;
                        case 7:
                            chars[i] ^= word3;
                            break;
                    }

                    i++;
                }
            } catch (Exception ignored) {
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
