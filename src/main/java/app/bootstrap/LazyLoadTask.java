/*
 * Base for data loaded in two independent parts, basic and extra. loadIfNeeded loads each part
 * that the type mask asks for through the subclass's loadBasic or loadExtra, then sets that part's
 * flag. After a successful load, each part loads at most once per instance.
 */
package app.bootstrap;

import android.os.SystemClock;

import app.events.EventDispatcher;

public abstract class LazyLoadTask {
    public boolean basicLoaded;
    public boolean extraLoaded;
    public int loadFlags = 2;

    /**
     * 按需加载
     *
     * @param type CoveType:
     *             A.1:仅仅需要基础数据
     *             A.2:仅仅需要拓展数据
     *             A.3:需要基础数据+拓展数据
     * @return 是否加载成功 true:是
     */
    public boolean loadIfNeeded(String tag, int type) {
        long startTime = SystemClock.uptimeMillis();

        // Bit 0 asks for basic data and bit 1 for extra: type 3 loads both, 2 only extra, and 0
        // loads nothing.
        boolean needBasic = (type & 0x1) != 0;
        boolean needExtra = (type & 0x2) != 0;

        if (needBasic && !this.basicLoaded) {
            int value = EventDispatcher.DEFAULT_VALUE;
            getKey();
            loadBasic();
            // The flag is set only after loadBasic returns, so a load that throws is tried again
            // on the next call.
            this.basicLoaded = true;
        }
        if (needExtra && !this.extraLoaded) {
            int value = EventDispatcher.DEFAULT_VALUE;
            getKey();
            loadExtra();
            this.extraLoaded = true;
        }

        long endTime = SystemClock.uptimeMillis();
        int value = EventDispatcher.DEFAULT_VALUE;
        getKey();

        return true;
    }

    public abstract String getKey();

    public abstract void loadBasic();

    public abstract void loadExtra();

}
