package crypto.keyparams;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

/**
 * Key material passes through Arrays.clone when stored and when read; note the super flag is false
 * here.
 */
public class ByteKeyParameter extends AsymmetricKeyParameter
{
    public final byte[] keyBytes;

    public ByteKeyParameter(
            byte[] keyBytes)
    {
        super(false);
        this.keyBytes = Arrays.clone(keyBytes);
    }

    public byte[] getKeyBytes()
    {
        return Arrays.clone(keyBytes);
    }
}
