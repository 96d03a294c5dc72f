package listener;

/** Told how far a transfer has come: the bytes done so far out of the bytes it moves in all. */
public interface ProgressCallback {
    void onProgress(long complete, long target);
}
