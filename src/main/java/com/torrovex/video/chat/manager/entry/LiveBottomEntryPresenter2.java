/*
 * Lays out the bottom entry bar of a live room and runs its fold-out drawer. bind takes the
 * entries from a BottomEntryView, drops hidden ones, wires their click listeners, sorts them by
 * region into lists and adds the left, center and right views to the layout's containers, while
 * drawer entries are handed to an EntryGroupListener. onArrowClick toggles a dialog holding the
 * drawer container and refills the two adapters from drawerItems each time it opens; dismiss
 * closes it and answers any stored ResultCallback with false. The region lists, dialog, callback
 * and cached arrow entry are shared state, so bind has to run before the arrow, query and close
 * methods.
 */
package com.torrovex.video.chat.manager.entry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.config4.AppConfig;
import app.jsbridge.AppHelper;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import entry.model.ArrowDialogDismissListener;
import entry.model.ArrowDialogShowListener;
import entry.model.ConfigEntry;
import entry.model.ConfigEntryFactory;
import entry.model.EntryClickListener;
import entry.model.EntryGroupListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveBottomEntryPresenter2 implements EntryCallbacks{
    /**
     * Held weakly so the presenter does not keep the Context alive; onArrowClick gives up when it
     * has been cleared, while getContext reads the layout's own context instead.
     */
    public WeakReference<Context> contextRef;
    /**
     * Visible entries are split into these lists by ConfigEntry.region during bind: 0 top, 1 left,
     * 2 center, 3 right, 4 drawer. The lists are never cleared, so a second bind appends to them.
     */
    public List<ConfigEntry> topItems = new ArrayList<>();
    public List<ConfigEntry> leftItems = new ArrayList<>();
    public List<ConfigEntry> centerItems = new ArrayList<>();
    public List<ConfigEntry> rightItems = new ArrayList<>();
    public List<ConfigEntry> drawerItems = new ArrayList<>();

    /**
     * Set by queryVisibleItems and consumed by dismiss, which reports false to it once and then
     * clears it.
     */
    public ResultCallback callback = null;

    /**
     * 根布局
     */
    public View anchorView;
    /**
     * 左布局容器
     */
    public LinearLayout leftContainer;
    /**
     * 中间布局容器
     */
    public LinearLayout centerContainer;
    /**
     * 右布局容器
     */
    public LinearLayout rightContainer;
    /**
     * 浮层内容容器
     */
    public ViewGroup drawerContainer;

    /**
     * Not assigned in this class; when set, onArrowClick fills it with the visible drawer entries
     * whose kind is 1, and skips it while null.
     */
    public BaseRecyclerAdapter mainAdapter;

    /**
     * Receives every other visible drawer entry when the drawer opens; skipped while null.
     */
    public BaseRecyclerAdapter drawerAdapter;

    /**
     * Copied from the layout's useFoldHost. When true the arrow opens the drawer dialog and
     * queryVisibleItems never answers; when false the arrow does nothing.
     */
    public boolean drawerEnabled = false;

    /**
     * Cache for getArrowEntry; stays null until an entry with id 1 or 101 is found.
     */
    public ConfigEntry arrowEntry;

    public BottomEntryView entryListener;

    /**
     * The drawer dialog while one exists; onArrowClick and dismiss both dismiss it and reset this
     * to null.
     */
    public LMDialogItem dialog;

    public LiveBottomEntryLayout bottomLayout;

    public long lastClickTime;

    /**
     * Takes the containers straight from the layout, so the layout's views must already exist;
     * center items end up in the layout's leftMatchLayout.
     */
    public LiveBottomEntryPresenter2(Context context, LiveBottomEntryLayout layout) {
        contextRef = new WeakReference<>(context);

        this.bottomLayout = layout;

        this.anchorView = layout.rootView;

        this.leftContainer = layout.leftLayout;
        this.centerContainer = layout.leftMatchLayout;
        this.rightContainer = layout.rightLayout;
        this.drawerContainer = layout.foldContainer;
        this.drawerEnabled = layout.useFoldHost;
    }

    /**
     * 递归遍历父容器，把所有孩子可点击的view设置点击监听器。
     */
    public static void setClickListenerRecursive(ViewGroup viewTree, View.OnClickListener listener) {

        // A null tree is ignored. The walk is depth first: a child group is descended into before
        // its own clickable flag is checked, so clickable groups and their clickable leaves all
        // get the listener, while viewTree itself is never given one.
        if (viewTree == null)
            return;

        final int childCount = viewTree.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewTree.getChildAt(i);
            if (view instanceof ViewGroup) {
                setClickListenerRecursive((ViewGroup) view, listener);
            }

            if (view.isClickable()) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * The view passed in is cast to LiveBottomEntryPresenter, so it must be that class; its
     * rootView is pointed at this layout's root. Entries with visible false get neither listeners
     * nor a slot.
     */
    public void bind(BottomEntryView view) {
        this.entryListener = view;
        if (this.entryListener == null) {
            return;
        }


        View anchorView = this.anchorView;
        LiveBottomEntryPresenter p = (LiveBottomEntryPresenter) view;
        p.rootView = anchorView;


        List<ConfigEntry> entries = view.getEntries();
        for (int i = 0; i < entries.size(); ++i) {
            ConfigEntry entry = entries.get(i);
            if (!entry.visible) {
                continue;
            }
            //初始化监听
            bindItemClick(entry, this.entryListener);
            // Region picks the list; a value outside 0 to 4 matches no case, so the entry is kept
            // nowhere although its click listeners stay bound.
            switch (entry.region) {
                case 0:
                    topItems.add(entry);
                    break;
                case 1:
                    leftItems.add(entry);
                    break;
                case 2:
                    centerItems.add(entry);
                    break;
                case 3:
                    rightItems.add(entry);
                    break;
                case 4:
                    drawerItems.add(entry);
                    break;
            }
        }

        // Ordering comes from ConfigEntry's own comparison and sets the order in which views are
        // added below; drawer items keep the order they were given in.
        Collections.sort(topItems);
        Collections.sort(leftItems);
        Collections.sort(centerItems);
        Collections.sort(rightItems);

        // Region 0 is treated as a configuration error: debug builds throw, other builds keep the
        // entries in topItems but never add their views anywhere.
        if (topItems.size() != 0) {
            if(AppHelper.sDebugEnabled)throw new IllegalArgumentException("entry config region should not be none!");
        }

        ViewGroup layout = leftContainer;
        List<ConfigEntry> items = leftItems;
        for (int i = 0; i < items.size(); ++i) {
            layout.addView(items.get(i).view);
        }

        layout = centerContainer;
        items = centerItems;
        for (int i = 0; i < items.size(); ++i) {
            ConfigEntry entry = items.get(i);
            layout.addView(entry.view);
            // Center views are given full container width (-1 is MATCH_PARENT) and wrap-content
            // height (-2), replacing the params addView gave them.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -2);
            entry.view.setLayoutParams(layoutParam);
        }

        layout = rightContainer;
        items = rightItems;
        for (int i = 0; i < items.size(); ++i) {
            layout.addView(items.get(i).view);
        }

        // Drawer views are not added here; they are passed, with the drawer container and the fold
        // flag, to an EntryGroupListener registered on the presenter with 1.
        p.registerPending(1, new EntryGroupListener(this, drawerItems, drawerContainer, drawerEnabled));
        // Entries are refreshed once, after the next layout pass; see layoutListener.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * One-shot listener: on the first global layout after bind it asks the entry view to refresh,
     * then unregisters itself so later layouts do not trigger it again.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if(entryListener != null){
                entryListener.refreshEntries();
            }
            if (null != bottomLayout) {
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    };

    /**
     * A second call does nothing more, since both dialog and callback are nulled. A callback
     * stored by queryVisibleItems, which already got true, hears false here.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.callback != null) {
            this.callback.onResult(false, null);
        }
        this.callback = null;
    }

    @Override
    public final Context getContext() {
        return bottomLayout.getContext();
    }

    /**
     * Looks up entry id 1 and falls back to id 101. A found entry is cached; a null result is
     * stored too but, because of the null check above, is looked up again on the next call. Needs
     * entryListener set by bind.
     */
    public final ConfigEntry getArrowEntry() {
        if (this.arrowEntry != null) {
            return this.arrowEntry;
        }

        ConfigEntry entry = entryListener.getEntry(1);
        if (entry == null) {
            entry = entryListener.getEntry(101);
        }
        this.arrowEntry = entry;
        return this.arrowEntry;
    }

    /**
     * Closing is refused while any drawer entry reports busy through the view's listener; with no
     * bound view or no listener it is always allowed. For example, three drawer entries with the
     * second busy return false at the second one.
     */
    public boolean isCloseAllowed() {
        BottomEntryView view = this.entryListener;
        if (view != null && view.getListener() != null) {
            for (int i = 0; i < drawerItems.size(); ++i) {
                ConfigEntry entry = drawerItems.get(i);
                if (entry != null && view.getListener().isEntryBusy(entry.entryId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With the fold host in use this returns without calling the callback. Otherwise the callback
     * is stored for dismiss and, in the same call, given true with the drawer entries that are
     * non-null, marked visible and have a view whose visibility is VISIBLE; an empty drawer gives
     * an empty list. The callback must not be null.
     */
    public void queryVisibleItems(ResultCallback callback) {
        if (this.drawerEnabled) {
            return;
        }
        this.callback = callback;
        List<ConfigEntry> entries = new ArrayList<ConfigEntry>();
        for (int i = 0; i < this.drawerItems.size(); ++i) {
            ConfigEntry entry = this.drawerItems.get(i);
            if (!(entry == null || entry.view == null)) {
                if (entry.view.getVisibility() == View.VISIBLE && entry.visible && this.drawerItems.get(i) != null) {
                    entries.add(this.drawerItems.get(i));
                }
            }
        }
        callback.onResult(true, entries);
    }

    /**
     * Does nothing without an arrow entry or when the fold host is off. A click toggles: any
     * existing dialog is dismissed first and a new one is built only if none was showing, so a
     * click on an open drawer just closes it.
     */
    public void onArrowClick(View view) {
        ConfigEntry arrowEntry = this.getArrowEntry();
        if (arrowEntry == null) {
            return;
        }
        if (this.drawerEnabled) {
            boolean show = (this.dialog == null || !this.dialog.isShow()) ? true : false;
            int entryId = this.getArrowEntry().entryId;
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
            if (show) {
                // Looked up before the context check and may be null; the icon update below is
                // skipped then.
                LMCommonImageView imageView = (LMCommonImageView) getArrowEntry().view.findViewById(R.id.arrow_button);
                Context context = this.contextRef.get();
                if (context == null) {
                    return;
                }
                ViewParent parent;
                // An Android view can have only one parent, so the drawer container is detached
                // from wherever it last sat before becoming the new dialog's content.
                if (drawerContainer != null && (parent = drawerContainer.getParent()) != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(drawerContainer);
                }

                LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
                builder.id = "LiveDrawer";
                builder.layoutRes = -1000;
                builder.contentView = drawerContainer;
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitting the
                // drawer.
                builder.width = -1;
                builder.height = -2;
                LMDialogItem.Builder builder2;
                builder2 = new LMDialogItem.Builder(builder, 2);
                builder2.alpha = 0.0f;
                // Both listeners receive this presenter, the arrow image and the arrow entry id.
                builder2.destroyListener = new ArrowDialogShowListener(this, imageView, entryId);
                builder2.cancelListener = new ArrowDialogDismissListener(this, imageView, entryId);
                this.dialog = builder2.build();

                // The refresh runs before the adapters are refilled, so the filter below reads the
                // visibility it leaves behind.
                BottomEntryView entryListener = this.entryListener;
                if (entryListener != null) {
                    entryListener.refreshEntries();
                }
                // configList ends up in drawerAdapter and drawerEntries in mainAdapter.
                ArrayList<ConfigEntry> configList = new ArrayList<ConfigEntry>();
                ArrayList<ConfigEntry> drawerEntries = new ArrayList<ConfigEntry>();
                this.drawerItems.size();
                for (int i = 0; i < this.drawerItems.size(); ++i) {
                    View view2 = this.drawerItems.get(i).view;
                    // Entries with no view are kept; only views that exist but are not VISIBLE are
                    // skipped. Kind 1 goes to the main (first) adapter, everything else to the
                    // drawer adapter, as the fold's first load splits them.
                    if (view2 == null || view2.getVisibility() == View.VISIBLE) {
                        if (this.drawerItems.get(i) == null || this.drawerItems.get(i).kind != 1) {
                            configList.add((ConfigEntry) this.drawerItems.get(i));
                        } else {
                            drawerEntries.add((ConfigEntry) this.drawerItems.get(i));
                        }
                    }
                }

                // 贴纸气泡红点
                for(int i = 0;i < this.drawerItems.size();i ++){
                    // For entry id 34 the sticker red point inside its view follows the config
                    // flag config_uplive_fold_sticker_red_dot: shown when true or unset, gone when
                    // false. Entries without that child are skipped.
                    if(this.drawerItems.get(i).entryId == 34 && this.drawerItems.get(i).view != null){
                        View stickerPointView = this.drawerItems.get(i).view.findViewById(R.id.sticker_red_point_view);
                        if(null == stickerPointView){
                            continue;
                        }
                        if(AppConfig.getInstance().getBoolean("config_uplive_fold_sticker_red_dot", true)){
                            stickerPointView.setVisibility(View.VISIBLE);
                        }else{
                            stickerPointView.setVisibility(View.GONE);
                        }
                    }
                }

                // 宠物气泡红点
                for(int i = 0;i < this.drawerItems.size();i ++){
                    // Same for entry id 39, but the pet red point follows
                    // AppConfig.isPetFoldRedDotShown.
                    if(this.drawerItems.get(i).entryId == 39 && this.drawerItems.get(i).view != null){
                        View petPointView = this.drawerItems.get(i).view.findViewById(R.id.pet_red_point_view);
                        if(null == petPointView){
                            continue;
                        }
                        if(AppConfig.getInstance().isPetFoldRedDotShown()){
                            petPointView.setVisibility(View.VISIBLE);
                        }else{
                            petPointView.setVisibility(View.GONE);
                        }
                    }
                }

                // drawerEnabled was already checked above, so on the show path the adapters are
                // always replaced, the dialog shown and the arrow image set.
                if (this.drawerEnabled) {
                    BaseRecyclerAdapter adapter = this.mainAdapter;
                    if (adapter != null) {
                        adapter.replaceAll((List) drawerEntries);
                    }
                    adapter = this.drawerAdapter;
                    if (adapter != null) {
                        adapter.replaceAll((List) configList);
                    }
                    this.dialog.show();
                    if (imageView != null) {
                        if (entryId == 101) {
                            imageView.setImageResource(R.drawable.liveup_arrow_up);
                        } else {
                            imageView.setImageResource(R.drawable.liveup_arrow_up);
                        }
                    }
                }
                // Reported on each opening of the drawer, not on clicks that only close it.
                ConfigEntryFactory.reportForbidden("", 8, 1, "");
            }
        }
    }

    /**
     * Entries without a view are skipped. The entry's root view gets a listener built with 0 and
     * its clickable descendants one built with 1, so the two kinds of tap reach EntryClickListener
     * with different last arguments.
     */
    public final void bindItemClick(final ConfigEntry entry, final BottomEntryView coreView) {
        View view = entry.view;
        if (view == null) {
            return;
        }
        view.setOnClickListener(new EntryClickListener(this, entry, coreView, 0));
        if (view instanceof ViewGroup) {
            setClickListenerRecursive((ViewGroup) view, new EntryClickListener(this, entry, coreView, 1));
        }
    }

}
