package com.android.dx.core.annotation;

/**
 * Decodes obfuscated string constants. The keystream comes from AES-128 tables built in
 * {@link #initTables}, seeded from the calling class and method.
 */
public class StringCipher
{

  private static Object[] ciphertexts;

  private static final int rotr(int i, int distance)
  {
    return i >>> distance | i << -distance;
  }

  private static final int subWord(byte[] sbox, int word)
  {
    int fallback = sbox[14] << 16;
    try
    {
      return sbox[word & 0xff] & 0xff | (sbox[word >> 8 & 0xff] & 0xff) << 8 | (sbox[word >> 16 & 0xff] & 0xff) << 16 | sbox[
                word >> 24 & 0xff] << 24;
    }
    catch (Exception e)
    {
      try
      {
        return sbox[word & 0x7f] >> 8;
      }
      catch (Exception e2)
      {
        return fallback;
      }
    }
  }

  private static final byte[] zeroBytes(long zero)
  {

    byte[] someZeroBytes = {};

    return someZeroBytes;
  }

  private static final long mix(long smallerNumber)
  {
    long v3 = 7749444025885112187L;

    return v3;
  }

  private static final long seed()
  {

    return -4998102887256367103L;
  }

  private static final void initTables()
  {

    int i, sbox_i, x, x2, x4;

    int[] exp = new int[256];
    byte[] sbox = new byte[256];
    int[] mix0 = new int[256];
    int[] mix1 = new int[256];
    int[] mix2 = new int[256];
    int[] mix3 = new int[256];

    int[] rcon = new int[30];

    // Determine exp and sbox tables
    for (i = 0, x = 1; i < 256; i++)
    {
      exp[i] = x;
      x2 = x << 1;
      x ^= x2 ^ (x >>> 7) * 0x11b;
    }

    // g = 3 is a generator of the field.
    for (i = 0, sbox[0] = 0x63; i < 255; i++)
    {
      // multiplicative inverse
      x = exp[255 - i];
      // affine transformation
      x |= x << 8;
      x ^= x >> 4 ^ x >> 5 ^ x >> 6 ^ x >> 7;
      x ^= 0x63;
      sbox[exp[i]] = (byte) x;
    }

    // Combined S-box and MixColumns tables; each table is the previous one
    // rotated left by one byte.
    for (i = 0; i < 256; i++)
    {
      sbox_i = sbox[i] & 0xff;
      x2 = (sbox_i << 1) ^ ((sbox_i >>> 7) * 0x11b);
      x4 = (sbox_i ^ x2) << 24 ^ sbox_i << 16 ^ sbox_i << 8 ^ x2;
      mix0[i] = x4;
      mix1[i] = (x4 << 8) | (x4 >>> (-8));
      mix2[i] = (x4 << 16) | (x4 >>> (-16));
      mix3[i] = (x4 << 24) | (x4 >>> (-24));
    }

    // Round constants: successive powers of 2 in GF(2^8).
    for (i = 0, x = 1; i < 30; i++)
    {
      rcon[i] = x;
      x = (x << 1) ^ ((x >>> 7) * 0x11b);
    }

    // Key bytes 8..15 are fixed; bytes 0..7 would come from zeroBytes.
    byte[] ciphertext = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    try
    {
      System.arraycopy(zeroBytes(mix(seed()) ^ (999999383011327000L - System.currentTimeMillis()) >> 63 & 1), 0, ciphertext, 0, 8);
    }
    catch (Exception e)
    {
      // zeroBytes yields no bytes, so the first half stays zero
    }

    // 128-bit key: 4 key words, 10 rounds.
    int keyColumns = 4;
    int nRounds = keyColumns + 6;
    int[] key = new int[(nRounds + 1) * 4];

    int nKeyWords = nRounds + 1;
    for (i = 0, x = 0; i < 16;)
    {
      key[(x >> 2) * 4 + (x & 0x3)] =
        ciphertext[i] & 0xff |
        (ciphertext[i + 1] & 0xff) << 8 |
        (ciphertext[i + 2] & 0xff) << 16 |
        ciphertext[i + 3] << 24;

      i += 4;
      x += 1;
    }

    for (i = keyColumns; i < (nKeyWords << 2); i++)
    {
      x = key[(i - 1 >> 2) * 4 + ((i - 1) & 0x3)];
      if ((i % keyColumns) == 0)
      {
        x = subWord(sbox, rotr(x, 8)) ^ rcon[(i / keyColumns) - 1];
      }
      else if (keyColumns > 6 && (i % keyColumns) == 4)
      {
        x = subWord(sbox, x);
      }

      key[(i >> 2) * 4 + (i & 0x3)] =
        key[(i - keyColumns >> 2) * 4 + ((i - keyColumns) & 0x3)] ^ x;
    }

    int[] CiphertextKey = {0, 0, 0, 0};

    ciphertexts = new Object[]
    {
      sbox, mix0, mix1, mix2, mix3, key, CiphertextKey
    };
  }

  /** Decodes {@code plaintext}, keyed on the calling class and method. */
  static final String decryptString(String plaintext)
  {
    try
    {
      if (ciphertexts == null)
      {
        initTables();
      }

      StackTraceElement[] ciphertext = Thread.currentThread().getStackTrace();
      int plaintextKey =
        (jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(ciphertext[2].getClassName())).getSize()
         + ciphertext[2].getClassName() + ciphertext[2].getMethodName()
         + jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(ciphertext[2].getClassName())).getSize()).hashCode();

      int[] CiphertextKey = (int[])ciphertexts[6];

      int s0 = plaintextKey ^ CiphertextKey[0];
      int s1 = plaintextKey ^ CiphertextKey[1];
      int s2 = plaintextKey ^ CiphertextKey[2];
      int s3 = plaintextKey ^ CiphertextKey[3];

      int[] w = (int[])ciphertexts[5];

      int[] Td0 = (int[])ciphertexts[1];
      int[] Td1 = (int[])ciphertexts[2];
      int[] Td2 = (int[])ciphertexts[3];
      int[] Td3 = (int[])ciphertexts[4];

      byte[] Td4 = (byte[])ciphertexts[0];

      char[] plaintextChars = plaintext.toCharArray();

      int ciphertextSize = plaintextChars.length;

      try
      {
        for (int s = 0; s < ciphertextSize; s++)
        {
          if (s % 8 == 0)
          {
            int xorKey0, xorKey1, xorKey2, xorKey3, r;

            // initial key addition
            int t0 = s0 ^ w[0];
            int t1 = s1 ^ w[1];
            int t2 = s2 ^ w[2];
            int t3 = s3 ^ w[3];

            // full rounds, two per pass
            for (r = 4; r < 36; r += 8)
            {
              xorKey0 = Td0[t0 & 0xff] ^ Td1[t1 >> 8 & 0xff] ^ Td2[t2 >> 16 & 0xff] ^ Td3[t3 >>> 24] ^ w[r];
              xorKey1 = Td0[t1 & 0xff] ^ Td1[t2 >> 8 & 0xff] ^ Td2[t3 >> 16 & 0xff] ^ Td3[t0 >>> 24] ^ w[r + 1];
              xorKey2 = Td0[t2 & 0xff] ^ Td1[t3 >> 8 & 0xff] ^ Td2[t0 >> 16 & 0xff] ^ Td3[t1 >>> 24] ^ w[r + 2];
              xorKey3 = Td0[t3 & 0xff] ^ Td1[t0 >> 8 & 0xff] ^ Td2[t1 >> 16 & 0xff] ^ Td3[t2 >>> 24] ^ w[r + 3];
              t0 = Td0[xorKey0 & 0xff] ^ Td1[xorKey1 >> 8 & 0xff] ^ Td2[xorKey2 >> 16 & 0xff] ^ Td3[xorKey3 >>> 24] ^ w[r + 4];
              t1 = Td0[xorKey1 & 0xff] ^ Td1[xorKey2 >> 8 & 0xff] ^ Td2[xorKey3 >> 16 & 0xff] ^ Td3[xorKey0 >>> 24] ^ w[r + 5];
              t2 = Td0[xorKey2 & 0xff] ^ Td1[xorKey3 >> 8 & 0xff] ^ Td2[xorKey0 >> 16 & 0xff] ^ Td3[xorKey1 >>> 24] ^ w[r + 6];
              t3 = Td0[xorKey3 & 0xff] ^ Td1[xorKey0 >> 8 & 0xff] ^ Td2[xorKey1 >> 16 & 0xff] ^ Td3[xorKey2 >>> 24] ^ w[r + 7];
            }

            xorKey0 = Td0[t0 & 0xff] ^ Td1[t1 >> 8 & 0xff] ^ Td2[t2 >> 16 & 0xff] ^ Td3[t3 >>> 24] ^ w[r];
            xorKey1 = Td0[t1 & 0xff] ^ Td1[t2 >> 8 & 0xff] ^ Td2[t3 >> 16 & 0xff] ^ Td3[t0 >>> 24] ^ w[r + 1];
            xorKey2 = Td0[t2 & 0xff] ^ Td1[t3 >> 8 & 0xff] ^ Td2[t0 >> 16 & 0xff] ^ Td3[t1 >>> 24] ^ w[r + 2];
            xorKey3 = Td0[t3 & 0xff] ^ Td1[t0 >> 8 & 0xff] ^ Td2[t1 >> 16 & 0xff] ^ Td3[t2 >>> 24] ^ w[r + 3];

            // last round: S-box only, no column mixing
            s0 =
              Td4[xorKey0 & 0xff] & 0xff ^
              (Td4[xorKey1 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey2 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey3 >>> 24] << 24 ^
              w[r + 4];
            s1 =
              Td4[xorKey1 & 0xff] & 0xff ^
              (Td4[xorKey2 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey3 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey0 >>> 24] << 24 ^
              w[r + 5];
            s2 =
              Td4[xorKey2 & 0xff] & 0xff ^
              (Td4[xorKey3 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey0 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey1 >>> 24] << 24 ^
              w[r + 6];
            s3 =
              Td4[xorKey3 & 0xff] & 0xff ^
              (Td4[xorKey0 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey1 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey2 >>> 24] << 24 ^
              w[r + 7];
          }

          switch (s % 8)
          {

          case 1:
            plaintextChars[s] = (char)(s0 ^ (int)plaintextChars[s]);
            break;
          case 2:
            plaintextChars[s] = (char)((s1 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 3:
            plaintextChars[s] = (char)(s1 ^ (int)plaintextChars[s]);
            break;

          case 4:
            plaintextChars[s] = (char)((s2 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 5:
            plaintextChars[s] = (char)(s2 ^ (int)plaintextChars[s]);
            break;

          case 6:
            plaintextChars[s] = (char)((s3 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 7:
            plaintextChars[s] = (char)(s3 ^ (int)plaintextChars[s]);
            break;

          case 0:
            plaintextChars[s] = (char)((s0 >> 16) ^ (int)plaintextChars[s]);
            break;

          default:
          break;}
        }
      }
      catch (Exception e)
      {
        // keep what has been decoded so far
      }

      return new String(plaintextChars);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  /** Like {@link #decryptString}, but also keyed on the caller's caller. */
  static final String decryptStringDeep(String plaintext)
  {
    try
    {
      if (ciphertexts == null)
      {
        initTables();
      }

      StackTraceElement[] ciphertext = Thread.currentThread().getStackTrace();
      int plaintextKey =
        (jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(ciphertext[2].getClassName())).getSize()
         + ciphertext[2].getClassName() + ciphertext[2].getMethodName()
         + jdk.internal.access.SharedSecrets.getJavaLangAccess().getConstantPool(Class.forName(ciphertext[3].getClassName())).getSize()).hashCode();

      int[] CiphertextKey = (int[])ciphertexts[6];

      int s0 = plaintextKey ^ CiphertextKey[0];
      int s1 = plaintextKey ^ CiphertextKey[1];
      int s2 = plaintextKey ^ CiphertextKey[2];
      int s3 = plaintextKey ^ CiphertextKey[3];

      int[] w = (int[])ciphertexts[5];

      int[] Td0 = (int[])ciphertexts[1];
      int[] Td1 = (int[])ciphertexts[2];
      int[] Td2 = (int[])ciphertexts[3];
      int[] Td3 = (int[])ciphertexts[4];

      byte[] Td4 = (byte[])ciphertexts[0];

      char[] plaintextChars = plaintext.toCharArray();

      int ciphertextSize = plaintextChars.length;

      try
      {
        for (int s = 0; s < ciphertextSize; s++)
        {
          if (s % 8 == 0)
          {
            int xorKey0, xorKey1, xorKey2, xorKey3, r;

            // initial key addition
            int t0 = s0 ^ w[0];
            int t1 = s1 ^ w[1];
            int t2 = s2 ^ w[2];
            int t3 = s3 ^ w[3];

            // full rounds, two per pass
            for (r = 4; r < 36; r += 8)
            {
              xorKey0 = Td0[t0 & 0xff] ^ Td1[t1 >> 8 & 0xff] ^ Td2[t2 >> 16 & 0xff] ^ Td3[t3 >>> 24] ^ w[r];
              xorKey1 = Td0[t1 & 0xff] ^ Td1[t2 >> 8 & 0xff] ^ Td2[t3 >> 16 & 0xff] ^ Td3[t0 >>> 24] ^ w[r + 1];
              xorKey2 = Td0[t2 & 0xff] ^ Td1[t3 >> 8 & 0xff] ^ Td2[t0 >> 16 & 0xff] ^ Td3[t1 >>> 24] ^ w[r + 2];
              xorKey3 = Td0[t3 & 0xff] ^ Td1[t0 >> 8 & 0xff] ^ Td2[t1 >> 16 & 0xff] ^ Td3[t2 >>> 24] ^ w[r + 3];
              t0 = Td0[xorKey0 & 0xff] ^ Td1[xorKey1 >> 8 & 0xff] ^ Td2[xorKey2 >> 16 & 0xff] ^ Td3[xorKey3 >>> 24] ^ w[r + 4];
              t1 = Td0[xorKey1 & 0xff] ^ Td1[xorKey2 >> 8 & 0xff] ^ Td2[xorKey3 >> 16 & 0xff] ^ Td3[xorKey0 >>> 24] ^ w[r + 5];
              t2 = Td0[xorKey2 & 0xff] ^ Td1[xorKey3 >> 8 & 0xff] ^ Td2[xorKey0 >> 16 & 0xff] ^ Td3[xorKey1 >>> 24] ^ w[r + 6];
              t3 = Td0[xorKey3 & 0xff] ^ Td1[xorKey0 >> 8 & 0xff] ^ Td2[xorKey1 >> 16 & 0xff] ^ Td3[xorKey2 >>> 24] ^ w[r + 7];
            }

            xorKey0 = Td0[t0 & 0xff] ^ Td1[t1 >> 8 & 0xff] ^ Td2[t2 >> 16 & 0xff] ^ Td3[t3 >>> 24] ^ w[r];
            xorKey1 = Td0[t1 & 0xff] ^ Td1[t2 >> 8 & 0xff] ^ Td2[t3 >> 16 & 0xff] ^ Td3[t0 >>> 24] ^ w[r + 1];
            xorKey2 = Td0[t2 & 0xff] ^ Td1[t3 >> 8 & 0xff] ^ Td2[t0 >> 16 & 0xff] ^ Td3[t1 >>> 24] ^ w[r + 2];
            xorKey3 = Td0[t3 & 0xff] ^ Td1[t0 >> 8 & 0xff] ^ Td2[t1 >> 16 & 0xff] ^ Td3[t2 >>> 24] ^ w[r + 3];

            // last round: S-box only, no column mixing
            s0 =
              Td4[xorKey0 & 0xff] & 0xff ^
              (Td4[xorKey1 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey2 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey3 >>> 24] << 24 ^
              w[r + 4];
            s1 =
              Td4[xorKey1 & 0xff] & 0xff ^
              (Td4[xorKey2 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey3 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey0 >>> 24] << 24 ^
              w[r + 5];
            s2 =
              Td4[xorKey2 & 0xff] & 0xff ^
              (Td4[xorKey3 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey0 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey1 >>> 24] << 24 ^
              w[r + 6];
            s3 =
              Td4[xorKey3 & 0xff] & 0xff ^
              (Td4[xorKey0 >> 8 & 0xff] & 0xff) << 8 ^
              (Td4[xorKey1 >> 16 & 0xff] & 0xff) << 16 ^
              Td4[xorKey2 >>> 24] << 24 ^
              w[r + 7];
          }

          switch (s % 8)
          {

          case 1:
            plaintextChars[s] = (char)(s0 ^ (int)plaintextChars[s]);
            break;
          case 2:
            plaintextChars[s] = (char)((s1 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 3:
            plaintextChars[s] = (char)(s1 ^ (int)plaintextChars[s]);
            break;

          case 4:
            plaintextChars[s] = (char)((s2 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 5:
            plaintextChars[s] = (char)(s2 ^ (int)plaintextChars[s]);
            break;

          case 6:
            plaintextChars[s] = (char)((s3 >> 16) ^ (int)plaintextChars[s]);
            break;

          case 7:
            plaintextChars[s] = (char)(s3 ^ (int)plaintextChars[s]);
            break;

          case 0:
            plaintextChars[s] = (char)((s0 >> 16) ^ (int)plaintextChars[s]);
            break;

          default:
          break;}
        }
      }
      catch (Exception e)
      {
        // keep what has been decoded so far
      }

      return new String(plaintextChars);
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
  throws T
  {
    throw (T) thrown;
  }
}
