package storage;

/**
 * State of the app's key-value storage (MMKV). sInitFlag gathers the faults MMKV reported for its
 * files: FLAG_CRC_FAIL and FLAG_LENGTH_ERROR, set by MmkvCallback; 0 while none was seen.
 */
public class StorageState {
    public static final int FLAG_CRC_FAIL = 1;
    public static final int FLAG_LENGTH_ERROR = 2;

    public static volatile int sInitFlag = 0;
}
