/*
 * Runs the mall page where a custom gift is built from a suit, its color, a signature and a head
 * photo, and shows the running price. onViewCreated wires four radio tabs to a ViewPager2 that
 * cannot be swiped and sends an info request. A main-thread message carrying a BrilaTiaSelectBean
 * then builds the four child pages, fills the adapter, draws the price and tells the dialog. Every
 * child gets the one shared selectionListener, whose methods change selectedGift in place and then
 * rebind, reprice and notify the dialog, in that order. onDestroy writes the last selection to
 * SettingsCache on an IO thread.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.context.AppState;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.gift_v2.bean.BrilaTiaSelectBean;

import app.jsbridge.SettingsCache;

import brilatia.BrilaTiaInfoRequest;
import brilatia.BrilaTiaMallPageListener;
import brilatia.BrilaTiaSelectCallback;
import brilatia.BrilaTiaTabCheckListener;

import app.gift.custom.BrilaTiaBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ResourceProvider;

import app.guardian.ui.CenteredImageSpan;

import app.ui.toast.ThreadUtils;

import app.db.ViewHelper;

import app.pay.CommonUtils2;

public class BrilaTiaMallFragment extends CustomFirstViewInterface {
    public static final int INITIAL_INDEX = 0;
    /**
     * Tab buttons, in the same order as the pages added to giftAdapter (item, color, sig, head);
     * they are filled in onViewCreated, and index 0 is checked first.
     */
    public final RadioButton[] radioButtons = new RadioButton[4];
    /**
     * Child pages stay null until the 0x01 message arrives and are recreated on each such message;
     * notifyFragmentAdapters null-checks them.
     */
    public BrilaTiaMallItemFragment itemFragment;
    public BrilaTiaMallItemColorFragment colorFragment;
    public BrilaTiaMallItemSigFragment sigFragment;
    public BrilaTiaMallItemHeadFragment headFragment;
    public BrilaTiaAdapter giftAdapter;
    public ViewPager2 viewPager;
    public TextView goldTextView; // 总价显示
    /**
     * The single selection shared with the children through selectionListener. Each 0x01 message
     * replaces it, the listener methods change it in place, and onDestroy saves whatever it holds
     * when the IO task runs.
     */
    public BrilaTiaSelectBean selectedGift = null;
    /**
     * Coin bitmap reused by every price redraw; refreshGoldText creates it on first use and again
     * if it has been recycled.
     */
    public Bitmap coinIcon = null;

    /**
     * Bound to the main looper, so the fragment and adapter changes below run on the UI thread
     * whatever thread posts the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // Runs the normal dispatch first (a posted Runnable or handleMessage), then the custom
            // handling below.
            super.dispatchMessage(msg);
            // Any other message, or a payload that is not a BrilaTiaSelectBean, is ignored after
            // normal dispatch.
            if (msg.what == 0x01 && msg.obj instanceof BrilaTiaSelectBean) {
                selectedGift = ((BrilaTiaSelectBean) msg.obj);
                // 初始化所有的fragment
                ArrayList fragments = new ArrayList<>();
                // Each child receives the same selectionListener, through a field named
                // mallFragment or selectionListener, so all of them work on one selection.
                itemFragment = BrilaTiaMallItemFragment.newInstance(videoId, sendUserInfo);
                itemFragment.mallFragment = selectionListener;
                colorFragment = BrilaTiaMallItemColorFragment.newInstance(videoId, sendUserInfo);
                colorFragment.selectionListener = selectionListener;
                headFragment = BrilaTiaMallItemHeadFragment.newInstance(videoId, sendUserInfo);
                headFragment.mallFragment = selectionListener;
                sigFragment = BrilaTiaMallItemSigFragment.newInstance();
                sigFragment.mallFragment = selectionListener;
                fragments.add(itemFragment);
                fragments.add(colorFragment);
                fragments.add(sigFragment);
                fragments.add(headFragment);
                // Refills the existing adapter's list in place and notifies, so the ViewPager2
                // keeps the adapter set in onViewCreated and the previous child pages are dropped.
                giftAdapter.fragments.clear();
                giftAdapter.fragments.addAll(fragments);
                giftAdapter.notifyDataSetChanged();
                // This assumes giftAdapter is set, which onViewCreated does only while the
                // activity is alive; refreshGoldText also reads curBrilaTiaBean, its color and
                // selectHeadPhoto without null checks.
                refreshGoldText(BrilaTiaMallFragment.this);
                // dialog is cast to BrilaTiaDialog.DialogSelectListener without a type check.
                if (dialog != null) {
                    ((BrilaTiaDialog.DialogSelectListener) dialog).onSelected(selectedGift);
                }
            }
        }
    };

    public BrilaTiaMallFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once per instance; a later onCreateView returns the same root view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.custom_gift_mall_fragment_layout, container, false);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The save runs off the main thread after destruction and reads selectedGift when the task
        // runs, not when it is posted.
        ThreadUtils.postIo(new Runnable() {
            @Override
            public void run() {
                // 保存最后的一次自定礼物到本地数据
                BrilaTiaSelectBean selectBean = selectedGift;
                // Nothing is saved when no custom gift is chosen; the color bean and
                // selectHeadPhoto are read without null checks.
                if (selectBean != null && selectBean.hasSelectedBrilaTia()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("customID", selectBean.curSelectBrilaTiaBean.suitBean);
                        jsonObject.put("customGold", selectBean.curSelectBrilaTiaBean.suitGold);
                        jsonObject.put("customColor", selectBean.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorName);
                        jsonObject.put("customColorGold", selectBean.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorGold);
                        jsonObject.put("headType", selectBean.selectHeadPhoto.getHeadKey());
                        jsonObject.put("customSig", selectBean.curCustomString);
                        // The key is the user id followed by a fixed suffix, so for user id 42 it
                        // is 42custom_gift_local_config, and each account keeps its own last
                        // choice.
                        SettingsCache.getInstance().putString(AccountManager2.INSTANCE.getUserId() + "custom_gift_local_config", jsonObject.toString());
                    } catch (JSONException e) {
                        // On a JSON error the entry is not written and only the stack trace is
                        // logged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Contract the child pages use to read and change the shared selection.
     */
    public interface SelectionListener {
        BrilaTiaSelectBean getCurSelectedInfo();

        void onBrilaTiaSelected(BrilaTiaBean gift);

        void onHeadPhotoSelected(BrilaTiaSelectBean.HeadPhotoEnum headPhoto);
    }

    /**
     * Its mallFragment field is the outer fragment; the color page casts to this class to reach
     * selectedGift and setSelectColorItem.
     */
    public class MallSelectionListener implements SelectionListener {
        public final BrilaTiaMallFragment mallFragment = BrilaTiaMallFragment.this;

        @Override
        public BrilaTiaSelectBean getCurSelectedInfo() {
            return mallFragment.selectedGift;
        }

        // switches the selected suit (each suit keeps its own selected color), then refreshes the
        // lists, the price and the dialog
        @Override
        public void onBrilaTiaSelected(BrilaTiaBean gift) {
            BrilaTiaSelectBean selectBean = mallFragment.selectedGift;
            // Picking the suit already selected (by equals) returns early, so no rebind or dialog
            // callback happens.
            if (gift == null || selectBean == null || gift.equals(selectBean.curSelectBrilaTiaBean)) {
                return;
            }
            selectBean.curSelectBrilaTiaBean = gift;
            notifyFragmentAdapters(mallFragment);
            refreshGoldText(mallFragment);
            if (mallFragment.dialog != null) {
                ((BrilaTiaDialog.DialogSelectListener) mallFragment.dialog).onSelected(selectBean);
            }
        }

        // switches the head photo, then refreshes the lists, the price and the dialog
        @Override
        public void onHeadPhotoSelected(BrilaTiaSelectBean.HeadPhotoEnum headPhoto) {
            BrilaTiaSelectBean selectBean = mallFragment.selectedGift;
            // Head photos are enum values, so == is the sameness check; choosing the current one
            // again returns early.
            if (headPhoto == null || selectBean == null || selectBean.selectHeadPhoto == headPhoto) {
                return;
            }
            selectBean.selectHeadPhoto = headPhoto;
            notifyFragmentAdapters(mallFragment);
            refreshGoldText(mallFragment);
            if (mallFragment.dialog != null) {
                ((BrilaTiaDialog.DialogSelectListener) mallFragment.dialog).onSelected(selectBean);
            }
        }

        // switches the selected color, then refreshes the lists, the price and the dialog
        public void setSelectColorItem(BrilaTiaBean.BrilaTiaColorBean colorBean) {
            if (colorBean == null) {
                return;
            }
            BrilaTiaSelectBean selectBean = mallFragment.selectedGift;
            if (selectBean != null && selectBean.hasSelectedBrilaTia()) {
                // mallFragment.selectedGift is the same object as selectBean here.
                BrilaTiaBean giftBean = mallFragment.selectedGift.curSelectBrilaTiaBean;
                // Picking the already-selected color does nothing, which avoids redundant rebinds
                // and dialog callbacks. curSelectBrilaTiaColorBean must be non-null here.
                if (giftBean != null && !giftBean.curSelectBrilaTiaColorBean.equals(colorBean)) {
                    mallFragment.selectedGift.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean = colorBean;
                    notifyFragmentAdapters(mallFragment);
                    refreshGoldText(mallFragment);
                    if (mallFragment.dialog != null) {
                        ((BrilaTiaDialog.DialogSelectListener) mallFragment.dialog).onSelected(mallFragment.selectedGift);
                    }
                }
            }
        }
    }

    /**
     * Created with the fragment, before any child exists, and shared with every child.
     */
    public final SelectionListener selectionListener = new MallSelectionListener();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are wired only while the activity is alive and a context exists; the info request
        // below is sent either way.
        if (isActivityAlive() && getContext() != null) {
            viewPager = mRootView.findViewById(R.id.custom_gift_list_viewpager);
            RadioGroup tabLayout = mRootView.findViewById(R.id.custom_tablayout_radiogroup);
            radioButtons[0] = tabLayout.findViewById(R.id.radio_bt);
            radioButtons[1] = tabLayout.findViewById(R.id.radio_color);
            radioButtons[2] = tabLayout.findViewById(R.id.radio_sig);
            radioButtons[3] = tabLayout.findViewById(R.id.radio_avatar);
            radioButtons[0].setChecked(true);
            giftAdapter = new BrilaTiaAdapter(this);
            viewPager.setAdapter(giftAdapter);
            // Swiping is turned off, so the page changes only when code sets it.
            viewPager.setUserInputEnabled(false);
            viewPager.registerOnPageChangeCallback(new BrilaTiaMallPageListener(this));
            tabLayout.setOnCheckedChangeListener(new BrilaTiaTabCheckListener(this));
            goldTextView = mRootView.findViewById(R.id.custom_gold_tv);
            TextView sendBt = mRootView.findViewById(R.id.custom_send_bt);
            sendBt.setOnClickListener(new SendClickListener(this));
            View saveBt = mRootView.findViewById(R.id.custom_mall_save_tv);
            saveBt.setOnClickListener(new SaveClickListener(this));
        }
        // The response goes to BrilaTiaSelectCallback, which is given this fragment.
        BrilaTiaInfoRequest request = new BrilaTiaInfoRequest(true, giftId, videoId, new BrilaTiaSelectCallback(this));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * The total shown is CommonUtils2.sumInts of suit, color, head and signature gold, and
     * signature gold counts only when curCustomString is non-empty. The method needs goldTextView
     * and a full selection. The text reads: coin, total, label, coin, suit gold, plus, label,
     * coin, then color, head and signature gold summed together. For example, color 20, head 10
     * and signature 5 make that last part 35.
     */
    public static void refreshGoldText(BrilaTiaMallFragment fragment){
        int itemGold = fragment.selectedGift.curSelectBrilaTiaBean.suitGold;
        int colorGold = fragment.selectedGift.curSelectBrilaTiaBean.curSelectBrilaTiaColorBean.colorGold;
        int headGold = fragment.selectedGift.selectHeadPhoto.getHeadGold();
        int sigGold = 0;
        if (!TextUtils.isEmpty(fragment.selectedGift.curCustomString)) {
            sigGold = fragment.selectedGift.customStringGold;
        }
        int sumValue = CommonUtils2.sumInts(itemGold, colorGold, headGold, sigGold);
        if (fragment.coinIcon == null || fragment.coinIcon.isRecycled()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the icon at its stored pixel size without density scaling, then passes it to
            // resizeBitmap with 28 by 28.
            options.inScaled = false;
            Bitmap source = LMBitmapHelper.decodeResourceWithOptions(R.drawable.lukcy_fentetra_coin_icon, options);
            fragment.coinIcon = LMBitmapHelper.resizeBitmap(source, 28, 28, null, true);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each non-breaking space is a placeholder character that an image span replaces with the
        // coin icon.
        builder.append("\u00A0").append(String.valueOf(sumValue)).append(" ( ").append(ResourceProvider.getInstance().getString(R.string.custom_gift_dialog_total_gold)).append("  ").append("\u00A0");
        builder.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), fragment.coinIcon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // These spans use builder.length() - 1, so each must be set right after its placeholder is
        // appended and before more text follows.
        builder.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), fragment.coinIcon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(String.valueOf(itemGold)).append(" + ").append(ResourceProvider.getInstance().getString(R.string.custom_gift_dialog_total_diy)).append("  ").append("\u00A0");
        builder.setSpan(new CenteredImageSpan(AppState.application.getApplicationContext(), fragment.coinIcon, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The bracket shows suit gold on its own and the other three prices as one sum.
        builder.append(String.valueOf(sigGold + colorGold + headGold)).append(")");
        fragment.goldTextView.setText(builder);
    }

    /**
     * Hides the keyboard opened for the signature text and releases the input view; does nothing
     * until the sig page exists.
     */
    @Override
    public void reset() {
        if (sigFragment != null) {
            Context context = sigFragment.getContext();
            View inputView = sigFragment.editText;
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; any failure, such as a
            // null context before the page is attached, is caught and logged.
            try {
                ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when hiding the keyboard failed.
            ViewHelper.releaseInput(inputView);
        }
    }

    /**
     * Rebinds the item, color and head lists so their highlight follows the selection; the sig
     * page is not refreshed here. Each list is skipped while its fragment or adapter is null or
     * its activity is gone.
     */
    public static void notifyFragmentAdapters(BrilaTiaMallFragment self){
        if (self.itemFragment != null && self.itemFragment.isActivityAlive() && self.itemFragment.adapter != null) {
            self.itemFragment.adapter.notifyDataSetChanged();
        }
        if (self.colorFragment != null && self.colorFragment.isActivityAlive() && self.colorFragment.adapter != null) {
            self.colorFragment.adapter.notifyDataSetChanged();
        }
        if (self.headFragment != null && self.headFragment.isActivityAlive() && self.headFragment.adapter != null) {
            self.headFragment.adapter.notifyDataSetChanged();
        }
    }
}
