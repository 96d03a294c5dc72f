/*
 * Handles one gift-list response on the main handler. On success it copies the panel settings into
 * the manager, remembers the server's area name for the key, and compares the new tabs with the
 * cached ones. Only when they differ does it store them, pick the special gift id, call the
 * callback and trim the recent-area queue. On failure it drops the requested area's cache and
 * calls fetchAreaGiftList again with a higher retry count.
 */
package app.gift;

import android.text.TextUtils;

import app.gift2.GiftGroup;
import app.gift2.GiftInfo;
import app.logging.MainHandler;
import app.user.callbacks.UiHelper;

import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.List;

public class GiftAreaResultRunnable implements Runnable {
    public final int code ;
    public final Object obj ;
    public final GiftAreaResultCallback owner ;

    public GiftAreaResultRunnable(GiftAreaResultCallback owner,int code,Object obj) {
        this.owner = owner ;
        this.code = code ;
        this.obj = obj ;
    }

    @Override
    public void run() {
        boolean hasNewData = false;
        // Code 1 is the request's success value; GiftListRequest returns 2 for empty or unparsable
        // bodies.
        if (code == 1) {
            GiftListRequest.GiftListResult res = (GiftListRequest.GiftListResult)obj;
            // An empty tab list ends here with no callback, no log and no retry.
            if (null == res.tabs || res.tabs.isEmpty()) {
                return;
            }
            String area = res.area;
            owner.manager.danmakuGold = res.danmakuGold;
            owner.manager.starToExp = res.starToExp;
            owner.manager.panelImage = res.panelImage;
            owner.manager.hardware = res.hardware;

            if (null == owner.manager.areaNames) {
                owner.manager.areaNames = new HashMap<>();
            }
            // Later fetches with the same key look up this server area name instead of the area
            // passed in.
            owner.manager.areaNames.put(owner.areaKey, area);

            // new data unless the cached tabs of this area are equal one by one
            if (res.tabs.size() > 0) {
                hasNewData = true;
                // Tabs count as unchanged only when the sizes match and each position is null in
                // both lists or equal. For example, three cached tabs against three equal new ones
                // is unchanged. A size change always counts as new data.
                if (null != owner.manager.giftsByArea && owner.manager.giftsByArea.containsKey(area) && owner.manager.giftsByArea.get(area).size() > 0) {
                    List<GiftGroup> cachedTabs = owner.manager.giftsByArea.get(area);
                    if (cachedTabs.size() == res.tabs.size()) {
                        hasNewData = false;
                        for (int i = 0; i < res.tabs.size(); i++) {
                            GiftGroup newTab = res.tabs.get(i);
                            GiftGroup cachedTab = cachedTabs.get(i);
                            if (newTab == null && cachedTab != null || newTab != null && cachedTab == null
                                    || newTab != null && !newTab.equals(cachedTab)) {
                                hasNewData = true;
                                break;
                            }
                        }
                    }
                }
            }

            if(hasNewData) {
                owner.manager.giftsByArea.put(area, res.tabs);
                for (GiftGroup tab : res.tabs) {
                    // specialGiftId is filled only once: after any gift sets it, later responses
                    // skip this scan.
                    if(null != tab && null != tab.items && null == owner.manager.specialGiftId) {
                        try {
                            GiftInfo specialGift = null;
                            if(null != tab.items && tab.items.size() > 0){
                                for (GiftInfo info : tab.items) {
                                    if (null != info && info.animationType == 3000) {
                                        specialGift = info;
                                        break;
                                    }
                                }
                            }
                            if(null != specialGift){
                                // The id is parsed from getGoldTextView. A non-numeric value
                                // throws and is swallowed, which leaves the id null for the next
                                // tab or response.
                                owner.manager.specialGiftId = Integer.parseInt(specialGift.getGoldTextView());
                            }
                        }catch (Exception e){}
                    }
                }

                if (null != owner.callback) {
                    owner.callback.onGiftsLoaded(owner.manager.giftsByArea, area, -1, owner.manager.starToExp,owner.info,owner.request);
                }

                // The queue records every stored area, duplicates included, in the server's
                // spelling.
                owner.manager.recentAreas.add(area);
                if (owner.manager.recentAreas.size() >= 100) {
                    // Once the queue holds 100 entries, the oldest size minus 50 are polled (100
                    // entries gives 50 removed), and each removed area also loses its cached tabs.
                    int toBeRemoved = Math.max(owner.manager.recentAreas.size() - 50, 0);
                    String upperArea = TextUtils.isEmpty(area) ? "" : area.toUpperCase();
                    boolean needAddToHead = false;
                    for (int i = 0; i < toBeRemoved; i++) {
                        String removed = owner.manager.recentAreas.poll();
                        if (!TextUtils.isEmpty(removed)) {
                            // An entry equal to the uppercased current area stays cached and is
                            // put back at the head once, after the loop.
                            if (removed.equals(upperArea)) {
                                needAddToHead = true;
                            } else {
                                owner.manager.giftsByArea.remove(removed);
                            }
                        }
                    }
                    if (needAddToHead) {
                        owner.manager.recentAreas.addFirst(upperArea);
                    }
                }
            }else if (!area.equalsIgnoreCase(owner.area)) {
                MainHandler.post(new GiftAreaNotifyRunnable(this));
            }
            StringBuilder logTag2 = (new StringBuilder()).append("GiftsListManagerV2:QueryAreaGiftList uid: ");
            UiHelper.appendUserInfo(AccountManager2.INSTANCE, logTag2, " vid: ");
            KewlLiveLogger.log(logTag2.append(owner.vid)
                    .append(" area ").append(owner.area)
                    .append(" hasNewData ").append(hasNewData).toString());
        } else {
            StringBuilder logTag1 = (new StringBuilder())
                    .append("GiftsListManagerV2:QueryAreaGiftList uid: ");
            UiHelper.appendUserInfo(AccountManager2.INSTANCE, logTag1, " vid: ");
            KewlLiveLogger.log(logTag1.append(owner.vid).append(" area").append(owner.area).append(" giftListSize: ").append("faild").toString());
            if (null != owner.manager.giftsByArea) {
                owner.manager.giftsByArea.remove(owner.area);
            }
            // Starting from 0, failures retry with counts 1, 2 and 3, so at most four requests go
            // out; retries pass null as the selected-gift info.
            if (owner.retryCount < 3) {
                owner.manager.fetchAreaGiftList(owner.retryCount + 1, owner.vid, owner.area, owner.callback, owner.areaKey, owner.callbackOnNewDataOnly, null, owner.request);
            }
        }
    }
}
