/*
 * Lets callers build a DRBG once an entropy source is chosen, as the CTR and hash factories do.
 */
package entropy;

import drbg.Drbg;

public interface DrbgEngineFactory {
    Drbg createEngine(EntropySource source);
}
