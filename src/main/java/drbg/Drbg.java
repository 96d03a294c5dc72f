package drbg;

/**
 * A deterministic random bit generator (NIST SP 800-90A) seeded from an entropy source; the
 * DrbgEngineFactory builds one per generator.
 */
public interface Drbg {
    /** Bits one internal generation step yields. */
    int getBlockSize();

    /**
     * Fills output with random bytes, mixing in additionalInput when given; with
     * predictionResistant the generator reseeds first. Returns the number of bits generated, or
     * -1 when a reseed is due.
     */
    int generate(byte[] output, byte[] additionalInput, boolean predictionResistant);

    /** Reseeds from the entropy source, mixing in additionalInput when given. */
    void reseed(byte[] additionalInput);
}
