package crypto.keyparams;

import params.KeyParameter;

import util.BigIntegerUtil;

/**
 * Key material passes through cloneBytes when stored and when read; note the super flag is false
 * here.
 */
public class ByteKeyParameter extends KeyParameter
{
    public final byte[] keyBytes;

    public ByteKeyParameter(
            byte[] keyBytes)
    {
        super(false);
        this.keyBytes = BigIntegerUtil.cloneBytes(keyBytes);
    }

    public byte[] getKeyBytes()
    {
        return BigIntegerUtil.cloneBytes(keyBytes);
    }
}
