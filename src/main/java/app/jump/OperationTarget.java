/*
 * Adapts an operation entry or a banner item into a jump target with an operation source. Type "1"
 * is an outer link, type "2" is inner, and anything else is an error. For targets that are not
 * outer, getPage turns the item's url string into a page id.
 */
package app.jump;

import android.text.TextUtils;

import com.app.live.utils.GotoStaticUtil$SOURCE;
import com.app.live.utils.GotoStaticUtil$TYPE;
import com.torrovex.tasksystem.banner.BannerItemData;
import com.torrovex.tasksystem.operation.GameOperationBo;

public class OperationTarget implements JumpTarget {

    public BannerItemData bannerItem;

    public OperationTarget(GameOperationBo item){
        // A null operation falls back to an empty item, so the getters still have an object to
        // read.
        bannerItem = item != null ? item.bannerItemData : new BannerItemData();
    }

    public OperationTarget(BannerItemData bid){
        bannerItem = bid;
    }

    @Override
    public GotoStaticUtil$SOURCE getSource() {
        return GotoStaticUtil$SOURCE.OPERATION;
    }

    @Override
    public GotoStaticUtil$TYPE getType() {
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
        if(TextUtils.equals(bannerItem.type, "1")){
            // Outer links report -1 instead of a page.
            return -1;
        }
        String url = bannerItem.url;
        try{
            int page = Integer.parseInt(url);
            // Numbers above 100 pass through unchanged, so "150" gives 150. Numeric values up to
            // 100 and non-numeric strings fall to the switch below.
            if(page > 100){
                return page;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // operation codes mapped to page ids
        switch (url) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            case "6":
                return 6;
            case "7":
                return 7;
            case "8":
                return 8;
            case "9":
                return 9;
            case "10":
                return 10;
            case "11":
                return 11;
            case "13":
                return 13;
            case "19":
                return 19;
            case "21":
                return 21;
            case "33":
                return 41;
            case "34":
                return 42;
            default:
                return -1;
        }
    }
}
