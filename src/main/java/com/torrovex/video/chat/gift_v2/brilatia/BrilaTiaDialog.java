/*
 * Shows a two-page gift customizer: a ViewPager2 holding a mall page and a DIY page, with a title
 * tab for each, a preview image, an edit strip and a lazily built web view. onCreate looks up the
 * views, wires the click, touch and key listeners, and gives both pages the shared callback and
 * selectListener. Selections flow back through DialogSelectListener, which redraws the preview and
 * edit strip. backPressed is set by the close views and the back key. onDestroy reads it to decide
 * whether to reopen the gift panel through the callback, then tears down the pager.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.EventReporter;
import app.letter.chat.StatsReporter;
import app.config3.H5JsBridge;
import app.jsbridge.StatReporter;
import app.resources.ResourceProvider;

import com.app.common.webview.LiveWebView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.BrilaTiaCallback;
import com.torrovex.video.chat.gift.SendGiftTargetInfo;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import brilatia.BrilaTiaDialogTouchListener;
import brilatia.BrilaTiaFocusTouchListener;
import brilatia.BrilaTiaImageListener;
import brilatia.BrilaTiaPageListener;

import java.util.ArrayList;

public class BrilaTiaDialog extends LMDialogProxy {
    /**
     * Copied into both pages during onCreate, so it must be set before onCreate runs; a later
     * assignment does not reach the pages. It is cleared in onDestroy.
     */
    public DialogCallback callback;
    public final Context context;
    public BrilaTiaAdapter adapter;
    public final String liveId;
    public String giftSource;
    public final SendGiftTargetInfo targetInfo;
    public Fragment parentFragment;
    public ViewPager2 viewPager;
    public TextView mallTitle;
    public TextView diyTitle;
    public LowMemImageView moreBtn;
    public ViewGroup editLayout;
    public LMCommonImageView firstHead;
    public LMCommonImageView twoHead;
    public TextView diySig;
    /**
     * Stays null until the more button is first tapped; onDestroy checks for null before hiding
     * it.
     */
    public LiveWebView webView;
    public H5JsBridge jsBridge;
    public CustomFirstViewInterface firstPage;
    public CustomFirstViewInterface secondPage;
    /**
     * 0 means the mall page (firstPage) and 1 means the DIY page (secondPage). updateTabTitles
     * highlights the DIY title only when the value is 1.
     */
    public int tabIndex = 0;

    public FrescoImageWarpper backImg;
    public FrescoImageWarpper previewImg;
    public LowMemImageView bgImg;
    /**
     * While true, onSelected records the new preview URL but does not load it. onCreate sets it to
     * false when a local config already exists.
     */
    public boolean previewPending = false;
    /**
     * Starts empty, so the first selected colour URL always differs from it and is loaded.
     */
    public String currentPreviewUrl = "";
    /**
     * Set by the close views and by the back key, and read once in onDestroy.
     */
    public boolean backPressed = false;
    /**
     * Counts every onSelected call, including those with null or unselected data.
     */
    public int selectCount = 0;

    /**
     * Only stores the arguments; no view is touched until onCreate.
     */
    public BrilaTiaDialog(@NonNull Context context, String liveId, SendGiftTargetInfo targetInfo, String giftSource, Fragment parentFragment) {
        super(context);
        this.liveId = liveId;
        this.context = context;
        this.giftSource = giftSource;
        this.targetInfo = targetInfo;
        this.parentFragment = parentFragment;
    }

    /**
     * selectData, its curSelectBrilaTiaBean with config, and selectHeadPhoto must be non-null.
     * Null uid, suit type and colour type are sent as "". sign_type is 1 with no custom text and 2
     * with text.
     */
    public static void reportDiyGiftEvent(int act, String uid, BrilaTiaSelectBean selectData) {
        // Fills the params before report is called, so all four fields and act go out in a single
        // event.
        EventReporter event = EventReporter.createDefault("lm_diy_gift");
        event.setBufferEnabled(false);
        event.setTrackEnabled(true);
        event.params.put("act", act);
        event.addParam("b_uid", uid == null ? "" : uid);
        String suitType = selectData.curSelectBrilaTiaBean.suitBean;
        if (suitType == null) {
            suitType = "";
        }
        event.addParam("suit_type", suitType);
        event.params.put("sign_type", TextUtils.isEmpty(selectData.curCustomString) ? 1 : 2);
        // The avatar type is the head key of the chosen head mode. It dereferences
        // selectHeadPhoto, which the doc above requires to be non-null.
        event.params.put("avatar_type", selectData.selectHeadPhoto.getHeadKey());
        String colourType = selectData.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorName;
        event.addParam("colour_type", colourType != null ? colourType : "");
        event.report();
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The content layout set here must contain every view id that onCreate and the click
        // listeners look up.
        LMDialogItem.BaseBuilder base = new LMDialogItem.BaseBuilder<>(context);
        base.id = "DIYQuadeLio";
        base.setContentLayout(R.layout.custom_gift_dialog_root_layout);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(base, 2);
        builder.touchEnabled = false;
        builder.alpha = 0.0f;
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every view field is assigned here, and the other methods use them without null checks.
        // updateTabTitles and onSelected must therefore not run before this point.
        viewPager = (ViewPager2) findViewById(R.id.custom_gift_dialog_viewpager);
        mallTitle = (TextView) findViewById(R.id.custom_title_mall_tv);
        diyTitle = (TextView) findViewById(R.id.custom_title_diy_tv);
        moreBtn = (LowMemImageView) findViewById(R.id.curstom_dialog_more);
        editLayout = (ViewGroup) findViewById(R.id.custom_edit_layout);
        firstHead = (LMCommonImageView) findViewById(R.id.first_head);
        twoHead = (LMCommonImageView) findViewById(R.id.two_head);
        firstHead.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
        twoHead.setPaddingRadius(1, Color.parseColor("#FF3EE1FF"));
        diySig = (TextView) findViewById(R.id.diy_sig);
        findViewById(R.id.custom_dialog_back_img).setOnClickListener(new BrilaTiaDialog$5(this));
        ((ViewGroup) findViewById(R.id.custom_dialog_rootview)).setOnTouchListener(new BrilaTiaFocusTouchListener(this));
        moreBtn.setOnClickListener(new BrilaTiaDialog$7(this));
        // Swiping is turned off, so the page changes only through the title click handlers calling
        // setCurrentItem.
        viewPager.setUserInputEnabled(false);
        // This must come after the title views are found. With tabIndex still 0, it highlights the
        // mall title.
        updateTabTitles();
        // Both pages get the same live, target and source arguments and differ only in the last
        // argument, 0 or 1.
        firstPage = CustomFirstViewInterface.newInstance(liveId, targetInfo, giftSource, 0);
        secondPage = CustomFirstViewInterface.newInstance(liveId, targetInfo, giftSource, 1);
        DialogCallback dialogCallback = callback;
        secondPage.listener = dialogCallback;
        firstPage.listener = dialogCallback;
        // selectListener is a field initializer, so it is already non-null here even though it is
        // declared further down.
        OnGiftSelectListener giftSelectListener = this.selectListener;
        secondPage.dialog = giftSelectListener;
        firstPage.dialog = giftSelectListener;
        ArrayList pages = new ArrayList();
        pages.add(firstPage);
        pages.add(secondPage);
        adapter = new BrilaTiaAdapter(parentFragment);
        viewPager.setAdapter(adapter);
        // The page callback is registered before the pages are added, so it also sees the change
        // that notifyDataSetChanged triggers.
        viewPager.registerOnPageChangeCallback(new BrilaTiaPageListener(this));
        BrilaTiaAdapter brilaTiaAdapter = this.adapter;
        // The adapter's list is replaced in place with the two pages, then notified. Index 0 is
        // the mall page and index 1 is the DIY page, matching the title handlers.
        brilaTiaAdapter.fragments.clear();
        brilaTiaAdapter.fragments.addAll(pages);
        brilaTiaAdapter.notifyDataSetChanged();
        diyTitle.setOnClickListener(new BrilaTiaDialog$8(this));
        mallTitle.setOnClickListener(new BrilaTiaDialog$9(this));
        backImg = (FrescoImageWarpper) findViewById(R.id.custom_gift_back_img);
        previewImg = (FrescoImageWarpper) findViewById(R.id.custom_gift_preview_img);
        bgImg = (LowMemImageView) findViewById(R.id.custom_bg_img);
        findViewById(R.id.click_view).setOnClickListener(new BrilaTiaDialog$10(this));
        previewImg.setOnTouchListener(new BrilaTiaDialogTouchListener(this));
        backImg.loadImageWithPlaceholder(StatsReporter.buildCloudResUrl("custom_dialog_bg.webp"), R.drawable.custom_gift_dialog_bottom_back_bg);
        // With no local config, the intro preview is loaded through an image listener. Otherwise
        // previewPending is forced to false, so the first selection loads its preview straight
        // away.
        if (TextUtils.isEmpty(BrilaTiaSelectBean.getLocalConfig())) {
            previewImg.loadUriIfChanged(Uri.parse(StatsReporter.buildCloudResUrl("custom_gift_come_preivew.webp")), new BrilaTiaImageListener(this));
        } else {
            previewPending = false;
        }
        // Only records that back was pressed. Returning false lets the dialog's default back
        // handling, and so the dismiss, go ahead. A repeat count of 0 skips auto-repeated key
        // presses.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    backPressed = true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is only hidden here, not destroyed or cleared.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        BrilaTiaAdapter brilaTiaAdapter = adapter;
        if (brilaTiaAdapter != null) {
            // Passing null clears the adapter's pages before the pager drops the adapter below.
            brilaTiaAdapter.setItems(null);
        }
        if (callback != null) {
            // The flag is copied before the callback is used. It decides whether closing by back
            // or close reopens the gift panel.
            boolean wasBackPressed = backPressed;
            // callback must be a BrilaTiaCallback here, or the cast throws.
            BrilaTiaCallback giftCallback = (BrilaTiaCallback) callback;
            // Drops the reference that the callback's owner holds to this dialog.
            giftCallback.base.brilaTiaDialog = null;
            // This stat is reported on every destroy that has a callback, whatever the reason for
            // closing.
            StatReporter.reportActivity(1748);
            // leaving by back or close returns the user to the gift panel
            if (wasBackPressed && giftCallback.base.checkQuadeLio(false)) {
                giftCallback.base.showQuadeLio(-1);
            }
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        // With callback cleared, a second onDestroy skips the callback block.
        callback = null;
    }

    /**
     * Gives the chosen tab the title background and white text, and dims the other to white_80.
     * For example, tabIndex 1 highlights DIY, while 0 or any other value highlights mall.
     */
    public final void updateTabTitles() {
        if (tabIndex == 1) {
            diyTitle.setBackgroundResource(R.drawable.custom_gift_title_bg);
            TextView textView = diyTitle;
            ResourceProvider instance = ResourceProvider.getInstance();
            int whiteColor = R.color.white;
            textView.setTextColor(instance.getColor(whiteColor));
            mallTitle.setBackground(null);
            mallTitle.setTextColor(ResourceProvider.getInstance().getColor(R.color.white_80));
            return;
        }
        mallTitle.setBackgroundResource(R.drawable.custom_gift_title_bg);
        mallTitle.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
        diyTitle.setBackground(null);
        diyTitle.setTextColor(ResourceProvider.getInstance().getColor(R.color.white_80));
    }

    /**
     * One listener per dialog, shared by both pages from onCreate. It writes straight into this
     * dialog's views and fields.
     */
    public OnGiftSelectListener selectListener = new DialogSelectListener();

    /**
     * The pages' selection listener (the mall page casts its dialog listener to it): a new suit,
     * colour, head mode or text redraws the preview and the edit strip.
     */
    public class DialogSelectListener implements OnGiftSelectListener {
        /**
         * The counter goes up before the null check, so empty selections are counted too.
         */
        public void onSelected(BrilaTiaSelectBean data) {
            selectCount = selectCount + 1;
            if (data != null && data.hasSelectedBrilaTia()) {
                // The compare ignores case. A colour URL that differs from the current one only in
                // letter case counts as the same and is not reloaded.
                if (!currentPreviewUrl.equalsIgnoreCase(data.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorUrl)) {
                    currentPreviewUrl = data.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorUrl;
                    if (!previewPending) {
                        previewImg.loadImageWithPlaceholder(currentPreviewUrl, -1);
                    }
                }
                // The edit strip is shown when a head mode other than NONE_HEAD is chosen or
                // custom text is set. For example, NONE_HEAD with text "hi" shows the strip with
                // the text but no heads.
                if (data.selectHeadPhoto != BrilaTiaSelectBean.HeadPhotoEnum.NONE_HEAD || !TextUtils.isEmpty(data.curCustomString)) {
                    editLayout.setVisibility(View.VISIBLE);
                    // Head modes are matched by their head keys. A mode matching none of the four
                    // branches leaves the head views as they were.
                    if (data.selectHeadPhoto.getHeadKey() == BrilaTiaSelectBean.HeadPhotoEnum.NONE_HEAD.getHeadKey()) {
                        firstHead.setVisibility(View.GONE);
                        twoHead.setVisibility(View.GONE);
                    } else if (data.selectHeadPhoto.getHeadKey() == BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_ANCHOR_HEAD.getHeadKey()) {
                        firstHead.setVisibility(View.VISIBLE);
                        twoHead.setVisibility(View.GONE);
                        LMCommonImageView anchorHead = firstHead;
                        String anchorAvatar = targetInfo.headUrl;
                        int defaultIcon = R.drawable.default_icon;
                        anchorHead.loadImageWithCallback(anchorAvatar, defaultIcon, null);
                    } else if (data.selectHeadPhoto.getHeadKey() == BrilaTiaSelectBean.HeadPhotoEnum.SINGLE_MY_HEAD.getHeadKey()) {
                        firstHead.setVisibility(View.VISIBLE);
                        twoHead.setVisibility(View.GONE);
                        firstHead.loadImageWithCallback(AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon, null);
                    } else if (data.selectHeadPhoto.getHeadKey() == BrilaTiaSelectBean.HeadPhotoEnum.DOUBLE_HEAD.getHeadKey()) {
                        firstHead.setVisibility(View.VISIBLE);
                        twoHead.setVisibility(View.VISIBLE);
                        LMCommonImageView myHead = firstHead;
                        String myAvatar = AccountManager2.INSTANCE.getCurrentAccount().face;
                        int defaultIcon = R.drawable.default_icon;
                        myHead.loadImageWithCallback(myAvatar, defaultIcon, null);
                        twoHead.loadImageWithCallback(targetInfo.headUrl, defaultIcon, null);
                    }
                    // The signature line follows the custom text alone, whatever the head mode.
                    if (TextUtils.isEmpty(data.curCustomString)) {
                        diySig.setVisibility(View.GONE);
                    } else {
                        diySig.setVisibility(View.VISIBLE);
                        diySig.setText(data.curCustomString);
                    }
                } else {
                    // This branch runs when the mode is NONE_HEAD and there is no text; the
                    // preview itself is left as is.
                    editLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty type through which the pages hold the selection listener; DialogSelectListener
     * implements it.
     */
    public interface OnGiftSelectListener {
    }

    /**
     * An empty type for the callback handed to the pages; onDestroy casts it to BrilaTiaCallback.
     */
    public interface DialogCallback {
    }
}
