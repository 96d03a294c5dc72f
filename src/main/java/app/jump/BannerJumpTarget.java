/*
 * Wraps a banner item as a jump target with a fixed banner source. The item's type string picks
 * inner, outer or error, and the page comes straight from the item.
 */
package app.jump;

import android.text.TextUtils;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;
import com.torrovex.tasksystem.banner.BannerItemData;

public class BannerJumpTarget implements JumpTarget{
    public BannerItemData bannerItem = null;

    public BannerJumpTarget(BannerItemData bid){
        bannerItem = bid;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.BANNER;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
        // TextUtils.equals tolerates a null type, which falls through to ERROR. bannerItem itself
        // must be set before any getter is called.
        if(TextUtils.equals(bannerItem.type, "2")){
            return GotoStaticUtil$TYPE.INNER;
        }else if(TextUtils.equals(bannerItem.type, "1")){
            return GotoStaticUtil$TYPE.OUTER;
        } else {
            return GotoStaticUtil$TYPE.ERROR;
        }
    }

    @Override
    public int getPage() {
        return bannerItem.getPage();
    }
}
