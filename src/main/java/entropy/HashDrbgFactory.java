/*
 * Creates HashDrbg engines from one digest, nonce and personalization array. createEngine attaches
 * whichever entropy source it receives, and each engine gets the same arrays.
 */
package entropy;

import cipher.DigestEngine;
import drbg.Drbg;
import drbg.HashDrbg;

public class HashDrbgFactory implements DrbgEngineFactory {
    public final byte[] nonce;
    public final byte[] personalization;
    public final DigestEngine digest;

    public HashDrbgFactory(DigestEngine digest, byte[] nonce, byte[] personalization, int securityStrength) {
        this.digest = digest;
        this.nonce = nonce;
        this.personalization = personalization;
    }

    @Override
    public Drbg createEngine(EntropySource entropySource) {
        return new HashDrbg(digest, 256, entropySource, personalization, nonce);
    }
}
