/*
 * Decodes strings with a key stream made by running an AES-128 encryption over a 128-bit state,
 * seeded from the identity of the calling code. initTables builds the S-box, four lookup tables
 * and the expanded round keys once and stores them in the shared tables array, which both decode
 * methods fill on first use. Each decode hashes the caller's class name and method name together
 * with constant pool sizes read through the JDK-internal SharedSecrets access, which needs that
 * package exported at compile and run time. Every eight characters the state is encrypted again,
 * and its 16-bit halves are XORed into the characters.
 */
package com.android.dx.command.dump;

import jdk.internal.access.SharedSecrets;

public class DumpCrypto {
    /** S-box, four lookup tables, round keys and the initial state words; built on first use */
    private static Object[] tables;

    /**
     * Returns value rotated right by distance bits; Java uses only the low five bits of a shift
     * count, so value << -distance shifts left by 32 - distance, and rotating 0x11223344 by 8
     * gives 0x44112233.
     */
    private static final int rotateRight(int value, int distance) {
        int result = distance;
        int mixed = result + value >> 24;
        if (0 == 0) {
            result = value >>> distance | value << -distance;
        } else {
            result = value + mixed;
        }
        return result;
    }

    /**
     * Replaces each of the four bytes of word with its S-box entry and keeps the bytes in place,
     * byte 0 in the low bits; every index is masked to 0..255, so a 256-entry table keeps each
     * lookup in range.
     */
    private static final int subWord(byte[] sbox, int word) {
        int fallback = sbox[14] << 16;
        try {
            // The low three bytes are masked with 0xff to undo the sign extension of the byte; the
            // top byte needs no mask because shifting it left by 24 pushes the extended sign bits
            // out.
            return sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8
                    | (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[word >> 24 & 0xff] << 24;
        } catch (Exception e) {
            try {
                return sbox[word & 0x7f] >> 8;
            } catch (Exception e2) {
                return fallback;
            }
        }
    }

    private static final byte[] longToBytes(long l) {
        return new byte[]{};
    }

    private static final long mixLong(long hash) {
        long result = -5936001903846624822L;
        long shifted = result + hash >> 24;
        if (0 == 0) {
            long mixed = result + hash + shifted >> 24;
        } else {
            result = hash + shifted;
        }
        return result;
    }

    private static final long seedConstant() {
        return -1638025990508570158L;
    }

    /**
     * Fills the tables array in a fixed slot order that both decode methods read: 0 the S-box, 1
     * to 4 the lookup tables, 5 the 44 round-key words and 6 the four start words. Each table is
     * built from the one before, so the steps must run in this order: powers, S-box, lookup tables
     * and round constants, then key expansion.
     */
    private static final void initTables() {
        int[] powers = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] rcon = new int[30];
        long messageId = 999999383011327000L;

        // Powers of 3 in GF(2^8).
        int r = 1;
        // Each step multiplies r by 3 in GF(2^8): r ^ (r << 1) adds 2r, and (r >>> 7) * 283
        // removes bit 8 whenever it was set, so the sequence runs 1, 3, 5, 15, 17 and so on; since
        // 3 generates all 255 nonzero elements, powers[255] is 1 again.
        for (int index = 0; index < 256; index++) {
            powers[index] = r;
            r ^= r << 1 ^ (r >>> 7) * 283; /* x^8 + x^4 + x^3 + x + 1 */
        }

        // Zero has no multiplicative inverse, so its entry is set directly to the affine constant
        // and the loop below covers only the 255 nonzero elements.
        sbox[0] = 99;
        try {
            for (int index = 0; index < 255; index++) {
                // The inverse of 3^index is 3^(255 - index); for index 0 this reads powers[255],
                // which is 1, the inverse of 1.
                int inverse = powers[255 - index];
                // Copying the byte into bits 8 to 15 turns the right shifts by 4, 5, 6 and 7 into
                // left rotations of the low byte by 4, 3, 2 and 1, and the byte cast keeps only
                // those 8 bits; for inverse 1 the rotations XOR to 0x1E, and 1 ^ 0x1E ^ 0x63 gives
                // sbox[1] = 0x7C.
                int doubled = inverse | inverse << 8;
                sbox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
            }
            for (int index = 0; index < 256; index++) {
                // s2 is 2·s in GF(2^8) and s ^ s2 is 3·s, so each word packs one MixColumns column
                // with byte 0 low; for s = 0x63, s2 = 0xC6 and te0 gets 0xA56363C6.
                int s = sbox[index] & 0xff;
                int s2 = s << 1 ^ (s >>> 7) * 283;
                int word = ((s ^ s2) << 24 ^ s << 16 ^ s << 8 ^ s2) & ~0;
                te0[index] = word;
                // te1 to te3 hold the same word rotated left by 8, 16 and 24 bits, because >>> -8
                // shifts by 24; te1 for s = 0x63 is 0x6363C6A5.
                te1[index] = word << 8 | word >>> -8;
                te2[index] = word << 16 | word >>> -16;
                te3[index] = word << 24 | word >>> -24;
            }
            // The round constants double in GF(2^8) from 1: 1, 2, 4 up to 0x80, then 0x1B and
            // 0x36; key expansion reads only the first ten of the 30 entries.
            int rc = 1;
            for (int index = 0; index < 30; index++) {
                rcon[index] = rc;
                rc = rc << 1 ^ (rc >>> 7) * 283;
            }
        } catch (Exception e) {
            // go on with the tables built so far
        }

        // The first half of the key comes from longToBytes; when the copy fails it stays zero.
        byte[] key = new byte[16];
        try {
            try {
                System.arraycopy(longToBytes(mixLong(seedConstant()) ^ messageId - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
            } catch (Exception e) {
                // keep the zero bytes
            }
        } finally {
            // These assignments sit in the finally block, so bytes 8 to 15 are zero after this
            // step whether or not the copy above succeeds.
            key[8] = 0;
            key[9] = 0;
            key[10] = 0;
            key[11] = 0;
            key[12] = 0;
            key[13] = 0;
            key[14] = 0;
            key[15] = 0;
        }

        // AES-128 key expansion.
        int keyWords = 4;
        // AES uses key words plus six rounds, so 4 key words give 10 rounds and 11 round keys of
        // four words, 44 words in all.
        int rounds = keyWords + 6;
        int[] roundKeys = new int[(rounds + 1) * 4];
        int row = 0;
        int offset = 0;
        try {
            // Packs four key bytes per word, key[offset] in the low byte, over four passes; since
            // + binds tighter than &, the index ((row >> 2) * 4 + row) & 3 equals row for rows 0
            // to 3.
            while (offset < 16) {
                roundKeys[(row >> 2) * 4 + row & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                        | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                offset += 4;
                row++;
            }
        } catch (Exception e) {
            // expand from the words loaded so far
        }
        try {
            // Here + binds tighter than <<, so total is (10 + 1) << 2 = 44; the index expressions
            // below, (i >> 2) * 4 + (i & 3), each reduce to i itself.
            int total = rounds + 1 << 2;
            for (int index = keyWords; index < total; index++) {
                int told = roundKeys[(index - 1 >> 2) * 4 + (index - 1 & 3)];
                // Every fourth word takes the previous word, rotates it by one byte, applies the
                // S-box and XORs a round constant; word 4 uses rcon[0] = 1 and word 40 uses
                // rcon[9] = 0x36, after which each word is XORed with the word four places back.
                if (index % keyWords == 0) {
                    told = subWord(sbox, rotateRight(told, 8)) ^ rcon[index / keyWords - 1];
                } else if (keyWords > 6 && index % keyWords == 4) {
                    told = subWord(sbox, told);
                }
                roundKeys[(index >> 2) * 4 + (index & 3)] = roundKeys[(index - keyWords >> 2) * 4 + (index - keyWords & 3)] ^ told;
            }
        } catch (Exception e) {
            // keep the round keys built so far
        }
        // The decode methods cast each slot back to its array type by position, so the order here
        // must match the indexes they read.
        tables = new Object[] {sbox, te0, te1, te2, te3, roundKeys, new int[] {0, 0, 0, 0}};
    }

    /**
     * Decodes {@code sampleMessage} with a key stream derived from the calling class and method:
     * the state is encrypted with AES-128 every eight characters and its halves are XORed in.
     */
    static final String decryptA(String sampleMessage) {
        // Any Throwable, including ClassNotFoundException for the caller's class or a null
        // message, is passed on unchanged through rethrow, without wrapping.
        try {
            // Building the tables is deferred to the first decode; after that every call reuses
            // the same arrays.
            if (tables == null) {
                initTables();
            }
            // Element 0 is getStackTrace itself and element 1 this method, so element 2 is the
            // method that called decryptA and supplies the key.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // The int pool size is joined into one string with the class name and method name, so
            // pool size 120, class a.B and method c give the hash of "120a.Bc120"; decoding works
            // only when called from the same method in a class with the same pool size.
            int encryption = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()
                    + stackTraceElements[2].getClassName() + stackTraceElements[2].getMethodName()
                    + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()).hashCode();

            // Each state word starts as the caller hash XORed with the matching start word from
            // slot 6.
            int[] start = (int[]) tables[6];
            int s0 = encryption ^ start[0];
            int s1 = encryption ^ start[1];
            int s2 = encryption ^ start[2];
            int s3 = encryption ^ start[3];
            int[] rk = (int[]) tables[5];
            int[] te0 = (int[]) tables[1];
            int[] te1 = (int[]) tables[2];
            int[] te2 = (int[]) tables[3];
            int[] te3 = (int[]) tables[4];
            byte[] sbox = (byte[]) tables[0];

            // toCharArray returns a new array, so the characters are decoded in place without
            // changing the argument; an empty message skips the loop and returns an empty string.
            char[] messageChunks = sampleMessage.toCharArray();
            try {
                for (int index = 0, length = messageChunks.length; index < length; index++) {
                    // At characters 0, 8, 16 and so on, the state is encrypted again and replaced
                    // by its own output, and its eight 16-bit halves cover the next eight
                    // characters.
                    if (index % 8 == 0) {
                        // The first AddRoundKey step XORs round-key words 0 to 3 into the state
                        // before any lookup-table round.
                        int va0 = s0 ^ rk[0];
                        int va1 = s1 ^ rk[1];
                        int va2 = s2 ^ rk[2];
                        int va3 = s3 ^ rk[3];
                        int temp;
                        // temp takes the values 4, 12, 20 and 28, and each pass does two rounds,
                        // so the loop covers rounds 1 to 8 and exits with temp at 36.
                        for (temp = 4; temp < 36; ) {
                            // Output word i takes byte 0 of word i, byte 1 of word i+1, byte 2 of
                            // word i+2 and byte 3 of word i+3, which is ShiftRows for this
                            // little-endian packing; the te tables supply SubBytes and MixColumns
                            // together.
                            int t0 = te0[va0 & 0xff] ^ te1[va1 >> 8 & 0xff]
                                    ^ te2[va2 >> 16 & 0xff] ^ te3[va3 >>> 24] ^ rk[temp];
                            int t1 = te0[va1 & 0xff] ^ te1[va2 >> 8 & 0xff]
                                    ^ te2[va3 >> 16 & 0xff] ^ te3[va0 >>> 24] ^ rk[temp + 1];
                            int t2 = te0[va2 & 0xff] ^ te1[va3 >> 8 & 0xff]
                                    ^ te2[va0 >> 16 & 0xff] ^ te3[va1 >>> 24] ^ rk[temp + 2];
                            int t3 = te0[va3 & 0xff] ^ te1[va0 >> 8 & 0xff]
                                    ^ te2[va1 >> 16 & 0xff] ^ te3[va2 >>> 24] ^ rk[temp + 3];
                            int ttemp = temp + 4;
                            va0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff]
                                    ^ te2[t2 >> 16 & 0xff] ^ te3[t3 >>> 24] ^ rk[ttemp];
                            va1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff]
                                    ^ te2[t3 >> 16 & 0xff] ^ te3[t0 >>> 24] ^ rk[ttemp + 1];
                            va2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff]
                                    ^ te2[t0 >> 16 & 0xff] ^ te3[t1 >>> 24] ^ rk[ttemp + 2];
                            va3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff]
                                    ^ te2[t1 >> 16 & 0xff] ^ te3[t2 >>> 24] ^ rk[ttemp + 3];
                            temp = ttemp + 4;
                        }
                        // The ninth round uses round-key words 36 to 39 in the same way as the
                        // rounds in the loop.
                        int t0 = te0[va0 & 0xff] ^ te1[va1 >> 8 & 0xff]
                                ^ te2[va2 >> 16 & 0xff] ^ te3[va3 >>> 24] ^ rk[temp];
                        int t1 = te0[va1 & 0xff] ^ te1[va2 >> 8 & 0xff]
                                ^ te2[va3 >> 16 & 0xff] ^ te3[va0 >>> 24] ^ rk[temp + 1];
                        int t2 = te0[va2 & 0xff] ^ te1[va3 >> 8 & 0xff]
                                ^ te2[va0 >> 16 & 0xff] ^ te3[va1 >>> 24] ^ rk[temp + 2];
                        int t3 = te0[va3 & 0xff] ^ te1[va0 >> 8 & 0xff]
                                ^ te2[va1 >> 16 & 0xff] ^ te3[va2 >>> 24] ^ rk[temp + 3];
                        // last is 40, so the final round XORs words 40 to 43, the last four of the
                        // 44, and uses only the S-box, without MixColumns.
                        int last = temp + 4;
                        // Last round: S-box only.
                        s0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ rk[last + 0];
                        s1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ rk[last + 1];
                        s2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ rk[last + 2];
                        s3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ rk[last + 3];
                    }
                    try {
                        switch (index % 8) {
                            // Even positions XOR the high 16 bits of a state word and odd
                            // positions its low 16 bits, since the char cast keeps the low half;
                            // position 5, for example, uses the low half of s2.
                            case 0: messageChunks[index] = (char) (s0 >> 16 ^ messageChunks[index]); break;
                            case 1: messageChunks[index] = (char) (s0 ^ messageChunks[index]); break;
                            case 2: messageChunks[index] = (char) (s1 >> 16 ^ messageChunks[index]); break;
                            case 3: messageChunks[index] = (char) (s1 ^ messageChunks[index]); break;
                            case 4: messageChunks[index] = (char) (s2 >> 16 ^ messageChunks[index]); break;
                            case 5: messageChunks[index] = (char) (s2 ^ messageChunks[index]); break;
                            case 6: messageChunks[index] = (char) (s3 >> 16 ^ messageChunks[index]); break;
                            case 7: messageChunks[index] = (char) (s3 ^ messageChunks[index]); break;
                            default: break;
                        }
                    } catch (Exception e) {
                        // leave this character as it is
                    }
                }
            } catch (Exception e) {
                // return what has been decoded so far
            }
            // If an exception stopped the loop, the characters not reached keep their input
            // values.
            return new String(messageChunks);
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw lets the compiler treat this catch as ending
            // the method.
            throw rethrow(thrown);
        }
    }

    /**
     * Like {@link #decryptA}, but the second constant pool size is taken from the caller's caller.
     */
    static final String decryptB(String sampleMessage) {
        // Follows the same steps as decryptA, but the key also depends on the method one level
        // further up the stack.
        try {
            if (tables == null) {
                initTables();
            }
            // Element 2 is the caller of decryptB and element 3 the caller of that caller, so both
            // frames must exist when this is called.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // The class and method names and the first pool size come from the caller, and the
            // second pool size comes from the class one frame up, so decoding works only on the
            // same call path.
            int encryption = (SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTraceElements[2].getClassName())).getSize()
                    + stackTraceElements[2].getClassName() + stackTraceElements[2].getMethodName()
                    + SharedSecrets.getJavaLangAccess()
                    .getConstantPool(Class.forName(stackTraceElements[3].getClassName())).getSize()).hashCode();

            int[] start = (int[]) tables[6];
            int s0 = encryption ^ start[0];
            int s1 = encryption ^ start[1];
            int s2 = encryption ^ start[2];
            int s3 = encryption ^ start[3];
            int[] rk = (int[]) tables[5];
            int[] te0 = (int[]) tables[1];
            int[] te1 = (int[]) tables[2];
            int[] te2 = (int[]) tables[3];
            int[] te3 = (int[]) tables[4];
            byte[] sbox = (byte[]) tables[0];

            // The argument stays unchanged because the characters are decoded in a copy.
            char[] messageChunks = sampleMessage.toCharArray();
            try {
                for (int index = 0, length = messageChunks.length; index < length; index++) {
                    // Eight characters use up the 128 bits of the state, so the state is encrypted
                    // again at each multiple of eight.
                    if (index % 8 == 0) {
                        int va0 = s0 ^ rk[0];
                        int va1 = s1 ^ rk[1];
                        int va2 = s2 ^ rk[2];
                        int va3 = s3 ^ rk[3];
                        int temp;
                        // This runs rounds 1 to 8 in four passes of two rounds each, the same as
                        // in decryptA.
                        for (temp = 4; temp < 36; ) {
                            int t0 = te0[va0 & 0xff] ^ te1[va1 >> 8 & 0xff]
                                    ^ te2[va2 >> 16 & 0xff] ^ te3[va3 >>> 24] ^ rk[temp];
                            int t1 = te0[va1 & 0xff] ^ te1[va2 >> 8 & 0xff]
                                    ^ te2[va3 >> 16 & 0xff] ^ te3[va0 >>> 24] ^ rk[temp + 1];
                            int t2 = te0[va2 & 0xff] ^ te1[va3 >> 8 & 0xff]
                                    ^ te2[va0 >> 16 & 0xff] ^ te3[va1 >>> 24] ^ rk[temp + 2];
                            int t3 = te0[va3 & 0xff] ^ te1[va0 >> 8 & 0xff]
                                    ^ te2[va1 >> 16 & 0xff] ^ te3[va2 >>> 24] ^ rk[temp + 3];
                            int ttemp = temp + 4;
                            va0 = te0[t0 & 0xff] ^ te1[t1 >> 8 & 0xff]
                                    ^ te2[t2 >> 16 & 0xff] ^ te3[t3 >>> 24] ^ rk[ttemp];
                            va1 = te0[t1 & 0xff] ^ te1[t2 >> 8 & 0xff]
                                    ^ te2[t3 >> 16 & 0xff] ^ te3[t0 >>> 24] ^ rk[ttemp + 1];
                            va2 = te0[t2 & 0xff] ^ te1[t3 >> 8 & 0xff]
                                    ^ te2[t0 >> 16 & 0xff] ^ te3[t1 >>> 24] ^ rk[ttemp + 2];
                            va3 = te0[t3 & 0xff] ^ te1[t0 >> 8 & 0xff]
                                    ^ te2[t1 >> 16 & 0xff] ^ te3[t2 >>> 24] ^ rk[ttemp + 3];
                            temp = ttemp + 4;
                        }
                        int t0 = te0[va0 & 0xff] ^ te1[va1 >> 8 & 0xff]
                                ^ te2[va2 >> 16 & 0xff] ^ te3[va3 >>> 24] ^ rk[temp];
                        int t1 = te0[va1 & 0xff] ^ te1[va2 >> 8 & 0xff]
                                ^ te2[va3 >> 16 & 0xff] ^ te3[va0 >>> 24] ^ rk[temp + 1];
                        int t2 = te0[va2 & 0xff] ^ te1[va3 >> 8 & 0xff]
                                ^ te2[va0 >> 16 & 0xff] ^ te3[va1 >>> 24] ^ rk[temp + 2];
                        int t3 = te0[va3 & 0xff] ^ te1[va0 >> 8 & 0xff]
                                ^ te2[va1 >> 16 & 0xff] ^ te3[va2 >>> 24] ^ rk[temp + 3];
                        // The final S-box-only round reads round-key words 40 to 43.
                        int last = temp + 4;
                        // Last round: S-box only.
                        s0 = sbox[t0 & 0xff] & 0xff ^ (sbox[t1 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t3 >>> 24] << 24 ^ rk[last + 0];
                        s1 = sbox[t1 & 0xff] & 0xff ^ (sbox[t2 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t0 >>> 24] << 24 ^ rk[last + 1];
                        s2 = sbox[t2 & 0xff] & 0xff ^ (sbox[t3 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t1 >>> 24] << 24 ^ rk[last + 2];
                        s3 = sbox[t3 & 0xff] & 0xff ^ (sbox[t0 >> 8 & 0xff] & 0xff) << 8
                                ^ (sbox[t1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[t2 >>> 24] << 24 ^ rk[last + 3];
                    }
                    try {
                        switch (index % 8) {
                            // Each pair of positions uses one state word, high half first and then
                            // low half.
                            case 0: messageChunks[index] = (char) (s0 >> 16 ^ messageChunks[index]); break;
                            case 1: messageChunks[index] = (char) (s0 ^ messageChunks[index]); break;
                            case 2: messageChunks[index] = (char) (s1 >> 16 ^ messageChunks[index]); break;
                            case 3: messageChunks[index] = (char) (s1 ^ messageChunks[index]); break;
                            case 4: messageChunks[index] = (char) (s2 >> 16 ^ messageChunks[index]); break;
                            case 5: messageChunks[index] = (char) (s2 ^ messageChunks[index]); break;
                            case 6: messageChunks[index] = (char) (s3 >> 16 ^ messageChunks[index]); break;
                            case 7: messageChunks[index] = (char) (s3 ^ messageChunks[index]); break;
                            default: break;
                        }
                    } catch (Exception e) {
                        // leave this character as it is
                    }
                }
            } catch (Exception e) {
                // return what has been decoded so far
            }
            // Characters left unprocessed after an exception keep their original values.
            return new String(messageChunks);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws thrown as it is, checked or not: T is erased, so the cast is unchecked and no
     * wrapping happens, and the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
