package com.android.dx.b.b.a;

import jdk.internal.access.SharedSecrets;

public class i$f {
    private static Object[] tables;

    private static final int rotateRight(final int a, final int dist) {
        return (0 == 0) ? (a >>> dist) | (a << -dist) : a + (dist + a >> 24);
    }

    private static final int subWord(final byte[] box, final int word) {
        final int fallback = box[14] << 16;
        try {
            return (box[word & 0xFF] & 0xFF)
                    | ((box[(word >> 8) & 0xFF] & 0xFF) << 8)
                    | ((box[(word >> 16) & 0xFF] & 0xFF) << 16)
                    | (box[(word >> 24) & 0xFF] << 24);
        } catch (Exception exception) {
            try {
                return (box[(word & 0x7F)] >> 8);
            } catch (Exception ignored) {
                return fallback;
            }
        }
    }

    private static final byte[] toBytes(final long value) {
        return new byte[] {};
    }

    private static final long mixLong(final long value) {
        return (0 == 0) ? 8688943373689593349L
                : value + (8688943373689593349L + value >> 24);
    }

    private static final long seedValue() {
        return -6356759725498038491L;
    }

    private static final void initTables() {
        long scramble = 999999383011327000L;
        final int[] alogs = new int[256];
        final byte[] sbox = new byte[256];
        final int[] Te0 = new int[256];
        final int[] Te1 = new int[256];
        final int[] Te2 = new int[256];
        final int[] Te3 = new int[256];
        final int[] rcon = new int[30];
        int pow = 1;
        for (int i = 0; i < 256; i++) {
            alogs[i] = pow;
            pow ^= (pow << 1) ^ ((pow >>> 7) * 0x11B);
        }
        sbox[0] = (byte) 0x63;
        // a failure here leaves the remaining tables unfilled
        try {
            for (int i = 0; i < 255; i++) {
                final int a = (alogs[255 - i] | (alogs[255 - i] << 8));
                int b = a;
                b ^= (a >> 4);
                b ^= (a >> 5);
                b ^= (a >> 6);
                b ^= (a >> 7);
                b ^= 0x63;
                sbox[(alogs[i])] = (byte) b;
            }
            for (int i = 0; i < 256; i++) {
                final int s = (sbox[i] & 0xFF);
                final int alt = (s << 1) ^ ((s >>> 7) * 0x11B);
                final int val = ((s ^ alt) << 24) | (s << 16) | (s << 8) | alt;
                Te0[i] = val;
                Te1[i] = (val << 8) | (val >>> -8);
                Te2[i] = (val << 16) | (val >>> -16);
                Te3[i] = (val << 24) | (val >>> -24);
            }
            int uni = 1;
            for (int i = 0; i < 30; i++) {
                rcon[i] = uni;
                uni = (uni << 1) ^ ((uni >>> 7) * 0x11B);
            }
        } catch (Exception e) {
        }
        final byte[] key = new byte[16];
        try {
            System.arraycopy(toBytes(mixLong(seedValue()) ^ scramble - System.currentTimeMillis() >> 63 & 1L),
                    0, key, 0, 8);
        } catch (Exception e) {
        } finally {
            key[8] = (byte) 0x00;
            key[9] = (byte) 0x00;
            key[10] = (byte) 0x00;
            key[11] = (byte) 0x00;
            key[12] = (byte) 0x00;
            key[13] = (byte) 0x00;
            key[14] = (byte) 0x00;
            key[15] = (byte) 0x00;
        }
        final int BC = 4;
        final int ROUNDS = BC + 6;
        final int[] Ke = new int[(ROUNDS + 1) * BC];
        int tt = 0;
        try {
            int i_21 = 0;
            while (i_21 < BC) {
                Ke[0 + i_21] = (key[i_21 * 4] & 0xFF)
                        | ((key[i_21 * 4 + 1] & 0xFF) << 8)
                        | ((key[i_21 * 4 + 2] & 0xFF) << 16)
                        | (key[i_21 * 4 + 3] << 24);
                i_21++;
            }
        } catch (Exception ex) {

        }
        try {
            int t_22 = BC;
            while (t_22 < (ROUNDS + 1) * BC) {
                tt = Ke[(t_22 - 1) / BC * BC + (t_22 - 1) % BC];
                if (t_22 % BC == 0) {
                    tt = subWord(sbox,
                            rotateRight(tt, 8)) ^ rcon[t_22 / BC - 1];
                } else if (BC > 6 && t_22 % BC == 4) {
                    tt = subWord(sbox, tt);
                }
                Ke[t_22 / BC * BC + t_22 % BC] = Ke[(t_22 - BC) / BC * BC
                        + (t_22 - BC) % BC] ^ tt;
                t_22++;
            }
        } catch (Exception ex) {

        }
        int[] tickle = new int[4];
        tickle[0] = 0;
        tickle[1] = 0;
        tickle[2] = 0;
        tickle[3] = 0;
        i$f.tables = new Object[] { sbox, Te0, Te1, Te2, Te3, Ke, tickle };
    }

    /** Stand-in for the decoder its callers name: it decodes nothing and hands back the text it is given. */
    public static String U(String text) {
        return text;
    }

    static final String decryptString(final String carrier) {
        try {
            if (i$f.tables == null) {
                i$f.initTables();
            }
            final StackTraceElement[] blade = Thread.currentThread().getStackTrace();
            // keyed on the calling class and method
            final int aux = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(blade[2].getClassName())).getSize()
                    + blade[2].getClassName() + blade[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(blade[2].getClassName())).getSize()).hashCode();
            int s0, s1, s2, s3, t0, t1, t2, t3;
            s0 = aux ^ ((int[]) i$f.tables[6])[0];
            s1 = aux ^ ((int[]) i$f.tables[6])[1];
            s2 = aux ^ ((int[]) i$f.tables[6])[2];
            s3 = aux ^ ((int[]) i$f.tables[6])[3];
            final int[] Ke = (int[]) i$f.tables[5];
            final int[] Te0 = (int[]) i$f.tables[1];
            final int[] Te1 = (int[]) i$f.tables[2];
            final int[] Te2 = (int[]) i$f.tables[3];
            final int[] Te3 = (int[]) i$f.tables[4];
            final byte[] sbox = (byte[]) i$f.tables[0];
            final char[] bilk = carrier.toCharArray();
            try {
                final int bLen = bilk.length;
                for (int t = 0; t < bLen; t++) {
                    // every 8 chars the state is encrypted again to give the next 8 mask chars
                    if (t % 8 == 0) {
                        int u0 = s0 ^ Ke[0];
                        int u1 = s1 ^ Ke[1];
                        int u2 = s2 ^ Ke[2];
                        int u3 = s3 ^ Ke[3];
                        int i;
                        for (i = 4; i < 36; i += 8) {
                            t0 = Te0[u0 & 0xFF] ^ Te1[(u1 >> 8) & 0xFF]
                                    ^ Te2[(u2 >> 16) & 0xFF] ^ Te3[u3 >>> 24]
                                    ^ Ke[i];
                            t1 = Te0[u1 & 0xFF] ^ Te1[(u2 >> 8) & 0xFF]
                                    ^ Te2[(u3 >> 16) & 0xFF] ^ Te3[u0 >>> 24]
                                    ^ Ke[i + 1];
                            t2 = Te0[u2 & 0xFF] ^ Te1[(u3 >> 8) & 0xFF]
                                    ^ Te2[(u0 >> 16) & 0xFF] ^ Te3[u1 >>> 24]
                                    ^ Ke[i + 2];
                            t3 = Te0[u3 & 0xFF] ^ Te1[(u0 >> 8) & 0xFF]
                                    ^ Te2[(u1 >> 16) & 0xFF] ^ Te3[u2 >>> 24]
                                    ^ Ke[i + 3];

                            u0 = Te0[t0 & 0xFF] ^ Te1[(t1 >> 8) & 0xFF]
                                    ^ Te2[(t2 >> 16) & 0xFF] ^ Te3[t3 >>> 24]
                                    ^ Ke[i + 4];
                            u1 = Te0[t1 & 0xFF] ^ Te1[(t2 >> 8) & 0xFF]
                                    ^ Te2[(t3 >> 16) & 0xFF] ^ Te3[t0 >>> 24]
                                    ^ Ke[i + 5];
                            u2 = Te0[t2 & 0xFF] ^ Te1[(t3 >> 8) & 0xFF]
                                    ^ Te2[(t0 >> 16) & 0xFF] ^ Te3[t1 >>> 24]
                                    ^ Ke[i + 6];
                            u3 = Te0[t3 & 0xFF] ^ Te1[(t0 >> 8) & 0xFF]
                                    ^ Te2[(t1 >> 16) & 0xFF] ^ Te3[t2 >>> 24]
                                    ^ Ke[i + 7];
                        }
                        t0 = Te0[u0 & 0xFF] ^ Te1[(u1 >> 8) & 0xFF]
                                ^ Te2[(u2 >> 16) & 0xFF] ^ Te3[u3 >>> 24]
                                ^ Ke[i];
                        t1 = Te0[u1 & 0xFF] ^ Te1[(u2 >> 8) & 0xFF]
                                ^ Te2[(u3 >> 16) & 0xFF] ^ Te3[u0 >>> 24]
                                ^ Ke[i + 1];
                        t2 = Te0[u2 & 0xFF] ^ Te1[(u3 >> 8) & 0xFF]
                                ^ Te2[(u0 >> 16) & 0xFF] ^ Te3[u1 >>> 24]
                                ^ Ke[i + 2];
                        t3 = Te0[u3 & 0xFF] ^ Te1[(u0 >> 8) & 0xFF]
                                ^ Te2[(u1 >> 16) & 0xFF] ^ Te3[u2 >>> 24]
                                ^ Ke[i + 3];

                        i += 4;
                        s0 = ((sbox[t0 & 0xFF] & 0xFF) ^ ((sbox[(t1 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t2 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t3 >>> 24] << 24) ^ Ke[i]);
                        s1 = ((sbox[t1 & 0xFF] & 0xFF) ^ ((sbox[(t2 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t3 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t0 >>> 24] << 24) ^ Ke[i + 1]);
                        s2 = ((sbox[t2 & 0xFF] & 0xFF) ^ ((sbox[(t3 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t0 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t1 >>> 24] << 24) ^ Ke[i + 2]);
                        s3 = ((sbox[t3 & 0xFF] & 0xFF) ^ ((sbox[(t0 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t1 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t2 >>> 24] << 24) ^ Ke[i + 3]);
                    }
                    switch (t % 8) {
                    case 0:
                        bilk[t] = (char) ((s0 >> 16) ^ bilk[t]);
                        break;
                    case 1:
                        bilk[t] = (char) (s0 ^ bilk[t]);
                        break;
                    case 2:
                        bilk[t] = (char) ((s1 >> 16) ^ bilk[t]);
                        break;
                    case 3:
                        bilk[t] = (char) (s1 ^ bilk[t]);
                        break;
                    case 4:
                        bilk[t] = (char) ((s2 >> 16) ^ bilk[t]);
                        break;
                    case 5:
                        bilk[t] = (char) (s2 ^ bilk[t]);
                        break;
                    case 6:
                        bilk[t] = (char) ((s3 >> 16) ^ bilk[t]);
                        break;
                    case 7:
                        bilk[t] = (char) (s3 ^ bilk[t]);
                        break;
                    default:
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return new String(bilk);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final String decryptStringDeep(final String carrier) {
        try {
            if (i$f.tables == null) {
                i$f.initTables();
            }
            final StackTraceElement[] blade = Thread.currentThread().getStackTrace();
            // keyed on the calling class and method and on the caller's caller
            final int aux = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(blade[2].getClassName())).getSize()
                    + blade[2].getClassName() + blade[2].getMethodName() + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(blade[3].getClassName())).getSize()).hashCode();
            int s0, s1, s2, s3, t0, t1, t2, t3;
            s0 = aux ^ ((int[]) i$f.tables[6])[0];
            s1 = aux ^ ((int[]) i$f.tables[6])[1];
            s2 = aux ^ ((int[]) i$f.tables[6])[2];
            s3 = aux ^ ((int[]) i$f.tables[6])[3];
            final int[] Ke = (int[]) i$f.tables[5];
            final int[] Te0 = (int[]) i$f.tables[1];
            final int[] Te1 = (int[]) i$f.tables[2];
            final int[] Te2 = (int[]) i$f.tables[3];
            final int[] Te3 = (int[]) i$f.tables[4];
            final byte[] sbox = (byte[]) i$f.tables[0];
            final char[] bilk = carrier.toCharArray();
            try {
                final int bLen = bilk.length;
                for (int t = 0; t < bLen; t++) {
                    if (t % 8 == 0) {
                        int u0 = s0 ^ Ke[0];
                        int u1 = s1 ^ Ke[1];
                        int u2 = s2 ^ Ke[2];
                        int u3 = s3 ^ Ke[3];
                        int i;
                        for (i = 4; i < 36; i += 8) {
                            t0 = Te0[u0 & 0xFF] ^ Te1[(u1 >> 8) & 0xFF]
                                    ^ Te2[(u2 >> 16) & 0xFF] ^ Te3[u3 >>> 24]
                                    ^ Ke[i];
                            t1 = Te0[u1 & 0xFF] ^ Te1[(u2 >> 8) & 0xFF]
                                    ^ Te2[(u3 >> 16) & 0xFF] ^ Te3[u0 >>> 24]
                                    ^ Ke[i + 1];
                            t2 = Te0[u2 & 0xFF] ^ Te1[(u3 >> 8) & 0xFF]
                                    ^ Te2[(u0 >> 16) & 0xFF] ^ Te3[u1 >>> 24]
                                    ^ Ke[i + 2];
                            t3 = Te0[u3 & 0xFF] ^ Te1[(u0 >> 8) & 0xFF]
                                    ^ Te2[(u1 >> 16) & 0xFF] ^ Te3[u2 >>> 24]
                                    ^ Ke[i + 3];

                            u0 = Te0[t0 & 0xFF] ^ Te1[(t1 >> 8) & 0xFF]
                                    ^ Te2[(t2 >> 16) & 0xFF] ^ Te3[t3 >>> 24]
                                    ^ Ke[i + 4];
                            u1 = Te0[t1 & 0xFF] ^ Te1[(t2 >> 8) & 0xFF]
                                    ^ Te2[(t3 >> 16) & 0xFF] ^ Te3[t0 >>> 24]
                                    ^ Ke[i + 5];
                            u2 = Te0[t2 & 0xFF] ^ Te1[(t3 >> 8) & 0xFF]
                                    ^ Te2[(t0 >> 16) & 0xFF] ^ Te3[t1 >>> 24]
                                    ^ Ke[i + 6];
                            u3 = Te0[t3 & 0xFF] ^ Te1[(t0 >> 8) & 0xFF]
                                    ^ Te2[(t1 >> 16) & 0xFF] ^ Te3[t2 >>> 24]
                                    ^ Ke[i + 7];
                        }
                        t0 = Te0[u0 & 0xFF] ^ Te1[(u1 >> 8) & 0xFF]
                                ^ Te2[(u2 >> 16) & 0xFF] ^ Te3[u3 >>> 24]
                                ^ Ke[i];
                        t1 = Te0[u1 & 0xFF] ^ Te1[(u2 >> 8) & 0xFF]
                                ^ Te2[(u3 >> 16) & 0xFF] ^ Te3[u0 >>> 24]
                                ^ Ke[i + 1];
                        t2 = Te0[u2 & 0xFF] ^ Te1[(u3 >> 8) & 0xFF]
                                ^ Te2[(u0 >> 16) & 0xFF] ^ Te3[u1 >>> 24]
                                ^ Ke[i + 2];
                        t3 = Te0[u3 & 0xFF] ^ Te1[(u0 >> 8) & 0xFF]
                                ^ Te2[(u1 >> 16) & 0xFF] ^ Te3[u2 >>> 24]
                                ^ Ke[i + 3];

                        i += 4;
                        s0 = ((sbox[t0 & 0xFF] & 0xFF) ^ ((sbox[(t1 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t2 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t3 >>> 24] << 24) ^ Ke[i]);
                        s1 = ((sbox[t1 & 0xFF] & 0xFF) ^ ((sbox[(t2 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t3 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t0 >>> 24] << 24) ^ Ke[i + 1]);
                        s2 = ((sbox[t2 & 0xFF] & 0xFF) ^ ((sbox[(t3 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t0 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t1 >>> 24] << 24) ^ Ke[i + 2]);
                        s3 = ((sbox[t3 & 0xFF] & 0xFF) ^ ((sbox[(t0 >> 8) & 0xFF]
                                & 0xFF) << 8)
                                ^ ((sbox[(t1 >> 16) & 0xFF] & 0xFF) << 16)
                                ^ (sbox[t2 >>> 24] << 24) ^ Ke[i + 3]);
                    }
                    switch (t % 8) {
                    case 0:
                        bilk[t] = (char) ((s0 >> 16) ^ bilk[t]);
                        break;
                    case 1:
                        bilk[t] = (char) (s0 ^ bilk[t]);
                        break;
                    case 2:
                        bilk[t] = (char) ((s1 >> 16) ^ bilk[t]);
                        break;
                    case 3:
                        bilk[t] = (char) (s1 ^ bilk[t]);
                        break;
                    case 4:
                        bilk[t] = (char) ((s2 >> 16) ^ bilk[t]);
                        break;
                    case 5:
                        bilk[t] = (char) (s2 ^ bilk[t]);
                        break;
                    case 6:
                        bilk[t] = (char) ((s3 >> 16) ^ bilk[t]);
                        break;
                    case 7:
                        bilk[t] = (char) (s3 ^ bilk[t]);
                        break;
                    default:
                        break;
                    }
                }
            } catch (Exception e) {
            }
            return new String(bilk);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
