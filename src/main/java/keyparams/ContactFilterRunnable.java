package keyparams;

import java.math.BigInteger;

/**
 * The group of a discrete-log key: the prime modulus and its generator.
 */
public class ContactFilterRunnable {
    public final BigInteger modulus;
    public final BigInteger generator;

    public ContactFilterRunnable(BigInteger modulus, BigInteger generator) {
        this.modulus = modulus;
        this.generator = generator;
    }
}
