/*
 * Hands out an entropy source for a requested size in bits, as SecureRandomEntropyProvider does.
 */
package entropy;

public interface EntropyProvider {
    EntropySource get(int bitLength);
}
