package drbg;

import entropy.EntropySource;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.prng.drbg.CTRSP800DRBG;

/**
 * CTR_DRBG over the given block cipher; the cipher key is as long as the security strength.
 */
public class CtrDrbg implements Drbg {
    private final CTRSP800DRBG drbg;

    public CtrDrbg(BlockCipher engine, int securityStrength, EntropySource entropySource, byte[] personalization, byte[] nonce) {
        this.drbg = new CTRSP800DRBG(engine, securityStrength, securityStrength, new SourceAdapter(entropySource), personalization, nonce);
    }

    @Override
    public int getBlockSize() {
        return drbg.getBlockSize();
    }

    @Override
    public int generate(byte[] output, byte[] additionalInput, boolean predictionResistant) {
        return drbg.generate(output, additionalInput, predictionResistant);
    }

    @Override
    public void reseed(byte[] additionalInput) {
        drbg.reseed(additionalInput);
    }
}
