/*
 * Receives a guard-list result and, only when the fragment is still alive, its adapter exists,
 * status is 1 and the fans list is non-empty, stores that list on the first MixedHolder whose
 * MenuItem2 payload has iconRes 3011. It then refreshes the whole adapter. If any of those checks
 * fails, the adapter is neither changed nor refreshed.
 */
package app.attribute;

import app.api.ResultCallback;
import app.menu.DataHolder;
import app.menu.MenuItem2;
import app.menu.MixedHolder;

import com.app.live.Fragment.MyAttributeAdapter;
import com.app.live.Fragment.MyAttributeFragmentNew;

import guard.GuardFansInfo;
import guard.GuardInfos;

import java.util.ArrayList;
import java.util.List;

public class AttributeListResultCallback implements ResultCallback{

    public final MyAttributeFragmentNew fragment;

    public AttributeListResultCallback(MyAttributeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Object obj) {
        GuardInfos guardInfos = (GuardInfos) obj;
        if (fragment.isActivityAlive() && fragment.adapter != null && status == 1 && guardInfos != null && guardInfos.getFansInfos() != null && !guardInfos.getFansInfos().isEmpty()) {
            List<GuardFansInfo> fansInfos = guardInfos.getFansInfos();
            MyAttributeAdapter adapter = fragment.adapter;
            ArrayList<DataHolder> dataList = adapter.items;
            if (dataList != null && !dataList.isEmpty()) {
                // Put the guard list into the first holder of item type 3011
                for (DataHolder holder : adapter.items) {
                    if (!(holder instanceof MixedHolder)) {
                        continue;
                    }
                    MixedHolder mixedHolder = (MixedHolder) holder;
                    if (mixedHolder == null || !mixedHolder.hasData()) {
                        continue;
                    }
                    // The cast assumes every MixedHolder with data carries a MenuItem2 payload;
                    // any other payload type would throw ClassCastException here.
                    MenuItem2 item = (MenuItem2) mixedHolder.payload;
                    if (item != null && item.iconRes == 3011) {
                        mixedHolder.items = (ArrayList) fansInfos;
                        break;
                    }
                }
                // The refresh runs whenever the item list is non-empty, even if no holder matched
                // 3011.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
