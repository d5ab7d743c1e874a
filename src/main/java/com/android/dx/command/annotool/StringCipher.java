/*
 * Turns a string into another of the same length by XORing each character with 16 bits of
 * keystream from an AES-style block cipher, whose tables and round keys initTables builds once and
 * shares through the static tables array. decrypt and decryptDeep seed the cipher state from the
 * hash of a string built from the calling method's class name, method name and constant-pool
 * sizes, then re-encrypt that state every eight characters. The two differ only in which stack
 * frame supplies the second constant-pool size. XOR is its own inverse, so one routine maps text
 * both ways, given a caller that yields the same seed.
 */
package com.android.dx.command.annotool;

import jdk.internal.access.SharedSecrets;

public class StringCipher {
    /**
     * Rotate the target a number of bits to the right
     */
    private final static int rotateRight(final int toRotate,
                                                                             final int bits) {
      // Relies on Java masking shift counts to five bits: << -bits shifts by 32 - bits, e.g. bits
      // 8 gives (x >>> 8) | (x << 24).
      return bits == 0 ? toRotate :
        (toRotate >>> bits) | (toRotate << -bits);
    }

    private final static int subWord(final byte[] sBox,
                                                                             final int word) {
      // Substitutes each of the four bytes through sBox in place; the top byte needs no mask
      // because << 24 pushes the byte's sign extension out of the int.
      return (sBox[(word >> 24) & 0xFF] << 24) |
        ((sBox[(word >> 16) & 0xFF] & 0xFF) << 16) |
        ((sBox[(word >> 8) & 0xFF] & 0xFF) << 8) |
        (sBox[(word >> 0) & 0xFF] & 0xFF);
    }

    private final static byte[] emptyBytes(final long curTime) {
      // Returns a zero-length array whatever curTime is, so an arraycopy of any positive length
      // from it throws.
      return new byte[]{};
    }

    private final static long mixLong(final long endianConverted) {
      // Returns the same constant whatever it is given.
      final long base = 3274583541738185646L;
      return base;
    }

    private final static long seedConstant() {
      return -6987802210678561484L;
    }

    /**
     * Filled by initTables: index 0 the S-box, 1 to 4 the T-tables, 5 the 44 round-key words and 6
     * four seed words; null until the first decrypt or decryptDeep call.
     */
    private static Object[] tables;

    private final static void initTables() {
      // generate lookup tables
      int unusedCounter = 0;
      int unusedFlag = 0;
      // Powers of 3 in GF(2^8) modulo 0x11B: each step computes y ^ 2y with reduction, giving 1,
      // 3, 5, 15 and so on.
      final int[] powTable = new int[256];
      { final int MAX_BYTE_VALUE = 256;
        for (int i = 0, y = 1; i < MAX_BYTE_VALUE; ++i) {
          powTable[i] = y;
          y ^= (y << 1) ^ ((y >>> 7) * 0x11B);
        }
      }
      final byte[] sBox = new byte[256];
      /* Calculate the multiplicative inverse and the affine
       * transformation matrix
       */
      sBox[0] = 0x63;
      // The inverse of powTable[i] is powTable[255 - i]; doubling it into tmp makes the shifts by
      // 4 to 7 act as 8-bit rotations, the byte cast keeps the low eight bits, and zero, which has
      // no inverse, was set above.
      for (int i = 0; i < 255; ++i) {
        final int s = powTable[0xFF - i];
        final int tmp = s | (s << 8);
        sBox[powTable[i]] = (byte)
          (tmp ^ (tmp >> 4) ^ (tmp >> 5) ^ (tmp >> 6) ^ (tmp >> 7) ^
           0x63);
      }
      /* Create the round lookup tables using 4 consecutive T
       * tables
       */
      final int[] T0 = new int[256];
      final int[] T1 = new int[256];
      final int[] T2 = new int[256];
      final int[] T3 = new int[256];
      // T0 packs 3s, s, s and 2s for S-box output s, with 2s reduced modulo 0x11B; T1 to T3 are T0
      // rotated left by 8, 16 and 24, since >>> -8 shifts by 24.
      for (int i = 0; i < 256; ++i) {
        final int s = sBox[i] & 0xFF;
        final int r = (s << 1) ^ ((s >>> 7) * 0x11B);
        T0[i] = (((s ^ r) << 24) | (s << 16) | (s << 8) | r) &
          0xFFFFFFFF;
        T1[i] = (T0[i] << 8) |
          (T0[i] >>> -8);
        T2[i] = (T0[i] << 16) |
          (T0[i] >>> -16);
        T3[i] = (T0[i] << 24) |
          (T0[i] >>> -24);
      }
      final int[] rCon = new int[30]; /* round constants */
      // calculate rCon values
      for (int i = 0, xAngle = 1; i < 30; ++i) {
        rCon[i] = xAngle;
        xAngle = (xAngle << 1) ^ ((xAngle >>> 7) * 0x11B);
      }
      final byte[] key = new byte[16];
      // generate the encryption key
      try {
        System.arraycopy(emptyBytes(mixLong(seedConstant()) ^
                                    999999383011327000L - System.currentTimeMillis()
                                    >> 63 & 1L), 0, key, 0, 8);
      } catch (Exception ignored) {
        // the copy source is empty, so key bytes 0..7 stay zero
      } finally {
      // finally runs on both paths, so bytes 8 to 15 are set after the copy whether or not it
      // throws.
      key[8] =           (byte)159;
      key[9] =           (byte)6;
      key[10] =           (byte)86;
      key[11] =           (byte)233;
      key[12] =           (byte)143;
      key[13] =           (byte)208;
      key[14] =           (byte)165;
      key[15] =           (byte)52;
      }
      // generate sub keys /* key limited to 128 bits */
      final int rounds = 4 + 6;
      // Ten rounds need eleven four-word round keys, 44 words in all, the last at subKeys[40..43].
      final int[] subKeys = new int[(rounds + 1) * 4];
      // Packs the 16 key bytes little-endian into subKeys[0..3]; (pos / 4) * 4 + pos % 4 is just
      // pos, and the top byte needs no mask because << 24 drops its sign bits.
      for (int i = 0, pos = 0; i < 16; i += 4, ++pos)
        subKeys[(pos / 4) * 4 + pos % 4] =
          (key[i] & 0xFF) | ((key[i + 1] & 0xFF) << 8) |
          ((key[i + 2] & 0xFF) << 16) | (key[i + 3] << 24);
      // Each word is the word four back XOR the previous one, and every fourth word first has the
      // previous word rotated, substituted and XORed with a round constant; e.g. i = 4 takes
      // subKeys[3], applies rCon[0] = 1 and XORs with subKeys[0]. With little-endian words,
      // rotating right by 8 moves the lowest byte to the top.
      for (int i = 4, j = (rounds + 1) * 4; i < j; ++i) {
        int tmp = subKeys[((i - 1) / 4) * 4 + (i - 1) % 4];
        if (i % 4 == 0) tmp = subWord(sBox, rotateRight(tmp, 8)) ^
          rCon[i / 4 - 1];
        else if (4 > 6 && i % 4 == 4)
          tmp = subWord(sBox, tmp);
        subKeys[(i / 4) * 4 + i % 4] =
          subKeys[((i - 4) / 4) * 4 + (i - 4) % 4] ^ tmp;
      }
      // Assigned last, after every table is complete.
      tables = new Object[]{sBox, T0, T1, T2, T3, subKeys,
          new int[]{681308643, 1199616704, -197519105,
              729757956}};
    }

    /**
     * Seeds the state from the immediate caller, then XORs arg character by character with the
     * keystream; any failure is rethrown as the original Throwable.
     */
    static final String decrypt(String arg) {
      final int unusedCounter = 0;
      final int unusedFlag = 0;
      try {
        if (tables == null) initTables();
        // Index 2 is taken as the caller, 0 and 1 being getStackTrace and decrypt; calling through
        // another helper method would change that frame and so the seed.
        final StackTraceElement[] trace =
            Thread.currentThread().getStackTrace();
        // The int size is concatenated as decimal text around the class and method names, e.g.
        // size 120, class a.B and method m give "120a.Bm120", whose String.hashCode is the seed;
        // renaming the caller or changing its class's constant pool changes it.
        String endianPair =
            SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(trace[2].getClassName())).getSize() +
            trace[2].getClassName() + trace[2].getMethodName() +
            SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(trace[2].getClassName())).getSize();
        final int initialKey = endianPair.hashCode();
        // The same 32-bit seed is XORed into each of the four seed words to form the 128-bit
        // state.
        int state0 =
            initialKey ^ ((int[])tables[6])[0], state1 =
            initialKey ^ ((int[])tables[6])[1], state2 =
            initialKey ^ ((int[])tables[6])[2], state3 =
            initialKey ^ ((int[])tables[6])[3];
        final int[] subKeys = (int[])tables[5];
        final int[] T0 = (int[])tables[1];
        final int[] T1 = (int[])tables[2];
        final int[] T2 = (int[])tables[3];
        final int[] T3 = (int[])tables[4];
        final byte[] sBox = (byte[])tables[0];
        char[] data = arg.toCharArray();
        for (int i = 0, m = data.length; i < m; ++i) {
          // Every eighth character the state is encrypted and the output replaces it, so block n
          // uses the seed state encrypted n + 1 times.
          if (i % 8 == 0) {
            int w0 = 0, w1 = 0, w2 = 0, w3 = 0;
            // Initial whitening with subKeys[0..3]; the eight rounds below use subKeys[4..35], the
            // next round 36 to 39 and the final one 40 to 43, ten rounds in all.
            int a = state0 ^ subKeys[0], b = state1 ^ subKeys[1],
            c = state2 ^ subKeys[2], d = state3 ^ subKeys[3];
            /* From this point first subkey is discarded */
            for (int round = 0, keyPos = 4; round < 8; ++round) {
              // Each T-table lookup merges byte substitution and column mixing for one byte of the
              // round.
              int a2 = T0[a & 0xFF] ^ T1[(b >> 8) & 0xFF] ^
                T2[(c >> 16) & 0xFF] ^ T3[d >>> 24] ^ subKeys[keyPos];
              int b2 = T0[b & 0xFF] ^ T1[(c >> 8) & 0xFF] ^
                T2[(d >> 16) & 0xFF] ^ T3[a >>> 24] ^
                subKeys[keyPos + 1];
              int c2 = T0[c & 0xFF] ^ T1[(d >> 8) & 0xFF] ^
                T2[(a >> 16) & 0xFF] ^ T3[b >>> 24] ^
                subKeys[keyPos + 2];
              d = T0[d & 0xFF] ^ T1[(a >> 8) & 0xFF] ^
                T2[(b >> 16) & 0xFF] ^ T3[c >>> 24] ^
                subKeys[keyPos + 3];
              a = a2;
              b = b2;
              c = c2;
              /* Save current variables and restart cycle */
              keyPos += 4;
            }
            /* Last full round */
            final int a2 = T0[a & 0xFF] ^ T1[(b >> 8) & 0xFF] ^
              T2[(c >> 16) & 0xFF] ^ T3[d >>> 24] ^ subKeys[36];
            final int b2 =
                    T0[b & 0xFF] ^ T1[(c >> 8) & 0xFF] ^ T2[(d >> 16) & 0xFF] ^
                      T3[a >>> 24] ^ subKeys[36 + 1];
            final int c2 =
                    T0[c & 0xFF] ^ T1[(d >> 8) & 0xFF] ^ T2[(a >> 16) & 0xFF] ^
                      T3[b >>> 24] ^ subKeys[36 + 2];
            d =
                    T0[d & 0xFF] ^ T1[(a >> 8) & 0xFF] ^ T2[(b >> 16) & 0xFF] ^
                      T3[c >>> 24] ^ subKeys[36 + 3];
            a = a2;
            b = b2;
            c = c2;
            /* Final round: S-box substitution and last round key */
            state0 =
                    (sBox[(a) & 0xFF] & 0xFF) ^ ((sBox[(b >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(c >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[d >>> 24] << 24) ^ subKeys[40 + 0];
            state1 =
                    (sBox[(b) & 0xFF] & 0xFF) ^ ((sBox[(c >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(d >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[a >>> 24] << 24) ^ subKeys[40 + 1];
            state2 =
                    (sBox[(c) & 0xFF] & 0xFF) ^ ((sBox[(d >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(a >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[b >>> 24] << 24) ^ subKeys[40 + 2];
            state3 =
                    (sBox[(d) & 0xFF] & 0xFF) ^ ((sBox[(a >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(b >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[c >>> 24] << 24) ^ subKeys[40 + 3];
          }
          try {
            // Even positions take the upper 16 bits of a state word, odd ones the lower 16, and ^=
            // narrows the result to char; e.g. position 5 uses the low half of state2 and position
            // 6 the high half of state3.
            switch (i % 8) {
              case 0: {
                data[i] ^=
                        (state0 >> 16);
                break;
              }
              case 1: {
                data[i] ^=
                        (state0);
                break;
              }
              case 2: {
                data[i] ^=
                        (state1 >> 16);
                break;
              }
              case 3: {
                data[i] ^=
                        (state1);
                break;
              }
              case 4: {
                data[i] ^=
                        (state2 >> 16);
                break;
              }
              case 5: {
                data[i] ^=
                        (state2);
                break;
              }
              case 6: {
                data[i] ^=
                        (state3 >> 16);
                break;
              }
              case 7: {
                data[i] ^=
                        (state3);
                break;
              }
            default:
            }
          } catch (Exception ignored) {
            // leave this character as it is
          }
        }
        // Same length as arg; an empty arg gives an empty string without running the cipher.
        return new String(data);
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    /**
     * Same as decrypt except that the second constant-pool size comes from the class one frame
     * further up, trace[3], so the seed depends on both the caller and whoever called it.
     */
    static final String decryptDeep(String arg) {
      final int unusedCounter = 0;
      final int unusedFlag = 0;
      try {
        if (tables == null) initTables();
        final StackTraceElement[] trace =
            Thread.currentThread().getStackTrace();
        String endianPair =
            SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(trace[2].getClassName())).getSize() +
            trace[2].getClassName() + trace[2].getMethodName() +
            SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(trace[3].getClassName())).getSize();
        final int initialKey = endianPair.hashCode();
        int state0 =
            initialKey ^ ((int[])tables[6])[0], state1 =
            initialKey ^ ((int[])tables[6])[1], state2 =
            initialKey ^ ((int[])tables[6])[2], state3 =
            initialKey ^ ((int[])tables[6])[3];
        final int[] subKeys = (int[])tables[5];
        final int[] T0 = (int[])tables[1];
        final int[] T1 = (int[])tables[2];
        final int[] T2 = (int[])tables[3];
        final int[] T3 = (int[])tables[4];
        final byte[] sBox = (byte[])tables[0];
        char[] data = arg.toCharArray();
        for (int i = 0, m = data.length; i < m; ++i) {
          if (i % 8 == 0) {
            int w0 = 0, w1 = 0, w2 = 0, w3 = 0;
            int a = state0 ^ subKeys[0], b = state1 ^ subKeys[1],
            c = state2 ^ subKeys[2], d = state3 ^ subKeys[3];
            /* From this point first subkey is discarded */
            for (int round = 0, keyPos = 4; round < 8; ++round) {
              int a2 = T0[a & 0xFF] ^ T1[(b >> 8) & 0xFF] ^
                T2[(c >> 16) & 0xFF] ^ T3[d >>> 24] ^ subKeys[keyPos];
              int b2 = T0[b & 0xFF] ^ T1[(c >> 8) & 0xFF] ^
                T2[(d >> 16) & 0xFF] ^ T3[a >>> 24] ^
                subKeys[keyPos + 1];
              int c2 = T0[c & 0xFF] ^ T1[(d >> 8) & 0xFF] ^
                T2[(a >> 16) & 0xFF] ^ T3[b >>> 24] ^
                subKeys[keyPos + 2];
              d = T0[d & 0xFF] ^ T1[(a >> 8) & 0xFF] ^
                T2[(b >> 16) & 0xFF] ^ T3[c >>> 24] ^
                subKeys[keyPos + 3];
              a = a2;
              b = b2;
              c = c2;
              /* Save current variables and restart cycle */
              keyPos += 4;
            }
            /* Last full round */
            final int a2 = T0[a & 0xFF] ^ T1[(b >> 8) & 0xFF] ^
              T2[(c >> 16) & 0xFF] ^ T3[d >>> 24] ^ subKeys[36];
            final int b2 =
                    T0[b & 0xFF] ^ T1[(c >> 8) & 0xFF] ^ T2[(d >> 16) & 0xFF] ^
                      T3[a >>> 24] ^ subKeys[36 + 1];
            final int c2 =
                    T0[c & 0xFF] ^ T1[(d >> 8) & 0xFF] ^ T2[(a >> 16) & 0xFF] ^
                      T3[b >>> 24] ^ subKeys[36 + 2];
            d =
                    T0[d & 0xFF] ^ T1[(a >> 8) & 0xFF] ^ T2[(b >> 16) & 0xFF] ^
                      T3[c >>> 24] ^ subKeys[36 + 3];
            a = a2;
            b = b2;
            c = c2;
            /* Final round: S-box substitution and last round key */
            state0 =
                    (sBox[(a) & 0xFF] & 0xFF) ^ ((sBox[(b >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(c >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[d >>> 24] << 24) ^ subKeys[40 + 0];
            state1 =
                    (sBox[(b) & 0xFF] & 0xFF) ^ ((sBox[(c >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(d >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[a >>> 24] << 24) ^ subKeys[40 + 1];
            state2 =
                    (sBox[(c) & 0xFF] & 0xFF) ^ ((sBox[(d >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(a >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[b >>> 24] << 24) ^ subKeys[40 + 2];
            state3 =
                    (sBox[(d) & 0xFF] & 0xFF) ^ ((sBox[(a >> 8) & 0xFF] & 0xFF) << 8) ^
                              ((sBox[(b >> 16) & 0xFF] & 0xFF) << 16) ^
                              (sBox[c >>> 24] << 24) ^ subKeys[40 + 3];
          }
          try {
            switch (i % 8) {
              case 0: {
                data[i] ^=
                        (state0 >> 16);
                break;
              }
              case 1: {
                data[i] ^=
                        (state0);
                break;
              }
              case 2: {
                data[i] ^=
                        (state1 >> 16);
                break;
              }
              case 3: {
                data[i] ^=
                        (state1);
                break;
              }
              case 4: {
                data[i] ^=
                        (state2 >> 16);
                break;
              }
              case 5: {
                data[i] ^=
                        (state2);
                break;
              }
              case 6: {
                data[i] ^=
                        (state3 >> 16);
                break;
              }
              case 7: {
                data[i] ^=
                        (state3);
                break;
              }
            default:
            }
          } catch (Exception ignored) {
            // leave this character as it is
          }
        }
        return new String(data);
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    /**
     * Throws thrown itself; callers infer T as RuntimeException, so checked exceptions such as
     * ClassNotFoundException from Class.forName leave unwrapped without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
}
