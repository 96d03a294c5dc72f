/*
 * Shows an anchor's level-up popup with a title carrying the new level, then either paged
 * privilege cards or the level badge when there are no privileges. onCreate looks up the views,
 * attaches the pager's page-change listener and PrivilegePagerAdapter, then calls showLevelUpData.
 * showLevelUpData slices the privileges into pages of three, builds one dot per page, and hands
 * the pages to the adapter. A main-looper handler moves the pager one page per message 1. onStart
 * runs a repeating animator that feeds LevelUpRotateListener, and onStop cancels it.
 */
package com.app.user.anchor.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import java.util.ArrayList;
import java.util.List;

import app.anchor.level.LevelUpPageChangeListener;
import app.anchor.level.LevelUpRotateListener;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.letter.listener2.LetterViewUtils;

public class AnchorLevelUpDialog extends LMDialogProxy implements View.OnClickListener {

    /**
     * Number of pages of three privileges, set by showLevelUpData; stays zero when there are no
     * privileges.
     */
    public int pageCount = 0;
    public TextView levelUpText;
    public ValueAnimator mFlashAnimator;
    public ViewPager privilegePager;
    public PrivilegePagerAdapter pagerAdapter;
    public Context context;
    public ViewGroup pointContainer;
    public View noPrivilegeLayout;
    public View privilegeLayout;
    public View flashView;
    public AnchorLevelUpData levelUpData;
    public View classLevelView;
    public BaseImageView classImage;
    public TextView className;

    /**
     * Each message 1 moves exactly one page, wrapping from the last page to the first: with 3
     * pages and current item 2, nextItem 3 is not below the count, so it becomes 0. Within this
     * class, only showLevelUpData sends message 1.
     */
    public Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int currentItem = privilegePager.getCurrentItem();
                int nextItem = currentItem + 1;
                if (nextItem >= privilegePager.getAdapter().getCount()) {
                    nextItem = 0;
                }
                privilegePager.setCurrentItem(nextItem);
            }
        }
    };

    public AnchorLevelUpDialog(Context context, AnchorLevelUpData levelUpData) {
        super(context);
        this.context = context;
        this.levelUpData = levelUpData;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder contentBuilder = new LMDialogItem.BaseBuilder<>(context);
        contentBuilder.id = "AnchorLevel";
        contentBuilder.setContentLayoutSized(R.layout.dialog_anchor_level_up, -1, -2);
        LMDialogItem.Builder options = new LMDialogItem.Builder(contentBuilder, 2);
        options.setCancelable(true);
        options.alpha = 0.0F;
        return options.build();
    }

    @Override
    public void onCreate() {
        levelUpText = (TextView) findViewById(R.id.txt_levelup);
        flashView = findViewById(R.id.new_anchor_levelup_flash);
        privilegePager = (ViewPager) findViewById(R.id.viewpager_privilege);
        privilegePager.addOnPageChangeListener(new LevelUpPageChangeListener(this));
        pagerAdapter = new PrivilegePagerAdapter();
        privilegePager.setAdapter(pagerAdapter);
        pointContainer = (ViewGroup) findViewById(R.id.layout_point);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);
        noPrivilegeLayout = findViewById(R.id.layout_no_privilege);
        privilegeLayout = findViewById(R.id.layout_privilege);
        classLevelView = findViewById(R.id.ll_class_level);
        classImage = (BaseImageView) findViewById(R.id.personal_class_img);
        className = (TextView) findViewById(R.id.personal_class_name_tv);
        // The constructor's data is shown here because the views now exist; any earlier call to
        // showLevelUpData stopped at the null check.
        showLevelUpData(levelUpData);
    }

    /**
     * Shows the given level-up: the title, and either the privilege pages (three per page, with
     * dots and auto-scroll past one page) or the level badge when there are no privileges. Before
     * onCreate has built the views only the data is kept, and onCreate shows it; a later level-up
     * replaces what is shown.
     */
    public void showLevelUpData(AnchorLevelUpData levelUpData) {
        this.levelUpData = levelUpData;
        // A null title view means onCreate has not run yet, so only the data is kept, and onCreate
        // shows it later.
        if (levelUpText == null) {
            return;
        }
        // The level is turned into text by appending it with an empty suffix, then formatted into
        // the title string.
        levelUpText.setText(
                ResourceProvider.getInstance().getFormattedString(R.string.text_anchorlevel_up_title,
                        CommonUtils2.appendIntAndString(new StringBuilder(),
                                levelUpData.level, "")));
        ArrayList<AnchorLevelUpData.AnchorPrivInfo> listData = levelUpData.privList;
        // A null or empty list both take the badge branch, whose background, icon and label all
        // come from the level.
        if (listData == null || listData.isEmpty()) {
            noPrivilegeLayout.setVisibility(View.VISIBLE);
            privilegeLayout.setVisibility(View.GONE);
            classLevelView.setBackgroundResource(UserUtils.getAnchorLevelBg(levelUpData.level));
            classLevelView.setVisibility(View.VISIBLE);
            classImage.setImageResource(UserUtils.getAnchorLevelIcon(levelUpData.level));
            className.setText(UserUtils.formatLevelLabel(levelUpData.level));
        } else {
            noPrivilegeLayout.setVisibility(View.GONE);
            privilegeLayout.setVisibility(View.VISIBLE);
            // three privileges per page
            pageCount = listData.size() / 3 + (listData.size() % 3 == 0 ? 0 :
                    1);
            // pageCount above is the ceiling of size / 3: 7 privileges give 7 / 3 = 2 plus 1 for
            // the remainder, so 3 pages.
            List<List<AnchorLevelUpData.AnchorPrivInfo>> newlistData = new ArrayList<>();
            int j = 0;
            // j is the start of each slice, and toj is clamped to the list size so the last page
            // may hold one or two items. For 7 items the slices are [0,3), [3,6) and [6,7). Each
            // slice is copied into its own list, so the pages do not depend on listData.
            for (int i = 0, nSize = listData.size(); i < pageCount; i++) {

                ArrayList<AnchorLevelUpData.AnchorPrivInfo>
                        list = new ArrayList<>();
                int toj = j + 3;
                if (toj >= nSize)
                    toj = nSize;
                list.addAll(listData.subList(j, toj));
                newlistData.add(list);
                j += 3;
            }
            // Dots from an earlier level-up are removed first. With a single page, no dots are
            // added and the container stays visible but empty.
            pointContainer.setVisibility(View.VISIBLE);
            pointContainer.removeAllViews();
            boolean nMoreThanOne = pageCount > 1;
            if (nMoreThanOne) {
                for (int i = 0; i < pageCount; i++) {
                    View view = new View(context);
                    view.setBackgroundResource(R.drawable.bg_point_selector);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            DensityUtil.dpToPx(4.0F), DensityUtil.dpToPx(4.0F));
                    layoutParams.setMarginEnd(DensityUtil.dpToPx(4.0F));
                    // Every dot starts disabled; selectPoint enables only the current one.
                    view.setEnabled(false);
                    view.setLayoutParams(layoutParams);
                    pointContainer.addView(view);
                }

                selectPoint(0);
                // The first automatic page change comes 2000 ms after the privileges are shown.
                autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
            }
            // The adapter's pages are replaced, not appended, so a later level-up shows only its
            // own privileges.
            pagerAdapter.pages.clear();
            pagerAdapter.pages.addAll(newlistData);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        // Any running animator is cancelled and dropped before a new one is made, so only one
        // drives the flash view. The new one runs 0 to 360 over 5000 ms, linearly, restarting up
        // to 5000 times.
        if (flashView != null) {
            if (mFlashAnimator != null) {
                mFlashAnimator.cancel();
                mFlashAnimator.removeAllUpdateListeners();
                mFlashAnimator = null;
            }
            mFlashAnimator = ValueAnimator.ofInt(0, 360);
            mFlashAnimator.setDuration(5000);
            mFlashAnimator.setRepeatCount(5000);
            mFlashAnimator.setRepeatMode(ValueAnimator.RESTART);
            LetterViewUtils.setLinearInterpolator(mFlashAnimator);
            mFlashAnimator.addUpdateListener(new LevelUpRotateListener(this));
            mFlashAnimator.start();
        }
    }

    @Override
    public void onStop() {
        // The animator is cancelled and its listeners are removed, so no rotation updates arrive
        // while the dialog is stopped.
        if (mFlashAnimator != null) {
            mFlashAnimator.cancel();
            mFlashAnimator.removeAllUpdateListeners();
            mFlashAnimator = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Each page is a list of one to three privileges, inflated into a fresh three-slot layout.
     */
    public class PrivilegePagerAdapter extends PagerAdapter {

        public List<List<AnchorLevelUpData.AnchorPrivInfo>> pages = new ArrayList<>();

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                                @NonNull Object object) {
            // The object passed back here is the view returned by instantiateItem, which is also
            // why isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container,
                                      int position) {
            List<AnchorLevelUpData.AnchorPrivInfo> list = pages.get(position);
            // The layout is inflated without a parent and is added to the container only at the
            // end.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_anchorlevel_up_item, null);
            AnchorLevelPrivView privView1 = (AnchorLevelPrivView)
                    view.findViewById(R.id.view_privilege_1);
            AnchorLevelPrivView privView2 = (AnchorLevelPrivView)
                    view.findViewById(R.id.view_privilege_2);
            AnchorLevelPrivView privView3 = (AnchorLevelPrivView)
                    view.findViewById(R.id.view_privilege_3);
            // Pages built by showLevelUpData hold one to three entries. A page of two hides the
            // third slot, a page of one hides the second and third slots, and the else branch
            // fills all three.
            if (list.size() == 2) {
                privView3.setVisibility(View.GONE);
                privView2.setVisibility(View.VISIBLE);
                privView2.setupView(list.get(1));
                privView1.setVisibility(View.VISIBLE);
                privView1.setupView(list.get(0));
            } else if (list.size() == 1) {
                privView3.setVisibility(View.GONE);
                privView2.setVisibility(View.GONE);
                privView1.setVisibility(View.VISIBLE);
                privView1.setupView(list.get(0));
            } else {
                privView3.setVisibility(View.VISIBLE);
                privView3.setupView(list.get(2));
                privView2.setVisibility(View.VISIBLE);
                privView2.setupView(list.get(1));
                privView1.setVisibility(View.VISIBLE);
                privView1.setupView(list.get(0));
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view,
                                        @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Enables only the dot at the given index and disables the rest; an index outside the range
     * leaves every dot disabled.
     */
    public final void selectPoint(int postion) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            pointContainer.getChildAt(i).setEnabled(postion == i);
        }
    }
}
