package com.android.dx.d.b;

import jdk.internal.access.SharedSecrets;

public class s$d {
   private static Object[] t;

   // Rotates right by the given distance.
   private static final int u(int value, int distance) {
      int ignored = 0;
      int original = value;
      int result = distance;
      int mixed = result + original >> 24;
      if (0 == 0) {
         int marker = 3;
         result = value >>> distance | value << -distance;
      } else {
         Object unusedObject = null;
         int counter = 0;
         if (counter == 0) {
            counter++;
            result = original + mixed;
         } else {
            Object otherObject = null;
         }
      }
      return result;
   }

   // Substitutes each byte of the word through the box.
   private static final int i(byte[] box, int word) {
      int ignored = 0;
      int result = box[14] << 16;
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
                  return box[word & 0x7f] >> 8;
               } catch (Exception caught) {
                  retryFailure = caught;
               }
            }
            Exception lastRetryFailure = retryFailure;
            return result;
         }
         try {
            attempt = 3;
            result = box[word & 0xff] & 0xff | (box[word >> 8 & 0xff] & 0xff) << 8 | (box[word >> 16 & 0xff] & 0xff) << 16
                  | box[word >> 24 & 0xff] << 24;
            return result;
         } catch (Exception caught) {
            failure = caught;
         }
      }
   }

   private static final byte[] I(long seed) {
      return new byte[]{};
   }

   private static final long L(long seed) {
      int ignored = 0;
      long original = seed;
      long result = -2108270133390727173L;
      long shifted = result + original >> 24;
      if (0 == 0) {
         int marker = 1;
         long unusedSum = result + original + shifted >> 24;
      } else {
         Object unusedObject = null;
         int counter = 0;
         if (counter == 0) {
            counter++;
            result = original + shifted;
         } else {
            Object otherObject = null;
         }
      }
      return result;
   }

   private static final long C() {
      return 3674048610112828583L;
   }

   // Builds the substitution box, the round tables and the expanded round keys.
   private static final void s() {
      int ignored = 0;
      int ignoredToo = 0;
      int[] powers = new int[256];
      byte[] sbox = new byte[256];
      int[] table0 = new int[256];
      int[] table1 = new int[256];
      int[] table2 = new int[256];
      int[] table3 = new int[256];
      int[] roundConstants = new int[30];
      long timeLimit = 999999383011327000L;
      int power = 1;
      for (int index = 0; index < 256; index++) {
         powers[index] = power;
         power ^= power << 1 ^ (power >>> 7) * 283;
      }
      sbox[0] = 99;
      int attempt = 0;
      Exception failure = null;
      while (true) {
         if (attempt != 0) {
            Exception lastFailure = failure;
            break;
         }
         try {
            attempt = 1;
            for (int index = 0; index < 255; index++) {
               int inverse = powers[255 - index];
               int doubled = inverse | inverse << 8;
               sbox[powers[index]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
            }
            for (int index = 0; index < 256; index++) {
               int substituted = sbox[index] & 0xff;
               int times2 = substituted << 1 ^ (substituted >>> 7) * 283;
               int column = ((substituted ^ times2) << 24 ^ substituted << 16 ^ substituted << 8 ^ times2) & ~0;
               table0[index] = column;
               table1[index] = column << 8 | column >>> -8;
               table2[index] = column << 16 | column >>> -16;
               table3[index] = column << 24 | column >>> -24;
            }
            int constant = 1;
            for (int index = 0; index < 30; index++) {
               roundConstants[index] = constant;
               constant = constant << 1 ^ (constant >>> 7) * 283;
            }
         } catch (Exception caught) {
            failure = caught;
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
               Exception unusedFailure = lastCopyFailure;
               break;
            }
            try {
               copyAttempt = 1;
               System.arraycopy(I(L(C()) ^ timeLimit - System.currentTimeMillis() >> 63 & 1L), 0, key, 0, 8);
               break;
            } catch (Exception caught) {
               copyFailure = caught;
            }
         }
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
      int[] roundKeys = new int[(rounds + 1) * 4];
      int expandAttempt = 0;
      Exception expandFailure = null;
      expansion: while (true) {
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
         } catch (Exception caught) {
            expandFailure = caught;
            continue;
         }
         load: while (true) {
            int loadAttempt = 0;
            Exception loadFailure = null;
            try {
               while (true) {
                  if (loadAttempt == 0) {
                     try {
                        loadAttempt = 2;
                        if (offset < 16) {
                           roundKeys[(word >> 2) * 4 + word & 3] = key[offset] & 0xff | (key[offset + 1] & 0xff) << 8
                                 | (key[offset + 2] & 0xff) << 16 | key[offset + 3] << 24;
                           offset += 4;
                           word++;
                           break;
                        }
                     } catch (Exception caught) {
                        loadFailure = caught;
                        continue;
                     }
                  } else {
                     Exception lastLoadFailure = loadFailure;
                  }
                  int total = rounds + 1 << 2;
                  for (int position = keyWords; position < total; position++) {
                     int previous = roundKeys[(position - 1 >> 2) * 4 + (position - 1 & 3)];
                     if (position % keyWords == 0) {
                        previous = i(sbox, u(previous, 8)) ^ roundConstants[position / keyWords - 1];
                     } else if (keyWords > 6 && position % keyWords == 4) {
                        previous = i(sbox, previous);
                     }
                     roundKeys[(position >> 2) * 4 + (position & 3)] = roundKeys[(position - keyWords >> 2) * 4 + (position - keyWords & 3)] ^ previous;
                  }
                  break load;
               }
            } catch (Exception caught) {
               expandFailure = caught;
               continue expansion;
            }
         }
         break;
      }
      int[] seedWords = new int[4];
      seedWords[0] = 0;
      seedWords[1] = 0;
      seedWords[2] = 0;
      seedWords[3] = 0;
      Object[] state = new Object[7];
      state[0] = sbox;
      state[1] = table0;
      state[2] = table1;
      state[3] = table2;
      state[4] = table3;
      state[5] = roundKeys;
      state[6] = seedWords;
      t = state;
   }

   // Decodes with a key stream seeded from the calling class and method.
   static final String p(String encoded) {
      try {
         int ignored = 0;
         int ignoredToo = 0;
         if (t == null) {
            s();
         }
         StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
         int hashCode = (SharedSecrets.getJavaLangAccess()
               .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
               + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
               .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()).hashCode();
         int[] seedWords = (int[]) t[6];
         int block0 = hashCode ^ seedWords[0];
         int block1 = hashCode ^ seedWords[1];
         int block2 = hashCode ^ seedWords[2];
         int block3 = hashCode ^ seedWords[3];
         int[] roundKeys = (int[]) t[5];
         int[] table0 = (int[]) t[1];
         int[] table1 = (int[]) t[2];
         int[] table2 = (int[]) t[3];
         int[] table3 = (int[]) t[4];
         byte[] sbox = (byte[]) t[0];
         char[] chars = encoded.toCharArray();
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
                        int spare0 = 0;
                        int spare1 = 0;
                        int spare2 = 0;
                        int spare3 = 0;
                        int state0 = block0 ^ roundKeys[0];
                        int state1 = block1 ^ roundKeys[1];
                        int state2 = block2 ^ roundKeys[2];
                        int state3 = block3 ^ roundKeys[3];
                        int round;
                        int next;
                        for (round = 4; round < 36; round = next + 4) {
                           int temp0 = table0[state0 & 0xff] ^ table1[state1 >> 8 & 0xff] ^ table2[state2 >> 16 & 0xff]
                                 ^ table3[state3 >>> 24] ^ roundKeys[round];
                           int temp1 = table0[state1 & 0xff] ^ table1[state2 >> 8 & 0xff] ^ table2[state3 >> 16 & 0xff]
                                 ^ table3[state0 >>> 24] ^ roundKeys[round + 1];
                           int temp2 = table0[state2 & 0xff] ^ table1[state3 >> 8 & 0xff] ^ table2[state0 >> 16 & 0xff]
                                 ^ table3[state1 >>> 24] ^ roundKeys[round + 2];
                           int temp3 = table0[state3 & 0xff] ^ table1[state0 >> 8 & 0xff] ^ table2[state1 >> 16 & 0xff]
                                 ^ table3[state2 >>> 24] ^ roundKeys[round + 3];
                           next = round + 4;
                           state0 = table0[temp0 & 0xff] ^ table1[temp1 >> 8 & 0xff] ^ table2[temp2 >> 16 & 0xff]
                                 ^ table3[temp3 >>> 24] ^ roundKeys[next];
                           state1 = table0[temp1 & 0xff] ^ table1[temp2 >> 8 & 0xff] ^ table2[temp3 >> 16 & 0xff]
                                 ^ table3[temp0 >>> 24] ^ roundKeys[next + 1];
                           state2 = table0[temp2 & 0xff] ^ table1[temp3 >> 8 & 0xff] ^ table2[temp0 >> 16 & 0xff]
                                 ^ table3[temp1 >>> 24] ^ roundKeys[next + 2];
                           state3 = table0[temp3 & 0xff] ^ table1[temp0 >> 8 & 0xff] ^ table2[temp1 >> 16 & 0xff]
                                 ^ table3[temp2 >>> 24] ^ roundKeys[next + 3];
                        }
                        int temp0 = table0[state0 & 0xff] ^ table1[state1 >> 8 & 0xff] ^ table2[state2 >> 16 & 0xff]
                              ^ table3[state3 >>> 24] ^ roundKeys[round];
                        int temp1 = table0[state1 & 0xff] ^ table1[state2 >> 8 & 0xff] ^ table2[state3 >> 16 & 0xff]
                              ^ table3[state0 >>> 24] ^ roundKeys[round + 1];
                        int temp2 = table0[state2 & 0xff] ^ table1[state3 >> 8 & 0xff] ^ table2[state0 >> 16 & 0xff]
                              ^ table3[state1 >>> 24] ^ roundKeys[round + 2];
                        int temp3 = table0[state3 & 0xff] ^ table1[state0 >> 8 & 0xff] ^ table2[state1 >> 16 & 0xff]
                              ^ table3[state2 >>> 24] ^ roundKeys[round + 3];
                        int last = round + 4;
                        block0 = sbox[temp0 & 0xff] & 0xff ^ (sbox[temp1 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp3 >>> 24] << 24 ^ roundKeys[last + 0];
                        block1 = sbox[temp1 & 0xff] & 0xff ^ (sbox[temp2 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp0 >>> 24] << 24 ^ roundKeys[last + 1];
                        block2 = sbox[temp2 & 0xff] & 0xff ^ (sbox[temp3 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp1 >>> 24] << 24 ^ roundKeys[last + 2];
                        block3 = sbox[temp3 & 0xff] & 0xff ^ (sbox[temp0 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp2 >>> 24] << 24 ^ roundKeys[last + 3];
                     }
                     int writeAttempt = 0;
                     Exception writeFailure = null;
                     while (true) {
                        if (writeAttempt == 0) {
                           try {
                              writeAttempt++;
                              switch (index % 8) {
                              case 0:
                                 chars[index] = (char) (block0 >> 16 ^ chars[index]);
                                 break;
                              case 1:
                                 chars[index] = (char) (block0 ^ chars[index]);
                                 break;
                              case 2:
                                 chars[index] = (char) (block1 >> 16 ^ chars[index]);
                                 break;
                              case 3:
                                 chars[index] = (char) (block1 ^ chars[index]);
                                 break;
                              case 4:
                                 chars[index] = (char) (block2 >> 16 ^ chars[index]);
                                 break;
                              case 5:
                                 chars[index] = (char) (block2 ^ chars[index]);
                                 break;
                              case 6:
                                 chars[index] = (char) (block3 >> 16 ^ chars[index]);
                                 break;
                              case 7:
                                 chars[index] = (char) (block3 ^ chars[index]);
                                 break;
                              default:
                                 break;
                              }
                           } catch (Exception caught) {
                              writeFailure = caught;
                              continue;
                           }
                        } else {
                           Exception lastWriteFailure = writeFailure;
                        }
                        index++;
                        break;
                     }
                  }
               } catch (Exception caught) {
                  failure = caught;
                  continue;
               }
            } else {
               Exception lastFailure = failure;
            }
            return new String(chars);
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   // Same as p, but the last part of the seed comes from the caller's caller.
   static final String a(String encoded) {
      try {
         int ignored = 0;
         int ignoredToo = 0;
         if (t == null) {
            s();
         }
         StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
         int hashCode = (SharedSecrets.getJavaLangAccess()
               .getConstantPool(Class.forName(stackTrace[2].getClassName())).getSize()
               + stackTrace[2].getClassName() + stackTrace[2].getMethodName() + SharedSecrets.getJavaLangAccess()
               .getConstantPool(Class.forName(stackTrace[3].getClassName())).getSize()).hashCode();
         int[] seedWords = (int[]) t[6];
         int block0 = hashCode ^ seedWords[0];
         int block1 = hashCode ^ seedWords[1];
         int block2 = hashCode ^ seedWords[2];
         int block3 = hashCode ^ seedWords[3];
         int[] roundKeys = (int[]) t[5];
         int[] table0 = (int[]) t[1];
         int[] table1 = (int[]) t[2];
         int[] table2 = (int[]) t[3];
         int[] table3 = (int[]) t[4];
         byte[] sbox = (byte[]) t[0];
         char[] chars = encoded.toCharArray();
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
                        int spare0 = 0;
                        int spare1 = 0;
                        int spare2 = 0;
                        int spare3 = 0;
                        int state0 = block0 ^ roundKeys[0];
                        int state1 = block1 ^ roundKeys[1];
                        int state2 = block2 ^ roundKeys[2];
                        int state3 = block3 ^ roundKeys[3];
                        int round;
                        int next;
                        for (round = 4; round < 36; round = next + 4) {
                           int temp0 = table0[state0 & 0xff] ^ table1[state1 >> 8 & 0xff] ^ table2[state2 >> 16 & 0xff]
                                 ^ table3[state3 >>> 24] ^ roundKeys[round];
                           int temp1 = table0[state1 & 0xff] ^ table1[state2 >> 8 & 0xff] ^ table2[state3 >> 16 & 0xff]
                                 ^ table3[state0 >>> 24] ^ roundKeys[round + 1];
                           int temp2 = table0[state2 & 0xff] ^ table1[state3 >> 8 & 0xff] ^ table2[state0 >> 16 & 0xff]
                                 ^ table3[state1 >>> 24] ^ roundKeys[round + 2];
                           int temp3 = table0[state3 & 0xff] ^ table1[state0 >> 8 & 0xff] ^ table2[state1 >> 16 & 0xff]
                                 ^ table3[state2 >>> 24] ^ roundKeys[round + 3];
                           next = round + 4;
                           state0 = table0[temp0 & 0xff] ^ table1[temp1 >> 8 & 0xff] ^ table2[temp2 >> 16 & 0xff]
                                 ^ table3[temp3 >>> 24] ^ roundKeys[next];
                           state1 = table0[temp1 & 0xff] ^ table1[temp2 >> 8 & 0xff] ^ table2[temp3 >> 16 & 0xff]
                                 ^ table3[temp0 >>> 24] ^ roundKeys[next + 1];
                           state2 = table0[temp2 & 0xff] ^ table1[temp3 >> 8 & 0xff] ^ table2[temp0 >> 16 & 0xff]
                                 ^ table3[temp1 >>> 24] ^ roundKeys[next + 2];
                           state3 = table0[temp3 & 0xff] ^ table1[temp0 >> 8 & 0xff] ^ table2[temp1 >> 16 & 0xff]
                                 ^ table3[temp2 >>> 24] ^ roundKeys[next + 3];
                        }
                        int temp0 = table0[state0 & 0xff] ^ table1[state1 >> 8 & 0xff] ^ table2[state2 >> 16 & 0xff]
                              ^ table3[state3 >>> 24] ^ roundKeys[round];
                        int temp1 = table0[state1 & 0xff] ^ table1[state2 >> 8 & 0xff] ^ table2[state3 >> 16 & 0xff]
                              ^ table3[state0 >>> 24] ^ roundKeys[round + 1];
                        int temp2 = table0[state2 & 0xff] ^ table1[state3 >> 8 & 0xff] ^ table2[state0 >> 16 & 0xff]
                              ^ table3[state1 >>> 24] ^ roundKeys[round + 2];
                        int temp3 = table0[state3 & 0xff] ^ table1[state0 >> 8 & 0xff] ^ table2[state1 >> 16 & 0xff]
                              ^ table3[state2 >>> 24] ^ roundKeys[round + 3];
                        int last = round + 4;
                        block0 = sbox[temp0 & 0xff] & 0xff ^ (sbox[temp1 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp3 >>> 24] << 24 ^ roundKeys[last + 0];
                        block1 = sbox[temp1 & 0xff] & 0xff ^ (sbox[temp2 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp0 >>> 24] << 24 ^ roundKeys[last + 1];
                        block2 = sbox[temp2 & 0xff] & 0xff ^ (sbox[temp3 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp1 >>> 24] << 24 ^ roundKeys[last + 2];
                        block3 = sbox[temp3 & 0xff] & 0xff ^ (sbox[temp0 >> 8 & 0xff] & 0xff) << 8
                              ^ (sbox[temp1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[temp2 >>> 24] << 24 ^ roundKeys[last + 3];
                     }
                     int writeAttempt = 0;
                     Exception writeFailure = null;
                     while (true) {
                        if (writeAttempt == 0) {
                           try {
                              writeAttempt++;
                              switch (index % 8) {
                              case 0:
                                 chars[index] = (char) (block0 >> 16 ^ chars[index]);
                                 break;
                              case 1:
                                 chars[index] = (char) (block0 ^ chars[index]);
                                 break;
                              case 2:
                                 chars[index] = (char) (block1 >> 16 ^ chars[index]);
                                 break;
                              case 3:
                                 chars[index] = (char) (block1 ^ chars[index]);
                                 break;
                              case 4:
                                 chars[index] = (char) (block2 >> 16 ^ chars[index]);
                                 break;
                              case 5:
                                 chars[index] = (char) (block2 ^ chars[index]);
                                 break;
                              case 6:
                                 chars[index] = (char) (block3 >> 16 ^ chars[index]);
                                 break;
                              case 7:
                                 chars[index] = (char) (block3 ^ chars[index]);
                                 break;
                              default:
                                 break;
                              }
                           } catch (Exception caught) {
                              writeFailure = caught;
                              continue;
                           }
                        } else {
                           Exception lastWriteFailure = writeFailure;
                        }
                        index++;
                        break;
                     }
                  }
               } catch (Exception caught) {
                  failure = caught;
                  continue;
               }
            } else {
               Exception lastFailure = failure;
            }
            return new String(chars);
         }
      } catch (Throwable undeclared) {
         throw rethrow$(undeclared);
      }
   }

   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
