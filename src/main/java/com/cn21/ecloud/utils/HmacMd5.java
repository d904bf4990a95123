/*
 * Computes an HMAC with a 64-byte block, using Md5Helper for digests and hex output and a local
 * concat for joining byte arrays.
 */
package com.cn21.ecloud.utils;

public class HmacMd5
{
  /**
   * HMAC over MD5 with a 64-byte block: MD5(okey + MD5(ikey + message)), rendered by
   * Md5Helper.toHexString.
   */
  public static String hmacMd5(String message, String key)
  {
    Md5Helper mdigest = new Md5Helper();

    byte[] interkey = new byte[64];
    byte[] okey = new byte[64];
    byte[] ikey = new byte[64];

    // Key and message are encoded with the platform default charset, so non-ASCII results depend
    // on it.
    int keylen = key.getBytes().length;

    // Keys over 64 bytes are replaced by their digest, and keylen shrinks to the digest length; a
    // 64-byte key is used as is.
    if (keylen > 64) {
      byte[] keyd = mdigest.digest(key.getBytes());
      keylen = keyd.length;

      for (int i = 0; i < keylen; i++)
        interkey[i] = keyd[i];
    }
    else
    {
      byte[] tmpkey = key.getBytes();
      for (int i = 0; i < tmpkey.length; i++) {
        interkey[i] = tmpkey[i];
      }
    }
    for (int i = keylen; i < interkey.length; i++) {
      interkey[i] = 0;
    }

    // Standard HMAC inner (0x36) and outer (0x5C) pad bytes, XORed over the zero-padded key.
    for (int i = 0; i < 64; i++) {
      ikey[i] = ((byte)(interkey[i] ^ 0x36));
      okey[i] = ((byte)(interkey[i] ^ 0x5C));
    }

    String hmac = mdigest.toHexString(mdigest.digest(concat(okey, mdigest.digest(concat(ikey, message.getBytes())))));
    return hmac;
  }

  private static byte[] concat(byte[] a, byte[] b) {
    byte[] joined = new byte[a.length + b.length];
    for (int i = 0; i < a.length; i++) {
      joined[i] = a[i];
    }
    for (int i = 0; i < b.length; i++) {
      joined[(a.length + i)] = b[i];
    }
    return joined;
  }
}
