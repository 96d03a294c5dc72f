package drbg;

import entropy.EntropySource;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.prng.drbg.HashSP800DRBG;

/**
 * Hash_DRBG over the given digest.
 */
public class HashDrbg implements Drbg {
    private final HashSP800DRBG drbg;

    public HashDrbg(Digest digest, int securityStrength, EntropySource entropySource, byte[] personalization, byte[] nonce) {
        this.drbg = new HashSP800DRBG(digest, securityStrength, new SourceAdapter(entropySource), personalization, nonce);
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
