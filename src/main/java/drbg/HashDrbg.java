package drbg;

import cipher.DigestEngine;
import entropy.EntropySource;

/**
 * Hash_DRBG of NIST SP 800-90A over the given digest: seed length 440 bits for digests of up to
 * 256 bits, 888 above; reseed after 2^48 requests, at most 2^18 bits per request.
 */
public class HashDrbg implements Drbg {

    private static final byte[] ONE = {1};
    private static final long RESEED_MAX = 1L << 48;
    private static final int MAX_BITS_REQUEST = 1 << 18;

    public final DigestEngine digest;
    public final EntropySource entropySource;
    public final int securityStrength;
    public final int seedLength;
    public byte[] v;
    public byte[] c;
    public long reseedCounter;

    public HashDrbg(DigestEngine digest, int securityStrength, EntropySource entropySource,
                    byte[] personalization, byte[] nonce) {
        if (entropySource.entropySize() < securityStrength) {
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
        this.digest = digest;
        this.entropySource = entropySource;
        this.securityStrength = securityStrength;
        this.seedLength = digest.getDigestSize() * 8 <= 256 ? 440 : 888;

        byte[] entropy = getEntropy();
        byte[] seedMaterial = concat(entropy, nonce, personalization);
        v = hashDf(seedMaterial, seedLength);
        c = hashDf(concat(new byte[]{0}, v), seedLength);
        reseedCounter = 1;
    }

    @Override
    public int getBlockSize() {
        return digest.getDigestSize() * 8;
    }

    @Override
    public int generate(byte[] output, byte[] additionalInput, boolean predictionResistant) {
        int numberOfBits = output.length * 8;
        if (numberOfBits > MAX_BITS_REQUEST) {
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
            byte[] w = hash(concat(new byte[]{2}, v, additionalInput));
            addTo(v, w);
        }
        byte[] rv = hashgen(v, numberOfBits);
        byte[] h = hash(concat(new byte[]{3}, v));
        addTo(v, h);
        addTo(v, c);
        addTo(v, longToBytes(reseedCounter));
        reseedCounter++;
        System.arraycopy(rv, 0, output, 0, output.length);
        return numberOfBits;
    }

    @Override
    public void reseed(byte[] additionalInput) {
        byte[] entropy = getEntropy();
        byte[] seedMaterial = concat(ONE, v, entropy, additionalInput);
        v = hashDf(seedMaterial, seedLength);
        c = hashDf(concat(new byte[]{0}, v), seedLength);
        reseedCounter = 1;
    }

    private byte[] getEntropy() {
        byte[] entropy = entropySource.getEntropy();
        if (entropy.length < (securityStrength + 7) / 8) {
            throw new IllegalStateException("Insufficient entropy provided by entropy source");
        }
        return entropy;
    }

    /** Hash_df: counter || bit length || input hashed until bits are produced. */
    private byte[] hashDf(byte[] seedMaterial, int seedLengthBits) {
        byte[] temp = new byte[seedLengthBits / 8];
        int outLen = digest.getDigestSize();
        int len = temp.length / outLen + (temp.length % outLen == 0 ? 0 : 1);
        byte[] dig = new byte[outLen];
        int counter = 1;
        for (int i = 0; i < len; i++) {
            digest.update((byte) counter);
            digest.update((byte) (seedLengthBits >> 24));
            digest.update((byte) (seedLengthBits >> 16));
            digest.update((byte) (seedLengthBits >> 8));
            digest.update((byte) seedLengthBits);
            digest.update(seedMaterial, 0, seedMaterial.length);
            digest.doFinal(dig, 0);
            int bytesToCopy = Math.min(outLen, temp.length - i * outLen);
            System.arraycopy(dig, 0, temp, i * outLen, bytesToCopy);
            counter++;
        }
        return temp;
    }

    /** Hashgen: hashes V, V+1, ... until lengthInBits are produced. */
    private byte[] hashgen(byte[] input, int lengthInBits) {
        int outLen = digest.getDigestSize();
        int m = (lengthInBits / 8) / outLen;
        byte[] data = input.clone();
        byte[] w = new byte[lengthInBits / 8];
        byte[] dig = new byte[outLen];
        for (int i = 0; i <= m; i++) {
            digest.update(data, 0, data.length);
            digest.doFinal(dig, 0);
            int bytesToCopy = Math.min(outLen, w.length - i * outLen);
            if (bytesToCopy > 0) {
                System.arraycopy(dig, 0, w, i * outLen, bytesToCopy);
            }
            addTo(data, ONE);
        }
        return w;
    }

    private byte[] hash(byte[] input) {
        byte[] out = new byte[digest.getDigestSize()];
        digest.update(input, 0, input.length);
        digest.doFinal(out, 0);
        return out;
    }

    /** longer = (longer + shorter) mod 2^(8 * longer.length), big-endian. */
    private static void addTo(byte[] longer, byte[] shorter) {
        int off = longer.length - shorter.length;
        int carry = 0;
        for (int i = shorter.length - 1; i >= 0; i--) {
            int res = (longer[off + i] & 0xff) + (shorter[i] & 0xff) + carry;
            carry = res > 0xff ? 1 : 0;
            longer[off + i] = (byte) res;
        }
        for (int i = off - 1; i >= 0 && carry != 0; i--) {
            int res = (longer[i] & 0xff) + carry;
            carry = res > 0xff ? 1 : 0;
            longer[i] = (byte) res;
        }
    }

    private static byte[] longToBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }

    static byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            if (p != null) {
                len += p.length;
            }
        }
        byte[] out = new byte[len];
        int off = 0;
        for (byte[] p : parts) {
            if (p != null) {
                System.arraycopy(p, 0, out, off, p.length);
                off += p.length;
            }
        }
        return out;
    }
}
