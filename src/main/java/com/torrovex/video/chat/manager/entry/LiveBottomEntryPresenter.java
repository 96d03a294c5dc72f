/*
 * Keeps the bottom bar's entries in two SparseArrays keyed by entry id: main for regions 1 to 3
 * and side for region 4. inflateEntries fills them for one room mode, and the current
 * EntryListener drives their visibility and events. showEntry sends every other entry
 * onEntryUpdated with the shown id, builds a registered drawer group the first time its entry is
 * shown, and then reports the click. refreshEntries and updateVisibility hide any entry the
 * listener does not both show and allow to be clicked. Calls that touch views must run on the main
 * thread.
 */
package com.torrovex.video.chat.manager.entry;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.livesdk.R;

import app.callback.DensityUtil;
import app.context.AppState;
import app.layout.FoldItemInfo;
import app.live.moderation.BaseManagerModule;
import app.live.moderation.ManagerContract;

import entry.model.ConfigEntry;
import entry.model.ConfigEntryFactory;
import entry.model.EntryGroupListener;
import entry.model.LayoutConfigEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveBottomEntryPresenter extends BaseManagerModule implements BottomEntryView {

    /**
     * Each entry is stored under its entryId. SparseArray keeps keys sorted, so loops by index
     * visit entries in ascending id order, not by their order field.
     */
    public final SparseArray<ConfigEntry> mainEntries = new SparseArray<>();
    /**
     * Keyed and ordered the same way as mainEntries.
     */
    public final SparseArray<ConfigEntry> sideEntries = new SparseArray<>();
    /**
     * Drawer groups registered by entry id. Each group is built at most once, when its entry is
     * first shown, and PendingEntry.loaded guards this.
     */
    public final SparseArray<PendingEntry> pendingEntries = new SparseArray<>();
    /**
     * Starts as the permissive default set below and is set to null by clearEntries.
     * refreshEntries, notifyEntry and updateVisibility return early while it is null, and
     * loadEntryGroup then skips all callbacks.
     */
    public EntryListener listener;
    /** The bottom bar's root (LiveBottomEntryPresenter2.bind hands it over). */
    public View rootView;
    /** The adapters of the expanded entry panel: its first row and the rest. */
    public BaseRecyclerAdapter firstAdapter;
    public BaseRecyclerAdapter listAdapter;


    {
        // Default listener: every entry is shown and clickable, so refreshEntries makes every
        // entry that has a view VISIBLE until another listener is assigned. The callbacks do
        // nothing.
        listener = new EntryListener() {
            @Override
            public boolean isShown(int entryId) {
                return true;
            }

            @Override
            public boolean isClickable(int entryId) {
                return true;
            }

            @Override
            public void onEntryUpdated(int entryId, int targetId) {
                // Default: no-op
            }

            @Override
            public void onEntryShown(int entryId) {
                // Default: no-op
            }

            @Override
            public void onEntriesHidden() {
                // Default: no-op
            }

            @Override
            public void onEntryClick(int entryId) {
                // Default: no-op
            }
        };
    }

    /**
     * Passes the contract to BaseManagerModule. Entries arrive later through inflateEntries or
     * addEntry.
     */
    public LiveBottomEntryPresenter(ManagerContract managerContract) {
        super(managerContract);
    }

    /**
     * A second call for the same id replaces the earlier record and resets loaded to false. The
     * extra must be an EntryGroupListener, because loadEntryGroup casts it to that type.
     */
    public void registerPending(int entryId, EntryExtra extra) {
        PendingEntry pending = new PendingEntry();
        pending.extra = extra;
        pending.loaded = false;
        pendingEntries.put(entryId, pending);
    }

    /**
     * Returns null when index is at or past the size, so callers can loop up to size() without a
     * separate bounds check.
     */
    public final ConfigEntry getEntryAt(SparseArray<ConfigEntry> entries, int index) {
        return index >= entries.size() ? null : entries.valueAt(index);
    }

    /**
     * One drawer group waiting to be built. extra carries its items and container, and loaded
     * turns true once loadEntryGroup has handled it.
     */
    public static class PendingEntry {
        public EntryExtra extra;
        public boolean loaded = false;

    }

    /** The context of the entry bar's views, once its root view is set. */
    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    @Override
    public void setVisible(boolean visible) {
        // Throws off the main thread before any view is touched.
        checkMainThread();
        // Without a root view there is nothing to change, and onEntriesHidden is not sent either.
        if (rootView == null) {
            return;
        }

        // INVISIBLE keeps the bar's space in the layout. Clickability follows visibility, so a
        // hidden bar takes no taps.
        rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        rootView.setClickable(visible);
        // Only hiding notifies the listener; showing the bar sends nothing.
        if (!visible && listener != null) {
            listener.onEntriesHidden();
        }
    }

    @Override
    public EntryListener getListener() {
        return listener;
    }

    @Override
    public ConfigEntry getEntry(int entryId) {
        // Both sizes are summed so an empty bar returns null without scanning either array.
        int mainSize = mainEntries.size();
        int sideSize = sideEntries.size();
        if (mainSize + sideSize == 0) {
            return null;
        }

        // 1. 先在主列表中找
        ConfigEntry result = findEntry(mainEntries, entryId);
        // The main array is searched first, so an id present in both arrays would always resolve
        // to the main entry.
        if (result != null) {
            return result;
        }

        // 2. 再在侧边列表中找
        return findEntry(sideEntries, entryId);
    }

    @Override
    public void showEntry(int entryId) {
        checkMainThread();
        // Both arrays are walked, and entries in each get onEntryUpdated with this id. The group
        // build and onEntryClick happen only in the array that holds the id.
        loadEntryGroup(mainEntries, entryId);
        loadEntryGroup(sideEntries, entryId);
    }

    @Override
    public void refreshEntries() {
        // Nothing to ask once clearEntries has dropped the listener. In that case the thread check
        // below is skipped as well.
        if (listener == null) {
            return;
        }

        checkMainThread();

        // Main and side entries follow the same rule; entries whose view is null are skipped.
        applyVisibility(mainEntries, listener);
        applyVisibility(sideEntries, listener);
    }

    @Override
    public void notifyEntry(int entryId) {
        if (listener == null) {
            return;
        }

        checkMainThread();
        // Sends 0 as the target id, whereas loadEntryGroup passes the id of the entry being shown.
        listener.onEntryUpdated(entryId, 0);
    }

    @Override
    public List<ConfigEntry> getEntries() {
        checkMainThread();
        int mainSize = mainEntries.size();
        int sideSize = sideEntries.size();
        // Sized for both arrays. The result lists main entries in ascending id order, then side
        // entries, not sorted by their order field.
        List<ConfigEntry> entries = new ArrayList<>(mainSize + sideSize);

        for (int i = 0; i < mainEntries.size(); i++) {
            entries.add(getEntryAt(mainEntries, i));
        }

        for (int i = 0; i < sideEntries.size(); i++) {
            entries.add(getEntryAt(sideEntries, i));
        }

        return entries;
    }

    @Override
    public void refresh() {
        // Refreshing the module notifies every entry through hideAllEntries; both arrays keep
        // their contents.
        hideAllEntries();
    }

    public void addEntry(ConfigEntry config) {
        checkMainThread();
        SparseArray<ConfigEntry> sparseArray;
        // An entry whose region is not 1 to 4 is dropped silently, with no error.
        switch (config.region) {
            case 1:
            case 2:
            case 3:
                sparseArray = mainEntries;
                break;

            case 4:
                sparseArray = sideEntries;
                break;

            default:
                sparseArray = null;
        }

        if (sparseArray == null) {
            return;
        }

        // The first entry stored under an id wins: a later entry with the same id is ignored
        // rather than replacing it. So repeated inflateEntries calls keep the views from the first
        // call.
        int index = sparseArray.indexOfKey(config.entryId);
        if (index < 0) {
            sparseArray.put(config.entryId, config);
        }
    }


    public final void checkMainThread() {
        // Compares the current thread's Looper with the main Looper. A thread with no Looper gets
        // null and fails the check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Only the original thread that created a view hierarchy can touch its views.");
        }
    }



    /**
     * Touches no views and has no thread check.
     */
    public void clearEntries() {
        mainEntries.clear();
        sideEntries.clear();
        pendingEntries.clear();
        // After this, refreshEntries, notifyEntry and updateVisibility return early, and
        // loadEntryGroup sends no callbacks.
        listener = null;
    }

    public void hideAllEntries() {
        checkMainThread();
        checkMainThread();
        // A null exclusion list means every entry in both arrays is notified.
        removeEntriesExcept(mainEntries, null);
        removeEntriesExcept(sideEntries, null);
    }

    public final void removeEntriesExcept(final SparseArray<ConfigEntry> entries, final List<Integer> excludeIds) {
        // A null list and an empty list both mean nothing is excluded.
        boolean excludeEmpty = (excludeIds == null || excludeIds.size() == 0);
        for (int i = 0; i < entries.size(); i++) {
            ConfigEntry configEntry = getEntryAt(entries, i);
            if (configEntry == null) {
                continue;
            }
            // Each remaining entry gets notifyEntry, which sends onEntryUpdated(id, 0). The entry
            // itself stays in the array.
            if (excludeEmpty || !excludeIds.contains(configEntry.entryId)) {
                notifyEntry(configEntry.entryId);
            }
        }
    }


    /**
     * Builds the entry set for the mode chosen by showEntryId (0, 11, 20, 21 or 22); any other
     * value adds nothing. Views are inflated from the application context with no parent. The
     * flags and fold map only matter in mode 0.
     */
    public void inflateEntries(int showEntryId, boolean isFollow, boolean showBoostJump, int PkType, HashMap<String, FoldItemInfo> fold) {
        LayoutInflater inflater = LayoutInflater.from(AppState.application);
        SystemClock.elapsedRealtime();
        View view = null;
        ConfigEntry entry = null;
        switch (showEntryId) {
            case 0: {
                view = inflater.inflate(R.layout.item_anchor_live_detail_data, null);
                view.setTag("LIVE_TITLE_GUIDE_TAG");
                entry = ConfigEntryFactory.createEntry(22, 1, 1, true, view);
                addEntry(entry);

                // top fold button
                view = inflater.inflate(R.layout.item_anchor_fold, null);
                view.findViewById(R.id.arrow_button);
                view.setTag("LIVE_FOLD_UGIDE_TAG");
                entry = ConfigEntryFactory.createEntry(1, 2, 1, true, view);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_anchor_backmusic, null);
                entry = ConfigEntryFactory.createEntry(32, 3, 1, true, view);
                addEntry(entry);

                // 游戏推荐
                view = inflater.inflate(R.layout.item_anchor_game_recommend, null);
                entry = ConfigEntryFactory.createEntry(28, 4, 1, true, view);
                addEntry(entry);

                // 上麦
                view = inflater.inflate(R.layout.item_vcall_chair, null);
                entry = ConfigEntryFactory.createEntry(30, 5, 1, true, view);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_normal_chair, null);
                view.setTag("LIVE_VCALL_INVITE_GUIDE_TAG");
                entry = ConfigEntryFactory.createEntry(31, 6, 1, true, view);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_anchor_daily_task, null);
                view.setTag("LIVE_HOST_AWARD_GUIDE_TAG");
                entry = ConfigEntryFactory.createEntry(19, 7, 1, true, view);
                addEntry(entry);

                // Entry 29 is added only when showBoostJump is true and PkType is not 2.
                if (showBoostJump && PkType != 2) {
                    view = inflater.inflate(R.layout.item_anchor_beam_boost, null);
                    entry = ConfigEntryFactory.createEntry(29, 8, 1, true, view);
                    addEntry(entry);
                }

                view = inflater.inflate(R.layout.item_anchor_brabeza, null);
                entry = ConfigEntryFactory.createEntry(33, 2, 3, true, view);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_anchor_h2h, null);
                entry = ConfigEntryFactory.createEntry(14, 3, 3, true, view);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_anchor_vcall_invite, null);
                entry = ConfigEntryFactory.createEntry(17, 4, 3, true, view);
                addEntry(entry);

                // 视频连线按钮
                view = inflater.inflate(R.layout.item_anchor_vcall, null);
                entry = ConfigEntryFactory.createEntry(11, 4, 3, false, view);
                addEntry(entry);

                // isFollow decides whether ids 5, 10 and 9 come in here as inflated views, or in
                // the !isFollow branches below through createLayoutEntry with layout resources.
                if (isFollow) {
                    view = inflater.inflate(R.layout.item_anchor_chat, null);
                    entry = ConfigEntryFactory.createEntry(5, 1, 1, true, view);
                    addEntry(entry);

                    view = inflater.inflate(R.layout.item_anchor_share_game, null);
                    entry = ConfigEntryFactory.createEntry(10, 1, 3, true, view);
                    addEntry(entry);

                    view = inflater.inflate(R.layout.item_anchor_bonus_game, null);
                    entry = ConfigEntryFactory.createEntry(9, 2, 3, true, view);
                    addEntry(entry);
                }

                if (!isFollow) {
                    entry = ConfigEntryFactory.createLayoutEntry(5, 1, 4, true, 1, R.layout.item_anchor_chat_fold);
                    addEntry(entry);
                }
                entry = ConfigEntryFactory.createLayoutEntry(8, 2, 4, true, 1, R.layout.item_anchor_guess_word);
                addEntry(entry);

                view = inflater.inflate(R.layout.item_anchor_whisper, null);
                entry = ConfigEntryFactory.createEntry(12, 1, 4, true, view);
                addEntry(entry);

                if (!isFollow) {
                    entry = ConfigEntryFactory.createLayoutEntry(9, 3, 4, true, 1, R.layout.item_anchor_bonus);
                    addEntry(entry);
                }

                // Entry 205 needs both !isFollow and PkType 2. Under PkType 2, entries 29 and 6
                // are left out.
                if (!isFollow && PkType == 2) {
                    entry = ConfigEntryFactory.createLayoutEntry(205, 4, 4, true, 1, R.layout.item_exclusive_list);
                    addEntry(entry);
                }

                entry = ConfigEntryFactory.createLayoutEntry(38, 5, 4, true, 1, R.layout.item_anchor_wish_gift);
                addEntry(entry);

                // pet entrance
                entry = ConfigEntryFactory.createLayoutEntry(39, 6, 4, true, 1, R.layout.item_anchor_pet_entrance);
                addEntry(entry);

                entry = ConfigEntryFactory.createLayoutEntry(4, 5, 4, true, 2, R.layout.item_anchor_switch_camera);
                addEntry(entry);


                if (!isFollow) {
                    entry = ConfigEntryFactory.createLayoutEntry(10, 6, 4, true, 2, R.layout.item_anchor_share);
                    addEntry(entry);
                }
                entry = ConfigEntryFactory.createLayoutEntry(13, 7, 4, true, 2, R.layout.item_anchor_silent);
                addEntry(entry);

                entry = ConfigEntryFactory.createLayoutEntry(2, 9, 4, true, 2, R.layout.item_anchor_bulletin);
                addEntry(entry);

                entry = ConfigEntryFactory.createLayoutEntry(34, 9, 4, true, 2, R.layout.item_anchor_live_sticker);
                addEntry(entry);

                entry = ConfigEntryFactory.createLayoutEntry(20, 9, 4, true, 2, R.layout.item_anchor_switch_mirror);
                addEntry(entry);

                entry = ConfigEntryFactory.createLayoutEntry(18, 10, 4, true, 2, R.layout.item_anchor_banned);
                addEntry(entry);

                if (PkType != 2) {
                    entry = ConfigEntryFactory.createLayoutEntry(6, 11, 4, true, 2, R.layout.item_anchor_rec);
                    addEntry(entry);
                }

                entry = ConfigEntryFactory.createLayoutEntry(16, 12, 4, true, 2, R.layout.item_anchor_livequality);
                addEntry(entry);

                //自定义多图拼接

                int i = 0;
                // Each FoldItemInfo adds an entry of kind 2, so in grid mode it lands in the list
                // grid rather than the first row.
                if (fold != null) {
                    for (FoldItemInfo info : fold.values()) {
                        // HashMap iteration order is unspecified, so the position used as a
                        // fallback depends on that order.
                        int iOrder = i;
                        try {
                            // A numeric id sets both values. For example, id "2" gives entryId 502
                            // and order 15, while a non-numeric id at position 1 gives 501 and 14.
                            // If two infos resolve to the same number, only the first is kept,
                            // because addEntry ignores the second.
                            iOrder = Integer.parseInt(info.id);
                        } catch (Exception e) {
                            // not a number: fall back to the position
                        }
                        view = inflater.inflate(R.layout.item_anchor_beammode_four, null);
                        entry = new ConfigEntry();
                        entry.entryId = iOrder + 500;
                        entry.order = iOrder + 13;
                        entry.region = 4;
                        entry.visible = true;
                        entry.view = view;
                        entry.kind = 2;
                        addEntry(entry);
                        i++;
                    }
                }
                // Added after the fold loop with a fixed order of 17, so fold entries with a
                // numeric id of 5 or more get a higher order.
                entry = ConfigEntryFactory.createLayoutEntry(7, 17, 4, true, 2, R.layout.item_anchor_modify);
                addEntry(entry);


                break;

            }
            case 11:
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_audience_watch_chat, null);
                entry = ConfigEntryFactory.createEntry(111, 1, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_watch_fold, null);
                entry = ConfigEntryFactory.createEntry(101, 2, 1, true, view);
                addEntry(entry);

                // 上麦按钮
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_vcall_invite, null);
                entry = ConfigEntryFactory.createEntry(17, 3, 1, true, view);
                addEntry(entry);

                // 上麦座椅
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_vcall_chair, null);
                entry = ConfigEntryFactory.createEntry(30, 4, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_normal_chair, null);
                entry = ConfigEntryFactory.createEntry(31, 5, 1, true, view);
                addEntry(entry);

                // 组队PK
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_brabeza, null);
                entry = ConfigEntryFactory.createEntry(33, 6, 1, true, view);
                addEntry(entry);

                // 游戏推荐icon
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_watch_game_recommend, null);
                entry = ConfigEntryFactory.createEntry(119, 7, 1, true, view);
                addEntry(entry);

                //观众教程
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_tutorial, null);
                entry = ConfigEntryFactory.createEntry(109, 1, 3, true, view);
                addEntry(entry);

                //金币充值
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_value_1_gold, null);
                entry = ConfigEntryFactory.createEntry(114, 2, 3, true, view);
                // Only this entry has throttleEnabled switched off after the factory builds it.
                entry.throttleEnabled = false;
                addEntry(entry);

                // 首次充值优惠
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_first_recharge_btn, null);
                entry = ConfigEntryFactory.createEntry(113, 3, 3, false, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_gift, null);
                entry = ConfigEntryFactory.createEntry(103, 4, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_vcall, null);
                entry = ConfigEntryFactory.createEntry(108, 5, 3, false, view);
                addEntry(entry);

                // 投屏
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_screen, null);
                entry = ConfigEntryFactory.createEntry(102, 6, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_whisper, null);
                entry = ConfigEntryFactory.createEntry(107, 1, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_record, null);
                entry = ConfigEntryFactory.createEntry(106, 2, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_hd_switch, null);
                entry = ConfigEntryFactory.createEntry(115, 3, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_manager, null);
                entry = ConfigEntryFactory.createEntry(117, 4, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_guild_room_manager, null);
                entry = ConfigEntryFactory.createEntry(118, 5, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_fans_group, null);
                entry = ConfigEntryFactory.createEntry(205, 6, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_guard, null);
                entry = ConfigEntryFactory.createEntry(206, 7, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_fold_share, null);
                entry = ConfigEntryFactory.createEntry(1040, 8, 4, true, view);
                addEntry(entry);

                // 赞赏按钮
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_fold_appraise, null);
                entry = ConfigEntryFactory.createEntry(211, 9, 4, true, view);
                addEntry(entry);

                // pet entrance
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_audience_pet_entrance, null);
                entry = ConfigEntryFactory.createEntry(1041, 10, 4, true, view);
                addEntry(entry);

                break;
            case 20:
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_audio_watch_chat, null);
                entry = ConfigEntryFactory.createEntry(111, 1, 2, true, view);
                addEntry(entry);


                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_audio_flod, null);
                entry = ConfigEntryFactory.createEntry(203, 1, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_backmusic, null);
                entry = ConfigEntryFactory.createEntry(32, 2, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_audio_emo, null);
                entry = ConfigEntryFactory.createEntry(200, 4, 3, true, view);
                addEntry(entry);


                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_audio_game, null);
                entry = ConfigEntryFactory.createEntry(201, 5, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_watch_game_recommend, null);
                entry = ConfigEntryFactory.createEntry(119, 6, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_audio_gift, null);
                entry = ConfigEntryFactory.createEntry(202, 7, 3, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_whisper_audio, null);
                entry = ConfigEntryFactory.createEntry(204, 1, 4, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_share_audio, null);
                entry = ConfigEntryFactory.createEntry(207, 2, 4, true, view);
                addEntry(entry);

                // pet entrance
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_pet_entrance, null);
                entry = ConfigEntryFactory.createEntry(212, 3, 4, true, view);
                addEntry(entry);

                break;
            case 21:
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_gold_game_anchor_chat, null);
                entry = ConfigEntryFactory.createEntry(5, 1, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_backmusic, null);
                entry = ConfigEntryFactory.createEntry(32, 3, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_gold_game_anchor_data_icon, null);
                entry = ConfigEntryFactory.createEntry(36, 4, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_normal_chair, null);
                view.setTag("LIVE_VCALL_INVITE_GUIDE_TAG");
                entry = ConfigEntryFactory.createEntry(31, 5, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_live_detail_data, null);
                view.setTag("LIVE_TITLE_GUIDE_TAG");
                entry = ConfigEntryFactory.createEntry(22, 6, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_share, null);
                entry = ConfigEntryFactory.createEntry(10, 7, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_audience_gold_game_mute_icon, null);
                // Although it is added last, its position in the arrays follows its id, not the
                // order of insertion.
                entry = ConfigEntryFactory.createEntry(37, 2, 1, true, view);
                addEntry(entry);
                break;
            case 22:
                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_gold_game_anchor_chat, null);
                entry = ConfigEntryFactory.createEntry(5, 1, 1, true, view);
                addEntry(entry);


                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_normal_chair, null);
                entry = ConfigEntryFactory.createEntry(31, 2, 1, true, view);
                addEntry(entry);

                view = LayoutInflater.from(AppState.application).inflate(R.layout.item_anchor_watch_share, null);
                entry = ConfigEntryFactory.createEntry(10, 3, 1, true, view);
                addEntry(entry);

                break;
        }
    }

    /**
     * Linear scan that compares each stored entry's entryId, checking every entry when the id is
     * absent.
     */
    public final ConfigEntry findEntry(SparseArray<ConfigEntry> sparseArray, int entryId) {
        for (int i = 0; i < sparseArray.size(); ++i) {
            ConfigEntry entry = getEntryAt(sparseArray, i);
            if (entry != null && entry.entryId == entryId) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Working on one array, notifies every other entry that targetId is being shown, including
     * those after the target, because the loop does not stop early. If the target is present, it
     * then builds the target's pending drawer group once and reports the click.
     */
    public final void loadEntryGroup(SparseArray<ConfigEntry> sparseArray, final int targetId) {
        ConfigEntry targetEntry = null;

        for (int i = 0; i < sparseArray.size(); ++i) {
            final ConfigEntry entry = getEntryAt(sparseArray, i);
            if (entry == null) {
                continue;
            }

            final int entryId = entry.entryId;
            if (entryId == targetId) {
                targetEntry = entry;
            } else if (listener != null) {
                checkMainThread();
                listener.onEntryUpdated(entryId, targetId);
            }
        }

        // Target is not in this array. The other entries were still notified, but no click is
        // sent.
        if (targetEntry == null) {
            return;
        }

        final int entryId = targetEntry.entryId;
        // Without a listener, nothing is built and no click is reported.
        if (listener != null) {
            checkMainThread();

            final PendingEntry pendingEntry = pendingEntries.get(entryId);
            // Only the first show of a registered group builds views; later shows go straight to
            // onEntryClick.
            if (pendingEntry != null && !pendingEntry.loaded) {
                // Throws ClassCastException if the registered extra is some other EntryExtra type.
                EntryGroupListener groupListener = (EntryGroupListener) pendingEntry.extra;
                LiveBottomEntryPresenter2 presenter = groupListener.manager;
                List<ConfigEntry> items = groupListener.items;
                ViewGroup container = groupListener.container;
                // The group's visible flag chooses the four-column grids over adding views
                // straight into the container.
                boolean gridMode = groupListener.visible;
                Context context = presenter.getContext();
                // Without a context no views are built, yet loaded is still set below, so later
                // shows do not retry.
                if (context != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // entries that only carry a layout id get their view now
                    for (ConfigEntry item : items) {
                        if (item instanceof LayoutConfigEntry) {
                            LayoutConfigEntry layoutEntry = (LayoutConfigEntry) item;
                            // Layout-only items get a parentless view here, before either branch
                            // reads item.view.
                            layoutEntry.view = inflater.inflate(layoutEntry.layoutRes, null);
                        }
                    }
                    if (gridMode) {
                        for (int i = 0; i < items.size(); i++) {
                            ConfigEntry item = items.get(i);
                            View itemView = item.view;
                            // Example: a 1080 px wide screen at density 3 gives a minimum height
                            // of 70dp = 210 px. The minimum width is (1080 - 90) / 4 = 247 px,
                            // since integer division drops the half.
                            itemView.setMinimumHeight(DensityUtil.dp2px(70.0F));
                            itemView.setMinimumWidth((DensityUtil.getScreenWidth() - DensityUtil.dp2px(30.0F)) / 4);
                            // Clicks are wired through bindItemClick with this presenter, because
                            // both adapters get clickEnabled set to false.
                            presenter.bindItemClick(item, this);
                        }
                        ArrayList<ConfigEntry> otherEntries = new ArrayList<>();
                        ArrayList<ConfigEntry> firstEntries = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            // Items of kind 1 fill the first-row grid; all other items go to the
                            // list grid.
                            if (items.get(i) != null && items.get(i).kind == 1) {
                                firstEntries.add(items.get(i));
                            } else {
                                otherEntries.add(items.get(i));
                            }
                        }
                        // The grids stand in the group's container, the content of the drawer dialog the arrow opens.
                        RecyclerView listView = (RecyclerView) container.findViewById(R.id.button_list);
                        RecyclerView firstView = (RecyclerView) container.findViewById(R.id.button_first);
                        // With no kind 1 items, the first-row grid is set to GONE and gets no
                        // adapter.
                        if (firstEntries.size() > 0) {
                            firstView.setNestedScrollingEnabled(false);
                            // GridLayoutManager extends LinearLayoutManager, which is why
                            // setOrientation can be called on it. The layout is vertical with 4
                            // spans.
                            LinearLayoutManager firstManager = new GridLayoutManager(presenter.getContext(), 4);
                            firstView.setLayoutManager(firstManager);
                            firstManager.setOrientation(RecyclerView.VERTICAL);
                            BaseRecyclerAdapter firstAdapter = new LiveBottomEntryPresenter$2(presenter, presenter.getContext());
                            presenter.mainAdapter = firstAdapter;
                            firstAdapter.clickEnabled = false;
                            firstView.setAdapter(firstAdapter);
                            presenter.mainAdapter.replaceAll(firstEntries);
                        } else {
                            firstView.setVisibility(View.GONE);
                        }
                        listView.setNestedScrollingEnabled(false);
                        LinearLayoutManager listManager = new GridLayoutManager(presenter.getContext(), 4);
                        listView.setLayoutManager(listManager);
                        listManager.setOrientation(RecyclerView.VERTICAL);
                        BaseRecyclerAdapter listAdapter = new LiveBottomEntryPresenter$3(presenter, presenter.getContext());
                        presenter.drawerAdapter = listAdapter;
                        listAdapter.clickEnabled = false;
                        listView.setAdapter(listAdapter);
                        presenter.drawerAdapter.replaceAll(otherEntries);
                    } else {
                        // Without grid mode, each view is added to the container in list order
                        // with a 56dp minimum height.
                        for (int i = 0; i < items.size(); i++) {
                            ConfigEntry item = items.get(i);
                            View itemView = item.view;
                            itemView.setMinimumHeight(DensityUtil.dp2px(56.0F));
                            container.addView(itemView);
                            presenter.bindItemClick(item, this);
                        }
                    }
                }
                // Set right after the build so the group is never built twice.
                pendingEntry.loaded = true;
                // The order is onEntryShown, then a full refreshEntries so the new views get the
                // listener's visibility, then onEntryClick.
                listener.onEntryShown(entryId);

                // 刷新条目
                refreshEntries();
            }

            // Sent on every show of an entry present in this array, whether or not it is the first
            // show.
            listener.onEntryClick(entryId);
        }
    }


    /**
     * An entry is visible only when the listener both shows it and allows clicks; otherwise it is
     * GONE. Unlike setVisible's INVISIBLE, GONE frees the layout space.
     */
    public final void applyVisibility(SparseArray<ConfigEntry> entries, @NonNull EntryListener listener) {
        for (int i = 0; i < entries.size(); ++i) {
            ConfigEntry entry = getEntryAt(entries, i);
            if (entry == null || entry.view == null) {
                continue;
            }

            boolean visible = listener.isShown(entry.entryId) && listener.isClickable(entry.entryId);
            entry.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies the same rule as refreshEntries to one id, in both arrays.
     */
    public void updateVisibility(int entryId) {
        if (listener == null) {
            return;
        }

        checkMainThread();

        applyVisibilityAt(mainEntries, entryId, listener);
        applyVisibilityAt(sideEntries, entryId, listener);
    }

    public final void applyVisibilityAt(SparseArray<ConfigEntry> entries, int entryId, @NonNull EntryListener listener) {
        // A direct key lookup works because addEntry stores each entry under its own entryId.
        ConfigEntry entry = entries.get(entryId);
        if (entry == null) {
            entry = entries.get(entryId);
        }

        // An absent id, a key that does not match the entry's id, or an entry without a view
        // leaves nothing to change.
        if (entry == null || entry.entryId != entryId || entry.view == null) {
            return;
        }

        boolean visible = listener.isShown(entryId) && listener.isClickable(entryId);
        entry.view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
