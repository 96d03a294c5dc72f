/*
 * Shows a bottom dialog, 70% of screen height, where the user picks friends to receive a gift. It
 * has two tabs, following and followers, each a FansSelectFragment that reports back to this
 * dialog as its adapterCallback. The send button starts disabled with a count of 0. On a send tap
 * the dialog logs the tap, then returns if a send is in progress or nothing is selected. Otherwise
 * it joins the selected users' uids with commas and passes them with params to
 * GiftPurchaseHelper.purchaseGoods. A FriendDialogCallback bound to this dialog handles the
 * result. Cancelling or destroying the dialog hides the soft keyboard.
 */
package com.app.market.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;

import app.jsbridge.FriendSelection;

import com.app.homepage.R;
import com.app.market.FansSelectFragment;
import com.app.record.game.smarttablayout.SmartTabLayout;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;
import java.util.Iterator;

import app.market.handler.ActionListener;
import app.market.handler.FriendSelectHost;

import app.letter.model.DetailInfo;

import app.resources.ResourceProvider;

import app.util4.ConfigHelper;

import app.mall.GiftPurchaseHelper;

import market.dialog.FriendDialogCallback;
import market.dialog.FriendPageChangeListener;

/**
 * @Description: 选择赠送给谁对话框
 */

public class LMSelectFriendDialog extends LMDialogFragmentProxy implements View.OnClickListener, FriendSelectHost {

    /**
     * The goods being gifted; level and subtitle feed logging, and the whole object goes to the
     * purchase call.
     */
    public DetailInfo params;

    public ActionListener callback;
    /**
     * Value 1 logs action code 2 on send; any other value logs 4.
     */
    public int selectType;

    public SmartTabLayout tabLayout;
    public ViewPager viewPager;
    public TextView coinNumText;
    public TextView sendButton;

    /**
     * While true, send taps are logged but go no further.
     */
    public boolean sending;
    /**
     * Users currently picked; its size gates sending and its iterator supplies the uids.
     */
    public FriendSelection<AnchorFriend> selectedFriends = new FriendSelection<>();

    /**
     * Starts as the following tab's fragment.
     */
    public FansSelectFragment currentFragment;

    /**
     * Only stores arguments; views are looked up later in onCreate.
     */
    public LMSelectFriendDialog(DetailInfo params, int selectType, ActionListener callback) {
        this.params = params;
        this.callback = callback;
        this.selectType = selectType;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // 计算弹窗高度
        int height = (int) (DensityUtil.getScreenHeight() * 0.7);
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.setContentLayoutSized(R.layout.lm_select_friend_dialog, LinearLayout.LayoutParams.MATCH_PARENT, height);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.id = "LMSelectGiver";
        // Both the cancel and destroy listeners hide the keyboard, so it goes away however the
        // dialog closes.
        builder.cancelListener = new LMDialogItem.OnDialogCancelListener() {
            @Override
            public void onCancel(LMDialogItem dialog) {
                hideKeyboard(LMSelectFriendDialog.this, getCurrentFocus());
            }
        };
        builder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem dialog) {
                hideKeyboard(LMSelectFriendDialog.this, getCurrentFocus());
            }
        };
        return builder.build();
    }

    /**
     * Does nothing when no view has focus or the input method service is unavailable.
     */
    public static void hideKeyboard(LMSelectFriendDialog selectFriendDialog, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) selectFriendDialog.mContext
                    .getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is routed to this listener.
        if (v.getId() == R.id.tv_send) { // 发送按钮

            // ---上报
            if (this.selectType == 1) {
                ConfigHelper.logStoreGoodsDetail(8, 2, params.level, params.subtitle);
            } else {
                ConfigHelper.logStoreGoodsDetail(8, 4, params.level, params.subtitle);
            }

            if (sending) {
                return;// 发送中，不允许后续执行
            }

            if (selectedFriends == null || selectedFriends.size == 0
                    || params == null) {
                return;
            }
            // 拼接接受赠送用户的id
            GiftPurchaseHelper helper = new GiftPurchaseHelper();
            // Each uid is followed by a comma and the last comma is removed afterwards; uids 11
            // and 22 give "11,22," and then "11,22". Friends without accountInfo are skipped.
            StringBuffer buffer = new StringBuffer();
            Iterator<AnchorFriend> iterator = selectedFriends.iterator();
            while (iterator.hasNext()) {
                AnchorFriend followUser = iterator.next();
                if (followUser.accountInfo != null) {
                    buffer.append(followUser.accountInfo.uid).append(",");
                }
            }
            buffer.deleteCharAt(buffer.length() - 1);
            // The callback receives this dialog so the result can act on it.
            helper.purchaseGoods(mContext, params, buffer.toString(),
                    new FriendDialogCallback(this));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: viewPager and tabLayout are used at the end of onCreate.
        findLiveView();

        // 发送
        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        // Disabled and showing a count of 0 until friends are selected.
        sendButton.setEnabled(false);
        sendButton.setText(ResourceProvider.getInstance().getFormattedString(R.string.market_goods_send, 0));

        // 界面关闭
        findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Titles and fragments share index order: 0 is following, 1 is followers.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(ResourceProvider.getInstance().getString(R.string.my_following));
        titles.add(ResourceProvider.getInstance().getString(R.string.my_followers));
        UserUtils.FollowType type;
        type = UserUtils.FollowType.FOLLOWING;
        FansSelectFragment fansSelectFragment = new FansSelectFragment();
        Bundle bundle = new Bundle();
        // The "follow_type" key tells each fragment which list to show.
        bundle.putSerializable("follow_type", type);
        fansSelectFragment.setArguments(bundle);
        UserUtils.FollowType type2;
        type2 = UserUtils.FollowType.FOLLOWERS;
        FansSelectFragment fansSelectFragment2 = new FansSelectFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("follow_type", type2);
        fansSelectFragment2.setArguments(bundle2);
        // Both fragments report selections to this dialog through FriendSelectHost.
        fansSelectFragment.adapterCallback = this;
        fansSelectFragment2.adapterCallback = this;
        ArrayList<FansSelectFragment> fragments = new ArrayList<>();
        fragments.add(fansSelectFragment);
        fragments.add(fansSelectFragment2);
        currentFragment = fansSelectFragment;
        LMSelectFriendViewpagerAdapter adapter = new LMSelectFriendViewpagerAdapter(getDialogFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // The page listener gets the fragment list so it can react to tab switches.
        viewPager.addOnPageChangeListener(new FriendPageChangeListener(this, fragments));
        // Tabs are linked after the adapter is set so they can read its page titles.
        tabLayout.setViewPager(viewPager);
    }

    private void findLiveView() {
        tabLayout = findViewById(R.id.stl_select_friend);
        viewPager = findViewById(R.id.viewpager_content);
        coinNumText = findViewById(R.id.tv_coin_num);
    }
}
