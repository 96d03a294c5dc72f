package cipher;

/**
 * A message digest (hash function) as the hash DRBG uses it: its output size, byte input and
 * the final hash.
 */
public interface DigestEngine {
    /** Size of the digest in bytes. */
    int getDigestSize();

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    /** Writes the digest at out[outOff..] and resets the engine; returns the bytes written. */
    int doFinal(byte[] out, int outOff);

    void reset();
}
