/*
 * Shows the anchor's face panel as a dialog whose view pager holds a stickers tab, a filter tab
 * and a beauty tab, plus a self-background tab when background items exist. The host fills the
 * public fields (item lists, current selections, default levels, callback, tabsReady), and
 * populateTabs builds the pages once all of these are present; until then it shows the progress
 * view. Each tab's click listener reaches the UpLiveActivity and its record client through the
 * callback, cast to StickerTabListener. The filter tab and the background tab share
 * selectedFilterIndex: picking a background other than id "0" resets the filter selection to index
 * 0.
 */
package com.app.sticker.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.StatReporter;

import statutil.StickerStat;

import com.app.filter.view.BeautyFragment;
import com.app.filter.view.FilterFragment;
import com.app.filter.view.FilterItemView;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.StickerTabListener;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.SelfRenderBackgroundCallback;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.ralviria.recordlib.service.core.KsyRecordClient;
import com.ralviria.recordlib.service.data.SelfRenderBackgroundData;
import com.torrovex.video.chat.dailytask.DailyTaskEvent;

import app.beauty2.ActionRequest;
import beauty.BeautyParam;
import app.beauty2.BeautyFilter;

import app.analytics.EventReporter;

import app.download.DownloadInfo;
import app.download.DownloadManager;

import app.events.EventDispatcher;

import app.resources.ResourceProvider;

import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickersTabDialogFragment extends LMDialogFragmentProxy {
    public BaseActivity activity;
    public ViewPager viewPager;
    public SmartTabLayout tabLayout;
    /**
     * Pages in build order. populateTabs only appends to this list and reverses it before handing
     * it to the adapter, so onPageSelected indexes it in display order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public SelfMaskBGFragment selfMaskFragment;
    public StickersFragment stickersFragment;
    public FilterFragment filterFragment;
    /**
     * Levels shown in the beauty tab. If this is still null when the tabs are built, it is created
     * from beautyParam's face, eye, white and buff values.
     */
    public ActionRequest beautyConfig = null;
    // The host's current beauty levels; the beauty tab edits them.
    public BeautyParam beautyParam;

    public List<StickersItem> items;
    public StickerBean currentSticker;
    /**
     * Default levels handed to the beauty tab as defBeaty, defFace, defWhite and defEye, in that
     * order.
     */
    public int beautyValue1, beautyValue2, beautyValue3, beautyValue4;
    /**
     * Index into filterItems of the selected filter. The filter tab and the background tab both
     * move it and clear the selected flag on the old item.
     */
    public int selectedFilterIndex;
    /** The room's new filter group index, handed in with the filter items (UpLiveActivity.newFilterGroup). */
    public int newFilterGroup;
    public ArrayList<BeautyFilter> filterItems;
    public List<StickersItem> stickerItems;

    public StickerBean defaultSticker;

    /**
     * Every listener here casts this to StickerTabListener to reach the live activity. While it is
     * null, taps never reach the activity or the record client.
     */
    public StickersTabCallback callback;
    /**
     * Page shown first once the pager is filled.
     */
    public int tabIndex;
    public View progressView;

    /**
     * Must be true, with stickerItems and filterItems both non-null, before populateTabs builds
     * any page.
     */
    public boolean tabsReady = false;


    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "AnchorFaceFilterPanel";
        builder.setContentLayout(R.layout.sticker_tab_dialog_fragment);
        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0F;
        return dialogBuilder.build();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext must be a BaseActivity. The views are looked up before populateTabs, because it
        // toggles progressView and fills viewPager and tabLayout.
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) mContext;
        viewPager = (ViewPager) findViewById(R.id.sticker_view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout = (SmartTabLayout) findViewById(R.id.sticker_filter_tabs);
        progressView = findViewById(R.id.progress_sticker);
        populateTabs();
    }

    /**
     * Builds the pages only when all inputs are set and the activity is alive. Otherwise it shows
     * the progress view and returns, so a later call must build them.
     */
    public final void populateTabs() {
        if (isDestroyed()) {
            return;
        }

        if (stickerItems == null || filterItems == null || activity == null || activity.isFinishing() || activity.isDestroyed() || !tabsReady) {
            progressView.setVisibility(View.VISIBLE);
            return;
        }


        // The self-background tab is added only when background items are present, which gives
        // four pages instead of three.
        if (items != null && !items.isEmpty()) {
            final StickerBean sticker = currentSticker;
            List<StickersItem> items = this.items;
            StickersGridFragment.StickerClickListener clickListener = new StickersGridFragment.StickerClickListener() {
                @Override
                public void onStickerClick(View view, StickersItem item) {
                    // Picking any background other than id "0" moves the filter selection back to
                    // index 0, in line with the record client's filter being switched to 0 further
                    // down.
                    if (!item.id.equalsIgnoreCase("0")) {
                        if (selectedFilterIndex != 0 && filterFragment != null) {
                            filterItems.get(selectedFilterIndex).selected = false;
                            selectedFilterIndex = 0;
                            filterFragment.adapter.notifyDataSetChanged();
                        }
                    }
                    if (null == (callback)) {
                        return;
                    }
                    StickerTabListener tabListener = (StickerTabListener) callback;
                    if (view instanceof StickersItemView2) {
                        StickerBean bean = tabListener.activity.currentBackground;
                        // Tapping the background that is already current does nothing.
                        if (bean == null || !bean.id.equalsIgnoreCase(item.id)) {
                            StatReporter.reportActivity(11002);
                            // Id "0" clears the rendered background, but only once the record
                            // client exists and is recording.
                            if (item.id.equals("0")) {
                                UpLiveActivity liveActivity = tabListener.activity;
                                if (liveActivity.recordClient != null && liveActivity.isRecording()) {
                                    tabListener.activity.recordClient.setSelfRenderBackgroundData(null);
                                }
                            } else {
                                UpLiveActivity liveActivity = tabListener.activity;
                                // A real background resets the activity's filter group and, if the
                                // record client exists, switches it to filter 0. It then starts
                                // downloading the image at item.url with a
                                // SelfRenderBackgroundCallback.
                                liveActivity.selectedFilterGroup = 0;
                                KsyRecordClient recordClient = liveActivity.recordClient;
                                if (recordClient != null) {
                                    recordClient.switchFilter(0, 0);
                                }
                                SelfRenderBackgroundData data = SelfRenderBackgroundData.createFactory(item.url);
                                data.download(new SelfRenderBackgroundCallback(tabListener, data));
                            }
                            // The choice is stored on the activity and copied into the activity's
                            // sticker panel, if one is set, so its self-background tab marks the
                            // item.
                            UpLiveActivity liveActivity = tabListener.activity;
                            liveActivity.currentBackground = item;
                            StickersTabDialogFragment dialog = liveActivity.stickerPanel;
                            if (dialog != null) {
                                dialog.currentSticker = item;
                                SelfMaskBGFragment maskFragment = dialog.selfMaskFragment;
                                if (maskFragment != null) {
                                    maskFragment.selectSticker(item);
                                }
                            }
                        }
                    }
                }
            };
            this.selfMaskFragment = new SelfMaskBGFragment();
            selfMaskFragment.sticker = sticker;
            selfMaskFragment.items = items;
            selfMaskFragment.listener = clickListener;
            fragments.add(selfMaskFragment);
            StatReporter.reportActivity(11009);
        }

        if (!CommonsSDK.isSdkMode() &&
                !CommonsSDK.isMainApp() &&
                !CommonsSDK.isRoyalFlavor() &&
                !CommonsSDK.isLmproOrAthena() &&
                !CommonsSDK.isLiteApp()) {
            boolean debug = CommonsSDK.debugEnabled;
        }
        // The beauty tab starts from the host's current levels and applies every change to the
        // record client at once (the same four types the host sets when the camera starts).
        if (beautyConfig == null && beautyParam != null) {
            beautyConfig = new ActionRequest(beautyParam.face, beautyParam.eye, beautyParam.white, beautyParam.buff);
        }
        BeautyFragment.Callback listener = new BeautyFragment.Callback() {
            @Override
            public void onBeautyChanged(ActionRequest actionRequest) {
                // beautyParam is updated first, so the host keeps the new levels even when no
                // callback or record client is there to apply them.
                if (beautyParam != null) {
                    beautyParam.setFace(actionRequest.beautyFace);
                    beautyParam.setWhite(actionRequest.beautyWhite);
                    beautyParam.setBuff(actionRequest.beautyBuff);
                    beautyParam.setEye(actionRequest.beautyEye);
                }
                if (callback == null) {
                    return;
                }
                KsyRecordClient recordClient = ((StickerTabListener) callback).activity.recordClient;
                if (recordClient != null) {
                    // The record client takes the four levels as types 2 (face), 1 (white), 4
                    // (buff) and 3 (eye).
                    recordClient.setBeautyParam(2, actionRequest.beautyFace);
                    recordClient.setBeautyParam(1, actionRequest.beautyWhite);
                    recordClient.setBeautyParam(4, actionRequest.beautyBuff);
                    recordClient.setBeautyParam(3, actionRequest.beautyEye);
                }
            }
        };

        BeautyFragment beautyFragment = new BeautyFragment();
        beautyFragment.listener = listener;
        // The tab gets the shared ActionRequest, which is still null when beautyParam was never
        // set.
        beautyFragment.actionRequest = beautyConfig;
        beautyFragment.defBeaty = beautyValue1;
        beautyFragment.defFace = beautyValue2;
        beautyFragment.defWhite = beautyValue3;
        beautyFragment.defEye = beautyValue4;
        fragments.add(beautyFragment);

        // Captured here, so the filter tab opens with the selection that was current at build
        // time.
        int selectedIndex = selectedFilterIndex;
        final ArrayList<BeautyFilter> items1 = this.filterItems;
        FilterFragment.SelectionListener listener1 = new FilterFragment.SelectionListener() {
            @Override
            public void onFilterClick(View view, BeautyFilter filter) {
                int index = filterItems.indexOf(filter);
                if (index == selectedFilterIndex) {
                    return;
                }
                // click decides whether the selection moves to this filter. It turns false when a
                // background blocks filters, when a download is only being started, or when the
                // item is in any status other than 1 or 5.
                boolean click = true;
                if (callback != null) {
                    StickerTabListener tabListener = (StickerTabListener) callback;
                    if (view != null && view instanceof FilterItemView) {
                        StickerBean bean = tabListener.activity.currentBackground;
                        // Filters only apply while no self background is active
                        if (bean == null || bean.id.equalsIgnoreCase("0")) {
                            // The filter calls take the beauty flag, 1 on and 0 off, as the other filter switches
                            // of the record client send it.
                            int filterLevel = tabListener.activity.beautyEnabled ? 1 : 0;
                            UpLiveActivity liveActivity = tabListener.activity;
                            liveActivity.selectedFilterGroup = index;
                            // Index 0 switches by the filter's id; other indexes need the downloaded
                            // filter file.
                            if (index == 0) {
                                KsyRecordClient recordClient = liveActivity.recordClient;
                                if (recordClient != null) {
                                    recordClient.switchFilter(filter.filterId, filterLevel);
                                }
                            } else {
                                // With status 1 or 5, the file path is the "filterSrc" folder from
                                // buildFilePath plus filterZipName. The tap is then reported with
                                // the user id, live id, source, index and filter id, and null ids
                                // are sent as empty strings.
                                FilterItemView itemView = (FilterItemView) view;
                                byte status = itemView.getStatus();
                                if (1 == status || 5 == status) {
                                    if (tabListener.activity.recordClient != null) {
                                        Context appContext = DownloadManager.context;
                                        String path = CommonUtils2.newBuilderWith(DownloadManager.getInstance().buildFilePath(filter.filterZip, "filterSrc", false))
                                                .append(filter.filterZipName)
                                                .toString();
                                        tabListener.activity.recordClient.switchFilter(path, filterLevel);
                                    }
                                    String liveId = tabListener.activity.getVid();
                                    int liveSource = tabListener.activity.stickerSource;
                                    int filterId = filter.filterId;
                                    EventReporter reporter = EventReporter.create("kewl_filters_click");
                                    String userId = AccountManager2.INSTANCE.getUserId();
                                    reporter.put("userid2", userId == null ? "" : userId);
                                    reporter.put("liveid2", liveId == null ? "" : liveId);
                                    reporter.params.put("source", Integer.valueOf(liveSource));
                                    reporter.params.put("sticker_type", Integer.valueOf(index));
                                    CommonUtils2.putAndReport(filterId, reporter.params, "stickerid", reporter);
                                } else {
                                    // Status 2 and 3 start a download, 4 marks it as running
                                    if ((3 == status || 2 == status) && filter != null) {
                                        // Downloads the "filterSrc" archive to internal storage
                                        // (as the getFilePath lookup above expects) and unzips it,
                                        // deleting the zip afterwards.
                                        DownloadInfo.Builder builder = new DownloadInfo.Builder(filter.filterZip);
                                        builder.type = "filterSrc";
                                        builder.unzip = true;
                                        builder.delZip = true;
                                        builder.bqFlag = false;
                                        builder.extStorage = false;
                                        builder.priority = 2;
                                        DownloadInfo info = new DownloadInfo(builder);
                                        Context appContext = DownloadManager.context;
                                        DownloadManager.startDownload(DownloadManager.getInstance(), info, null);
                                        // Setting status 4 keeps further taps from starting the
                                        // same download again, since only statuses 2 and 3 start
                                        // one.
                                        itemView.setStatus((byte) 4);
                                    }
                                    click = false;
                                }
                            }
                        } else {
                            click = false;
                        }
                    }
                }

                // Example: with selection 0, tapping a ready filter at index 3 flags item 3 as
                // selected, unflags item 0, sets selectedFilterIndex to 3 and redraws the grid.
                if (!click) { return; }

                filter.selected = true;
                if (index != selectedFilterIndex) {
                    filterItems.get(selectedFilterIndex).selected = false;
                    selectedFilterIndex = index;
                }
                filterFragment.adapter.notifyDataSetChanged();

            }
        };
        // Kept in a field because the background tab's listener redraws this tab's adapter when it
        // resets the filter selection.
        filterFragment = new FilterFragment();
        filterFragment.selectedIndex = selectedIndex;
        filterFragment.items = items1;
        filterFragment.listener = listener1;
        fragments.add(filterFragment);
        final StickerBean sticker = defaultSticker;
        final List<StickersItem> items = stickerItems;
        // A sticker with status 1 or 5 is applied at once. With status 2 or 3, applySticker is
        // also called, the download start time is stored under the item id, and the view is set to
        // 4. Any other status applies nothing.
        StickersGridFragment.StickerClickListener clickListener = new StickersGridFragment.StickerClickListener() {
            @Override
            public void onStickerClick(View view, StickersItem item) {
                if (null != callback) {
                    StickerTabListener tabListener = (StickerTabListener) callback;
                    if (view != null && view instanceof StickersItemView2) {
                        StickersItemView2 itemView = (StickersItemView2) view;
                        byte status = itemView.getStatus();
                        if (1 != status && 5 != status) {
                            if (3 == status || 2 == status) {
                                StickersItem data = itemView.getData();
                                if (data != null) {
                                    UpLiveActivity.applySticker(tabListener.activity, data);
                                    tabListener.activity.stickerDownloadStart.put(data.id, System.currentTimeMillis());
                                    itemView.setStatus((byte) 4);
                                }
                            }
                        } else {
                            UpLiveActivity.applySticker(tabListener.activity, itemView.getData());
                        }
                        // The daily task event is posted for every tap on a StickersItemView2,
                        // whatever its status.
                        EventDispatcher.getDefault().post(new DailyTaskEvent("pagerlive", "1"));
                    }
                }
            }
        };
        this.stickersFragment = new StickersFragment();
        stickersFragment.sticker = sticker;
        stickersFragment.items = items;
        stickersFragment.listener = clickListener;
        fragments.add(stickersFragment);

        // Pages were added in reverse display order
        Collections.reverse(fragments);
        // Example: with background items the order becomes stickers, filter, beauty, self,
        // matching pageTitles; without them only the first three titles are used.
        StickerTabsAdapter adapter = new StickerTabsAdapter(getDialogFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The adapter is set first because ViewPager ignores setCurrentItem while it has no
        // adapter, and tabLayout builds its tabs from the pager's adapter.
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setViewPager(viewPager);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Stores the visible tab on the activity and reports the panel with the position plus two.
     * Showing the self-background page also reports events 11000 and 11001.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (callback != null) {
                StickerTabListener tabListener = (StickerTabListener) callback;
                UpLiveActivity liveActivity = tabListener.activity;
                liveActivity.currentTab = position;
                StickerStat.reportPanelShow(liveActivity.getVid(), tabListener.activity.stickerSource, position + 2);
            }
            // The list is in display order here, because it was reversed before the adapter
            // received it.
            Fragment fragment = fragments.get(position);
            if (fragment instanceof SelfMaskBGFragment) {
                StatReporter.reportActivity(11000);
                StatReporter.reportActivity(11001);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the prebuilt pages in list order. Titles come from pageTitles by position, and
     * positions past its end get an empty string.
     */
    public static class StickerTabsAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

        public String[] pageTitles = new String[]{
                ResourceProvider.getInstance().getString(R.string.anchor_level_tab_sticker),
                ResourceProvider.getInstance().getString(R.string.anchor_level_tab_filter),
                ResourceProvider.getInstance().getString(R.string.anchor_level_tab_beauty),
                ResourceProvider.getInstance().getString(R.string.anchor_level_tab_self)};

        public StickerTabsAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);

            ResourceProvider.getInstance().getString(R.string.anchor_level_tab_sticker);
            ResourceProvider.getInstance().getString(R.string.anchor_level_tab_filter);
            ResourceProvider.getInstance().getString(R.string.anchor_level_tab_self);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list return null.
            if (position >= fragments.size()) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (!CommonsSDK.isSdkMode() &&
                    !CommonsSDK.isMainApp() &&
                    !CommonsSDK.isRoyalFlavor() &&
                    !CommonsSDK.isLmproOrAthena() &&
                    !CommonsSDK.isLiteApp()) {
                boolean debug = CommonsSDK.debugEnabled;
            }

            return (pageTitles != null && position < pageTitles.length) ? pageTitles[position] : "";
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so all pages are rebuilt from the list.
            return POSITION_NONE;
        }

    }

    /**
     * Declares no methods; the listeners cast it to StickerTabListener to reach the activity.
     */
    public interface StickersTabCallback {
    }

}
