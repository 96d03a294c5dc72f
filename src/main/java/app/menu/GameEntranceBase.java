package app.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.common.helper.AppHelper;
import app.util4.ConfigHelper;

/**
 * Base for a game entrance menu: items holds every entry built, pendingItems the shown ones
 * (enabled, with headers and tails); mode defaults to 3 unless the constructor sets it.
 */
public abstract class GameEntranceBase {
    public List<MenuItem2> items = new ArrayList<>();
    public List<MenuItem2> pendingItems = new ArrayList<>();
    public int mode = 3;
    public long loadedAt;
    public Context context;

    public GameEntranceBase(Context context, int mode){
        this.context = context;
        this.mode = mode;
    }

    /**
     * Campaign-eligible users get the campaign game URL; both lookups fall back to an empty string
     * when the config key is absent.
     */
    public static String getGameUrl(){
        if(AppHelper.isCampaignEligible()){
            return ConfigHelper.getString("campaign_coingames", "game_url", "");
        }
        return ConfigHelper.getString("me_game_entrance", "game_url", "");
    }
}
