/*
 * Carries one world-list reply to WorldDataManager.parseWorldListResult on whatever thread runs
 * it. Both switch branches make the same call with the entry's resultCode, its data and true, so
 * type does not change the outcome.
 */
package world;

import app.preload.PreloadEntry;

import com.app.user.World.WorldDataManager;

public final class WorldCallbackRunnable implements Runnable {
    public final int type;
    public final WorldDataManager worldManager;
    public final PreloadEntry worldData;

    public WorldCallbackRunnable(WorldDataManager worldManager, PreloadEntry worldData, int type) {
        this.type = type;
        this.worldManager = worldManager;
        this.worldData = worldData;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                worldManager.parseWorldListResult(worldData.resultCode, worldData.data, true);
                return;
            default:
                worldManager.parseWorldListResult(worldData.resultCode, worldData.data, true);
                return;
        }
    }
}
