/*
 * Loads banner items for one screen position, filters them through a listener and feeds them to a
 * RecyclerViewBanner, reporting clicks and item shows. load() fetches only until the first reply;
 * after that it rebuilds from the stored data. For the return source it may also fetch a second
 * list through BannerLoadCallback, whose first item goes to the head of the list. Replies return
 * through MainHandler and are ignored after release(). rebuildItems and updateVisibility use
 * banner without a null check, so bind() has to precede any load that returns data.
 */
package app.live.ui2;

import android.view.View;

import app.banner2.ItemMoveListener;
import app.api.ResultCallback;
import app.jsbridge.AppConfig;
import app.logging.MainHandler;
import app.net.request.BackBannerRequest;
import app.net.request.BannerListRequest;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

public class BannerController {

    public interface BannerListener {
        boolean filter(BannerItemData item);

        void onItemClick(BannerItemData item);

        void onDataChanged(ArrayList<BannerItemData> items);

        void onLoadFailed();
    }

    /**
     * Supplies the filter, click handling and change notices; while it is null every item is shown
     * and no notice is sent.
     */
    public BannerListener listener;
    public BannerData bannerData;
    /**
     * A single list instance is reused for every rebuild; it goes to the listener and, wrapped in
     * a fresh BannerData, to the banner.
     */
    public ArrayList<BannerItemData> items = new ArrayList<>();
    public RecyclerViewBanner banner;
    /**
     * Selects the request type and the report action; values other than 1 and 2 take the return
     * banner request.
     */
    public int source = -1;
    /**
     * Set by the first reply, whether success or failure, so later load() calls never fetch again.
     */
    public boolean loaded = false;
    public boolean released = false;
    public BannerData cachedBannerData = null;

    public BannerController(int source) {
        this.source = source;
    }

    public void pause() {
        if (banner != null) {
            banner.setPlaying(false);
        }
    }

    public void resume() {
        if (banner != null) {
            banner.setPlaying(true);
        }
    }

    /**
     * Marks the controller dead so pending replies are ignored, and drops the listener, the banner
     * and the cached data; load() does nothing afterwards.
     */
    public void release() {
        released = true;
        if (banner != null) {
            banner.setPlaying(false);
        }
        listener = null;
        banner = null;
        loaded = false;
        cachedBannerData = null;
    }

    public void load() {
        if (released) {
            return;
        }

        // Once any reply has arrived, this only rebuilds and reports the current items. After a
        // failure bannerData is null, so the rebuild returns early.
        if (loaded) {
            rebuildItems();

            if (listener != null) {
                listener.onDataChanged(items);
            }

            return;
        }

        // Source 1 maps to request 1101, source 2 to 1102, and anything else to 1103.
        int request_type = REQ_RETURN_BANNER;
        switch (source) {
            case SOURCE_MAIN_POPUP:
                request_type = REQ_MAIN_BANNER;
                break;
            case SOURCE_MAIN_FLOAT:
                request_type = REQ_MAIN_FLOAT_BANNER;
                break;
        }
        BannerListRequest request = new BannerListRequest(request_type, new ResultCallback() {
            @Override
            public void onResult(final int result, final Object data) {
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }

                        loaded = true;

                        // A success with an empty list skips the rebuild and leaves the items from
                        // any earlier rebuild in place, but it still notifies the listener.
                        if (result == 1 && data instanceof BannerData) {
                            bannerData = (BannerData) data;

                            if (bannerData.data != null && !bannerData.data.isEmpty()) {
                                rebuildItems();
                            }

                            if (listener != null) {
                                listener.onDataChanged(items);
                            }

                            return;
                        }

                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                });

            }
        });
        HttpManager.getInstance().sendMessage(request);

        // second request whose first item is put in front of the list
        if (REQ_RETURN_BANNER == request_type) {
            // The second request is sent only for login type code 2 with return tasks enabled, or
            // for code 3.
            int type = AccountManager2.INSTANCE.getCurrentAccount().loginType.code;
            if ((type == 2 && AppConfig.isReturnTasksOn())
                    || type == 3) {
                BackBannerRequest rebannerRequest = new BackBannerRequest(new BannerLoadCallback(this));
                HttpManager.getInstance().sendMessage(rebannerRequest);
            }
        }
    }

    public void updateVisibility(boolean canShow) {
        if (hidden || !canShow || items == null || items.isEmpty()) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds items from bannerData in order, keeping those the listener accepts. It then puts
     * the first cached item in front, unless the main data already carries the return banner id.
     * Example: data ids A and B with cached ids C and D give C, A, B, while data containing id
     * 10000 gets no prepended item.
     */
    public final void rebuildItems() {
        if (bannerData == null || bannerData.data == null) {
            return;
        }

        items.clear();

        boolean hasReturnBanner = false;
        // Without a listener every item is copied and the return banner check is skipped, so
        // non-empty cached data always has its first item prepended.
        if (listener == null) {
            items.addAll(bannerData.data);
        } else {
            BannerItemData itemData;
            for (int i = 0; i < bannerData.data.size(); i++) {
                itemData = bannerData.data.get(i);
                if (TASK_BANNER_BACK_ID.equals(itemData.id)) {
                    hasReturnBanner = true;
                }

                if (listener.filter(itemData)) {
                    items.add(itemData);
                }
            }
        }

        if (!hasReturnBanner && cachedBannerData != null && cachedBannerData.data != null && !cachedBannerData.data.isEmpty()){
            items.add(0, cachedBannerData.data.get(0));
        }

        if (items != null && !items.isEmpty()) {
            BannerData showData = new BannerData();
            showData.data = items;
            banner.setAutoPlaying(true);
            banner.setBannerData(showData);
        }
    }

    public void bind(RecyclerViewBanner banner) {
        this.banner = banner;

        if (this.banner == null) {
            return;
        }

        this.banner.setNeedAutoJump(false);
        this.banner.setBannerClickListener(new RecyclerViewBanner.BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                // Clicks outside the current list, or made while no listener is set, are ignored
                // and not reported.
                if (position < 0 || position >= items.size()) {
                    return;
                }

                if (listener == null) {
                    return;
                }

                BannerItemData item = items.get(position);
                if (item == null) {
                    return;
                }

                listener.onItemClick(item);

                // report click
                int action = REPORT_ACTION_MAIN_BANNER;
                // Source 1 reports 14, source 2 reports 13, source 3 reports 15, and any other
                // source falls back to 14. Clicks pass 2 as the second argument, while shows pass
                // 1.
                switch (source) {
                    case SOURCE_MAIN_POPUP:
                        action = REPORT_ACTION_MAIN_BANNER;
                        break;
                    case SOURCE_MAIN_FLOAT:
                        action = REPORT_ACTION_MAIN_FLOAT_BANNER;
                        break;
                    case SOURCE_SODIAL_RIGHT_BOTTOM:
                        action = REPORT_ACTION_SOCIAL_RIGHT_BANNER;
                        break;
                }
                RecyclerViewBanner.reportBannerEvent(action, 2, item.id);
            }
        });

        this.banner.setBannerItemShowListener(new ItemMoveListener() {
            @Override
            public void onItemMoved(int pagePosition, int position) {
                if (bannerData == null || items.size() <= position || items.get(position) == null) {
                    return;
                }
                int action = REPORT_ACTION_MAIN_BANNER;
                switch (source) {
                    case SOURCE_MAIN_POPUP:
                        action = REPORT_ACTION_MAIN_BANNER;
                        break;
                    case SOURCE_MAIN_FLOAT:
                        action = REPORT_ACTION_MAIN_FLOAT_BANNER;
                        break;
                    case SOURCE_SODIAL_RIGHT_BOTTOM:
                        action = REPORT_ACTION_SOCIAL_RIGHT_BANNER;
                        break;
                }
                // A show event for the return banner item, id 10000, reports 8 whatever the
                // source; clicks keep the source's action.
                if (TASK_BANNER_BACK_ID.equals(items.get(position).id)) {
                    action = REPORT_ACTION_RETURN_BANNER;
                }
                RecyclerViewBanner.reportBannerEvent(action, 1, items.get(position).id);
            }
        });
    }

    private static final int SOURCE_MAIN_POPUP = 1;
    private static final int SOURCE_MAIN_FLOAT = 2;
    private static final int SOURCE_SODIAL_RIGHT_BOTTOM = 3;

    public boolean hidden = false;

    /**
     * Request type codes sent with BannerListRequest, followed by the report action codes passed
     * to reportBannerEvent.
     */
    private static final int REQ_MAIN_BANNER = 1101;
    private static final int REQ_MAIN_FLOAT_BANNER = 1102;
    private static final int REQ_RETURN_BANNER = 1103;
    private static final int REPORT_ACTION_MAIN_BANNER = 14;
    private static final int REPORT_ACTION_MAIN_FLOAT_BANNER = 13;
    private static final int REPORT_ACTION_RETURN_BANNER = 8;
    private static final int REPORT_ACTION_SOCIAL_RIGHT_BANNER = 15;
    /**
     * Id that marks the return banner item inside a banner list.
     */
    private static final String TASK_BANNER_BACK_ID = "10000";
}
