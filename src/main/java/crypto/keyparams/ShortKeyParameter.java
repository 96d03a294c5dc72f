package crypto.keyparams;

import params.KeyParameter;

import util.BigIntegerUtil;

/**
 * Key material is held as shorts and passes through cloneShorts both when stored and when read.
 */
public class ShortKeyParameter extends KeyParameter
{
    public final short[] keyData;

    public ShortKeyParameter(
            short[] keyData)
    {
        super(true);
        this.keyData = BigIntegerUtil.cloneShorts(keyData);
    }

    public short[] getKeyData()
    {
        return BigIntegerUtil.cloneShorts(keyData);
    }
}
