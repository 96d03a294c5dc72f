/*
 * Panel for picking and sending a ridicule gift. onCreate finds the more, send and list views and
 * routes their clicks to this object. It also builds a two-column grid whose adapter reports each
 * selection back through onGiftSelected. The more button opens the rules web page, and the send
 * button reports the selected gift and sends it through the host's gift fragment. onDestroy closes
 * the rules page. Sending and selection reports do nothing while selectionListener is null, so the
 * caller sets it.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.CommonWebViewDialog;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraWatchLive;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.util.ArrayList;

import app.gift2.GiftInfo;
import pk.obnelia.PkWebUrls;
import report.RidiculeReporter;
import app.callback.DensityUtil;

public class PKRidiculeGiftDialog extends LMDialogProxy implements View.OnClickListener, PKRidiculeGiftAdapter.GiftSelectListener {

    /**
     * Has no methods; the stored listener is read as PKRidiculeHelper.QuadeLioListener to reach
     * the helper's report data.
     */
    public interface SelectionListener {
    }

    public Context context;

    public BaseImageView moreButton;
    public TextView sendButton;

    public RecyclerView giftList;

    /**
     * Handed to the adapter as is, and the adapter writes selection flags into these objects.
     */
    public ArrayList<GiftInfo> gifts;

    public PKRidiculeGiftAdapter giftAdapter;

    public SelectionListener selectionListener;

    public CommonWebViewDialog ruleDialog;

    public PKRidiculeGiftDialog(Context context, ArrayList<GiftInfo> gifts) {
        super(context);

        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "PKMockPanel";
        builder.setContentLayoutSized(R.layout.dialog_pk_ridicule_list, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0f;

        return dialogBuilder.build();
    }

    @Override
    public void onClick(View view) {
        if (view == moreButton) {
            // Taps while the rules page is showing are ignored. Nothing opens if the context is
            // not a BaseActivity, or if the activity is finishing, destroyed or has saved its
            // state, because a fragment transaction after state is saved throws.
            if (ruleDialog != null && ruleDialog.isShow()) {
                return;
            }
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                if (activity.isFinishing() || activity.isDestroyed() || activity.stateSaved) {
                    return;
                }

                String baseUrl = PkWebUrls.ridiculeUrl;
                String tag = "PKRidiculeInfoDialog";

                CommonWebViewDialog.H5Param.H5ParamBuilder paramBuilder = new CommonWebViewDialog.H5Param.H5ParamBuilder();
                paramBuilder.tag = "PKTauntRules";
                paramBuilder.url = PkWebUrls.ridiculeUrl;
                paramBuilder.showTitle = false;
                paramBuilder.transparentBackground = true;
                paramBuilder.height = DensityUtil.dpToPx(300.0F);
                paramBuilder.gravity = CommonWebViewDialog.H5Param.Gravity.BOTTOM;
                paramBuilder.cornerRadii = PkWebUrls.cornerRadii;

                // The page is 300dp tall, placed at the bottom, with no title and a transparent
                // background. It is kept in ruleDialog so the isShow check can block duplicates
                // and onDestroy can dismiss it.
                ruleDialog = CommonWebViewDialog.newInstance(new CommonWebViewDialog.H5Param(paramBuilder), null);
                ruleDialog.show(activity.getSupportFragmentManager(), tag);
            }
        } else if (view == sendButton) {
            if (selectionListener != null) {
                PKRidiculeGiftAdapter adapter = giftAdapter;
                // A null adapter, as before onCreate, or no flagged gift ends the send with only a
                // debug log.
                GiftInfo giftInfo = adapter == null ? null : adapter.getSelectedGift();
                if (giftInfo == null) {
                    LogHelper.d("pk_game", "PKRidiculeGiftDialog selectedGift null");
                    return;
                }
                // selectionListener must be a PKRidiculeHelper.QuadeLioListener, and hostListener
                // must be a ChatFraWatchLive, or these casts throw.
                PKRidiculeHelper.QuadeLioListener panelListener = (PKRidiculeHelper.QuadeLioListener) selectionListener;
                PKRidiculeHelper helper = panelListener.this$0;
                // The send is reported with action 4 before the gift goes out; selection reports
                // use 3.
                RidiculeReporter.INSTANCE.report(giftInfo, 4, helper.reportParam, helper.getReportExtra(true));
                PKRidiculeHelper.HostListener hostListener = panelListener.this$0.hostListener;
                if (hostListener != null) {
                    ChatGiftFragmentV2 giftFragment = ((ChatFraWatchLive) hostListener).giftFragment;
                    if (giftFragment != null) {
                        // Sending is skipped without notice when there is no host listener or the
                        // host has no gift fragment, and the report above has already been sent in
                        // that case.
                        giftFragment.sendGift(giftInfo, "", 113, null);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        moreButton = (BaseImageView) findViewById(R.id.more_iv);
        sendButton = (TextView) findViewById(R.id.send_tv);
        giftList = (RecyclerView) findViewById(R.id.gift_list);

        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The adapter's constructor selects the first gift and calls onGiftSelected at once, so
        // that first selection is reported only if selectionListener was set before onCreate runs.
        giftAdapter = new PKRidiculeGiftAdapter(context, gifts, this);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        giftList.setLayoutManager(layoutManager);
        RidiculeItemOffsetDecoration itemDecoration = new RidiculeItemOffsetDecoration();
        giftList.addItemDecoration(itemDecoration);
        giftList.setAdapter(giftAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (ruleDialog != null) {
            ruleDialog.dismiss();
        }
    }

    /**
     * Called by the adapter on each change of selection and reported with action 3. The gift can
     * be null when the first entry of the list is null.
     */
    public void onGiftSelected(GiftInfo gift) {
        if (selectionListener != null) {
            PKRidiculeHelper.QuadeLioListener panelListener = (PKRidiculeHelper.QuadeLioListener) selectionListener;
            PKRidiculeHelper helper = panelListener.this$0;
            RidiculeReporter.INSTANCE.report(gift, 3, helper.reportParam, helper.getReportExtra(true));
        }
    }

}
