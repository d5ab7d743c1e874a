/*
 * Turns an encoded string back into text by XORing each char with a keystream tied to the code
 * that calls it. On first use, X builds a byte substitution table, four rotated 32-bit lookup
 * tables and 44 round-key words, and stores them together in H. g and gv seed a four-word state
 * from the hash of a string made from the caller's class name, method name and constant-pool
 * sizes. For every block of eight chars they run that state through ten table rounds to get the
 * next 128 bits of keystream. XOR is its own inverse, so the same call from the same caller both
 * encodes and decodes. rethrow$ lets checked throwables from the reflective calls escape without
 * being declared.
 */
package com.android.dx.e;

import jdk.internal.access.SharedSecrets;

/**
 * Slot layout of H, fixed by X and read by g and gv: slot 0 holds the s-box bytes, slots 1 to 4
 * the rotated round tables, slot 5 the round keys and slot 6 the four-word mask.
 */
public class O$a
{

  /**
   * Tables built by {@link #X()}: s-box, four round tables, round keys
   * and the initial mask.
   */
  private static Object[] H;

  /**
   * Rotates a 32 bit int to the right.
   */
  private static final int W(int value, int distance) {
    int spare = 0;
    int original = value;
    int result = distance;
    int mixed = result + original >> 24;
    if (0 == 0) {
      int marker = 3;
      // Negative shift distances are masked to their low five bits, so for distance 8 the left
      // shift is by 24; W(0x11223344, 8) gives 0x44112233.
      result = value >>> distance | value << -distance;
    } else {
      Object nothing = null;
      int count = 0;
      if (count == 0) {
        count++;
        result = original + mixed;
      } else {
        Object nothing2 = null;
      }
    }
    return result;
  }

  /**
   * Substitutes each byte of a word through the s-box.
   */
  private static final int s(byte[] sbox, int word) {
    int spare = 0;
    int result = sbox[14] << 16;
    int attempt = 0;
    Exception failure = null;
    while (true) {
      if (attempt != 0) {
        Exception lastFailure = failure;
        int retry = 0;
        Exception retryFailure = null;
        while (retry == 0) {
          try {
            retry = 2;
            return sbox[word & 0x7f] >> 8;
          } catch (Exception e) {
            retryFailure = e;
          }
        }
        Exception lastRetryFailure = retryFailure;
        return result;
      }
      try {
        // attempt is set before the lookup, so if the lookup throws, the next pass of the loop
        // takes the other branch instead of repeating this one.
        attempt = 3;
        // Bytes 0 to 2 are masked with 0xff to undo sign extension of the byte entries. The top
        // byte needs no mask because shifting left by 24 pushes the extended sign bits out of the
        // int.
        result = sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16
            | sbox[word >> 24 & 0xff] << 24;
        return result;
      } catch (Exception e) {
        failure = e;
      }
    }
  }

  private static final byte[] w(long seed) {
    return new byte[] {};
  }

  private static final long i(long seed) {
    int spare = 0;
    long input = seed;
    long result = 7948085379689128623L;
    long mixed = result + input >> 24;
    if (0 == 0) {
      int marker = 1;
      long unusedMix = result + input + mixed >> 24;
    } else {
      Object nothing = null;
      int count = 0;
      if (count == 0) {
        count++;
        result = input + mixed;
      } else {
        Object nothing2 = null;
      }
    }
    return result;
  }

  private static final long J() {
    return 138675431877511615L;
  }

  /**
   * Builds the s-box, the round tables, the round constants and the
   * expanded key, and stores them in {@link #H}.
   */
  private static final void X() {
    int spare = 0;
    int spare2 = 0;
    int[] powers = new int[256];
    byte[] sbox = new byte[256];
    int[] table0 = new int[256];
    int[] table1 = new int[256];
    int[] table2 = new int[256];
    int[] table3 = new int[256];
    int[] rcon = new int[30];
    long seed = 999999383011327000L;
    int power = 1;
    for (int n = 0; n < 256; n++) {
      powers[n] = power;
      // Each step XORs power with its double, and a value that overflows bit 7 is reduced with
      // 283, which keeps every entry in 0..255. powers[n] is therefore 3 raised to n in the byte
      // field; trace: 1, 3, 5, 15, 17.
      power ^= power << 1 ^ (power >>> 7) * 283;
    }
    // Zero never appears among the powers, so its entry is set directly; the loop below fills the
    // other 255 entries.
    sbox[0] = 99;
    int attempt = 0;
    Exception failure = null;
    // attempt is set before the work, so a thrown exception is recorded and the next pass breaks
    // out. Table building runs at most once, and a failure leaves the later tables unfilled.
    while (true) {
      if (attempt != 0) {
        Exception lastFailure = failure;
        break;
      }
      try {
        attempt = 1;
        for (int n = 0; n < 255; n++) {
          // The product of powers[n] and powers[255 - n] is 3 to the 255th power, which is 1, so x
          // is the multiplicative inverse of powers[n]; for n = 0 both are 1.
          int x = powers[255 - n];
          // Copying x into bits 8 to 15 lets y >> k, cut to a byte by the cast, act as an 8-bit
          // right rotation of x by k. The line therefore XORs x with four rotations of itself and
          // then with 0x63.
          int y = x | x << 8;
          sbox[powers[n]] = (byte) (y ^ (y >> 4 ^ y >> 5 ^ y >> 6 ^ y >> 7) ^ 0x63);
        }
        for (int n = 0; n < 256; n++) {
          // s2 is s doubled in the same field, and t packs 3s, s, s and 2s from the top byte down.
          // The other three tables are t rotated left by 8, 16 and 24 bits, since a shift by -8 is
          // a shift by 24.
          int s = sbox[n] & 0xff;
          int s2 = s << 1 ^ (s >>> 7) * 283;
          int t = ((s ^ s2) << 24 ^ s << 16 ^ s << 8 ^ s2) & ~0;
          table0[n] = t;
          table1[n] = t << 8 | t >>> -8;
          table2[n] = t << 16 | t >>> -16;
          table3[n] = t << 24 | t >>> -24;
        }
        // rcon doubles in the field at each step: 1, 2, 4, ..., 128, then 256 ^ 283 = 27. Only
        // entries 0 to 9 are read, because the expansion runs n from 4 to 43 and reads index n / 4
        // - 1.
        int r = 1;
        for (int n = 0; n < 30; n++) {
          rcon[n] = r;
          r = r << 1 ^ (r >>> 7) * 283;
        }
      } catch (Exception e) {
        failure = e;
        continue;
      }
      break;
    }
    byte[] key = new byte[16];
    int copyAttempt = 0;
    Exception copyFailure = null;
    try {
      while (true) {
        if (copyAttempt != 0) {
          Exception lastCopyFailure = copyFailure;
          Exception lastCopyFailureAlias = lastCopyFailure;
          break;
        }
        try {
          copyAttempt = 1;
          // Shift binds tighter than &, and & tighter than ^. The argument is therefore i(J())
          // XORed with a bit that is 1 only when seed minus the current time is negative, and 0
          // otherwise.
          System.arraycopy(w(i(J()) ^ seed - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
          break;
        } catch (Exception e) {
          copyFailure = e;
        }
      }
    } finally {
      // The finally block runs whether or not the copy threw, so bytes 8 to 15 always end up zero
      // and only bytes 0 to 7 can come from the copy.
      key[8] = 0;
      key[9] = 0;
      key[10] = 0;
      key[11] = 0;
      key[12] = 0;
      key[13] = 0;
      key[14] = 0;
      key[15] = 0;
    }
    // Four key words give ten rounds, so roundKeys holds (10 + 1) * 4 = 44 words, exactly the
    // indices 0 to 43 that g and gv read.
    int keyWords = 4;
    int rounds = keyWords + 6;
    int[] roundKeys = new int[(rounds + 1) * 4];
    int expandAttempt = 0;
    Exception expandFailure = null;
    expand: while (true) {
      if (expandAttempt != 0) {
        Exception lastExpandFailure = expandFailure;
        break;
      }
      int word;
      int offset;
      try {
        expandAttempt++;
        word = 0;
        offset = 0;
      } catch (Exception e) {
        expandFailure = e;
        continue;
      }
      // Each pass of this labelled loop resets loadAttempt, copies one little-endian key word and
      // breaks the inner loop. After four passes offset reaches 16 and control falls through to
      // the expansion.
      load: while (true) {
        int loadAttempt = 0;
        Exception loadFailure = null;
        try {
          while (true) {
            if (loadAttempt == 0) {
              try {
                loadAttempt = 2;
                // copy the key into the first round key words, one per pass
                if (offset < 16) {
                  roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                      | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                  offset += 4;
                  word++;
                  break;
                }
              } catch (Exception e) {
                loadFailure = e;
                continue;
              }
            } else {
              Exception lastLoadFailure = loadFailure;
            }
            // total is 44, and (n >> 2) * 4 + (n & 3) simply equals n, so each word is roundKeys[n
            // - 4] XOR a transformed roundKeys[n - 1].
            int total = rounds + 1 << 2;
            for (int n = keyWords; n < total; n++) {
              int temp = roundKeys[(n - 1 >> 2) * 4 + (n - 1 & 3)];
              // Every fourth word takes the previous word, rotates it right by 8 bits, substitutes
              // its bytes and XORs in rcon. The keyWords > 6 branch applies only to longer keys,
              // not to the four-word key built here.
              if (n % keyWords == 0) {
                temp = s(sbox, W(temp, 8)) ^ rcon[n / keyWords - 1];
              } else if (keyWords > 6 && n % keyWords == 4) {
                temp = s(sbox, temp);
              }
              roundKeys[(n >> 2) * 4 + (n & 3)] = roundKeys[(n - keyWords >> 2) * 4 + (n - keyWords & 3)] ^ temp;
            }
            break load;
          }
        } catch (Exception e) {
          // Any exception from loading or expanding goes back to the expand loop, whose next pass
          // sees expandAttempt != 0 and stops, leaving the remaining words as they are.
          expandFailure = e;
          continue expand;
        }
      }
      break;
    }
    int[] mask = new int[4];
    mask[0] = 0;
    mask[1] = 0;
    mask[2] = 0;
    mask[3] = 0;
    Object[] tables = new Object[7];
    tables[0] = sbox;
    tables[1] = table0;
    tables[2] = table1;
    tables[3] = table2;
    tables[4] = table3;
    tables[5] = roundKeys;
    tables[6] = mask;
    // H is assigned last, after all seven slots are set; g and gv call X whenever they find H
    // null.
    H = tables;
  }

  /**
   * Decodes a string with a key stream derived from the calling class and
   * method.
   *
   * @param s the encoded string
   * @return the decoded string
   */
  static final String g(String s) {
    try {
      int spare = 0;
      int spare2 = 0;
      // Tables are built on the first call from any caller, and later calls reuse H.
      if (H == null) {
        X();
      }
      // stackTrace[2] is read as the caller of g, below the frames of getStackTrace and g itself.
      // The key therefore changes if g is reached through another method.
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // The operands join left to right as text (size, class name, method name, size): a size of
      // 12, class a.B and method m give the string 12a.Bm12, whose String.hashCode seeds all four
      // state words. Class.forName can throw a checked ClassNotFoundException, which the outer
      // catch passes on through rethrow$.
      int hashCode = (SharedSecrets.getJavaLangAccess()
          .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
          + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
          .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
      int[] mask = (int[]) H[6];
      int state0 = hashCode ^ mask[0];
      int state1 = hashCode ^ mask[1];
      int state2 = hashCode ^ mask[2];
      int state3 = hashCode ^ mask[3];
      int[] roundKeys = (int[]) H[5];
      int[] table0 = (int[]) H[1];
      int[] table1 = (int[]) H[2];
      int[] table2 = (int[]) H[3];
      int[] table3 = (int[]) H[4];
      byte[] sbox = (byte[]) H[0];
      char[] chars = s.toCharArray();
      int attempt = 0;
      Exception failure = null;
      while (true) {
        if (attempt == 0) {
          try {
            attempt++;
            int length = chars.length;
            int index = 0;
            // The state is encrypted before the first char is used, so chars 0 to 7 use the first
            // cipher output rather than the hash itself. A 10-char string encrypts twice, and
            // chars 8 and 9 take the halves of state0 from the second output.
            while (index < length) {
              // every 8 chars the state is run through the block cipher again
              if (index % 8 == 0) {
                int pad0 = 0;
                int pad1 = 0;
                int pad2 = 0;
                int pad3 = 0;
                // The cipher has ten rounds in all. Keys 0 to 3 are XORed in first. Each loop pass
                // does two table rounds for round = 4, 12, 20, 28, using keys 4 to 35. One more
                // table round uses keys 36 to 39, and a last s-box-only round uses keys 40 to 43.
                int w0 = state0 ^ roundKeys[0];
                int w1 = state1 ^ roundKeys[1];
                int w2 = state2 ^ roundKeys[2];
                int w3 = state3 ^ roundKeys[3];
                int round;
                int next;
                for (round = 4; round < 36; round = next + 4) {
                  // Each output word takes one byte from each of the four input words, byte k
                  // coming from the word k places further on, so bytes mix across words as well as
                  // within them.
                  int t0 = table0[w0 & 0xff] ^ table1[w1 >> 8 & 0xff] ^ table2[w2 >> 16 & 0xff]
                      ^ table3[w3 >>> 24] ^ roundKeys[round];
                  int t1 = table0[w1 & 0xff] ^ table1[w2 >> 8 & 0xff] ^ table2[w3 >> 16 & 0xff]
                      ^ table3[w0 >>> 24] ^ roundKeys[round + 1];
                  int t2 = table0[w2 & 0xff] ^ table1[w3 >> 8 & 0xff] ^ table2[w0 >> 16 & 0xff]
                      ^ table3[w1 >>> 24] ^ roundKeys[round + 2];
                  int t3 = table0[w3 & 0xff] ^ table1[w0 >> 8 & 0xff] ^ table2[w1 >> 16 & 0xff]
                      ^ table3[w2 >>> 24] ^ roundKeys[round + 3];
                  next = round + 4;
                  w0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff]
                      ^ table3[t3 >>> 24] ^ roundKeys[next];
                  w1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff]
                      ^ table3[t0 >>> 24] ^ roundKeys[next + 1];
                  w2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff]
                      ^ table3[t1 >>> 24] ^ roundKeys[next + 2];
                  w3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff]
                      ^ table3[t2 >>> 24] ^ roundKeys[next + 3];
                }
                int t0 = table0[w0 & 0xff] ^ table1[w1 >> 8 & 0xff] ^ table2[w2 >> 16 & 0xff]
                    ^ table3[w3 >>> 24] ^ roundKeys[round];
                int t1 = table0[w1 & 0xff] ^ table1[w2 >> 8 & 0xff] ^ table2[w3 >> 16 & 0xff]
                    ^ table3[w0 >>> 24] ^ roundKeys[round + 1];
                int t2 = table0[w2 & 0xff] ^ table1[w3 >> 8 & 0xff] ^ table2[w0 >> 16 & 0xff]
                    ^ table3[w1 >>> 24] ^ roundKeys[round + 2];
                int t3 = table0[w3 & 0xff] ^ table1[w0 >> 8 & 0xff] ^ table2[w1 >> 16 & 0xff]
                    ^ table3[w2 >>> 24] ^ roundKeys[round + 3];
                int last = round + 4;
                // The last round uses the plain s-box instead of the round tables. Its output
                // replaces the state, serving as keystream for the next eight chars and as input
                // to the following block.
                state0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ roundKeys[last + 0];
                state1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ roundKeys[last + 1];
                state2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ roundKeys[last + 2];
                state3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ roundKeys[last + 3];
              }
              int charAttempt = 0;
              Exception charFailure = null;
              while (true) {
                if (charAttempt == 0) {
                  try {
                    // charAttempt is raised first, so if this step throws, the retry pass skips
                    // the XOR and index still advances; each char is processed at most once.
                    charAttempt++;
                    // each char is xored with the high or low half of a state word
                    switch (index % 8) {
                      case 0:
                        // The shift picks the high 16 bits and the char cast keeps the low 16 bits
                        // of the XOR. Even indexes take a word's high half and odd indexes its low
                        // half.
                        chars[index] = (char) (state0 >> 16 ^ chars[index]);
                        break;
                      case 1:
                        chars[index] = (char) (state0 ^ chars[index]);
                        break;
                      case 2:
                        chars[index] = (char) (state1 >> 16 ^ chars[index]);
                        break;
                      case 3:
                        chars[index] = (char) (state1 ^ chars[index]);
                        break;
                      case 4:
                        chars[index] = (char) (state2 >> 16 ^ chars[index]);
                        break;
                      case 5:
                        chars[index] = (char) (state2 ^ chars[index]);
                        break;
                      case 6:
                        chars[index] = (char) (state3 >> 16 ^ chars[index]);
                        break;
                      case 7:
                        chars[index] = (char) (state3 ^ chars[index]);
                        break;
                      default:
                        break;
                    }
                  } catch (Exception e) {
                    charFailure = e;
                    continue;
                  }
                } else {
                  Exception lastCharFailure = charFailure;
                }
                index++;
                break;
              }
            }
          } catch (Exception e) {
            // An exception here ends the loop on the next pass, which returns the chars as
            // transformed so far.
            failure = e;
            continue;
          }
        } else {
          Exception lastFailure = failure;
        }
        return new String(chars);
      }
    } catch (Throwable thrown) {
      // rethrow$ hands back the same Throwable unwrapped, whether checked or not.
      throw rethrow$(thrown);
    }
  }

  /**
   * Decodes a string like {@link #g(String)}, but the key also depends on
   * the caller's caller.
   *
   * @param s the encoded string
   * @return the decoded string
   */
  static final String gv(String s) {
    try {
      int spare = 0;
      int spare2 = 0;
      // Same lazy table build as in g.
      if (H == null) {
        X();
      }
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // Differs from g only in the last term, the constant-pool size of the class in
      // stackTrace[3], the caller's caller. The same text therefore decodes differently when the
      // calling method is reached from another class.
      int hashCode = (SharedSecrets.getJavaLangAccess()
          .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
          + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
          .getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
      int[] mask = (int[]) H[6];
      int state0 = hashCode ^ mask[0];
      int state1 = hashCode ^ mask[1];
      int state2 = hashCode ^ mask[2];
      int state3 = hashCode ^ mask[3];
      int[] roundKeys = (int[]) H[5];
      int[] table0 = (int[]) H[1];
      int[] table1 = (int[]) H[2];
      int[] table2 = (int[]) H[3];
      int[] table3 = (int[]) H[4];
      byte[] sbox = (byte[]) H[0];
      char[] chars = s.toCharArray();
      int attempt = 0;
      Exception failure = null;
      while (true) {
        if (attempt == 0) {
          try {
            attempt++;
            int length = chars.length;
            int index = 0;
            while (index < length) {
              if (index % 8 == 0) {
                int pad0 = 0;
                int pad1 = 0;
                int pad2 = 0;
                int pad3 = 0;
                // From here on the cipher rounds and the char XOR match g step for step; only the
                // seed hash differs.
                int w0 = state0 ^ roundKeys[0];
                int w1 = state1 ^ roundKeys[1];
                int w2 = state2 ^ roundKeys[2];
                int w3 = state3 ^ roundKeys[3];
                int round;
                int next;
                for (round = 4; round < 36; round = next + 4) {
                  int t0 = table0[w0 & 0xff] ^ table1[w1 >> 8 & 0xff] ^ table2[w2 >> 16 & 0xff]
                      ^ table3[w3 >>> 24] ^ roundKeys[round];
                  int t1 = table0[w1 & 0xff] ^ table1[w2 >> 8 & 0xff] ^ table2[w3 >> 16 & 0xff]
                      ^ table3[w0 >>> 24] ^ roundKeys[round + 1];
                  int t2 = table0[w2 & 0xff] ^ table1[w3 >> 8 & 0xff] ^ table2[w0 >> 16 & 0xff]
                      ^ table3[w1 >>> 24] ^ roundKeys[round + 2];
                  int t3 = table0[w3 & 0xff] ^ table1[w0 >> 8 & 0xff] ^ table2[w1 >> 16 & 0xff]
                      ^ table3[w2 >>> 24] ^ roundKeys[round + 3];
                  next = round + 4;
                  w0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff]
                      ^ table3[t3 >>> 24] ^ roundKeys[next];
                  w1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff]
                      ^ table3[t0 >>> 24] ^ roundKeys[next + 1];
                  w2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff]
                      ^ table3[t1 >>> 24] ^ roundKeys[next + 2];
                  w3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff]
                      ^ table3[t2 >>> 24] ^ roundKeys[next + 3];
                }
                int t0 = table0[w0 & 0xff] ^ table1[w1 >> 8 & 0xff] ^ table2[w2 >> 16 & 0xff]
                    ^ table3[w3 >>> 24] ^ roundKeys[round];
                int t1 = table0[w1 & 0xff] ^ table1[w2 >> 8 & 0xff] ^ table2[w3 >> 16 & 0xff]
                    ^ table3[w0 >>> 24] ^ roundKeys[round + 1];
                int t2 = table0[w2 & 0xff] ^ table1[w3 >> 8 & 0xff] ^ table2[w0 >> 16 & 0xff]
                    ^ table3[w1 >>> 24] ^ roundKeys[round + 2];
                int t3 = table0[w3 & 0xff] ^ table1[w0 >> 8 & 0xff] ^ table2[w1 >> 16 & 0xff]
                    ^ table3[w2 >>> 24] ^ roundKeys[round + 3];
                int last = round + 4;
                state0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ roundKeys[last + 0];
                state1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ roundKeys[last + 1];
                state2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ roundKeys[last + 2];
                state3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
                    ^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ roundKeys[last + 3];
              }
              int charAttempt = 0;
              Exception charFailure = null;
              while (true) {
                if (charAttempt == 0) {
                  try {
                    charAttempt++;
                    switch (index % 8) {
                      case 0:
                        chars[index] = (char) (state0 >> 16 ^ chars[index]);
                        break;
                      case 1:
                        chars[index] = (char) (state0 ^ chars[index]);
                        break;
                      case 2:
                        chars[index] = (char) (state1 >> 16 ^ chars[index]);
                        break;
                      case 3:
                        chars[index] = (char) (state1 ^ chars[index]);
                        break;
                      case 4:
                        chars[index] = (char) (state2 >> 16 ^ chars[index]);
                        break;
                      case 5:
                        chars[index] = (char) (state2 ^ chars[index]);
                        break;
                      case 6:
                        chars[index] = (char) (state3 >> 16 ^ chars[index]);
                        break;
                      case 7:
                        chars[index] = (char) (state3 ^ chars[index]);
                        break;
                      default:
                        break;
                    }
                  } catch (Exception e) {
                    charFailure = e;
                    continue;
                  }
                } else {
                  Exception lastCharFailure = charFailure;
                }
                index++;
                break;
              }
            }
          } catch (Exception e) {
            failure = e;
            continue;
          }
        } else {
          Exception lastFailure = failure;
        }
        // Returns the transformed copy; s itself is unchanged because toCharArray gives a new
        // array.
        return new String(chars);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
      throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
    // RuntimeException return type only lets callers write throw rethrow$(...) so the compiler
    // sees the path end.
    throw (T) thrown;
  }

}
