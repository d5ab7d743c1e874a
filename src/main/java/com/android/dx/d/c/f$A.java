package com.android.dx.d.c;

import jdk.internal.access.SharedSecrets;

/**
 * Decodes strings with an AES-style block cipher whose input block is keyed
 * by the calling class and method.
 */
public class f$A {

    private static Object[] I;

    /** Rotates {@code value} right by {@code distance} bits. */
    private static final int Q ( int value, int distance) {
        int result = distance;
        int high = result + value >> 24;
        if (0 == 0) {
            result = value >>> distance | value << -distance;
        } else {
            int step = 0;
            if (step == 0) {
                step++;
                result = value + high;
            }
        }
        return result;
    }

    /** Substitutes each byte of {@code word} through {@code sbox}. */
    private static final int E ( byte sbox[], int word) {
        int result = sbox[14] << 16;
        boolean tried = false;
        Exception failure = null;
        while(true){
            if(tried){
                boolean retried = false;
                Exception retryFailure = null;
                while(!retried){
                    try{
                        retried = true;
                        return sbox[word & 0x7f] >> 8;
                    } catch(java.lang.Exception exception){
                        retryFailure = exception;
                    }
                }
                return result;
            }
            try{
                tried = true;
                result = sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[word >> 24 & 0xff] << 24;
                return result;
            } catch(java.lang.Exception exception){
                failure = exception;
            }
        }
    }

    private static final byte[] t ( long value) {
        return new byte [] { };
    }

    private static final long J ( long seed) {
        long base = seed;
        long result = -6138792017305531152L;
        long shifted = result + base >> 24;
        if (0 == 0) {
            long mixed = result + base + shifted >> 24;
        } else {
            int step = 0;
            if (step == 0) {
                step++;
                result = base + shifted;
            }
        }
        return result;
    }

    private static final long g () {
        return 1962109357650830907L;
    }

    /** Builds the S-box, lookup tables and expanded round keys. */
    private static final void J () {
        int powers[] = new int[256];
        byte sbox[] = new byte[256];
        int table0[] = new int[256];
        int table1[] = new int[256];
        int table2[] = new int[256];
        int table3[] = new int[256];
        int roundConstants[] = new int[30];
        long deadline = 999999383011327000L;
        int power = 1;
        for(int j = 0; j < 256; j++){
            powers[j] = power;
            power ^= power << 1 ^ (power >>> 7) * 283;
        }

        sbox[0] = (byte)99;

        boolean tried = false;
        Exception tableFailure = null;
        do{
          if(tried)
            break;

          try{
            tried = true;
            for(int i = 0; i < 255; i++){
                int entry = powers[255 - i];
                int mixed = entry | entry << 8;
                sbox[powers[i]] = (byte)(mixed ^ (mixed >> 4 ^ mixed >> 5 ^ mixed >> 6 ^ mixed >> 7) ^ 0x63);
            }

            for(int i = 0; i < 256; i++){
                int entry = sbox[i] & 0xff;
                int doubled = entry << 1 ^ (entry >>> 7) * 283;
                int column = ((entry ^ doubled) << 24 ^ entry << 16 ^ entry << 8 ^ doubled) & ~0;
                table0[i] = column;
                table1[i] = column << 8 | column >>> -8;
                table2[i] = column << 16 | column >>> -16;
                table3[i] = column << 24 | column >>> -24;
            }

            int constant = 1;
            for(int i = 0; i < 30; i++){
                roundConstants[i] = constant;
                constant = constant << 1 ^ (constant >>> 7) * 283;
            }
          } catch(java.lang.Exception exception){
              tableFailure = exception;
              continue;
          }
          break;
        }while(true);
        
        byte key[] = new byte[16];
        boolean copied = false;
        Exception copyFailure = null;
        try{
          do{
            if(copied)
              break;
            try{
              copied = true;
              System.arraycopy ( t ( J ( g()) ^ deadline - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
              break;
            } catch(java.lang.Exception exception){
              copyFailure = exception;
            }
          }while(true);
        }finally{
          // placeholder key bytes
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
        int roundKeys[] = new int[(rounds + 1) * 4];
        boolean expanded = false;
        Exception expandFailure = null;
        
        expansion:
        do{
          if(expanded)
            break;

          int word;
          int offset;
          try{
            expanded = true;
            word = 0;
            offset = 0;
          } catch(java.lang.Exception exception){
            expandFailure = exception;
            continue;
          }

          loading:
          while(true){
            boolean loaded = false;
            Exception loadFailure = null;
            try{
              while(true){
                if(!loaded){
                  try{
                    loaded = true;
                    if(offset < 16){
                      roundKeys[(word >> 2) * 4 + (word & 3)] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8 | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                      offset += 4;
                      word++;
                      break;
                    }
                  } catch(java.lang.Exception exception){
                    loadFailure = exception;
                    continue;
                  }
                }

                int total = rounds + 1 << 2;
                for(int index = keyWords; index < total; index++){
                  int temp = roundKeys[((index - 1) >> 2) * 4 + ((index - 1) & 3)];
                  if(index % keyWords == 0)
                    temp = E ( sbox, Q ( temp, 8)) ^ roundConstants[index / keyWords - 1];
                  else if(keyWords > 6 && index % keyWords == 4)
                    temp = E ( sbox, temp);
                  roundKeys[(index >> 2) * 4 + (index & 3)] = roundKeys[((index - keyWords) >> 2) * 4 + ((index - keyWords) & 3)] ^ temp;
                }
                break loading;
              }
            } catch(java.lang.Exception exception){
              expandFailure = exception;
              continue expansion;
            }
          }
          break;
        }while(true);
        
        int iv[] = new int[4];
        iv[0] = -425565596;
        iv[1] = -2070408308;
        iv[2] = 1032368057;
        iv[3] = 1778358113;
        I = (new Object[] {
          sbox, table0, table1, table2, table3, roundKeys, iv
        });
    }

    static final String Z ( String s) {
        try{
            if(I == null)
              J();
            StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
            int hash = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize() + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
            return decode ( s, hash);
        } catch(java.lang.Throwable thrown){
            throw rethrow$ ( thrown);
        }
    }

    static final String k ( String s) {
        try{
            if(I == null)
              J();
            StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
            int hash = (SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize() + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
            return decode ( s, hash);
        } catch(java.lang.Throwable thrown){
            throw rethrow$ ( thrown);
        }
    }

    /**
     * XORs {@code s} with a key stream made by encrypting the state seeded
     * from {@code hash}; a failure returns the characters decoded so far.
     */
    private static String decode ( String s, int hash) {
        int iv[] = (int[])I[6];
        int state0 = hash ^ iv[0];
        int state1 = hash ^ iv[1];
        int state2 = hash ^ iv[2];
        int state3 = hash ^ iv[3];
        int roundKeys[] = (int[])I[5];
        int table0[] = (int[])I[1];
        int table1[] = (int[])I[2];
        int table2[] = (int[])I[3];
        int table3[] = (int[])I[4];
        byte sbox[] = (byte[])I[0];
        char chars[] = s.toCharArray();
        boolean started = false;
        Exception failure = null;
        while ( true) {
          if ( !started) {
            try{
              started = true;
              int length = chars.length;
              int i = 0;
              while(i < length) {
                if((i % 8) == 0) {
                  int x0 = state0 ^ roundKeys[0];
                  int x1 = state1 ^ roundKeys[1];
                  int x2 = state2 ^ roundKeys[2];
                  int x3 = state3 ^ roundKeys[3];
                  int round;
                  int next;
                  for(round = 4; round < 36; round = next + 4) {
                    int y0 = table0[x0 & 0xff] ^ table1[x1 >> 8 & 0xff] ^ table2[x2 >> 16 & 0xff] ^ table3[x3 >>> 24] ^ roundKeys[round];
                    int y1 = table0[x1 & 0xff] ^ table1[x2 >> 8 & 0xff] ^ table2[x3 >> 16 & 0xff] ^ table3[x0 >>> 24] ^ roundKeys[round + 1];
                    int y2 = table0[x2 & 0xff] ^ table1[x3 >> 8 & 0xff] ^ table2[x0 >> 16 & 0xff] ^ table3[x1 >>> 24] ^ roundKeys[round + 2];
                    int y3 = table0[x3 & 0xff] ^ table1[x0 >> 8 & 0xff] ^ table2[x1 >> 16 & 0xff] ^ table3[x2 >>> 24] ^ roundKeys[round + 3];
                    next = round + 4;
                    x0 = table0[y0 & 0xff] ^ table1[y1 >> 8 & 0xff] ^ table2[y2 >> 16 & 0xff] ^ table3[y3 >>> 24] ^ roundKeys[next];
                    x1 = table0[y1 & 0xff] ^ table1[y2 >> 8 & 0xff] ^ table2[y3 >> 16 & 0xff] ^ table3[y0 >>> 24] ^ roundKeys[next + 1];
                    x2 = table0[y2 & 0xff] ^ table1[y3 >> 8 & 0xff] ^ table2[y0 >> 16 & 0xff] ^ table3[y1 >>> 24] ^ roundKeys[next + 2];
                    x3 = table0[y3 & 0xff] ^ table1[y0 >> 8 & 0xff] ^ table2[y1 >> 16 & 0xff] ^ table3[y2 >>> 24] ^ roundKeys[next + 3];
                  }

                  int y0 = table0[x0 & 0xff] ^ table1[x1 >> 8 & 0xff] ^ table2[x2 >> 16 & 0xff] ^ table3[x3 >>> 24] ^ roundKeys[round];
                  int y1 = table0[x1 & 0xff] ^ table1[x2 >> 8 & 0xff] ^ table2[x3 >> 16 & 0xff] ^ table3[x0 >>> 24] ^ roundKeys[round + 1];
                  int y2 = table0[x2 & 0xff] ^ table1[x3 >> 8 & 0xff] ^ table2[x0 >> 16 & 0xff] ^ table3[x1 >>> 24] ^ roundKeys[round + 2];
                  int y3 = table0[x3 & 0xff] ^ table1[x0 >> 8 & 0xff] ^ table2[x1 >> 16 & 0xff] ^ table3[x2 >>> 24] ^ roundKeys[round + 3];
                  int last = round + 4;
                  state0 = sbox[y0 & 0xff] & 0xff ^ (sbox[y1 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[y2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y3 >>> 24] << 24 ^ roundKeys[last + 0];
                  state1 = sbox[y1 & 0xff] & 0xff ^ (sbox[y2 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[y3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y0 >>> 24] << 24 ^ roundKeys[last + 1];
                  state2 = sbox[y2 & 0xff] & 0xff ^ (sbox[y3 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[y0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y1 >>> 24] << 24 ^ roundKeys[last + 2];
                  state3 = sbox[y3 & 0xff] & 0xff ^ (sbox[y0 >> 8 & 0xff] & 0xff) << 8 ^ (sbox[y1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[y2 >>> 24] << 24 ^ roundKeys[last + 3];
                }
                boolean applied = false;
                Exception applyFailure = null;
                while ( true) {
                  if ( !applied) {
                    try{
                      applied = true;

                      switch ( i % 8)
                      {
                      case 0:
                        chars[i] = (char)(state0 >> 16 ^ chars[i]);
                        break;

                      case 1:
                        chars[i] = (char)(state0 ^ chars[i]);
                        break;

                      case 2:
                        chars[i] = (char)(state1 >> 16 ^ chars[i]);
                        break;

                      case 3:
                        chars[i] = (char)(state1 ^ chars[i]);
                        break;

                      case 4:
                        chars[i] = (char)(state2 >> 16 ^ chars[i]);
                        break;

                      case 5:
                        chars[i] = (char)(state2 ^ chars[i]);
                        break;

                      case 6:
                        chars[i] = (char)(state3 >> 16 ^ chars[i]);
                        break;

                      case 7:
                        chars[i] = (char)(state3 ^ chars[i]);
                        break;

                      default:
                        break;
                      }
                    } catch(java.lang.Exception exception){
                      applyFailure = exception;
                      continue;
                    }
                  }
                  i++;
                  break;
                }
              }
            } catch(java.lang.Exception exception){
              failure = exception;
              continue;
            }
          }
          return new String ( chars);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$ ( Throwable thrown) throws T {
        throw (T)thrown;
    }
}
