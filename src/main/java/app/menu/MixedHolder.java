/*
 * DataHolder with icon and guard-fan lists. hasData is true only when payload is a MenuItem2,
 * whatever those lists hold.
 */
package app.menu;

import com.torrovex.video.chat.request.result.IconListResult;

import java.util.ArrayList;

import guard.GuardFansInfo;

public class MixedHolder extends DataHolder {
    public ArrayList<IconListResult.Data> icons;
    public ArrayList<GuardFansInfo> items;

    public boolean hasData() {
        return this.payload != null && (this.payload instanceof MenuItem2);
    }
}
