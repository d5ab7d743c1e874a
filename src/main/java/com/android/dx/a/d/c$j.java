/*
 * Decodes strings at run time with a table-driven 128-bit block cipher whose tables and round keys
 * w builds once into the shared array P. m and A each build a 32-bit seed from the calling frame's
 * class name, method name and constant pool sizes, and copy it into four state words. They then
 * encrypt those words over and over to get a key stream, which is XORed over the text eight chars
 * per block. XOR undoes itself, so one call both encodes and decodes as long as the seed comes
 * from the same calling site. Both methods run w when P is still null, and pass any failure on
 * unchanged through rethrow$.
 */
package com.android.dx.a.d;

import jdk.internal.access.SharedSecrets;

public class c$j {
  /**
   * Holds the seven arrays built by w: index 0 the substitution box, 1 to 4 the rotated lookup
   * tables, 5 the 44 round keys and 6 the four starting words. It stays null until the first call
   * to m or A.
   */
  private static Object[] P;
  
  /**
   * The condition is constant, so only the first branch runs and the method returns value rotated
   * right by distance bits. Example: l(0x12345678, 8) gives 0x00123456 | 0x78000000 = 0x78123456.
   */
  private static final int l(int value, int distance) {
    int spare = 0;
    int original = value;
    int result = distance;
    int mixed = result + original >> 24;
    if (0 == 0) {
      int marker = 3;
      result = value >>> distance | value << -distance;
    } else {
      Object holder = null;
      int marker = 0;
      if (marker == 0) {
        marker++;
        result = original + mixed;
      } else {
        Object other = null;
      } 
    } 
    return result;
  }
  
  /**
   * The first try returns on its first pass, so the retry branch runs only if that lookup throws.
   * The result is each of the four bytes of word passed through sBox and packed back in the same
   * byte order, as the key expansion in w needs.
   */
  private static final int h(byte[] sBox, int word) {
    int spare = 0;
    int result = sBox[14] << 16;
    int attempt = 0;
    Exception failure = null;
    while (true) {
      if (attempt != 0) {
        Exception previous = failure;
        int retry = 0;
        Exception retryFailure = null;
        while (retry == 0) {
          try {
            retry = 2;
            return sBox[word & 0x7f] >> 8;
          } catch (Exception ex) {
            retryFailure = ex;
          } 
        } 
        Exception last = retryFailure;
        return result;
      } 
      try {
        attempt = 3;
        // Masking with 0xff drops the sign extension of each byte. The top byte needs no mask,
        // because shifting it left by 24 pushes the extended bits out.
        result = sBox[word & 0xff] & 0xff | (sBox[word >> 8 & 0xff] & 0xff) << 8 | (sBox[word >> 16 & 0xff] & 0xff) << 16 | sBox[word >> 24 & 0xff] << 24;
        return result;
      } catch (Exception ex) {
        failure = ex;
      } 
    } 
  }
  
  private static final byte[] q(long value) {
    return new byte[] {};
  }
  
  private static final long O(long value) {
    int spare = 0;
    long original = value;
    long result = -4032422214360503163L;
    long mixed = result + original >> 24;
    if (0 == 0) {
      int marker = 1;
      long combined = result + original + mixed >> 24;
    } else {
      Object holder = null;
      int marker = 0;
      if (marker == 0) {
        marker++;
        result = original + mixed;
      } else {
        Object other = null;
      } 
    } 
    return result;
  }
  
  private static final long B() { return 7703773042372326123L; }
  
  // Builds the substitution box, lookup tables and round keys used by m and A.
  private static final void w() {
    int mark = 0;
    int spare = 0;
    int[] powers = new int[256];
    byte[] sBox = new byte[256];
    int[] table0 = new int[256];
    int[] table1 = new int[256];
    int[] table2 = new int[256];
    int[] table3 = new int[256];
    int[] roundConstants = new int[30];
    long limit = 999999383011327000L;
    int value = 1;
    // Each step computes value ^ double(value), where doubling applies the reduction whenever bit
    // 7 carries out. This walks the powers of one generator: 1, 3, 5, 15, 17 and so on. The walk
    // comes back to 1 at index 255, so the exponents of powers[i] and powers[255 - i] add up to a
    // full cycle.
    for (int index = 0; index < 256; index++) {
      powers[index] = value;
      value ^= value << 1 ^ (value >>> 7) * 283;
    } 
    // Zero never appears in powers, so the loop below never writes index 0 and it has to be set
    // here. Every other index is written exactly once, because the 255 entries powers[0..254] are
    // the 255 distinct nonzero bytes.
    sBox[0] = 99;
    int done = 0;
    Exception failure = null;
    // done is set before any work, so the body runs at most once. After a caught exception the
    // next pass breaks out with the tables only partly filled.
    while (true) {
      if (done != 0) {
        Exception last = failure;
        break;
      } 
      try {
        done = 1;
        // powers[255 - index] is the multiplicative inverse of powers[index]. Copying the byte
        // into bits 8 to 15 lets the right shifts by 4 to 7 act as rotations of the byte, and the
        // byte cast keeps only the low 8 bits.
        for (int index = 0; index < 255; index++) {
          int power = powers[255 - index];
          int doubled = power | power << 8;
          sBox[powers[index]] = (byte)(doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
        } 
        // Each entry packs the substituted byte and its doubled value into one column word. table1
        // to table3 hold that word rotated left by 8, 16 and 24 bits, since a shift by -8 equals a
        // shift by 24. A round can then read a byte in any row position with one indexed lookup.
        for (int index = 0; index < 256; index++) {
          int entry = sBox[index] & 0xff;
          int twice = entry << 1 ^ (entry >>> 7) * 283;
          int column = ((entry ^ twice) << 24 ^ entry << 16 ^ entry << 8 ^ twice) & ~0;
          table0[index] = column;
          table1[index] = column << 8 | column >>> -8;
          table2[index] = column << 16 | column >>> -16;
          table3[index] = column << 24 | column >>> -24;
        } 
        int constant = 1;
        // Successive doublings starting from 1. The key expansion reads only entries 0 to 9, at
        // positions 4, 8, ... 40 (position / 4 - 1).
        for (int index = 0; index < 30; index++) {
          roundConstants[index] = constant;
          constant = constant << 1 ^ (constant >>> 7) * 283;
        } 
      } catch (Exception ex) {
        failure = ex;
        continue;
      } 
      break;
    } 
    byte[] key = new byte[16];
    int copied = 0;
    Exception copyFailure = null;
    try {
      while (true) {
        if (copied != 0) {
          Exception previous = copyFailure;
          Exception last = previous;
          break;
        } 
        try {
          copied = 1;
          System.arraycopy(q(O(B()) ^ limit - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
          break;
        } catch (Exception ex) {
          copyFailure = ex;
        } 
      } 
    } finally {
      // The finally block clears bytes 8 to 15 whether or not the copy above throws.
      key[8] = 0;
      key[9] = 0;
      key[10] = 0;
      key[11] = 0;
      key[12] = 0;
      key[13] = 0;
      key[14] = 0;
      key[15] = 0;
    } 
    // A 4-word key gives 10 rounds and (10 + 1) * 4 = 44 round-key words, which matches the
    // indexes up to 43 that m and A read.
    int keyWords = 4;
    int rounds = keyWords + 6;
    int[] roundKeys = new int[(rounds + 1) * 4];
    int started = 0;
    Exception scheduleFailure = null;
    schedule: while (true) {
      if (started != 0) {
        Exception last = scheduleFailure;
        break;
      } 
      int word;
      int offset;
      try {
        started++;
        word = 0;
        offset = 0;
      } catch (Exception ex) {
        scheduleFailure = ex;
        continue;
      } 
      load: while (true) {
        int step = 0;
        Exception stepFailure = null;
        try {
          while (true) {
            if (step == 0) {
              try {
                step = 2;
                // Each pass through the load loop reads one little-endian word and breaks the
                // inner loop, so the next pass starts with a fresh step. Once offset reaches 16,
                // after four words, control falls through to the expansion.
                if (offset < 16) {
                  roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8 | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                  offset += 4;
                  word++;
                  break;
                } 
              } catch (Exception ex) {
                stepFailure = ex;
                continue;
              } 
            } else {
              Exception previous = stepFailure;
            } 
            int total = rounds + 1 << 2;
            // Each word from 4 to 43 is the word four places back XOR temp, where temp is the
            // previous word. At every multiple of 4, temp is first rotated by 8 bits, substituted
            // byte by byte and XORed with a round constant. Example: position 4 gives roundKeys[0]
            // ^ (h(sBox, l(roundKeys[3], 8)) ^ roundConstants[0]).
            for (int position = keyWords; position < total; position++) {
              int temp = roundKeys[(position - 1 >> 2) * 4 + (position - 1 & 3)];
              if (position % keyWords == 0) {
                temp = h(sBox, l(temp, 8)) ^ roundConstants[position / keyWords - 1];
              } else if (keyWords > 6 && position % keyWords == 4) {
                temp = h(sBox, temp);
              } 
              roundKeys[(position >> 2) * 4 + (position & 3)] = roundKeys[(position - keyWords >> 2) * 4 + (position - keyWords & 3)] ^ temp;
            } 
            break load;
          } 
        } catch (Exception ex) {
          scheduleFailure = ex;
          continue schedule;
        } 
      } 
      break;
    } 
    // m and A XOR the seed into these four words, so every first block starts as four copies of
    // the seed hash.
    int[] counter = new int[4];
    counter[0] = 0;
    counter[1] = 0;
    counter[2] = 0;
    counter[3] = 0;
    Object[] tables = new Object[7];
    tables[0] = sBox;
    tables[1] = table0;
    tables[2] = table1;
    tables[3] = table2;
    tables[4] = table3;
    tables[5] = roundKeys;
    tables[6] = counter;
    // P is assigned only after every table is filled, so within one thread a non-null P means this
    // method ran to its end.
    P = tables;
  }
  
  // Decodes the text with a key stream seeded from the calling class and method.
  static final String m(String text) {
    try {
      int mark = 0;
      int spare = 0;
      if (P == null)
        w(); 
      // With the usual frame order (0 is getStackTrace, 1 is m), index 2 is the method that called
      // m.
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // The pool size, class name, method name and pool size again are joined into one string and
      // then hashed. The same text therefore gives a different stream for another caller, or once
      // the caller's constant pool changes size. If Class.forName fails, the outer catch passes
      // its exception on unchanged.
      int hashCode = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize() + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
      int[] counter = (int[])P[6];
      int block0 = hashCode ^ counter[0];
      int block1 = hashCode ^ counter[1];
      int block2 = hashCode ^ counter[2];
      int block3 = hashCode ^ counter[3];
      int[] roundKeys = (int[])P[5];
      int[] table0 = (int[])P[1];
      int[] table1 = (int[])P[2];
      int[] table2 = (int[])P[3];
      int[] table3 = (int[])P[4];
      byte[] sBox = (byte[])P[0];
      char[] chars = text.toCharArray();
      int pass = 0;
      Exception failure = null;
      // pass is set before the work, so the body runs once. If it throws, the next pass takes the
      // else branch and returns chars with only the part done so far changed.
      while (true) {
        if (pass == 0) {
          try {
            pass++;
            int length = chars.length;
            int index = 0;
            while (index < length) {
              if (index % 8 == 0) {
                int spare0 = 0;
                int spare1 = 0;
                int spare2 = 0;
                int spare3 = 0;
                // The whitening XOR uses keys 0 to 3. The loop then runs at round 4, 12, 20 and
                // 28, doing two rounds per pass with keys 4 to 35. Round 36 is one more full
                // round, and the last round uses keys 40 to 43, giving ten rounds in all.
                int s0 = block0 ^ roundKeys[0];
                int s1 = block1 ^ roundKeys[1];
                int s2 = block2 ^ roundKeys[2];
                int s3 = block3 ^ roundKeys[3];
                int round;
                int next;
                for (round = 4; round < 36; round = next + 4) {
                  // Each new word takes one byte from each of the four state words, with the
                  // starting word moving by one per column. The four rotated tables combine
                  // substitution and column mixing into XORs.
                  int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                  int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                  int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                  int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                  next = round + 4;
                  s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24] ^ roundKeys[next];
                  s1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24] ^ roundKeys[next + 1];
                  s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24] ^ roundKeys[next + 2];
                  s3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24] ^ roundKeys[next + 3];
                } 
                int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                int finalRound = round + 4;
                // The last round reads sBox directly and so skips the column mixing in the tables.
                // The output replaces the block words, so the next eight chars use the encryption
                // of this output, not of a counter.
                block0 = sBox[t0 & 0xff] & 0xff ^ (sBox[t1 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t3 >>> 24] << 24 ^ roundKeys[finalRound + 0];
                block1 = sBox[t1 & 0xff] & 0xff ^ (sBox[t2 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t0 >>> 24] << 24 ^ roundKeys[finalRound + 1];
                block2 = sBox[t2 & 0xff] & 0xff ^ (sBox[t3 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t1 >>> 24] << 24 ^ roundKeys[finalRound + 2];
                block3 = sBox[t3 & 0xff] & 0xff ^ (sBox[t0 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t2 >>> 24] << 24 ^ roundKeys[finalRound + 3];
              } 
              int applied = 0;
              Exception applyFailure = null;
              while (true) {
                if (applied == 0) {
                  try {
                    applied++;
                    // Each block covers eight chars. Even positions take the high 16 bits of a
                    // word and odd positions the low 16, and the char cast keeps 16 bits. Example:
                    // index 9 is case 1, the low half of block0 from the second block.
                    switch (index % 8) {
                      case 0:
                        chars[index] = (char)(block0 >> 16 ^ chars[index]);
                        break;
                      case 1:
                        chars[index] = (char)(block0 ^ chars[index]);
                        break;
                      case 2:
                        chars[index] = (char)(block1 >> 16 ^ chars[index]);
                        break;
                      case 3:
                        chars[index] = (char)(block1 ^ chars[index]);
                        break;
                      case 4:
                        chars[index] = (char)(block2 >> 16 ^ chars[index]);
                        break;
                      case 5:
                        chars[index] = (char)(block2 ^ chars[index]);
                        break;
                      case 6:
                        chars[index] = (char)(block3 >> 16 ^ chars[index]);
                        break;
                      case 7:
                        chars[index] = (char)(block3 ^ chars[index]);
                        break;
                      default:
                        break;
                    } 
                  } catch (Exception ex) {
                    applyFailure = ex;
                    continue;
                  } 
                } else {
                  Exception previous = applyFailure;
                } 
                // index moves on even if the XOR threw, so one bad char never stalls the loop.
                index++;
                break;
              } 
            } 
          } catch (Exception ex) {
            failure = ex;
            continue;
          } 
        } else {
          Exception previous = failure;
        } 
        // Empty text skips the loop and gives back an empty string.
        return new String(chars);
      } 
    } catch (Throwable thrown) {
      // rethrow$ throws the original throwable, so callers see the same type, including checked
      // ones, with no throws clause.
      throw rethrow$(thrown);
    } 
  }
  
  // Same as m, but the seed also takes the constant pool size of the caller's caller.
  static final String A(String text) {
    try {
      int mark = 0;
      int spare = 0;
      if (P == null)
        w(); 
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // stackTrace[3] is one frame above the caller, so the last pool size comes from that frame's
      // class. When both frames share a class, the seed equals the one m would compute.
      int hashCode = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize() + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
      int[] counter = (int[])P[6];
      int block0 = hashCode ^ counter[0];
      int block1 = hashCode ^ counter[1];
      int block2 = hashCode ^ counter[2];
      int block3 = hashCode ^ counter[3];
      int[] roundKeys = (int[])P[5];
      int[] table0 = (int[])P[1];
      int[] table1 = (int[])P[2];
      int[] table2 = (int[])P[3];
      int[] table3 = (int[])P[4];
      byte[] sBox = (byte[])P[0];
      // toCharArray works on its own array, so text itself is left as it was.
      char[] chars = text.toCharArray();
      int pass = 0;
      Exception failure = null;
      while (true) {
        if (pass == 0) {
          try {
            pass++;
            int length = chars.length;
            int index = 0;
            while (index < length) {
              if (index % 8 == 0) {
                int spare0 = 0;
                int spare1 = 0;
                int spare2 = 0;
                int spare3 = 0;
                int s0 = block0 ^ roundKeys[0];
                int s1 = block1 ^ roundKeys[1];
                int s2 = block2 ^ roundKeys[2];
                int s3 = block3 ^ roundKeys[3];
                int round;
                int next;
                // The round schedule matches m: round ends at 36, and keys 36 to 43 feed the last
                // two rounds.
                for (round = 4; round < 36; round = next + 4) {
                  int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                  int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                  int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                  int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                  next = round + 4;
                  s0 = table0[t0 & 0xff] ^ table1[t1 >> 8 & 0xff] ^ table2[t2 >> 16 & 0xff] ^ table3[t3 >>> 24] ^ roundKeys[next];
                  s1 = table0[t1 & 0xff] ^ table1[t2 >> 8 & 0xff] ^ table2[t3 >> 16 & 0xff] ^ table3[t0 >>> 24] ^ roundKeys[next + 1];
                  s2 = table0[t2 & 0xff] ^ table1[t3 >> 8 & 0xff] ^ table2[t0 >> 16 & 0xff] ^ table3[t1 >>> 24] ^ roundKeys[next + 2];
                  s3 = table0[t3 & 0xff] ^ table1[t0 >> 8 & 0xff] ^ table2[t1 >> 16 & 0xff] ^ table3[t2 >>> 24] ^ roundKeys[next + 3];
                } 
                int t0 = table0[s0 & 0xff] ^ table1[s1 >> 8 & 0xff] ^ table2[s2 >> 16 & 0xff] ^ table3[s3 >>> 24] ^ roundKeys[round];
                int t1 = table0[s1 & 0xff] ^ table1[s2 >> 8 & 0xff] ^ table2[s3 >> 16 & 0xff] ^ table3[s0 >>> 24] ^ roundKeys[round + 1];
                int t2 = table0[s2 & 0xff] ^ table1[s3 >> 8 & 0xff] ^ table2[s0 >> 16 & 0xff] ^ table3[s1 >>> 24] ^ roundKeys[round + 2];
                int t3 = table0[s3 & 0xff] ^ table1[s0 >> 8 & 0xff] ^ table2[s1 >> 16 & 0xff] ^ table3[s2 >>> 24] ^ roundKeys[round + 3];
                int finalRound = round + 4;
                // Stream words for the next eight chars come from encrypting these block words
                // again.
                block0 = sBox[t0 & 0xff] & 0xff ^ (sBox[t1 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t3 >>> 24] << 24 ^ roundKeys[finalRound + 0];
                block1 = sBox[t1 & 0xff] & 0xff ^ (sBox[t2 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t0 >>> 24] << 24 ^ roundKeys[finalRound + 1];
                block2 = sBox[t2 & 0xff] & 0xff ^ (sBox[t3 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t1 >>> 24] << 24 ^ roundKeys[finalRound + 2];
                block3 = sBox[t3 & 0xff] & 0xff ^ (sBox[t0 >> 8 & 0xff] & 0xff) << 8 ^ (sBox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sBox[t2 >>> 24] << 24 ^ roundKeys[finalRound + 3];
              } 
              int applied = 0;
              Exception applyFailure = null;
              while (true) {
                if (applied == 0) {
                  try {
                    applied++;
                    // Each char position maps to the same half-word as in m, so both methods share
                    // one stream layout.
                    switch (index % 8) {
                      case 0:
                        chars[index] = (char)(block0 >> 16 ^ chars[index]);
                        break;
                      case 1:
                        chars[index] = (char)(block0 ^ chars[index]);
                        break;
                      case 2:
                        chars[index] = (char)(block1 >> 16 ^ chars[index]);
                        break;
                      case 3:
                        chars[index] = (char)(block1 ^ chars[index]);
                        break;
                      case 4:
                        chars[index] = (char)(block2 >> 16 ^ chars[index]);
                        break;
                      case 5:
                        chars[index] = (char)(block2 ^ chars[index]);
                        break;
                      case 6:
                        chars[index] = (char)(block3 >> 16 ^ chars[index]);
                        break;
                      case 7:
                        chars[index] = (char)(block3 ^ chars[index]);
                        break;
                      default:
                        break;
                    } 
                  } catch (Exception ex) {
                    applyFailure = ex;
                    continue;
                  } 
                } else {
                  Exception previous = applyFailure;
                } 
                index++;
                break;
              } 
            } 
          } catch (Exception ex) {
            failure = ex;
            continue;
          } 
        } else {
          Exception previous = failure;
        } 
        return new String(chars);
      } 
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    } 
  }
  
  /**
   * The cast to type variable T is unchecked, so the compiler does not treat the throw as checked
   * and the original throwable leaves as it is. The RuntimeException return type only lets callers
   * write throw in front of the call.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
