package cipher;

/**
 * A block cipher run in the encrypt direction, as the CTR DRBG uses it: block and key size,
 * keying, and one-block encryption.
 */
public interface BlockCipherEngine {
    /** Size of one block in bytes. */
    int getBlockSize();

    /** Size of the key in bits. */
    int getKeySize();

    /** Keys the cipher for encryption. */
    void init(byte[] key);

    /** Encrypts one block of in[inOff..] into out[outOff..]; returns the bytes written. */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff);
}
