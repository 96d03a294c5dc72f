package entropy;

import org.bouncycastle.crypto.Digest;
import drbg.Drbg;
import drbg.HashDrbg;

public class HashDrbgFactory implements DrbgEngineFactory {
    public final byte[] nonce;
    public final byte[] personalization;
    public final Digest digest;

    /**
     * securityStrength is accepted but ignored; createEngine always passes 256.
     */
    public HashDrbgFactory(Digest digest, byte[] nonce, byte[] personalization, int securityStrength) {
        this.digest = digest;
        this.nonce = nonce;
        this.personalization = personalization;
    }

    @Override
    public Drbg createEngine(EntropySource entropySource) {
        // The nonce and personalization arrays are passed as held, not copied here.
        return new HashDrbg(digest, 256, entropySource, personalization, nonce);
    }
}
