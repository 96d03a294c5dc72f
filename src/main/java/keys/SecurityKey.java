/*
 * Private BouncyCastle key parameter, via AsymmetricKeyParameter(true), that accepts only category
 * 5 or 6, each with one fixed byte length, and copies the bytes on the way in and out so no
 * outside array shares its state.
 */
package keys;

public final class SecurityKey
  extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
  public int category;
  
  public byte[] keyBytes;
  
  public SecurityKey(int category, byte[] key)
  {
    super(true);
    // Read before the category check, so a null key throws NullPointerException even for an
    // unknown category.
    int length = key.length;
    // key length required by the security category
    int expectedLength;
    if (category != 5)
    {
      if (category != 6)
      {
        StringBuilder message = new StringBuilder();
        message.append("unknown security category: ");
        message.append(category);
        throw new IllegalArgumentException(message.toString());
      }
      expectedLength = 12352;
    }
    else
    {
      expectedLength = 5184;
    }
    // For example category 5 with a 5184-byte key is stored, a 5183-byte key throws, and category
    // 7 has already failed above.
    if (length == expectedLength)
    {
      this.category = category;
      keyBytes = org.bouncycastle.util.Arrays.clone(key);
      return;
    }
    throw new IllegalArgumentException("invalid key size for security category");
  }
  
  public byte[] getKeyBytes()
  {
    return org.bouncycastle.util.Arrays.clone(keyBytes);
  }
}
