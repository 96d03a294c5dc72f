/*
 * Thin wrapper over an MMKV instance. Static factories create it for a named store, the default
 * store or a named multi-process store, and it exposes an editor and int reads.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class MmkvStore  {

    public static final int MODE_DEFAULT = 0;
    public MMKV mmkv;

    public MmkvStore(MMKV mmkv) {
        this.mmkv = mmkv;
    }
    /**
     * 创建MMKV 存储
     * @param name  存储文件的 id， 是文件的名字
     */
    public static MmkvStore fromName(Context context, String name){
        MMKV mmkv = MMKV.mmkvWithID(name);
        return new MmkvStore(mmkv);
    }
    /**
     * 创建默认的Mmkv 存储
     */
    public static MmkvStore getDefaultStore() {
        MMKV mmkv = MMKV.defaultMMKV();
        return new MmkvStore(mmkv);
    }

    /**
     * 返回默认的Mmkv 存储，不使用 context
     */
    public static MmkvStore getDefaultStoreFor(Context context) {
        MMKV mmkv = MMKV.defaultMMKV();
        return new MmkvStore(mmkv);
    }

    /**
     * 支持多进程访问
     */
    public static MmkvStore openMultiProcess(Context context,String name){
        // MULTI_PROCESS_MODE lets several processes open the same named store.
        MMKV mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
        return new MmkvStore(mmkv);
    }

    public SharedPreferences.Editor edit(){
        // Writes made through the returned editor go to the wrapped MMKV instance.
        return mmkv.edit();
    }

    public int getInt(String key, int defVal){
        // Returns defVal when the key has no stored value.
        return mmkv.decodeInt(key,defVal);
    }

}
