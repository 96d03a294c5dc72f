/*
 * Allocates a byte array of the given number of megabytes, then shows how many were allocated.
 */
package app.user.callbacks;

import com.app.user.PushSettingPersonal;

/**
 * 分配指定MB内存用于测试
 */
public class MemoryAllocTask implements Runnable {

    public final PushSettingPersonal settings;
    public final int megabytes;

    public MemoryAllocTask(PushSettingPersonal personalSetting, int memSizeMB) {
        this.settings = personalSetting;
        this.megabytes = memSizeMB;
    }

    @Override
    public void run() {
        // For example, 64 gives 64 * 1024 * 1024 = 67108864 bytes. A value of 2048 overflows int
        // to a negative size, so the allocation throws.
        byte[] data = new byte[this.megabytes * 1024 * 1024];
        this.settings.showToastText(this.megabytes + "MB allocated");
    }
}
