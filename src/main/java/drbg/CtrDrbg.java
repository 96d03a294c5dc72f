package drbg;

import cipher.BlockCipherEngine;
import entropy.EntropySource;

/**
 * CTR_DRBG of NIST SP 800-90A with the derivation function, over the given block cipher (its key
 * size from the engine): seed length = key length + block length; reseed after 2^48 requests,
 * at most 2^19 bits per request.
 */
public class CtrDrbg implements Drbg {

    private static final long RESEED_MAX = 1L << 48;
    private static final int MAX_BITS_REQUEST = 1 << 19;
    private static final byte[] K_BITS = {
            0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
            0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e, 0x0f,
            0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17,
            0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f};

    public final BlockCipherEngine engine;
    public final EntropySource entropySource;
    public final int securityStrength;
    public final int keySizeInBits;
    public final int seedLength;
    public byte[] key;
    public byte[] v;
    public long reseedCounter = 0;

    public CtrDrbg(BlockCipherEngine engine, int securityStrength, EntropySource entropySource,
                   byte[] personalization, byte[] nonce) {
        if (entropySource.entropySize() < securityStrength) {
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
        this.engine = engine;
        this.entropySource = entropySource;
        this.securityStrength = securityStrength;
        this.keySizeInBits = engine.getKeySize();
        this.seedLength = keySizeInBits + engine.getBlockSize() * 8;

        byte[] entropy = getEntropy();
        byte[] seedMaterial = HashDrbg.concat(entropy, nonce, personalization);
        byte[] seed = blockCipherDf(seedMaterial, seedLength);
        key = new byte[(keySizeInBits + 7) / 8];
        v = new byte[engine.getBlockSize()];
        update(seed);
        reseedCounter = 1;
    }

    @Override
    public int getBlockSize() {
        return v.length * 8;
    }

    @Override
    public int generate(byte[] output, byte[] additionalInput, boolean predictionResistant) {
        if (output.length * 8 > MAX_BITS_REQUEST) {
            throw new IllegalArgumentException("Number of bits per request limited to " + MAX_BITS_REQUEST);
        }
        if (reseedCounter > RESEED_MAX) {
            return -1;
        }
        if (predictionResistant) {
            reseed(additionalInput);
            additionalInput = null;
        }
        if (additionalInput != null) {
            additionalInput = blockCipherDf(additionalInput, seedLength);
            update(additionalInput);
        } else {
            additionalInput = new byte[seedLength / 8];
        }

        byte[] out = new byte[v.length];
        engine.init(key);
        for (int i = 0; i <= output.length / out.length; i++) {
            int bytesToCopy = Math.min(out.length, output.length - i * out.length);
            if (bytesToCopy != 0) {
                increment(v);
                engine.processBlock(v, 0, out, 0);
                System.arraycopy(out, 0, output, i * out.length, bytesToCopy);
            }
        }
        update(additionalInput);
        reseedCounter++;
        return output.length * 8;
    }

    @Override
    public void reseed(byte[] additionalInput) {
        byte[] entropy = getEntropy();
        byte[] seedMaterial = blockCipherDf(HashDrbg.concat(entropy, additionalInput), seedLength);
        update(seedMaterial);
        reseedCounter = 1;
    }

    private byte[] getEntropy() {
        byte[] entropy = entropySource.getEntropy();
        if (entropy.length < (securityStrength + 7) / 8) {
            throw new IllegalStateException("Insufficient entropy provided by entropy source");
        }
        return entropy;
    }

    /** CTR_DRBG_Update: encrypts V+1, V+2, ... under Key, xors in seed, splits into Key and V. */
    private void update(byte[] seed) {
        byte[] temp = new byte[seed.length];
        byte[] outputBlock = new byte[engine.getBlockSize()];
        int outLen = outputBlock.length;
        engine.init(key);
        for (int i = 0; i * outLen < seed.length; i++) {
            increment(v);
            engine.processBlock(v, 0, outputBlock, 0);
            int bytesToCopy = Math.min(outLen, temp.length - i * outLen);
            System.arraycopy(outputBlock, 0, temp, i * outLen, bytesToCopy);
        }
        for (int i = 0; i < temp.length; i++) {
            temp[i] ^= seed[i];
        }
        System.arraycopy(temp, 0, key, 0, key.length);
        System.arraycopy(temp, key.length, v, 0, v.length);
    }

    /** Block_Cipher_df: compresses inputString into bitLength bits through BCC under the fixed key. */
    private byte[] blockCipherDf(byte[] inputString, int bitLength) {
        int outLen = engine.getBlockSize();
        int l = inputString.length;
        int n = bitLength / 8;
        int sLen = 4 + 4 + l + 1;
        int blockLen = ((sLen + outLen - 1) / outLen) * outLen;
        byte[] s = new byte[blockLen];
        putInt(l, s, 0);
        putInt(n, s, 4);
        System.arraycopy(inputString, 0, s, 8, l);
        s[8 + l] = (byte) 0x80;

        int keyLen = key == null ? (keySizeInBits + 7) / 8 : key.length;
        byte[] temp = new byte[keyLen + outLen];
        byte[] bccOut = new byte[outLen];
        byte[] iv = new byte[outLen];
        byte[] k = new byte[keyLen];
        System.arraycopy(K_BITS, 0, k, 0, keyLen);
        int i = 0;
        while (i * outLen < temp.length) {
            putInt(i, iv, 0);
            bcc(bccOut, k, iv, s);
            int bytesToCopy = Math.min(outLen, temp.length - i * outLen);
            System.arraycopy(bccOut, 0, temp, i * outLen, bytesToCopy);
            i++;
        }

        byte[] x = new byte[outLen];
        System.arraycopy(temp, 0, k, 0, keyLen);
        System.arraycopy(temp, keyLen, x, 0, x.length);
        byte[] result = new byte[n];
        engine.init(k);
        i = 0;
        while (i * outLen < result.length) {
            engine.processBlock(x, 0, x, 0);
            int bytesToCopy = Math.min(outLen, result.length - i * outLen);
            System.arraycopy(x, 0, result, i * outLen, bytesToCopy);
            i++;
        }
        return result;
    }

    /** BCC: CBC-MAC of iv || data under k with a zero start value. */
    private void bcc(byte[] bccOut, byte[] k, byte[] iv, byte[] data) {
        int outLen = engine.getBlockSize();
        byte[] chainingValue = new byte[outLen];
        byte[] inputBlock = new byte[outLen];
        engine.init(k);
        for (int j = 0; j < outLen; j++) {
            inputBlock[j] = (byte) (chainingValue[j] ^ iv[j]);
        }
        engine.processBlock(inputBlock, 0, chainingValue, 0);
        int n = data.length / outLen;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < outLen; j++) {
                inputBlock[j] = (byte) (chainingValue[j] ^ data[i * outLen + j]);
            }
            engine.processBlock(inputBlock, 0, chainingValue, 0);
        }
        System.arraycopy(chainingValue, 0, bccOut, 0, bccOut.length);
    }

    private static void increment(byte[] value) {
        for (int i = value.length - 1; i >= 0; i--) {
            if (++value[i] != 0) {
                break;
            }
        }
    }

    private static void putInt(int value, byte[] out, int off) {
        out[off] = (byte) (value >> 24);
        out[off + 1] = (byte) (value >> 16);
        out[off + 2] = (byte) (value >> 8);
        out[off + 3] = (byte) value;
    }
}
