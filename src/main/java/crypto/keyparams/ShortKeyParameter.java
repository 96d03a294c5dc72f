package crypto.keyparams;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

/**
 * Key material is held as shorts and passes through Arrays.clone both when stored and when read.
 */
public class ShortKeyParameter extends AsymmetricKeyParameter
{
    public final short[] keyData;

    public ShortKeyParameter(
            short[] keyData)
    {
        super(true);
        this.keyData = Arrays.clone(keyData);
    }

    public short[] getKeyData()
    {
        return Arrays.clone(keyData);
    }
}
