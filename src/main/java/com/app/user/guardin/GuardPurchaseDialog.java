/*
 * Shows the panel for buying or renewing a guardian stage and starts the purchase. onCreate reads
 * purchaseInfo, autoRenew and sourceId, so these public fields need values before it runs; it
 * picks the default stage, fills the privilege grid and stage list, and calls refreshPurchaseView
 * to set prices and the buy button from that stage. The time popup writes the chosen detail into
 * the stage's defaultDetail, and then updateSelectedTime and refreshPurchaseView redraw. The buy
 * button either calls goRecharge when gold is short or opens a PurchaseDialog wired to
 * PurchaseDialogCallback, whose server reply reaches PurchaseResultListener and, after the success
 * dialog closes, PurchaseDismissListener and listener.onPurchased.
 */
package com.app.user.guardin;

import de.greenrobot.event.EventBus;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AppState;
import app.callback.DensityUtil;
import app.config2.UrlConfig;
import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.guardian.ui.GuardDismissRefresher;
import app.guardian.ui.GuardInfoCallback;
import app.guardian.ui.NonScrollGridLayoutManager;
import app.jsbridge.AppNavigator;
import app.letter.listener2.LetterViewUtils;
import com.app.live.activity.BaseActivity;
import app.live.moderation.ComponentManager;
import app.live.moderation.ManagerContract;
import app.live.moderation.ManagerHost;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.guardin.adapter.ChargeStageAdapter;
import com.app.user.guardin.adapter.PrivilegeAdapter;
import com.app.view.BaseImageView;
import com.app.view.RTLPopupWindow;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.manager.dialog.IDialogManager;

import app.device.DeviceInfo;

import guard.GuardRankApi;

import java.util.List;
import java.util.Objects;

import app.resources.ResourceProvider;

/**
 * Dialog for purchasing or renewing a guardian.
 */
public class GuardPurchaseDialog extends LMDialogFragmentProxy {
    /**
     * The data the whole dialog reads and mutates: its selectedStage and each stage's
     * defaultDetail carry the user's choices between onCreate, the popup and the buy button.
     */
    public GuardInfo purchaseInfo;
    public View selectLayout;
    public TextView selectTimeText;
    public BaseImageView selectArrow;
    public PopupWindow popupWindow;
    /**
     * Sent as userID in the purchase request.
     */
    public String userId;
    /**
     * Used for the rank fetch in onCreate and as the uid on the guardian page.
     */
    public String sourceId = "";
    /**
     * Sent as vid in the purchase request and handed to PurchaseDialog and to the success dialog.
     */
    public String purchaseSource = "";
    /**
     * Passed to PurchaseDialogCallback as its extra.
     */
    public String purchaseExtra = "";
    /**
     * When true, onCreate preselects the type 2 stage instead of the one matching currentType.
     */
    public boolean autoRenew = false;
    /**
     * Called with the bought stage once the success dialog closes; it may be null.
     */
    public GuardPurchaseListener listener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds only the shell; onCreate finds every view inside the content layout set here.
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "GuardRecharge";
        builder.setContentLayout(R.layout.dialog_guard_purchase);
        builder.animation = 87;
        builder.dimAmount = R.style.bonus_dialog_anim;
        return builder.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The time text and the arrow share one listener; the popup clears both while it is open.
        this.selectLayout = this.findViewById(R.id.guard_select_layout);
        this.selectTimeText = this.selectLayout.findViewById(R.id.guard_select_time);
        this.selectArrow = this.selectLayout.findViewById(R.id.guard_select_arrow);
        this.selectTimeText.setOnClickListener(this.timeSelectListener);
        this.selectArrow.setOnClickListener(this.timeSelectListener);

        // A tap on the area outside the panel closes the dialog.
        findViewById(R.id.transparent_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if(!isDestroyed()) {
            GuardInfo info = purchaseInfo;
            // With null info or no stages the panel setup is skipped, so the loading bar is not
            // hidden here.
            List<GuardInfo.StageGroup> stages = info == null ? null : info.stages;
            if(stages != null && stages.size() > 0) {
                // Determine the stage selected by default.
                int selectType = info.currentType;
                // autoRenew replaces the current type with 2, so the type 2 stage is preselected.
                if(autoRenew) {
                    selectType = 2;
                }
                // There is no break, so when types repeat the last match wins; for example,
                // currentType 3 over types [1, 3, 2] selects the second group. If nothing matches,
                // selectedStage keeps its earlier value.
                for(GuardInfo.StageGroup group : stages) {
                    if(selectType == group.type) {
                        info.selectedStage = group;
                    }
                }
                GuardInfo.StageGroup selectedStage = info.getSelectedStage();

                // Default selected stage
                if(selectedStage == null) {
                    // If getSelectedStage still returns null, the first stage becomes the default.
                    selectedStage = stages.get(0);
                    info.selectedStage = selectedStage;
                }

                // Control the display and disappearance of the component.
                Context context = mContext;
                // Bottom entries are hidden only when the context is a ManagerHost whose manager
                // holds a MANAGER_DIALOG module; the manager is cast to ComponentManager.
                if(context instanceof ManagerHost) {
                    final ManagerContract manager = ((ManagerHost) context).getManager();
                    if(manager != null) {
                        IDialogManager dialog = (IDialogManager) ((ComponentManager) manager).modules.get("MANAGER_DIALOG");
                        if(dialog != null) {
                            dialog.hideBottomEntries();
                        }
                    }
                }

                // The data is ready at this point, so the loading bar gives way to the panel,
                // which is stretched to the screen width.
                findViewById(R.id.bar_loading).setVisibility(View.GONE);
                ViewGroup panelViewGroup = findViewById(R.id.layout_panel);
                panelViewGroup.setVisibility(View.VISIBLE);
                panelViewGroup.setMinimumWidth(DensityUtil.getScreenWidth());

                // Show the hint text.
                boolean upgradable = info.currentStageId > 0;
                // A currentStageId above 0 means a stage is already held. The hint then names the
                // selected type (3, 1 or 2), and any other type leaves it empty; the hint is set
                // only here.
                TextView hintHead = findViewById(R.id.tv_purchase_hint_head);
                if(upgradable) {
                    String hintHeadText = "";
                    switch(selectedStage.type) {
                        case 3:
                            hintHeadText = ResourceProvider.getInstance().getString(
                                    R.string.guard_knight_enable);
                            break;
                        case 1:
                            hintHeadText = ResourceProvider.getInstance().getString(
                                    R.string.guard_angel_enable);
                            break;
                        case 2:
                            hintHeadText = ResourceProvider.getInstance().getString(
                                    R.string.guard_super_enable);
                            break;
                    }
                    hintHead.setText(hintHeadText);
                } else {
                    hintHead.setText(ResourceProvider.getInstance().getString(R.string.duration_guardian));
                }

                // Opens the rule page with the account's country code;
                // PurchaseDialogCallback.onRule opens the same URL.
                findViewById(R.id.img_guard_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityAct.launchWithTitleBar(mContext, UrlConfig.hostUrl() + "/app/fans/rule.html" + "?country_code=" + AccountManager2.INSTANCE.getCurrentAccount().countryCode + "&type=0", false);
                    }
                });

                // Set the list of privileges.
                RecyclerView privilegeList = findViewById(R.id.list_privilege);
                // The grid has three columns, and selectedType is set before notifyDataSetChanged
                // so the first bind already sees it.
                privilegeList.setLayoutManager(new NonScrollGridLayoutManager(this, mContext, 3));
                PrivilegeAdapter privilegeAdapter = new PrivilegeAdapter(mContext);
                privilegeList.setAdapter(privilegeAdapter);
                privilegeAdapter.selectedType = selectedStage.type;
                privilegeAdapter.notifyDataSetChanged();

                // Set the level list.
                RecyclerView levelList = findViewById(R.id.list_charge_stage);
                levelList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // The stage adapter gets the same purchaseInfo object, and its ChargeStageListener
                // holds this dialog and the privilege adapter.
                ChargeStageAdapter adapter = new ChargeStageAdapter(purchaseInfo);
                adapter.listener = new ChargeStageListener(this, privilegeAdapter);
                levelList.setAdapter(adapter);
                // Sets the price and the button for the default stage now that selectedStage is
                // fixed.
                refreshPurchaseView();
            }
        }

        // Runs even when the panel setup was skipped; the rank result goes to GuardInfoCallback,
        // which holds this dialog.
        this.updateSelectedTime();
        GuardRankApi.fetchRankList(this.sourceId, 1, 1, new GuardInfoCallback(this));
    }

    /**
     * Determine the actual payment price based on whether there is a promotional price.
     */
    public final int getPrice(GuardInfo.StageDetail detail) {
        // A discount wins whenever it is positive, even above the price: price 100 with discount
        // 80 gives 80, with discount 120 gives 120, and with discount 0 gives 100. A null detail
        // costs 0.
        if(detail == null) {
            return 0;
        }
        int discountPrice = detail.discountPrice;
        int price = detail.price;
        if(discountPrice > 0) {
            return discountPrice;
        }
        return price;
    }

    /**
     * Builds a popup over the time text that lists the selected stage's details; purchaseInfo and
     * its selected stage must exist, since both are read without checks.
     */
    public View.OnClickListener timeSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GuardPurchaseDialog dialog = GuardPurchaseDialog.this;
            View anchor = dialog.selectTimeText;
            final List<GuardInfo.StageDetail> details = dialog.purchaseInfo.getSelectedStage().stageDetails;

            // Obtain the PopupWindow view.
            View popView = LayoutInflater.from(AppState.application).inflate(R.layout.guard_time_popup, null);
            final LinearLayout layout = (LinearLayout) popView.findViewById(R.id.grade_container);

            // Set popView
            dialog.popupWindow = new RTLPopupWindow(popView, DensityUtil.dip2px(100.0F), DeviceInfo.dpToPx(195.0F));

            // Adds one row per detail and a 1dp divider between rows but not after the last, so
            // three details give three rows and two dividers.
            for(int i = 0; i < details.size(); ++i) {
                final GuardInfo.StageDetail detail = details.get(i);
                final TextView textView = new TextView(dialog.mContext);
                textView.setText(String.valueOf(detail.stageName));
                textView.setTextColor(-12895424);
                textView.setTextSize(12.0F);
                textView.setGravity(17);
                // Each row stores its detail as the stage's defaultDetail, and then the label,
                // popup and prices are updated from it.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(GuardPurchaseDialog.this.purchaseInfo.getSelectedStage() != null) {
                            GuardPurchaseDialog.this.purchaseInfo.getSelectedStage().defaultDetail = detail;
                        }

                        GuardPurchaseDialog.this.updateSelectedTime();
                        if(GuardPurchaseDialog.this.popupWindow != null) {
                            GuardPurchaseDialog.this.popupWindow.dismiss();
                        }

                        GuardPurchaseDialog.this.refreshPurchaseView();
                    }
                });
                layout.addView(textView, new LinearLayout.LayoutParams(-1, DeviceInfo.dpToPx(30.0F)));
                if(i != details.size() - 1) {
                    View line = new View(dialog.mContext);
                    line.setBackgroundColor(-2894893);
                    layout.addView(line, new LinearLayout.LayoutParams(-1, DeviceInfo.dpToPx(1.0F)));
                }
            }

            dialog.popupWindow.setOnDismissListener(new GuardDismissRefresher(dialog));
            dialog.popupWindow.setOutsideTouchable(true);
            dialog.popupWindow.setTouchable(true);
            dialog.popupWindow.setFocusable(false);
            dialog.popupWindow.update();
            LetterViewUtils.setTransparentBackground(dialog.popupWindow);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int anchorWidth = anchor.getWidth();

            try {
                // Centres the popup over the anchor with its bottom edge on the anchor's top: an
                // anchor at x 200 with width 100 and a popup width of 300 give x = 200 + (100 -
                // 300) / 2 = 100. Exceptions from showing are swallowed, so the arrow and listener
                // changes below still run.
                dialog.popupWindow.showAtLocation(anchor, 0, location[0] + (anchorWidth - dialog.popupWindow.getWidth()) / 2, location[1] - dialog.popupWindow.getHeight());
            } catch(Exception e) {
                ;
            }

            dialog.selectArrow.setImageResource(R.drawable.grade_arrow_open);
            // Clearing the anchor listeners stops further taps from building a second popup while
            // this one is open.
            dialog.selectTimeText.setOnClickListener(null);
            dialog.selectArrow.setOnClickListener(null);
        }
    };

    /**
     * Update the text of the selection time.
     */
    public final void updateSelectedTime() {
        // Changes nothing when no stage or detail is selected, which leaves the earlier label and
        // arrow in place.
        if(this.purchaseInfo.getSelectedStage() != null && this.purchaseInfo.getSelectedStage().getDetail() != null) {
            GuardInfo.StageDetail detail = this.purchaseInfo.getSelectedStage().getDetail();
            this.selectTimeText.setText(detail.stageName);
            this.selectArrow.setImageResource(R.drawable.grade_arrow_close);
        }
    }

    /**
     * Refresh the purchase section.
     */
    public final void refreshPurchaseView() {
        // Returns quietly while the dialog is destroyed or no stage detail is selected, so callers
        // need no checks of their own.
        if(isDestroyed()) {
            return;
        }
        if(this.purchaseInfo == null || this.purchaseInfo.getSelectedStage() == null || this.purchaseInfo.getSelectedStage().getDetail() == null) {
            return;
        }

        // Get data.
        GuardInfo.StageGroup selectGradeInfo = this.purchaseInfo.getSelectedStage();
        GuardInfo.StageDetail detail = selectGradeInfo.getDetail();
        int convertedType = selectGradeInfo.type;
        // isUpgrade means a stage is already held; a negative leftDay is shown as 0.
        boolean isUpgrade = this.purchaseInfo.currentStageId > 0;
        boolean purchaseRenew = this.purchaseInfo.renew;
        int currentGrade = this.purchaseInfo.currentType;
        int leftDays = Math.max(this.purchaseInfo.leftDay, 0);

        ViewGroup purchaseLayout = findViewById(R.id.layout_purchase);
        ViewGroup renewLayout = findViewById(R.id.layout_renew_info);
        TextView renewHint = findViewById(R.id.tv_renew_hint_bottom);
        ViewGroup priceLayout = findViewById(R.id.layout_discount_price);
        TextView onlyPriceText = findViewById(R.id.txt_discount_price);
        TextView priceText = findViewById(R.id.txt_price);
        TextView purchaseText = findViewById(R.id.txt_purchase);
        TextView leftDayText = findViewById(R.id.tv_left_time);

        // If it is non-upgrade mode.
        if(!isUpgrade) {
            // Without a held stage there is no renew info, and the button is always enabled.
            renewLayout.setVisibility(View.GONE);
            purchaseLayout.setEnabled(true);

            // Process the price.
            boolean hasDiscount = false;
            if(detail != null) {
                int discountPrice = detail.discountPrice;
                int price = detail.price;
                // The old price is shown struck through only when 0 < discount < price. Price 100
                // with discount 80 shows 100 and 80; discount 0 or 100 shows only 100, and
                // discount 120 shows only 120, each through getPrice.
                if(discountPrice > 0 && discountPrice < price) {
                    hasDiscount = true;
                }
            }

            // Set the current price.
            if(hasDiscount) {
                priceText.setVisibility(View.VISIBLE);
                priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                priceText.setText("" + detail.price);
                onlyPriceText.setText("" + getPrice(detail));
            } else {
                priceText.setVisibility(View.GONE);
                onlyPriceText.setText("" + getPrice(detail));
            }

            // Type 2 always gets the guard_super_pay label here; other types get the renew label
            // only when selfSelect is 0.
            boolean isSelf = detail.selfSelect == 0 && convertedType != 2;

            if(isSelf) {
                purchaseText.setText(ResourceProvider.getInstance().getString(R.string.renew));
            } else {
                purchaseText.setText(ResourceProvider.getInstance().getString(R.string.guard_super_pay));
            }

            renewHint.setVisibility(View.GONE);
        } else {
            // Set the current price.
            boolean hasDiscount = false;
            if(detail != null) {
                int discountPrice = detail.discountPrice;
                int price = detail.price;
                if(discountPrice > 0 && discountPrice < price) {
                    hasDiscount = true;
                }
            }

            // Set the current price.
            if(hasDiscount) {
                priceText.setVisibility(View.VISIBLE);
                priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                priceText.setText("" + detail.price);
                onlyPriceText.setText("" + getPrice(detail));
            } else {
                priceText.setVisibility(View.GONE);
                onlyPriceText.setText("" + getPrice(detail));
            }

            // Unlike the buy branch, type 2 is not excluded here; the type 2 renewal case below
            // sets guard_super_pay again.
            boolean isSelf = detail.selfSelect == 0;

            if(isSelf) {
                purchaseText.setText(ResourceProvider.getInstance().getString(R.string.renew));
            } else {
                purchaseText.setText(ResourceProvider.getInstance().getString(R.string.guard_super_pay));
            }

            // Determine whether it is a renewal or an upgrade.
            if(currentGrade == 1) {
                // Types 1 and 3 follow the same rules. Picking another type disables the button
                // and hides the renew info. Picking the same type shows the left days, and when
                // renew is true the button is disabled and the auto_renew hint shows the days; for
                // example, leftDay 12 shows 12 in both.
                if(convertedType != 1) {
                    purchaseLayout.setEnabled(false);
                    renewLayout.setVisibility(View.GONE);
                    renewHint.setVisibility(View.GONE);
                } else {
                    renewLayout.setVisibility(View.VISIBLE);
                    leftDayText.setText("" + leftDays);

                    if(purchaseRenew) {
                        purchaseLayout.setEnabled(false);
                    } else {
                        purchaseLayout.setEnabled(true);
                    }

                    if(purchaseRenew) {
                        renewHint.setVisibility(View.VISIBLE);
                        renewHint.setText(ResourceProvider.getInstance().getFormattedString(R.string.auto_renew,
                                CommonUtils2.concatIntString(leftDays, "")));
                    } else {
                        renewHint.setVisibility(View.GONE);
                    }
                }
            } else if(currentGrade == 3) {
                // Same rules as type 1.
                if(convertedType != 3) {
                    purchaseLayout.setEnabled(false);
                    renewLayout.setVisibility(View.GONE);
                    renewHint.setVisibility(View.GONE);
                } else {
                    renewLayout.setVisibility(View.VISIBLE);
                    leftDayText.setText("" + leftDays);

                    if(purchaseRenew) {
                        purchaseLayout.setEnabled(false);
                    } else {
                        purchaseLayout.setEnabled(true);
                    }

                    if(purchaseRenew) {
                        renewHint.setVisibility(View.VISIBLE);
                        renewHint.setText(ResourceProvider.getInstance().getFormattedString(R.string.auto_renew,
                                CommonUtils2.concatIntString(leftDays, "")));
                    } else {
                        renewHint.setVisibility(View.GONE);
                    }
                }
            } else if(currentGrade == 2) {
                // For type 2 the matching stage is always buyable, with no auto_renew hint, even
                // when renew is true.
                if(convertedType != 2) {
                    purchaseLayout.setEnabled(false);
                    renewLayout.setVisibility(View.GONE);
                    renewHint.setVisibility(View.GONE);
                } else {
                    renewLayout.setVisibility(View.VISIBLE);
                    leftDayText.setText("" + leftDays);
                    purchaseLayout.setEnabled(true);

                    renewHint.setVisibility(View.GONE);
                    purchaseText.setText(ResourceProvider.getInstance().getString(R.string.guard_super_pay));
                }
            } else {
                // Any other held type disables the button and hides the renew info.
                purchaseLayout.setEnabled(false);
                renewLayout.setVisibility(View.GONE);
                renewHint.setVisibility(View.GONE);
            }
        }

        // The listener is set again on each refresh, including on a layout disabled above; a
        // disabled view does not run click listeners from taps.
        if(purchaseLayout.getVisibility() == View.VISIBLE) {
            final GuardInfo info = this.purchaseInfo;
            purchaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stage is read at tap time rather than captured when the listener was
                    // set.
                    GuardInfo.StageGroup selectedStage = info.getSelectedStage();
                    if(selectedStage != null && selectedStage.getDetail() != null) {
                        // Determine whether the balance is insufficient.
                        boolean notEnough = GuardPurchaseDialog.this.getPrice(selectedStage.getDetail()) > AccountManager2.INSTANCE.getCurrentAccount().gold;
                        // The balance check uses the same price as getPrice: with price 100 and
                        // discount 80, 90 gold buys and 70 gold goes to recharge.
                        if(notEnough) {
                            GuardPurchaseDialog.this.goRecharge();
                        } else {
                            // Repeated quick taps return here without opening a second confirm
                            // dialog.
                            if(CommonsSDK.isRapidClick()) {
                                return;
                            }

                            if(!GuardPurchaseDialog.this.isDestroyed()) {
                                // Assumes the dialog's context is a BaseActivity, and opens
                                // nothing once that activity is no longer alive.
                                BaseActivity activity = ((BaseActivity) GuardPurchaseDialog.this.mContext);
                                if(activity.isAlive()) {
                                    String source = GuardPurchaseDialog.this.sourceId;
                                    String purchaseSource = GuardPurchaseDialog.this.purchaseSource;
                                    String extra = GuardPurchaseDialog.this.purchaseExtra;
                                    GuardInfo.StageGroup purchaseGrade = GuardPurchaseDialog.this.purchaseInfo.getSelectedStage();
                                    // Same price rule as getPrice, taken from the same stage that
                                    // is passed to the confirm dialog.
                                    int price = purchaseGrade.getDetail().price;
                                    int discountPrice = purchaseGrade.getDetail().discountPrice;
                                    if(discountPrice > 0) {
                                        price = discountPrice;
                                    }

                                    PurchaseDialog purchaseDialog = new PurchaseDialog(activity,
                                            purchaseSource, price, purchaseGrade);
                                    PurchaseDialogCallback purchaseCallback = new PurchaseDialogCallback(
                                            GuardPurchaseDialog.this, purchaseGrade, source, extra);
                                    // Each side holds the other: the callback needs the confirm
                                    // dialog in order to dismiss it from its buttons, and both
                                    // links are set before show.
                                    purchaseCallback.purchaseDialog = purchaseDialog;
                                    purchaseDialog.listener = purchaseCallback;
                                    purchaseDialog.show();
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Recharge operation after the balance is insufficient.
     */
    public final void goRecharge() {
        // The toast shows first on both paths.
        ToastUtils.showResource(AppState.application, R.string.chat_gift_send_no_money, 0);

        // A subscriber to RechargeRequestEvent takes over the recharge; only when there is none is
        // the recharge activity started here.
        if(EventBus.getDefault().hasSubscriberForEvent(RechargeRequestEvent.class)) {
            EventBus.getDefault().post(new RechargeRequestEvent());
        } else {
            GiftServiceHolder store = SharedHolder.getInstance().store;
            // Throws when the shared store is null, and the cast requires it to be an
            // AppNavigator, so in either failing case the activity is not started; mContext must
            // also be an Activity.
            Objects.requireNonNull((AppNavigator) store);
            RechargActivity.startRecharge((Activity) this.mContext,
                    -1, 6, 103, null);
        }
    }

    /**
     * Purchase notification interface.
     */
    public interface GuardPurchaseListener {
        /**
         * Called after a purchase completes.
         */
        void onPurchased(GuardInfo.StageGroup purchaseInfo, boolean refreshRequired);

        void onPurchaseStatus(boolean enterEffect, String extraData);
    }
}
