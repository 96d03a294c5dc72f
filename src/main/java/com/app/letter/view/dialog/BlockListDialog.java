/*
 * Tabbed dialog fragment whose ViewPager pages between banned-list fragments and, outside simple
 * mode, an admin message list. onCreate builds the page list from simpleMode and superAdmin, finds
 * the tab views and wires clicks and page changes. Tab clicks move the pager, while
 * updateTabStyles and updateCursor restyle the tabs and slide the cursor under the current one.
 * ownerId, roomId, simpleMode, superAdmin and listener have to be set before onCreate, because it
 * reads them to build the pages.
 */
package com.app.letter.view.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.StatReporter;

import com.app.letter.view.adapter.InviteFraListAdapter;
import com.app.letter.view.fragment.AdminMsgListFragment;
import com.app.letter.view.fragment.BannedListFragment;
import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;

import java.util.ArrayList;
import java.util.List;

import app.callback.DensityUtil;
import renvifen.BlockListPageChangeListener;
import renvifen.BlockListPageRefresher;
import app.letter.listener2.LetterViewUtils;
import app.resources.ResourceProvider;

public class BlockListDialog extends LMDialogFragmentProxy implements View.OnClickListener {

    public String ownerId = "";

    public ViewPager pager;
    public View titleLayout;
    public View cursorView;
    public TextView disableTab;
    public TextView adminTab;
    public TextView blackTab;
    public LowMemImageView dialogIcon;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public InviteFraListAdapter pagerAdapter;
    /**
     * Selected page index; updateTabStyles maps 0 to disableTab, 2 to adminTab and any other value
     * to blackTab.
     */
    public int currentTab = 0;
    public int lastTab = 0;
    /**
     * While this animator is running, tab clicks are ignored.
     */
    public ObjectAnimator tabAnimator;
    public AdminMsgListFragment.AdminMsgListener listener;
    /**
     * True by default; in simple mode the pages are banned lists of types 1, 2 and 3 and the
     * dialog icon is hidden.
     */
    public boolean simpleMode = true;
    public boolean superAdmin = false;
    public String roomId = "";
    public boolean adminFlag;

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "AdministratorPopup";
        builder.setContentLayoutSized(R.layout.dialog_user_block, -1, DensityUtil.dp2px(384.0f));
        LMDialogItem.Builder itemBuilder = new LMDialogItem.Builder(builder, 2);
        itemBuilder.alpha = 0.0f;
        return itemBuilder.build();
    }


    /**
     * Splits the window width, less a 34dp margin outside simple mode, evenly across the pages and
     * moves the cursor to the middle of the current tab minus 4.5dp. If dp2px(4.5f) gives 9, a
     * 1080px width in simple mode with 3 pages makes tabWidth 360 and offset 180 - 9 = 171, so tab
     * 1 lands at 531px. At least one page is needed, as the width is divided by the page count.
     */
    public final void updateCursor(int windowWidth) {
        if (cursorView == null) {
            return;
        }
        int margin = 0;
        if (!simpleMode) {
            margin = DensityUtil.dp2px(34.0f);
        }
        int tabWidth = (windowWidth - margin) / fragments.size();
        int offset = tabWidth / 2 - DensityUtil.dp2px(4.5f);
        cursorView.setTranslationX(currentTab * tabWidth + offset);
    }

    /**
     * The current tab gets the home_tab_text_color_new_normal color at 18sp bold, the other two
     * get black99 at 14sp regular; setTextSize with a float uses sp units.
     */
    public final void updateTabStyles() {
        if (currentTab == 0) {
            disableTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_tab_text_color_new_normal));
            adminTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.black99));
            LetterViewUtils.setTextColorRes(R.color.black99, blackTab);
            disableTab.setTextSize(18.0f);
            adminTab.setTextSize(14.0f);
            blackTab.setTextSize(14.0f);
            disableTab.setTypeface(Typeface.DEFAULT_BOLD);
            adminTab.setTypeface(Typeface.DEFAULT);
            blackTab.setTypeface(Typeface.DEFAULT);
            return;
        }
        if (currentTab == 2) {
            disableTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.black99));
            adminTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_tab_text_color_new_normal));
            LetterViewUtils.setTextColorRes(R.color.black99, blackTab);
            disableTab.setTextSize(14.0f);
            adminTab.setTextSize(18.0f);
            blackTab.setTextSize(14.0f);
            disableTab.setTypeface(Typeface.DEFAULT);
            adminTab.setTypeface(Typeface.DEFAULT_BOLD);
            blackTab.setTypeface(Typeface.DEFAULT);
            return;
        }
        disableTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.black99));
        LetterViewUtils.setTextColorRes(R.color.black99, adminTab);
        blackTab.setTextColor(ResourceProvider.getInstance().getColor(R.color.home_tab_text_color_new_normal));
        disableTab.setTextSize(14.0f);
        adminTab.setTextSize(14.0f);
        blackTab.setTextSize(18.0f);
        disableTab.setTypeface(Typeface.DEFAULT);
        adminTab.setTypeface(Typeface.DEFAULT);
        blackTab.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_disable) {
            // A click during the tab animation returns at once, so no page change or stat happens
            // mid-animation.
            if (tabAnimator == null || !tabAnimator.isRunning()) {
                StatReporter.reportActivity(161016);
                pager.setCurrentItem(0);
            } else {
                return;
            }
        } else if (id == R.id.txt_admin) {
            if (tabAnimator == null || !tabAnimator.isRunning()) {
                // The admin tab goes to page 2 and the black tab to page 1, matching the order
                // pages are added in onCreate.
                pager.setCurrentItem(2);
                // The admin tab stat is reported only for super admins.
                if (superAdmin) {
                    StatReporter.reportActivity(161018);
                }
            } else {
                return;
            }
        } else if (id == R.id.txt_black) {
            if (tabAnimator == null || !tabAnimator.isRunning()) {
                pager.setCurrentItem(1);
                StatReporter.reportActivity(161014);
            } else {
                return;
            }
        } else if (id == R.id.dialog_icon) {
            StatReporter.reportActivity(161013);
            if (listener != null) {
                ChatFraBase.BlockListCallback callback = (ChatFraBase.BlockListCallback) listener;
                callback.outer.toggleBlockListDialog(false, false);
                callback.outer.toggleAdminMsgEditDialog(true, superAdmin);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width is recomputed from the new screenWidthDp so the cursor stays under the current
        // tab after a configuration change.
        int width = DensityUtil.dp2px(newConfig.screenWidthDp);
        updateCursor(width);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first means a repeat call rebuilds the pages rather than adding duplicates.
        fragments.clear();
        BannedListFragment ignoreFrag = BannedListFragment.newInstance(ownerId, roomId, 1);
        fragments.add(ignoreFrag);
        // The type 2 page is added in simple mode or for super admins; otherwise there are only
        // two pages.
        if (simpleMode || superAdmin) {
            BannedListFragment blackFrag = BannedListFragment.newInstance(ownerId, roomId, 2);
            fragments.add(blackFrag);
        }
        // Simple mode ends with a type 3 banned list; otherwise with an AdminMsgListFragment that
        // gets the room id, listener and super-admin flag.
        if (simpleMode) {
            BannedListFragment manageFrag = BannedListFragment.newInstance(ownerId, roomId, 3);
            fragments.add(manageFrag);
        } else {
            AdminMsgListFragment adminFrag = new AdminMsgListFragment();
            adminFrag.roomId = roomId;
            adminFrag.listener = listener;
            adminFrag.superAdmin = superAdmin;
            fragments.add(adminFrag);
        }
        pagerAdapter = new InviteFraListAdapter(getDialogFragmentManager(), fragments);
        pager = (ViewPager) findViewById(R.id.viewpager_content);
        titleLayout = findViewById(R.id.layout_title);
        cursorView = findViewById(R.id.cursor_switch);
        disableTab = (TextView) findViewById(R.id.txt_disable);
        adminTab = (TextView) findViewById(R.id.txt_admin);
        blackTab = (TextView) findViewById(R.id.txt_black);
        dialogIcon = (LowMemImageView) findViewById(R.id.dialog_icon);
        // The black tab is hidden in exactly the case where the type 2 page was not added.
        if (!simpleMode && !superAdmin) {
            blackTab.setVisibility(View.GONE);
        }
        if (simpleMode) {
            dialogIcon.setVisibility(View.GONE);
        } else {
            dialogIcon.setVisibility(View.VISIBLE);
        }
        if (simpleMode) {
            adminTab.setText(R.string.admin_list);
        } else {
            adminTab.setText(R.string.super_admin_comments_title);
        }
        disableTab.setOnClickListener(this);
        adminTab.setOnClickListener(this);
        blackTab.setOnClickListener(this);
        dialogIcon.setOnClickListener(this);
        // Posted to the title layout so the refresher runs later on the UI thread, after this
        // method has finished.
        titleLayout.post(new BlockListPageRefresher(this));
        // A limit of 2 keeps all pages (at most three) alive at once.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new BlockListPageChangeListener(this));
        // Styles the tabs for the starting currentTab, which is 0 unless set before.
        updateTabStyles();
    }
}
