/*
 * Wraps a SecureRandom as a maker of entropy sources. Each source reports the requested bit count
 * and, on every getEntropy call, returns fresh bytes: that many bits rounded up to whole bytes.
 * DRBG-style generators supply them through nextBytes and all others through generateSeed.
 */
package entropy;

import java.security.SecureRandom;

import org.bouncycastle.crypto.prng.SP800SecureRandom;
import org.bouncycastle.crypto.prng.X931SecureRandom;

public class SecureRandomEntropyProvider
    implements EntropyProvider
{
    public final SecureRandom random;

    public SecureRandomEntropyProvider(SecureRandom random, boolean predictionResistant)
    {
        this.random = random;
    }

    public EntropySource get(final int bitsRequired)
    {
        return new EntropySource()
        {
            public byte[] getEntropy()
            {
                // DRBG-backed randoms cannot supply seed material, so draw regular output from them
                if (random instanceof SP800SecureRandom || random instanceof X931SecureRandom)
                {
                    // Rounds bits up to whole bytes, so 256 bits gives 32 bytes and 257 gives 33.
                    byte[] rv = new byte[(bitsRequired + 7) / 8];
                    random.nextBytes(rv);
                    return rv;
                }

                // Same byte count as above, but taken from the generator's seed source.
                return random.generateSeed((bitsRequired + 7) / 8);
            }

            public int entropySize()
            {
                return bitsRequired;
            }
        };
    }
}
