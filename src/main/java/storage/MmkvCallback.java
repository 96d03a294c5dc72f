package storage;

import com.ralviria.recordlib.service.util.LogHelper;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * MMKV's handler: a damaged file (CRC check or length fault) is recovered rather than discarded,
 * and the fault is noted in StorageState; MMKV's own log goes to the app log.
 */
public class MmkvCallback implements MMKVHandler {
    private static final String TAG = "MMKV";

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        StorageState.sInitFlag |= StorageState.FLAG_CRC_FAIL;
        LogHelper.d(TAG, "onMMKVCRCCheckFail " + mmapID);
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        StorageState.sInitFlag |= StorageState.FLAG_LENGTH_ERROR;
        LogHelper.d(TAG, "onMMKVFileLengthError " + mmapID);
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        LogHelper.d(TAG, "[" + level + "] <" + file + ":" + line + "::" + function + "> " + message);
    }
}
