/*
 * Creates CtrDrbg engines from one block cipher, nonce and personalization array. Each engine is
 * fed by the entropy source passed to createEngine.
 */
package entropy;

import cipher.BlockCipherEngine;
import drbg.CtrDrbg;
import drbg.Drbg;

public class CtrDrbgFactory implements DrbgEngineFactory {

    public final byte[] nonce;
    public final byte[] personalization;
    public final BlockCipherEngine engineSpec;

    public CtrDrbgFactory(BlockCipherEngine engineSpec, byte[] nonce, byte[] personalization, int securityStrength) {
        this.engineSpec = engineSpec;
        this.nonce = nonce;
        this.personalization = personalization;
    }

    @Override
    public Drbg createEngine(EntropySource entropySource) {
        // Every engine built by this factory receives the same nonce and personalization arrays,
        // and the same fixed 256 argument.
        return new CtrDrbg(engineSpec, 256, entropySource, personalization, nonce);
    }
}
