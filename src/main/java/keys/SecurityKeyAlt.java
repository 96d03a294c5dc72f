/*
 * Public BouncyCastle key parameter, via AsymmetricKeyParameter(false), accepting only category 5
 * or 6 with one fixed byte length each, and copying the bytes both when stored and when returned.
 */
package keys;

public final class SecurityKeyAlt
  extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
  public int category;
  
  public byte[] keyBytes;
  
  public SecurityKeyAlt(int category, byte[] key)
  {
    super(false);
    // Taken before the category check, so a null key throws NullPointerException even when the
    // category is unknown.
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
      expectedLength = 38432;
    }
    else
    {
      expectedLength = 14880;
    }
    // For example category 6 needs exactly 38432 bytes; 38431 throws, and an unknown category has
    // already thrown above.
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
