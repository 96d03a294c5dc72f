/*
 * Fills a shared HostBonusDialogHolder with the bonus dialog's views when the dialog is created
 * and wires every click in it. The holder's bonusInfo, set beforehand, decides whether the sponsor
 * link shows and how tall the dialog is. Clicking the link builds the web view on first use, loads
 * the sponsor page and slides the description panel in; the back button slides it out again. The
 * coin area and the two chest rows pass the choice to the holder's listener and then dismiss the
 * dialog; the close button only dismisses it.
 */
package com.torrovex.video.chat.gift;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.common.webview.LiveWebView;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.bonus.BonusSponsorRequest;
import com.torrovex.video.chat.presenter.treasurebox.CommonTreasureBoxPresenter;

import app.pay.CommonUtils2;

import app.callback.DensityUtil;

import app.live.ui2.ResetListener;
import app.live.ui2.SlideFadeListener;
import app.live.ui2.SlideFadeUpdateListener;
import app.live.ui2.SlideFadeUpdateListenerAlt;

import java.util.Objects;

import app.jsbridge.AppNavigator;
import base.app.stats.EventTracker;
import app.jsbridge.JsBridge;

import app.config3.SharedHolder;

import app.user.callbacks.UiHelper;

public class HostBonusDialog$2 implements LMDialogItem.OnDialogCreateListener {
    public final HostBonusDialogHolder holder;

    public HostBonusDialog$2(HostBonusDialogHolder hostBonusDialogHolder) {
        this.holder = hostBonusDialogHolder;
    }

    @Override
    public void onCreate(LMDialogItem itemDialog, final View root) {
        this.holder.bonusLayout = root.findViewById(R.id.bonus_layout);
        this.holder.coinView = (TextView) root.findViewById(R.id.remain_coin);
        HostBonusDialogHolder hostBonusDialogHolder = this.holder;
        StringBuilder builder = CommonUtils2.newBuilderWith("");
        // The current account's gold is read at creation time and written into the coin view
        // through UiHelper and an empty builder.
        UiHelper.appendIntSetText(builder, AccountManager2.INSTANCE.getCurrentAccount().gold, hostBonusDialogHolder.coinView);
        hostBonusDialogHolder.linkView = (TextView) root.findViewById(R.id.bonus_named_link);
        hostBonusDialogHolder.backImage = (BaseImageView) root.findViewById(R.id.bonus_back);
        hostBonusDialogHolder.titleView = (TextView) root.findViewById(R.id.bonus_title);
        // bonusInfo must already be in the holder when the dialog is created; with null the link
        // is hidden and no sponsor name shows.
        if (hostBonusDialogHolder.bonusInfo == null) {
            hostBonusDialogHolder.linkView.setVisibility(View.GONE);
        } else {
            hostBonusDialogHolder.linkView.setVisibility(View.VISIBLE);
            hostBonusDialogHolder.linkView.setText(hostBonusDialogHolder.bonusInfo.nickname);
        }
        // Height follows the link: 290 dp converted to pixels when it is visible, 250 dp when it
        // is hidden because bonusInfo was null; width is passed as -1.
        if (this.holder.linkView == null || this.holder.linkView.getVisibility() != View.VISIBLE) {
            ((DialogWindowHelper) itemDialog.getContainer()).setSize(-1, DensityUtil.dipToPixels((float) 250));
        } else {
            ((DialogWindowHelper) itemDialog.getContainer()).setSize(-1, DensityUtil.dipToPixels((float) 290));
        }
        this.holder.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HostBonusDialogHolder dialogHolder = HostBonusDialog$2.this.holder;
                // The description panel and web view are looked up and set up only once; later
                // clicks reuse them until HostBonusDismissListener clears webView when the dialog
                // is destroyed.
                if (dialogHolder.webView == null) {
                    dialogHolder.descLayout = root.findViewById(R.id.desc_layout);
                    dialogHolder.webView = (LiveWebView) dialogHolder.descLayout.findViewById(R.id.bonus_web);
                    dialogHolder.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // The JavaScript bridge is added under the name "android" only when the
                    // holder's context is an Activity, because JsBridge is built from an Activity.
                    if (dialogHolder.context instanceof Activity) {
                        AppNavigator provider = SharedHolder.getInstance().store;
                        Activity activity = (Activity) dialogHolder.context;
                        LiveWebView webView = dialogHolder.webView;
                        // Throws NullPointerException if the shared store is missing, before the
                        // bridge is built.
                        Objects.requireNonNull(provider);
                        JsBridge jsBridge = new JsBridge(activity, webView);
                        dialogHolder.webView.addJavascriptInterface(jsBridge, "android");
                    }
                }
                BonusSponsorRequest.SponsorUserInfo bonusInfo = dialogHolder.bonusInfo;
                // Without bonusInfo nothing is loaded and the web view keeps whatever page it had.
                if (bonusInfo != null) {
                    dialogHolder.webView.loadUrl(bonusInfo.link);
                }
                dialogHolder.descLayout.setVisibility(View.VISIBLE);
                View descLayout = dialogHolder.descLayout;
                // The bonus layout's width is read at click time and passed to the update listener
                // together with the panel; the animation value runs from 1 to 0 over 400 ms.
                int width = dialogHolder.bonusLayout.getWidth();
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.setDuration(400L);
                animator.addUpdateListener(new SlideFadeUpdateListener(dialogHolder, descLayout, width));
                animator.addListener(new SlideFadeListener(dialogHolder, descLayout));
                animator.start();
            }
        });
        this.holder.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HostBonusDialogHolder dialogHolder = HostBonusDialog$2.this.holder;
                // descLayout is only assigned by the link click, so this handler needs that click
                // to have run first; the panel's current width goes to the update listener.
                View descLayout = dialogHolder.descLayout;
                Objects.requireNonNull(dialogHolder);
                int width = descLayout.getWidth();
                // The back button is hidden before the reverse animation, which runs from 0 to 1
                // over 400 ms and ends with ResetListener.
                dialogHolder.backImage.setVisibility(View.INVISIBLE);
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(400L);
                animator.addUpdateListener(new SlideFadeUpdateListenerAlt(dialogHolder, descLayout, width));
                animator.addListener(new ResetListener(dialogHolder, descLayout));
                animator.start();
            }
        });
        root.findViewById(R.id.remain_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // treasureListener is cast to CommonTreasureBoxPresenter.BonusListener, so a
                // listener of another type throws ClassCastException here and a null one fails on
                // requireNonNull.
                CommonTreasureBoxPresenter.BonusListener listener = (CommonTreasureBoxPresenter.BonusListener) HostBonusDialog$2.this.holder.treasureListener;
                Objects.requireNonNull(listener);
                EventTracker.track(161303);
                // After the event is tracked, action 108 goes to the listener's outer action
                // handler with no payload, and then the dialog closes if the holder still has it.
                listener.outer.actionHandler.handleAction(108, null);
                LMDialogItem dialog = HostBonusDialog$2.this.holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // This row selects type 0 and the task chest row below selects type 1 through
        // onTypeSelected; each then dismisses the dialog if the holder still holds it.
        root.findViewById(R.id.rl_handy_chest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommonTreasureBoxPresenter.BonusListener) HostBonusDialog$2.this.holder.treasureListener).onTypeSelected(0);
                LMDialogItem dialog = HostBonusDialog$2.this.holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        root.findViewById(R.id.rl_task_chest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommonTreasureBoxPresenter.BonusListener) HostBonusDialog$2.this.holder.treasureListener).onTypeSelected(1);
                LMDialogItem dialog = HostBonusDialog$2.this.holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        root.findViewById(R.id.rl_chest_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only dismisses, with no call to the listener; a null dialog, as after the
                // destroy listener cleared it, is skipped.
                LMDialogItem dialog = HostBonusDialog$2.this.holder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
