package drbg;

import entropy.EntropySource;

/**
 * Hands an app entropy source to the library generators. The app's sources carry no
 * prediction-resistance flag, so none is claimed.
 */
final class SourceAdapter implements org.bouncycastle.crypto.prng.EntropySource {
    private final EntropySource source;

    SourceAdapter(EntropySource source) {
        this.source = source;
    }

    @Override
    public boolean isPredictionResistant() {
        return false;
    }

    @Override
    public byte[] getEntropy() {
        return source.getEntropy();
    }

    @Override
    public int entropySize() {
        return source.entropySize();
    }
}
