/*
 * A supply of seed bytes, together with the number of entropy bits it reports.
 */
package entropy;

public interface EntropySource {
    int entropySize();

    byte[] getEntropy();
}
